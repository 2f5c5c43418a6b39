/*
 * Keeps, from the full path set of the inherited traversal, only the paths that bring a transition
 * not yet in the kept list. Paths are taken longest first and the first one is always kept. Each
 * later path is kept as soon as one of its consecutive activity pairs is found in no kept
 * objective by TestObjective.contains(Transition).
 */
package galberio.testobjective;

import java.util.Iterator;
import java.util.LinkedList;

import galberio.activitymodel.ActivityDiagram;
import galberio.activitymodel.Transition;

/**
 * Generates test objectives to cover all transitions in the Activity diagram.
 */
public class AllTransitionsCriterium extends AllScenariosCriterium {

    public TestObjectiveList generate(ActivityDiagram ad) {
        super.generate(ad);  // Traverse activitydiagram and produce a set of test objectives (all possible ones!)

        TestObjectiveList tol_final = new TestObjectiveList();
        LinkedList tol_tmp = new LinkedList();
        TestObjective to;
        TestObjective to_tmp;
        Transition trans;

        Iterator to_it = objectives.iterator();
        while(to_it.hasNext()) tol_tmp.add(to_it.next());
        // Read once before the loop because extractBigger shrinks tol_tmp, removing one path per
        // pass.
        int numOfObjectives = tol_tmp.size();

        // For-each Test objective
        for(int index = 0; index < numOfObjectives; index++) {
            to = extractBigger(tol_tmp);

            // Check to.transitions
            // Generate to.transitions iterator
            if(tol_final.size() != 0) {
                Iterator tran_it = to.transitionsIterator();
                // A path with fewer than two activities yields no transitions, so it is never kept
                // after the first pass.
                while(tran_it.hasNext()) {
                    trans = (Transition)tran_it.next();
                    // Check if a test objective contains this transition
                    to_it = tol_final.iterator();
                    boolean add = true;
                    while(to_it.hasNext()) {
                        to_tmp = (TestObjective)to_it.next();
                        if(to_tmp.contains(trans)) { add = false; break; }
                    }
                    if(add) {
                        log.debug("Adding a new test objective.");
                        tol_final.add(to);
                        // One uncovered transition is enough, and break adds to only once.
                        // Example: with a0,d,a1,f kept, candidate a0,d,a2,f has the uncovered pair
                        // d to a2 and is added.
                        break;
                    }
                }
            }
            else {
                log.debug("First and bigger test objective added: "+to);
                tol_final.add(to);  // Add it to the final list
            }
        }

        System.out.println("Initial test objectives: "+objectives.size());
        System.out.println("Final test objectives: "+tol_final.size());

        return tol_final;
    }

    private TestObjective extractBigger(LinkedList tol) {
        Iterator it = tol.iterator();
        TestObjective to = null;

    	while(it.hasNext()) {
        	TestObjective to_tmp = (TestObjective)it.next();
        	if(to == null) to = to_tmp;
        	else {
            	// The strict comparison keeps the earliest of equally long paths. remove then
            	// deletes that same element, matched by identity, since TestObjective defines no
            	// equals.
            	if(to.activities.size() <  to_tmp.activities.size()) to = to_tmp;
        	}
    	}

        if(to == null) log.warn("No test objective to extract and delete");
        else tol.remove(to);
        return to;
    }

	public String toString() {
		return "all transitions";
	}
}
