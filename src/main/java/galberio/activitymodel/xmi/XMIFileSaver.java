/*
 * Writes an activity diagram as XMI text to a UTF-8 file. save writes fixed fragments and calls
 * three helpers in a set order; that order builds the nesting. The activity helper opens
 * StateMachine.top, CompositeState and subvertex, and saveActivitiesEnd closes them. The
 * transition helper writes StateMachine.transitions, then saveDiagramEnd closes the ActivityGraph.
 * Stereotypes follow inside Namespace.ownedElement before saveFileEnd. Escape is the attribute
 * escaping the helpers share.
 */
package galberio.activitymodel.xmi;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import galberio.activitymodel.ActivityDiagram;

import org.apache.log4j.Logger;

/**
 * This class is responsible for writing a file in an implementation
 * of the nonstandard UML format that we will call here xmi.
 */
public class XMIFileSaver {

    /**
     * The same writer is handed to each helper, so all output lands in one stream in call order.
     */
    private FileWriter file;
    private ActivityDiagram ad = null;


    public XMIFileSaver() {
    	super();
    }

 	public void save(File f, ActivityDiagram ad) throws IOException
    {
        file = new FileWriter(f, StandardCharsets.UTF_8);
        this.ad=ad;

        saveHeader();
        saveDiagramBegin();
        // The steps must keep this order; moving a helper call would break the XML nesting
        // described above.
        IXMIHelpper helpper = new XMIFileSaverActivityHelpper();
        helpper.saveElements(this.ad, file);
        saveActivitiesEnd();
        helpper = new XMIFileSaverTransitionHelpper();
        helpper.saveElements(this.ad, file);
        saveDiagramEnd();
        helpper = new XMIFileSaverStereotypeHelpper();
        helpper.saveElements(this.ad, file);
        saveFileEnd();
        file.close();
    }


    private void saveHeader() throws IOException
    {
        file.write("<?xml version = '1.0' encoding = 'UTF-8' ?> \n");
        file.write("<XMI xmi.version = '1.2' xmlns:UML = 'org.omg.xmi.namespace.UML' timestamp = 'Mon Mar 20 21:38:11 CET 2006'> \n");
        file.write("<XMI.header> \n");
        file.write("<XMI.documentation> \n");
        file.write("<XMI.exporter> GalbeRio - Test Objectives Generator</XMI.exporter> \n");
        file.write("<XMI.exporterVersion>0.0.2</XMI.exporterVersion> \n");
        file.write("</XMI.documentation> \n");
        file.write("<XMI.metamodel xmi.name=\"UML\" xmi.version=\"1.4\"/> " +
                " </XMI.header> \n");
    }


    private void saveDiagramBegin() throws IOException
    {
        file.write("<XMI.content> \n");
        // The ActivityGraph's context attribute repeats the Model's xmi.id, linking the graph to
        // its model.
        file.write("<UML:Model xmi.id = '.:0000000000000821' name = 'Behaviour Model' isSpecification = 'false' isRoot = 'false' isLeaf = 'false' isAbstract = 'false'> \n");
        file.write("<UML:Namespace.ownedElement> \n");
        file.write("<UML:ActivityGraph xmi.id = '.:0000000000000822' name='Behaviour Model' isSpecification = 'false' context='.:0000000000000821'> \n");
    }

    private void saveDiagramEnd() throws IOException
    {
        file.write("</UML:ActivityGraph> \n");
    }


    /**
     * Closes the three elements opened by XMIFileSaverActivityHelpper.saveActivitiesBegin, so it
     * must run right after that helper.
     */
    private void saveActivitiesEnd() throws IOException
    {
        file.write("  </UML:CompositeState.subvertex> \n");
        file.write(" </UML:CompositeState> \n");
        file.write("</UML:StateMachine.top> \n");
    }

    private void saveFileEnd() throws IOException
    {
        file.write("</UML:Namespace.ownedElement> \n");
        file.write("</UML:Model> \n");
        file.write("</XMI.content> \n");
        file.write("</XMI> \n");
    }


    /**
     * Text for an XML attribute or element, with the characters of the markup as entities; null
     * stays null.
     */
    public static String Escape(String s)
    {
        if (s == null)
            return null;
        // & is replaced first; otherwise the entities added afterwards would be escaped again.
        // "a<b" becomes "a&lt;b", not "a&amp;lt;b".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * The logger is named after ActivityDiagram, so messages from this class and from the helpers
     * that use XMIFileSaver.log appear under that category.
     */
    static Logger log =Logger.getLogger(ActivityDiagram.class.getName());
}
