/*
 * Writes the state vertices of the diagram. It opens StateMachine.top, CompositeState and
 * subvertex, which XMIFileSaver closes later. It then writes an initial Pseudostate for the first
 * activity and one element per activity. A decision becomes a branch Pseudostate, an activity
 * whose id is "end" becomes the FinalState, and any other activity becomes an ActionState. Each
 * vertex lists the ids of its outgoing and incoming transitions, built with Transition.getId just
 * as the transition helper builds the ids it declares.
 */
package galberio.activitymodel.xmi;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import galberio.activitymodel.Activity;
import galberio.activitymodel.ActivityDiagram;
import galberio.activitymodel.Decision;
import galberio.activitymodel.Transition;

/**
 * This class is used for saving the activity nodes in the xmi file.
 */
public class XMIFileSaverActivityHelpper implements IXMIHelpper
{

    private ActivityDiagram ad = null;
    private FileWriter file = null;

    
    public XMIFileSaverActivityHelpper()
    {
    }

    public void saveElements(ActivityDiagram ad, FileWriter file) throws IOException
    {
        // The private writers read these fields, so they are stored before anything is written.
        this.ad = ad;
        this.file = file;
        
        saveActivitiesBegin();
        saveStartNode();
        saveNodes(ad);
    }

    private void saveActivitiesBegin() throws IOException
    {
        file.write("<UML:StateMachine.top> \n");
        file.write("<UML:CompositeState xmi.id = '.:0000000000000823' name = 'top' isSpecification = 'false' isConcurrent = 'false'> \n");
        file.write("<UML:CompositeState.subvertex> \n");
    }

    /**
     * If the first activity is "A1", the referenced id is "UMLBeginNode_A1", the same id
     * XMIFileSaverTransitionHelpper.saveStartTransition declares. An empty diagram gets no initial
     * node.
     */
    private void saveStartNode() throws IOException
    {
        Activity firstActivity = ad.getFirstActivity();
        if (firstActivity == null) {
            XMIFileSaver.log.warn("Activity diagram is empty.");
            return;
        }
        Transition t = new Transition("UMLBeginNode", firstActivity.getId());
        file.write("  <UML:Pseudostate xmi.id=\"UMLBeginNode\" name='Use Case Start' visibility=\"public\" isSpecification=\"false\" container=\"UMLCompositeState.4\" kind=\"initial\"> \n");
        file.write("   <UML:Transition xmi.idref = '" + t.getId() + "'/>\n");
        file.write("  </UML:Pseudostate> \n");
    }

    /**
     * Writes only the opening tag; saveActivity adds the transitions and the closing tag.
     */
    private void saveEndNode() throws IOException
    {
        file.write("<UML:FinalState xmi.id='End' name='Use Case End' visibility=\"public\" isSpecification=\"false\" container=\"UMLCompositeState.4\"> \n");
    }

    /**
     * The order of iteratorActivities sets the order of the elements in the file.
     */
    private void saveNodes(ActivityDiagram nodes) throws IOException
    {
        Iterator it=nodes.iteratorActivities();
        while(it.hasNext())
        {
            Activity a=(Activity)it.next();
            if (a.isDesicion())
            {
                Decision d=(Decision)a;
                saveDecision(d);
            }
            else
                saveActivity(a);
       }
    }



    private void saveActivity(Activity n) throws IOException
    {
        // An activity whose id is "end" in any case is written as the FinalState with the fixed id
        // 'End'. It gets no name, description or stereotype, only its transitions.
        if (n.getId().toLowerCase().compareTo("end") == 0) {
            saveEndNode();
            saveIdTransitions(n);
            file.write("</UML:FinalState>\n");
            return;
        }
        file.write("<UML:ActionState xmi.id=\"" + n.getId() + "\" ");
        // For id "3" and description "Pay", the name becomes "3. Pay" before escaping.
        file.write("name=\"" + XMIFileSaver.Escape(n.getId() + ". " + n.getDescription()) + "\" ");
        file.write("visibility=\"public\" isSpecification=\"false\" container=\"UMLCompositeState.4\" isDynamic=\"false\" ");
        file.write("> \n");


        file.write(" <UML:ModelElement.stereotype> \n");
        file.write("  <UML:Stereotype xmi.idref = 'S.ActorStereotype'/> \n");
        file.write(" </UML:ModelElement.stereotype> \n");

        saveIdTransitions(n);

        file.write("</UML:ActionState>\n");
    }

    /**
     * A decision is written as a branch Pseudostate named by its escaped description.
     */
    private void saveDecision(Decision n)throws IOException
    {
        file.write("  <UML:Pseudostate xmi.id=\"" + n.getId() + "\" ");
        file.write("name=\"" + XMIFileSaver.Escape(n.getDescription()) + "\" ");
        file.write("visibility=\"public\" isSpecification=\"false\" container=\"UMLCompositeState.4\" isDynamic=\"false\" ");
        file.write(" kind=\"branch\" > \n");
        saveIdTransitions(n);
        file.write("  </UML:Pseudostate>\n");
    }

    /**
     * Outgoing transitions are listed first, then incoming ones. Both wrapper elements are written
     * even when they have no entries.
     */
    void saveIdTransitions(Activity n) throws IOException
    {
        Iterator it=ad.iteratorTranstitionsBeginInActivity(n);
        file.write("   <UML:StateVertex.outgoing>\n");
        while(it.hasNext())
        {
            Transition t=(Transition)it.next();
            saveIdTransition(t);
        }
        file.write("   </UML:StateVertex.outgoing>\n");
        file.write("   <UML:StateVertex.incoming>\n");
        it=ad.iteratorTranstitionsEndInActivity(n);
        while(it.hasNext())
        {
            Transition t=(Transition)it.next();
            saveIdTransition(t);
        }
        file.write("   </UML:StateVertex.incoming>\n");
    }

    void saveIdTransition(Transition t) throws IOException
    {
        file.write(" <UML:Transition xmi.idref = '" + t.getId() + "'/>\n");
    }
}
