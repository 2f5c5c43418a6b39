/*
 * Fills an RfDTO from a loaded UseCaseXML. The name comes from the use case id and the description
 * from the description element, with two fixed author names. The normal sequence is the
 * description of each main step in document order.
 */
package galberio.usecase.ndttool;

import dvf.ndttool.dto.ing_require.RfDTO;

import java.util.ArrayList;
import java.util.Iterator;

import galberio.usecase.Step;
import galberio.usecase.UseCaseXML;


public class RfDTOBuilder
{
    
    
    
    public RfDTO buildRfDTO(UseCaseXML uc)
    {
        RfDTO rf=new RfDTO();
        rf.setNombre(uc.getUCId());
        rf.setDescripcion(uc.getUCDescription());
        rf.setAutores(new String[]{"Autor 1", "Autor 2"});
        ArrayList list=new ArrayList();
        Iterator it= uc.iteratorMainSequence();
        
        while(it.hasNext())
        {
            // The cast requires builMainStep to return Step instances.
            Step s = (Step)it.next();
            list.add(s.getDescription());
        }
        // The collected descriptions are copied into the String array the DTO expects.
        String[] sec=new String[list.size()];
        for (int c=0;c<list.size();c++)
            sec[c]=list.get(c).toString();
        rf.setSecuenciasNormales(sec);
        return rf;
    }
    
    
    
    
    
}
