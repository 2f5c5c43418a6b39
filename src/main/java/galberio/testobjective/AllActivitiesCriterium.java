/*
 * Shrinks the full path set from the inherited traversal to fewer objectives that together still
 * visit the activities of the paths they replace. Each path is tested against the kept list with
 * toContains. It is dropped when a kept objective already holds all its activities. Otherwise it
 * first evicts every kept objective it fully covers and is then appended.
 */
package galberio.testobjective;

import java.util.Iterator;
import java.util.LinkedList;

import galberio.activitymodel.Activity;
import galberio.activitymodel.ActivityDiagram;

/**
 * A criterium to generate test objectives that cover all activities of the activityDiagram with as few test objectives as
 * possible.The search for test objectives is carried on within the traverse(... ) method in AllScenariosCriterium.
 */
public class AllActivitiesCriterium extends AllScenariosCriterium {

    public TestObjectiveList generate(ActivityDiagram ad) {
        TestObjectiveList tol_final = new TestObjectiveList();
        LinkedList tmpList = new LinkedList();

        super.generate(ad);
        Iterator tmp = objectives.iterator();
        while(tmp.hasNext()) tmpList.add(tmp.next());

        for(int index = 0; index < tmpList.size(); index ++) {
            TestObjective to = (TestObjective)tmpList.get(index);
            boolean exit = false;
            boolean executed = false;

            if(tol_final.size() == 0) {
                System.out.println("First to added.");
                tol_final.add(to);
            }
            else {
                tmp = tol_final.iterator();
                while(tmp.hasNext() && !exit) {
                    TestObjective toTmp = (TestObjective)tmp.next();
                    // toContains(toTmp,to) holds when toTmp has every activity of to. Example: to
                    // a0,a1,a3 against kept a0,a1,a2,a3 sets exit, so to is dropped.
                    if(toContains(toTmp,to)) {
                        // When both hold the same activity set and to has fewer steps, to takes
                        // the kept one's place; exit stays false, so the scan goes on.
                        if(toContains(to,toTmp) && to.getSize() < toTmp.getSize()) {
                            System.out.println("Replacing");
                            tmp.remove();
                            executed = true;
                        }
                        else
                            exit = true;
                    }
                }
                // Reached when no kept objective covered to, or when to replaced one. Example: to
                // a0,a1,a2,a3 against kept a0,a1,a3 leaves exit false, and the pruning below
                // removes a0,a1,a3.
                if(!exit || executed) {
                    System.out.println("Adding :"+to + " / Final size: "+tol_final.size());
                    // Prunning old to's
                    tmp = tol_final.iterator();
                    while(tmp.hasNext()) {
                        TestObjective toTmp = (TestObjective)tmp.next();
                        System.out.println("Contains: "+toContains(to,toTmp) + " Size: "+to.getSize()+" / "+toTmp.getSize());
                        if(toContains(to,toTmp)) {
                            System.out.println("Erasing: "+toTmp);
                            tmp.remove();
                        }
                    }
                    // Adding new to
                    tol_final.add(to);
                }
            }
        }

        System.out.println("Initial test objectives: "+objectives.size());
        System.out.println("Final test objectives: "+tol_final.size());

        return tol_final;
    }

    /**
     * True when each activity of to2 passes to1.contains, in any order; an empty to2 gives true.
     */
    protected boolean toContains(TestObjective to1, TestObjective to2) {
        Iterator it = to2.activitiesIterator();

        while(it.hasNext()) {
            Activity a = (Activity)it.next();
            if(!to1.contains(a)) return false;
        }

        return true;
    }

	public String toString() {
		return "all activities";
	}
}
