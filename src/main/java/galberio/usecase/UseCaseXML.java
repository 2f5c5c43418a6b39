/*
 * Parses a use case XML document into DOM and walks its steps. The main sequence is every step
 * element in document order. The alternative sequences are the alstep, astep or estep elements
 * whose id maps, through StepBuilder.GetParentStep, to a given main step's id. The alstep
 * iterators also split pre from inv alternatives by the last character of the id. load must be
 * called first, because every other method reads the parsed document. Each iterator keeps its own
 * index into a NodeList from getElementsByTagName, which searches the whole document, and builds
 * step objects with the shared StepBuilder.
 */
package galberio.usecase;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;


public class UseCaseXML
{
    /**
     * Stays null until a load succeeds. A failed load throws before the assignment, so the
     * previously parsed document stays in place.
     */
    protected Document useCaseDocument = null;
    /**
     * One builder is shared by all the iterators, which reach it through the enclosing instance.
     */
    protected StepBuilder stepBuilder=new StepBuilder();
    /**
     * Parses the file into useCaseDocument. Parse errors, a missing file and any other failure
     * become an unchecked UseCaseXMLException.
     */
    public void load(File f) throws UseCaseXMLException 
    {
        DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
        try
        {
            // Do not resolve external entities or external DTDs
            domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder dom = domFactory.newDocumentBuilder();
            this.useCaseDocument=dom.parse(f);
            
        }
        catch (SAXException ex)
        {
            UseCaseXMLException exc =
             new UseCaseXMLException("XML error  when reading "+f+". \n"+ex.toString());
            // The new exception carries the parser's stack trace instead of its own.
            exc.setStackTrace(ex.getStackTrace());
            throw exc;
            
        }
        catch (FileNotFoundException ex)
        {
            // FileNotFoundException is a subclass of Exception, so this handler has to stay
            // before the Exception one.
            UseCaseXMLException exc =
            new UseCaseXMLException(" File not found: >"+f+"< \n");
            exc.setStackTrace(ex.getStackTrace());
            throw exc;
        }
        catch (Exception ex)
        {
            // Other failures, including a feature the factory does not support, keep only the
            // message text and lose the original stack trace.
            throw new UseCaseXMLException("Error when reading "+f+". \n"+ex.toString());
        }
        
    }
    /**
     * Text of the first child of the first description element, e.g. <description>Pay
     * order</description> gives "Pay order". Returns "" when there is no such element or it has no
     * text first child.
     */
    public String getUCDescription()
    {
        NodeList nList= this.useCaseDocument.getElementsByTagName("description");
        if (nList.getLength()==0)
            return "";
        Node n=nList.item(0);
        if (n.getFirstChild()==null || n.getFirstChild().getNodeType()!=Node.TEXT_NODE)
        {
            return "";
        }
        
        return n.getFirstChild().getNodeValue();
    }
    /**
     * Id attribute of the first useCase element, or "" when there is no such element or attribute.
     */
    public String getUCId()
    {
        NodeList nList= this.useCaseDocument.getElementsByTagName("useCase");
        if (nList.getLength()==0)
            return "";
        Node n=nList.item(0);
        Node idNode=n.getAttributes().getNamedItem("id");
        return idNode==null ? "" : idNode.getNodeValue();
    }
    
    
    /**
     * Yields one step per step element, built by StepBuilder.builMainStep, with no filtering.
     */
    public Iterator iteratorMainSequence()
    {
        IteratorMainSequence iterator=
            new IteratorMainSequence(this.useCaseDocument
                                     .getElementsByTagName("step"));       
        return iterator;
    }
    /**
     * The pre alternatives of the step are the alstep elements whose id ends in p and whose parent
     * id equals step.getId().
     */
    public Iterator iteratorPreSequence(IStep step)
    {
        return new IteratorPreSequence(this.useCaseDocument
                .getElementsByTagName("alstep"),step.getId());
    }
    /**
     * The inv alternatives are the alstep elements whose id ends in i and whose parent id equals
     * step.getId().
     */
    public Iterator iteratorInvSequence(IStep step)
    {
         return new IteratorInvSequence(this.useCaseDocument
                .getElementsByTagName("alstep"),step.getId());       
    }
    /**
     * Includes every astep element whose parent is the step, whatever its id suffix, each built as
     * an alternative step.
     */
    public Iterator iteratorAlternativeSequence(IStep step)
    {
        NodeList listaNodos= this.useCaseDocument.getElementsByTagName("astep");
        return new IteratorAltSequence(listaNodos,step.getId());
    }
    
