package galberio.activitymodel.xmi;

import java.io.FileWriter;
import java.io.IOException;

import galberio.activitymodel.ActivityDiagram;

/**
 * This interface represents a common interface for diferent components used
 * by the class XMIFileSaver. Certain components are used for saving the participants
 * in the xmi file, others in the nodes, and still others for saving the activity diagram
 * transistions.
 */
public interface IXMIHelpper
{
    /**
     * Writes one section into fd. The shown implementations leave the writer open, and
     * XMIFileSaver closes it.
     */
    public void saveElements(ActivityDiagram ad, FileWriter fd) throws IOException;
}
