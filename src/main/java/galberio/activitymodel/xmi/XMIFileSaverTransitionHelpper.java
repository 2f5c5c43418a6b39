/*
 * Writes the StateMachine.transitions block. First comes a transition from the fixed initial node
 * to the first activity, then each transition yielded by ad.iteratorTransitions. Source and target
 * are written as Pseudostate references for decisions and as ActionState references for other
 * activities. A transition leaving a decision also gets a trigger named after its condition. Ids
 * come from Transition.getId, so they match the references the activity helper writes.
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
 * This class is responsible for saving the activity diagram transitions
 * in the xmi file.
 */

public class XMIFileSaverTransitionHelpper implements IXMIHelpper
{
    private ActivityDiagram ad;
    private FileWriter file;
    /**
     * The counter is static, so it keeps counting across instances and saves in the same JVM: a
     * second save starts after the last number the first save used.
     */
    private static int GUARD_ID = 0;

    public XMIFileSaverTransitionHelpper()
    {
    }

    public void saveElements(ActivityDiagram nodes, FileWriter file) throws IOException
    {
        ad = nodes;
        this.file = file;

        saveTransitionsBegin();
        saveStartTransition();
        generateTransitions();

        
        saveTransitionsEnd();
    }

    private void generateTransitions() throws IOException
    {
        Iterator it = ad.iteratorTransitions();

        while (it.hasNext())
        {
            Transition t = (Transition) it.next();

            saveTransition(t);
        }
    }

    /**
     * Declares the transition that the activity helper's initial Pseudostate references; an empty
     * diagram gets none.
     */
    private void saveStartTransition() throws IOException
    {
        Activity a = ad.getFirstActivity();
        if (a == null)
            return;

        Transition t = new Transition("UMLBeginNode", a.getId());
        file.write(" <UML:Transition xmi.id = '" + t.getId() + "' isSpecification = 'false'>\n");
        file.write("  <UML:Transition.source>\n");
        file.write("   <UML:Pseudostate xmi.idref = 'UMLBeginNode'/>\n");

        file.write("  </UML:Transition.source>\n");
        file.write("  <UML:Transition.target>\n");
        a = ad.findActivity(t.getDes());
        if (a.isDesicion())
            file.write("   <UML:Pseudostate xmi.idref = '" + a.getId() + "'/>\n");
        else
            file.write("   <UML:ActionState xmi.idref = '" + a.getId() + "'/>\n");
        file.write("  </UML:Transition.target>\n");
        file.write(" </UML:Transition>\n");
    }

    private void saveTransition(Transition t) throws IOException
    {
        file.write(" <UML:Transition xmi.id = '" + t.getId() + "' isSpecification = 'false'>\n");
        file.write("  <UML:Transition.source>\n");
        // Both endpoints are looked up by id, so the element kind of each reference follows
        // whether that activity is a decision.
        Activity a = ad.findActivity(t.getOrg());
        if (a.isDesicion())
            file.write("   <UML:Pseudostate xmi.idref = '" + a.getId() + "'/>\n");
        else
            file.write("   <UML:ActionState xmi.idref = '" + a.getId() + "'/>\n");

        file.write("  </UML:Transition.source>\n");
        file.write("  <UML:Transition.target>\n");
        Activity b = ad.findActivity(t.getDes());
        if (b.isDesicion())
            file.write("   <UML:Pseudostate xmi.idref = '" + b.getId() + "'/>\n");
        else
            file.write("   <UML:ActionState xmi.idref = '" + b.getId() + "'/>\n");

        file.write("  </UML:Transition.target>\n");
        // Only transitions leaving a decision get a trigger.
        if (a.isDesicion())
            saveTransitionGuard(a, t);
        file.write(" </UML:Transition>\n");
    }

    private int getGuardId()
    {
        return ++GUARD_ID;
    }

    private void saveTransitionGuard(Activity a, Transition t) throws IOException
    {
        // Callers pass a decision here, as saveTransition checks isDesicion first. For example,
        // decision D with alternative "not paid" leading to X gives transition "D_X" and an event
        // named "not paid".
        Decision d = (Decision) a;
        file.write("  <UML:Transition.trigger> \n");

        // The event gets its own id, G.1, G.2 and so on, and the condition text is its name.
        file.write("   <UML:SignalEvent xmi.id= 'G." + getGuardId() + "' name='" + XMIFileSaver.Escape(d.getConditionForNode(t.getDes())) + "' " +
                "visibility='public' isSpecification='false' transition='" + t.getId() + "' />\n");

        file.write("  </UML:Transition.trigger> \n");
    }

    private void saveTransitionsBegin() throws IOException
    {
        file.write(" <UML:StateMachine.transitions> \n");
    }

    private void saveTransitionsEnd() throws IOException
    {
        file.write(" </UML:StateMachine.transitions> \n");
    }
}
