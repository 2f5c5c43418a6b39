/*
 * Writes one UML:Stereotype per participant returned by generateParticipants, skipping null
 * entries. Its id is "S." plus the name, and extendedElement lists the ids of that participant's
 * activities. For example, participant "Clerk" with activities A1 and A3 gives id "S.Clerk" and
 * extendedElement "A1 A3 ", with a trailing space.
 */
package galberio.activitymodel.xmi;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import galberio.activitymodel.Activity;
import galberio.activitymodel.ActivityDiagram;

/**
 * This class is in charge of saving the participant information
 * in the file xmi. It is one of the IXMIHelpper components used
 * by XMIFileSaver.
 *
 */
public class XMIFileSaverStereotypeHelpper implements IXMIHelpper
{

    private ActivityDiagram ad = null;
    private FileWriter file = null;

    public XMIFileSaverStereotypeHelpper()
    {
    }

    public void saveElements(ActivityDiagram ad, FileWriter file) throws IOException
    {
        this.ad = ad;
        this.file = file;
        Set sSet = this.ad.generateParticipants();
        Iterator it = sSet.iterator();
        while (it.hasNext())
        {
            String stereotype = (String) it.next();
            // A null participant would otherwise be written as "S.null".
            if (stereotype == null)
            {
                continue;
            }
            generateStereotype(stereotype);
        }
    }

    private void generateStereotype(String s) throws IOException
    {
        file.write("    <UML:Stereotype xmi.id='" + generateId(s) + "' name='" + XMIFileSaver.Escape(s) + "' extendedElement='" + generateListOfActivities(s) + "' /> \n");
    }

    private String generateId(String s)
    {
        return "S." + s;
    }

    private String generateListOfActivities(String s)
    {
        StringBuffer sb = new StringBuffer("");
        Iterator it = ad.iteratorActivitiesFromParticipant(s);
        while (it.hasNext())
        {
            Activity a = (Activity) it.next();
            // Each id is followed by a space, which leaves a trailing space after the last one.
            sb.append(a.getId() + " ");
        }
        return sb.toString();
    }
}