    /**
     * Every estep belonging to the step; each returned step gets type INV.
     */
    public Iterator iteratorErrorSequence(IStep step)
    {
        return new IteratorErrSequence(this.useCaseDocument
                                       .getElementsByTagName("estep"),step.getId());        
    }
    
    
    /**
     * For each main step, lists its pre alternatives and then its inv alternatives, each with its
     * hasConclution flag. astep and estep alternatives are left out. The text ends with a
     * Participants heading and nothing listed under it.
     */
    public String toString()
    {
        StringBuffer sb=new StringBuffer(""); 
        Iterator it=this.iteratorMainSequence();
        while(it.hasNext())
        {
            IStep step=(IStep)it.next();
            sb.append(step + "\n");
            sb.append("Pre alternatives;\n");
            Iterator itPre=this.iteratorPreSequence(step);
            while(itPre.hasNext())
            {
                IStep alt=(IStep)itPre.next();   
                sb.append(alt+": hasConclution?: "+alt.hasConclution() + "\n");            
            }
            sb.append("Inv alternatives;\n");
            itPre=this.iteratorInvSequence(step);
            while(itPre.hasNext())
            {
                IStep alt=(IStep)itPre.next();   
                sb.append(alt+": hasConclution?: "+alt.hasConclution() + "\n");              
            }
        }
        sb.append('\n');
        sb.append("Participants: \n");
        return sb.toString();
    }
    /**
     * A plain index walk over the step elements; next expects hasNext to have returned true.
     */
    private class IteratorMainSequence implements Iterator
    {
        protected  NodeList mainSequence;
        protected  int mainSequenceIndex=0;
        public IteratorMainSequence(NodeList nodes)
        {
            mainSequence=nodes;
        }
        
        public boolean hasNext()
        {
            return this.mainSequenceIndex<mainSequence.getLength();
        }
        
        public Object next()
        {
            Node n=mainSequence.item(this.mainSequenceIndex++);
           return UseCaseXML.this.stepBuilder.builMainStep(n);
           
        }
        
        public void remove()
        {
            throw new UnsupportedOperationException("Not impleented");
        }
        
    }
    /**
     * Holds the filtering shared by the alternative iterators. parentNode is the main step id,
     * which each subclass sets in its constructor and compares with StepBuilder.GetParentStep of
     * each node's id.
     */
    private class IteratorBase
    {
  
        String parentNode;

        public void remove()
        {
            throw new UnsupportedOperationException("Not impleented");
        }
        /**
         * The type is the last character of the id attribute; for example, an id ending in p gives
         * "p". A null node, a node without attributes or a node without an id gives null. Any
         * other last character is still returned, with a warning.
         */
        String getType(Node n)
        {
            if (n==null) return null;
            if (n.getAttributes()==null)
            {
                log.warn("Node without attributes.");
                return null;
            }
            Node aux=n.getAttributes().getNamedItem("id");
            if (aux==null)
            {
                log.warn("Id attribute not found");
                return null;
            }
            String id=aux.getNodeValue();
            String type=String.valueOf(id.charAt(id.length()-1));
            log.debug("Type from id: "+id+" is '"+type+"'");
            if (type.compareTo("p")!=0 && type.compareTo("i")!=0)
                log.warn("Type not p or i: "+aux);
            return type;
        }
        /**
         * True for an id ending in p; false when no type can be read.
         */
        public boolean isPre(Node n)
        {
            String type=getType(n);
            if (type==null) return false;
            return (type.compareTo("pre")==0 || type.compareTo("p")==0);
 
        }
        /**
         * True for an id ending in i; false when no type can be read.
         */
        public boolean isInv(Node n)
        {
            String type=getType(n);
            if (type==null) return false;
            return (type.compareTo("inv")==0 ||type.compareTo("i")==0);
        }
        
        /**
         * A null node, or one with no attributes or no id, never matches the parent.
         */
        boolean isNodeFromParent(Node n)
        {
            if (n==null) return false;
            if (n.getAttributes()==null)
            {
                log.warn("Node: "+n+" has no attributes but it must have an id attribute");
                return false;
            }
            
            Node aux= n.getAttributes().getNamedItem("id");
            if (aux==null) return false;
            String id=aux.getNodeValue();
            if (this.parentNode==null)
                log.warn("Parent node of id '"+id+"' is null.");
            boolean isFromParent= StepBuilder.GetParentStep(id)
                  .compareTo(this.parentNode)==0;
            return isFromParent;
        }
    }
    private class IteratorPreSequence extends IteratorBase implements Iterator
    {
        protected  NodeList preSequence;
        protected  int preSequenceIndex=0;
        public IteratorPreSequence(NodeList nodes, String parentId)
        {
            preSequence=nodes;
            parentNode=parentId;
        }
        
        /**
         * Scans ahead on a copy of the index, so hasNext never moves the iterator. The loop can
         * read one past the last node, where NodeList.item returns null and skipNode counts it as
         * skipped. Example with 3 nodes starting at index 0: if only index 1 matches, tmpIndex
         * stops at 2 and 1 < 3 gives true; if none matches, tmpIndex reaches 4 and 3 < 3 gives
         * false.
         */
        public boolean hasNext()
        {
            
            int tmpIndex=this.preSequenceIndex;
            if (preSequence.getLength()==0) return false;
            if (tmpIndex>=preSequence.getLength())
                return false;
            
            Node n;
            do
            {
                n=preSequence.item(tmpIndex++);
            }while(skipNode(n) && tmpIndex<=preSequence.getLength());
            
            return  tmpIndex-1<preSequence.getLength();             
        }
        
