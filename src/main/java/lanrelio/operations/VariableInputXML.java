/*
 * Reads variables and their partitions from an XML file into a VariableList, doing the parsing and
 * every lookup in one call to load. The file holds variable elements, each with a description and
 * partition children that carry a condition. If the file cannot be parsed, the stack trace is
 * printed, a warning is logged and an empty list is returned.
 */
package lanrelio.operations;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import lanrelio.data.Partition;
import lanrelio.data.Variable;
import lanrelio.data.VariableList;

public class VariableInputXML {

	public VariableList load(String fileName) {
		VariableList vl = new VariableList();
		DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
		// Entity references stay in the tree as reference nodes and are not replaced by their
		// text.
		domFactory.setExpandEntityReferences(false);
		Document doc = null;
		try {
			DocumentBuilder dom = domFactory.newDocumentBuilder();
			// never load external entities or DTDs
			dom.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			// Any failure here leaves doc null, and the check after the catch blocks turns that
			// into an empty list.
			doc = dom.parse(new File(fileName));
		} catch (SAXException ex) {
			ex.printStackTrace();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		if (doc == null){
			log.warn("No variables found in file: "+fileName);
			return vl;
		}
		
		// A partition whose condition is missing, empty or not text gets the condition "".
		String parCond = "";
		// getElementsByTagName finds variable elements at any depth, in document order.
		NodeList nList = doc.getElementsByTagName("variable");
		if (nList.getLength()>0){
			for(int i=0;i<nList.getLength();i++){
				Node n = nList.item(i);
				String varId = n.getAttributes().getNamedItem("id").getNodeValue();
				// The written name is the activity id with the "V_" of Variable.buildVariableName
				// before it, and the notes are the description element.
				if (varId.startsWith("V_"))
					varId = varId.substring(2);
				// Only the first description element is used, and its first child's value becomes
				// the notes; a missing or empty description gives "".
				Node dN = ((Element) n).getElementsByTagName("description").item(0);
				Variable v = new Variable(varId, dN == null || dN.getFirstChild() == null ? "" : dN.getFirstChild().getNodeValue());
				
				NodeList nChilds = n.getChildNodes(); 
				// Whitespace between tags counts as child text nodes, so this branch runs even for
				// a variable with no partitions; those text nodes have no attributes and are
				// skipped below.
				if (nChilds.getLength()>0){
					for(int j=0;j<nChilds.getLength();j++){
						Node c = nChilds.item(j);
						// Any child element with attributes is read as a partition, whatever its
						// tag name, and it is expected to have an id attribute.
						if (c.hasAttributes()){
							String parId = c.getAttributes().getNamedItem("id").getNodeValue();							
							NodeList nPars = c.getChildNodes();
							// search condition node
							Node pN = null;
							parCond = "";
							// The loop does not stop at a match, so when there are several
							// condition elements the last one wins.
							for(int k=0;k<nPars.getLength();k++){
								if(nPars.item(k).getNodeName().compareToIgnoreCase("condition")==0){
									pN = nPars.item(k);
								}														
							}
							if (pN != null && pN.getFirstChild() != null && pN.getFirstChild().getNodeType() == pN.TEXT_NODE){
								parCond = pN.getFirstChild().getNodeValue();
							}						
							
							// Both values are trimmed, so id " p1 " with condition " a = 1 "
							// becomes the partition ("p1", "a = 1").
							v.addPartition(new Partition(parId.trim(), parCond.trim()));
						}
					}					
				}
				else{
					log.warn("No partitions found in variable: "+varId);					
				}
				vl.add(v);				
			}	
		}else{
			log.warn("No variables found in file: "+fileName);
		}
		return vl;
	}

	static Logger log = Logger.getLogger(ConstraintBuilder.class.getName());		
}
