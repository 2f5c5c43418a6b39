/*
 * Records, per decision id, which alternatives have been taken as loop edges on the current path,
 * so traversal can skip them when that decision comes up again. Each branch works on a clone, and
 * because addDecision replaces lists instead of changing them, additions made through it do not
 * reach the parent or sibling branches.
 */
package galberio.testobjective;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import galberio.activitymodel.Alternative;
import galberio.activitymodel.Decision;

import org.apache.log4j.Logger;

public class AlternativeStore implements Cloneable {
    /**
     * Maps a decision id to a List of Alternative objects.
     */
    Hashtable store;

    public AlternativeStore() {
        store = new Hashtable();
    }

    public boolean containsDecision(Decision d) {
        return store.containsKey(d.getId());
    }

    /**
     * Appends to a copy of any existing list, so duplicates are kept and a list shared with a
     * cloned store is left as it was. Hashtable rejects a null id.
     */
    public void addDecision (Decision d, Alternative a) {
        List alternatives = (List) store.get(d.getId());
        if(alternatives == null) alternatives = new ArrayList();
        else alternatives = new ArrayList(alternatives);
        alternatives.add(a);
        store.remove(d.getId());
        store.put(d.getId(), alternatives);
    }

    public boolean stored (Decision d, Alternative a) {
        List alternatives = (List) store.get(d.getId());
        if(alternatives == null) return false;
        // Membership uses the list's contains, so it depends on how Alternative defines equals.
        return alternatives.contains(a);
    }

    public Object clone() throws CloneNotSupportedException {
        AlternativeStore as = (AlternativeStore)super.clone();
        // The new table holds the same list objects; sharing them relies on addDecision copying a
        // list before it appends.
        as.store = new Hashtable();

        Enumeration k = store.keys();
        while(k.hasMoreElements()) {
            Object key = k.nextElement();
            Object value = store.get(key);
            as.store.put(key, value);
        }
        return as;
    }

    public String toString() {
        return store.toString();
    }

    // Logging method
    //----------------
    static Logger log = Logger.getLogger(AlternativeStore.class.getName());
}
