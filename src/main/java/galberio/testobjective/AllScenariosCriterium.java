package galberio.testobjective;

import java.util.Iterator;

import galberio.activitymodel.Activity;
import galberio.activitymodel.ActivityDiagram;
import galberio.activitymodel.Alternative;
import galberio.activitymodel.Decision;

import org.apache.log4j.Logger;

/**
 * Class to calculate all possible test objectives for an ActivityDiagram according to a specific coverage criterion.<br>
 * Criterion: all scenarios
 */
public class AllScenariosCriterium implements ITestObjectiveCriterion {

    /** Collection of test objectives to be filled. */
    TestObjectiveList objectives;

    /** Activity diagram to be traversed to generate test objectives. */
    ActivityDiagram ad;

    /**
     * Generates the test objectives list based on the <code>ActivityDiagram</code>.
     * @return <code>TestObjectiveList</code> containing all objectives according ot the definition of the criterium.
     */
    public TestObjectiveList generate(ActivityDiagram ad) {
        // Objectives are reset on every call, and ad is kept in a field for traverse to resolve
        // next activities. Calls on one instance must not overlap.
        this.ad = ad;
        objectives = new TestObjectiveList();
        AlternativeStore altStore = new AlternativeStore();
        TestObjective to = new TestObjective();

        // Starts from the first activity with an empty path and an empty store. Each path that
        // reaches a final activity becomes one objective.
        traverse(ad.getFirstActivity(),to,altStore);

        log.debug("altStore: "+altStore);
        log.debug("\nLoops"+objectives.loopNumer());

        return objectives;
    }

    /**
     * Cores algorithm. Traverses all activity diagram generating all possible paths.<br>
     * When the criterion needs a special treatment for every final test objective, the method <code>checkCriterium</code>
     * is used.
     * @param a the start activity to traverse diagram.
     * @param to the test objective to be filled with all activities until <code>a</code>
     * @param altStore alternative store object
     * @see #checkCriterium
     */
    void traverse(Activity a,TestObjective to,AlternativeStore altStore) {
        // Final activity. Add activity and finish, saving the test objective
        if(a.isFinal()) {
            // A final activity closes the path, and the objective is stored as it stands.
            to.addActivity(a);
            objectives.add(to);
            // Hook for subclasses, called once per completed path; it does nothing here.
            checkCriterium();
            log.debug("Path found ("+objectives.size()+"): "+">>"+to+"<<");
            return;
        }

        // Activity to add is not a decision
        if (!a.isDesicion()) {
            // Revisited activity: mark the last decision as a loop
            if(to.contains(a)) {
                // The activity was already on the path. The last decision's first alternative is
                // stored so that the next visit to that decision records a Loop instead of
                // following the cycle again.
                Decision d = to.getLastDecision();
                d.setLoop();
                altStore.addDecision(d, d.getFirstAlternative());
                log.info("Loop found in traverse(..) for activity: "+a+"\nStoring decision and alternative: "+d);
            }
            // Add activity to path
            to.addActivity(a);
            Activity next = ad.findActivity(a.getNext());
            // A dangling next reference abandons this path without storing an objective.
            if(next == null) {
                log.warn("Next null found for activity: "+a+" in path: "+to);
                return;
            }
            // Recursion depth grows with path length.
            traverse(next,to,altStore);    // traverse to next activity
        }
        else {
            // Activity is a decision. Fork paths
            if (a.isDesicion()) {
                traverseDesicion(a,to,altStore);
                return;
            }
        }
    }

    /**
     * Traverses a decision activity forking test objectives according ot the number of alternatives
     * @param a the decision activity
     * @param to the test objective to be filled
     */
    void traverseDesicion(Activity a,TestObjective to,AlternativeStore altStore) {
        // Each alternative forks its own copy of the path and a clone of the store, so sibling
        // branches do not append to one another's activity lists.
        Decision d = (Decision)a.clone();
        Iterator it = d.iterator();
        Alternative al;
        int numOfPaths = 0;

        while(it.hasNext()) {
            numOfPaths++;
            al = (Alternative)it.next();

            // An alternative already stored for this decision closes a cycle. It is recorded as a
            // Loop and not followed.
            if(altStore.stored(d, al)) {
                log.info("Loop decision found in traverseDecision(...): "+al);
                objectives.addLoop(new Loop(d.getId(), al.getCondition(), al.getNext()));
                continue;
            }

            Alternative alt_aux = (Alternative)al.clone();
            Decision d_aux = Decision.BuildDesicion(d,alt_aux);
            // The copy shares the Activity objects but owns its list.
            TestObjective to_aux = (TestObjective)to.clone();
            to_aux.addActivity(d_aux);
            log.debug("traverseDesicion(...) - forking path "+numOfPaths+" / "+d.alternativeNumber()+" "+to_aux+"\n      with alternative "+alt_aux);

            try {
                // The store's table is copied per branch, and its alternative lists, shared with
                // the parent's, are copied when the branch adds to them.
                // A dangling next reference abandons this branch without storing an objective.
                Activity next = ad.findActivity(alt_aux.getNext());
                if(next == null)
                    log.warn("Next null found for alternative: "+alt_aux+" in path: "+to_aux);
                else
                    traverse(next,to_aux,(AlternativeStore)altStore.clone());
            }
            catch(CloneNotSupportedException ex) {
                // If cloning fails, the branch is logged and skipped.
                log.error("Error when clonning");
                log.fatal(ex.getStackTrace().toString());
            }
        }
    }

    /**
     * Checks if the path corresponding to the test objective satisfies or not any specific criterion.
     */
    void checkCriterium() {
    }

	public String toString() {
		return "all scenarios";
	}

    // Loggin method
    //--------------
    static Logger log = Logger.getLogger(AllScenariosCriterium.class.getName());
}
