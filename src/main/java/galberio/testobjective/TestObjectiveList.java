package galberio.testobjective;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Serves as collection of test objectives. It implements all non-criterium specific methods.
 */
public class TestObjectiveList implements Serializable {

    /** Internal array of test objectives */
    private ArrayList to;
    /**
     * Loop records are kept apart from the objectives; the frozen flag does not restrict them.
     */
    private ArrayList loops;

    /** Indicates the ablitly to add test objectives ot the list */
    private boolean frozen;

    /**
     * Class constructor. Instantiates the array list and fixes the list to be unfrozen.
     */
    public TestObjectiveList() {
        to = new ArrayList();
        loops = new ArrayList();
        frozen = false;
    }

    /**
     * Adds a new test objective at the end of the array of objectives.
     * @param o test objective to add to the array of objectives.
     */
    public void add(TestObjective o) {
        // Once frozen, new objectives are silently ignored, with no exception.
        if(!frozen) to.add(o);
    }

    /**
     * Iterator for the list of test objectives.
     * @return the iterator of the list.
     */
    public Iterator iterator() {
        // Iterates the internal list, so remove() on this iterator deletes from the collection.
        return to.iterator();
    }

    /**
     * Casts the list of test objectives to a traditional <code>Object</code> array
     * @return the array of objects containing the test objectives.
     */
    public Object[] toArray() {
        return to.toArray();
    }

    /**
     * Returns the number of objectives in the collection
     * @return the number of objectives in the collection
     */
    public int size() {
        return to.size();
    }

    /**
     * Does not allow to add more objectives to the collection
     */
    public void setFrozen() {
        // Freezing is one-way, since no method clears it.
        frozen = true;
    }

    /**
     * Indicates if the collection is frozen, and therefore can not add new test objectives.
     * @return <code>true</code> if the collection is frozen
     */
    public boolean isFrozen() {
        return frozen;
    }

    /**
     * Displays the list of objectives in the collection
     * @return displays the collection of objectives, one at a row.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("");

        sb.append("Test objectives: "+to.size()+"\n");
        sb.append("=======================\n");
        int c;
        for(c = 0; c < to.size(); c++) {
            // Objectives are numbered from 1, for example "1::: a0, a1, ".
            sb.append((c+1)+"::: "+to.get(c)+"\n");
        }
        sb.append("Loops:\n");
        for(c = 0; c < loopNumer(); c++) {
            sb.append((c+1)+": "+loops.get(c)+"\n");
        }
        return sb.toString();
    }

    /**
     * Duplicates are kept.
     */
    public void addLoop(Loop l) {
        loops.add(l);
    }

    public Iterator loopIterator() {
        return loops.iterator();
    }

    public int loopNumer() {
        return loops.size();
    }
}
