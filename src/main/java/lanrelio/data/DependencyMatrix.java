/*
 * Maps each variable name to a matrix index in first-seen order and marks directed dependencies as
 * true cells. getDependentVariablesFor reads one row, maps column indices back to names by a
 * linear search of the index map, and resolves those names in a supplied VariableList. counter is
 * the next free index, shared by both operations.
 */
package lanrelio.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class DependencyMatrix {

	private boolean[][] matrix;
    private int variableNumber;
    private Map variableIndex;
    /**
     * Number of names mapped so far; only indices 0 to counter-1 hold registered names.
     */
    private int counter;
    
    public DependencyMatrix(int dimension)
    {
        variableNumber = dimension;
        this.matrix = new boolean[dimension][dimension];
        for (int i=0; i < variableNumber; i++ )
            for (int j=0; j < variableNumber; j++)
                matrix[i][j] = false;
        variableIndex = new HashMap();
        counter = 0;
    }

    
    
    /**
     * Unknown names take the next index. On a fresh matrix, ("V_A","V_B") maps V_A to 0 and V_B to
     * 1 and sets [0][1]; a later ("V_A","V_C") reuses 0, maps V_C to 2 and sets [0][2].
     * Registering more distinct names than the dimension makes the write throw
     * ArrayIndexOutOfBoundsException.
     */
    public void setDependency(String varOrg, String varDes){
    	Integer tmp = (Integer)variableIndex.get(varOrg);
    	int i,j;
    	if (tmp == null){
    		i = counter++;
    		variableIndex.put(varOrg, new Integer(i));
    	}
    	else
    		i = tmp.intValue();
    		
    	tmp = (Integer)variableIndex.get(varDes);
    	if (tmp == null){
    		j = counter++;
    		variableIndex.put(varDes, new Integer(j));
    	}
    	else
    		j = tmp.intValue();
    	log.debug("Inserting (" + varOrg + ", " + varDes + ") in (" + i + ", " + j+ ")");
    	matrix[i][j] = true;
	}

    
	/**
	 * The diagonal is skipped, so a variable never lists itself. An unregistered variable yields
	 * an empty list rather than null, and a name absent from vl adds the null that
	 * getVariableWithName returns.
	 */
	public VariableList getDependentVariablesFor(Variable v, VariableList vl){
		VariableList vlr = new VariableList();
		Integer indexObj = (Integer)variableIndex.get(v.getName()); 
		if (indexObj == null) {
			log.warn("No index found for variable: " + v.getName() + " in: " + variableIndex);
			return vlr;
		}
		int index = indexObj.intValue();
		for (int j=0; j<counter; j++){
			if (j != index && matrix [index][j]) {
				String varName = getVariableNameForIndex(j);
				Variable vTmp = vl.getVariableWithName(varName);
				vlr.add(vTmp);
			}
		}
		return vlr;
	}

	protected String getVariableNameForIndex(int index) {
		Iterator itEntry = variableIndex.entrySet().iterator();
		while (itEntry.hasNext()) {
			Map.Entry entry = (Map.Entry) itEntry.next();
			Integer iTmp = (Integer) entry.getValue();
			if (index == iTmp.intValue())
				return (String) entry.getKey();
		}
		log.fatal("No variable name found for index: " + index);
		return "";
	}

	
	public String toString(){
		String s = "";
		for (int i=0; i<variableNumber; i++) {
			s += getVariableNameForIndex(i);
			for (int j=0; j<variableNumber; j++) {
				s += " " + matrix[i][j];
			}
			s += "\n";
		}		
		return s;
	}
	
	static Logger log = Logger.getLogger(DependencyMatrix.class.getName());
}