        /**
         * Meant to follow a true hasNext. It takes the node at the index and advances while the
         * node is skipped. Asking hasNext on each pass lets the loop run only while a matching
         * node lies ahead.
         */
        public Object next()
        {
            Node n=preSequence.item(this.preSequenceIndex++);
            while (skipNode(n) && this.hasNext())
                n=preSequence.item(this.preSequenceIndex++);
            
            return UseCaseXML.this.stepBuilder.builAlternativeStep(n);
            
        }
        
        
        // True when the node has to be skipped
        private boolean skipNode(Node n)
        {
            // A node is kept only when it is a pre node and belongs to parentNode.
            return !(isPre(n) && isNodeFromParent(n));
        }
    }
    
    /**
     * Uses the same look-ahead scan as IteratorPreSequence, but keeps the i-suffixed alstep nodes
     * of the parent.
     */
    private class IteratorInvSequence extends IteratorBase implements Iterator
    {
        protected  NodeList preSequence;
        protected  int preSequenceIndex=0;
        public IteratorInvSequence(NodeList nodes, String parentId)
        {
            preSequence=nodes;
            parentNode=parentId;
            if (parentId==null)
                log.warn("Null parent.");
        }
        
        public boolean hasNext()
        {
            
            int tmpIndex=this.preSequenceIndex;
            if (preSequence.getLength()==0) return false;
            if (tmpIndex>=preSequence.getLength())
                return false;
            
            Node n;
            do
            {
                n=preSequence.item(tmpIndex++);
            }while(skipNode(n) && tmpIndex<=preSequence.getLength());
            
            return  tmpIndex-1<preSequence.getLength();
        }
        
        public Object next()
        {
            Node n=preSequence.item(this.preSequenceIndex++);
            while (skipNode(n) && this.hasNext())
                n=preSequence.item(this.preSequenceIndex++);
            
            return UseCaseXML.this.stepBuilder.builAlternativeStep(n);
            
        }
        
        
        // True when the node has to be skipped
        private boolean skipNode(Node n)
        {
            return !(isInv(n) && isNodeFromParent(n));
        }
    }
    
    
    /**
     * Filters on the parent only, so astep ids need no p or i suffix and getType is never
     * consulted.
     */
    private class IteratorAltSequence extends IteratorBase implements Iterator
    {
        protected  NodeList preSequence;
        protected  int preSequenceIndex=0;
        public IteratorAltSequence(NodeList nodes, String parentId)
        {
            preSequence=nodes;
            this.parentNode=parentId;
        }
        
        
        
        public boolean hasNext()
        {
            
            int tmpIndex=this.preSequenceIndex;
            if (preSequence.getLength()==0) return false;
            if (tmpIndex>=preSequence.getLength())
                return false;
            
            Node n;
            do
            {
                n=preSequence.item(tmpIndex++);
            }while(skipNode(n) && tmpIndex<=preSequence.getLength());
            
            return  tmpIndex-1<preSequence.getLength();
        }
        
        public Object next()
        {
            Node n=preSequence.item(this.preSequenceIndex++);
            while (skipNode(n) && this.hasNext())
                n=preSequence.item(this.preSequenceIndex++);
            
            return UseCaseXML.this.stepBuilder.builAlternativeStep(n);
            
        }
        
        
        // True when the node has to be skipped
        private boolean skipNode(Node n)
        {
            return !isNodeFromParent(n);
        }
    }
    
    /**
     * Scans estep elements the same way as IteratorAltSequence, filtering on the parent only.
     */
    private class IteratorErrSequence extends IteratorBase implements Iterator
    {
        protected  NodeList preSequence;
        protected  int preSequenceIndex=0;
        public IteratorErrSequence(NodeList nodes, String parentId)
        {
            preSequence=nodes;
            parentNode=parentId;
            if (parentId==null)
                log.warn("Null parent.");
        }
        
        public boolean hasNext()
        {
            int tmpIndex=this.preSequenceIndex;
            if (preSequence.getLength()==0) return false;
            if (tmpIndex>=preSequence.getLength())
                return false;
            
            Node n;
            do
            {
                n=preSequence.item(tmpIndex++);
            }while(skipNode(n) && tmpIndex<=preSequence.getLength());
            
            return  tmpIndex-1<preSequence.getLength();
        }
        
        public Object next()
        {
            Node n=preSequence.item(this.preSequenceIndex++);
            while (skipNode(n) && this.hasNext())
                n=preSequence.item(this.preSequenceIndex++);
            IStep step = UseCaseXML.this.stepBuilder.builAlternativeStep(n);
            // Steps from this iterator get type INV; the other iterators keep the type StepBuilder
            // gave.
            step.setType(IStep.INV);
            return step;
            
        }
        
        
        // True when the node has to be skipped
        private boolean skipNode(Node n)
        {
            return !(isNodeFromParent(n));
        }        
    }
    /**
     * Shared by the inner iterators to log warnings about nodes without ids, unexpected id
     * suffixes and null parents.
     */
    static Logger log =Logger.getLogger(UseCaseXML.class.getName());
    
}
