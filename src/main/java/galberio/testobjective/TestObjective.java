package galberio.testobjective;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import galberio.activitymodel.Activity;
import galberio.activitymodel.Decision;
import galberio.activitymodel.Transition;

import org.apache.log4j.Logger;

/**
 * Stores all elements of a test objective.
 */
public class TestObjective implements Cloneable, Serializable {

    /** List of activities to cover */
    List activities;

    /**
     * Class constructor. Instantiates the linked list of activities
     */
    public TestObjective() {
        activities = new LinkedList();
    }

    /**
     * Membership uses Activity equality, not identity of position.
     */
    public boolean contains(Activity a) {
        return activities.contains(a);
    }

    /**
     * True when some activity where t starts is immediately followed by an activity whose id
     * equals t's destination.
     */
    public boolean contains(Transition t) {
        Activity tmp = null;
        Decision d = null;
        int startActivityIndex = -1;
        String o1 = null;
        String o2 = null;
        boolean r = false;

        int aNum = activities.size();
        boolean notFound = true;

        // We check all activities in the test objective for the Transition to start
        for(int index = 0; index < aNum; index++) {
            tmp = (Activity)activities.get(index);
            // Test to see if the activity is the same
            if(t.startIn(tmp)) { // Compare id and description
            	// Check to see if it is the one
				if(t.startIn(tmp)) {
    				notFound = false;
	    			startActivityIndex = index;
	        	}
        		if(notFound) { r = false; break; }

        		// If found, we compare the Transition des with the next activity in the path
        		o1 = t.getDes().toLowerCase();
        		tmp = ++startActivityIndex < aNum ? (Activity)activities.get(startActivityIndex) : null;

				if(tmp == null) o2 = "NULL";
				else o2 = tmp.getId().toLowerCase();

                // Perform the comparation
        		r = o1.toLowerCase().compareTo(o2.toLowerCase()) == 0;
        		if(r) break;
            }
        }  // Next activity in the path

        log.debug("Objective: "+this.toString()+" Contains: "+t+" o1 / o2: "+o1+" / "+o2+" R: "+r);

        return r;
    }

    /**
     * Returns the first decision on the path equal to d, or null with a warning when none matches.
     */
    public Decision getFirstDecision(Decision d) {
        Decision aux = null;
        Iterator it = activities.iterator();
        Activity a_aux;
        boolean b = true;

        while(it.hasNext()) {
            a_aux = (Activity)it.next();
            if(!a_aux.isDesicion()) continue;
            aux = (Decision)a_aux;

            if(aux.equals(d)) { b = false; break; }
        }
        if(b) log.warn("Warning ! No first decision found for "+d+" in "+activities);

        return b ? null : aux;
    }

    /**
     * Scans backwards from the end and returns the nearest decision, or null with a warning when
     * none is found.
     */
    public Decision getLastDecision() {
        Activity a_aux;
        Decision d_aux = null;
        int size = activities.size();

        for(int index = size-1; index >= 0; index--) {
            a_aux = (Activity)activities.get(index);
            if(a_aux.isDesicion()) {
                d_aux = (Decision)a_aux;
                break;
            }
        }

        if(d_aux == null) log.warn("No decision found in test objective: "+this.toString());

        return d_aux;
    }

    /**
     * Returns the internal list, so changes made through it alter this objective.
     */
    public List getActivitiesList() {
        return activities;
    }

    public void addActivity(Activity a) {
        activities.add(a);
    }

    /**
     * Builds a new list holding the same Activity objects. Adding to the clone leaves this path
     * unchanged.
     */
    public Object clone() {
        TestObjective clon = new TestObjective();

        Iterator it = activities.iterator();
        while(it.hasNext()) {
            clon.activities.add(it.next());
        }
        return clon;
    }

    /**
     * Shows the test objective in a simple format
     * @return String with id of all activities in the test objective
     */
    public String toString() {
        // Every id is followed by ", ", for example "a0, a1, ".
        StringBuffer sb = new StringBuffer("");
        for(int c = 0; c < activities.size(); c++) {
            Activity a = (Activity)activities.get(c);
            sb.append(a.getId()+", ");
        }
        return sb.toString();
    }

    /**
     * One CRLF-terminated line per activity. A final activity reads "id." and a decision shows its
     * first alternative's condition. For example, "a1: description".
     */
    public String getUseCaseScenario() {
        StringBuffer sb = new StringBuffer("");
        for(int c = 0; c < activities.size(); c++) {
            Activity a = (Activity)activities.get(c);
            if(a.isFinal()) sb.append(a.getId()+".");
            else sb.append(a.getId()+": ");
            if(a.isDesicion()) {
                Decision d = (Decision)a;
                sb.append(d.getFirstAlternative().getCondition());
            }
            else sb.append(a.getDescription());
            sb.append("\r\n");
        }
        return sb.toString();
    }

    public Iterator activitiesIterator() {
        return activities.iterator();
    }

    /**
     * One Transition per adjacent pair, so n activities give n-1. An empty or single-activity path
     * yields none.
     */
    public Iterator transitionsIterator() {
        LinkedList tmp = new LinkedList();

        for(int index = 0; index < activities.size()-1; index++) {
            Activity o = (Activity)activities.get(index);
            Activity d = (Activity)activities.get(index+1);
            Transition t = new Transition(o.getId(), d.getId());
            tmp.add(t);
        }

        return tmp.iterator();
    }

    public int getSize() {
            return activities.size();
    }

    // Logging method
    //---------------
    static Logger log = Logger.getLogger(AllScenariosCriterium.class.getName());
}
