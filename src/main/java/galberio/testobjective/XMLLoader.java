/*
 * Reads a saved set of test objectives from an XML file into a use case name, a criterion name and
 * a TestObjectiveList. The text of each Description element becomes one objective, with one line
 * per activity written as id: description. Each Loop element becomes a Loop built from its from
 * and to attributes and its when child. load must run before the getters, which return whatever
 * the last call set.
 */
package galberio.testobjective;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import galberio.activitymodel.Activity;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * XML loader for a set ot test objectives <br>
 * <br>
 * The document looks like this:
 * <objective> <br>
 *   <UseCase>caixer-text-omple</UseCase> <br>
 *   <Criterion>all-scenarios</Criterion> <br>
 *   <Description> <br>
 *     1: a0<br>
 *     2: a1.6<br>
 *     3: decision<br>
 *     4: a2.3<br>
 *     5.<br>
 *   </Description> <br>
 * </objective>
 */
public class XMLLoader {

    /** Name of the use case */
    String useCaseName;

    /** Name of the coverage criteria */
    String criteria;

    /** List of test objectives */
    TestObjectiveList tol;

    /**
     * Loads all test objective generation conditions and the set of test objective from a file.
     * @param fileName File containing the set of test objective in XML format.
     */
    public void load(String fileName) {
        DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
        Document doc = null;
        try {
            // Do not resolve external entities or DTDs
            domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            domFactory.setExpandEntityReferences(false);
            DocumentBuilder dom = domFactory.newDocumentBuilder();
            doc = dom.parse(new File(fileName));
        } catch (SAXException ex) {
            ex.printStackTrace();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // Parse failures are only printed by the catches above, so this check turns a missing
        // document into an IllegalArgumentException for the caller.
        if(doc == null) throw new IllegalArgumentException("Test objectives not loaded from: " + fileName);

        // Get USECASE name
        NodeList nList = doc.getElementsByTagName("UseCase");
        // Only the first UseCase element is read, and only when its first child is text; otherwise
        // the field keeps its earlier value.
        if(nList.getLength() > 0) {
            Node n = nList.item(0);
            if(n.getFirstChild() != null && n.getFirstChild().getNodeType() == Node.TEXT_NODE)
                 useCaseName = n.getFirstChild().getNodeValue();
        }

        // Get CRITERION name
        nList = doc.getElementsByTagName("Criterion");
        if(nList.getLength() > 0) {
            Node n = nList.item(0);
            if(n.getFirstChild() != null && n.getFirstChild().getNodeType() == Node.TEXT_NODE)
                 criteria = n.getFirstChild().getNodeValue();
        }

        // A fresh list is made on each call, so a second load discards the objectives of the
        // first.
        tol = new TestObjectiveList();

        // Get all test objectives
        nList = doc.getElementsByTagName("Description");
        // getElementsByTagName searches the whole document, so Description elements under every
        // objective are gathered in document order.
        for(int i = 0; i < nList.getLength(); i++) {
            Node n = nList.item(i);

            if(n.getFirstChild() != null && n.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                String stepSequence = n.getFirstChild().getNodeValue().trim();
                // Lines ending in a carriage return and newline keep the carriage return here; the
                // per-step trim below removes it.
                String[] steps = stepSequence.split("\n");
                TestObjective to = new TestObjective();
                for(int j = 0; j < steps.length; j++) {
                    if(steps[j].trim().compareToIgnoreCase("") == 0) continue; // Skip empty paths
                    String[] info = steps[j].trim().split(":");
                    Activity a = new Activity();
                    // Example: "1: a0" splits into "1" and " a0", giving id 1 and description a0.
                    // A step with no colon, such as "5.", or with a second colon goes to the else
                    // branch, where both fields take the text before the first colon.
                    if(info.length == 2) {
                        a.setId(info[0].trim());
                        a.setDescription(info[1].trim());
                    }
                    else {
                        a.setId(info[0].trim());
                        a.setDescription(info[0].trim());
                    }
                    to.addActivity(a);
                }
                tol.add(to);
            }
        }

        // Get all loops
        nList = doc.getElementsByTagName("Loop");
        for(int i = 0; i < nList.getLength(); i++) {
            Node n = nList.item(i);

            // Both from and to attributes are required; getNamedItem returns null for a missing
            // one, and the chained call then throws NullPointerException.
            String idFrom = n.getAttributes().getNamedItem("from").getNodeValue().trim();
            String idTo = n.getAttributes().getNamedItem("to").getNodeValue().trim();
            // This value is kept when no when child with leading text exists; when several match,
            // the last one wins.
            String when = "NotFound";

            NodeList childs = n.getChildNodes();
            for(int j = 0; j < childs.getLength(); j++) {
                Node c = childs.item(j);
                if(c == null || c.getNodeName() == null) continue;
                if( c.getNodeName().compareToIgnoreCase("when") == 0
                            && c.getFirstChild() != null && c.getFirstChild().getNodeType() == Node.TEXT_NODE) {
                    when = c.getFirstChild().getNodeValue().trim();
                }
            }

            // The arguments follow the constructor's order: decision id, condition, destination
            // id.
            tol.addLoop(new Loop(idFrom,when,idTo));
        }
    }

    public String getUseCaseName() {
        return useCaseName;
    }

    public String getCriterion() {
        return criteria;
    }

    public TestObjectiveList getTOL() {
        return tol;
    }
}
