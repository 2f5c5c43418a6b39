/*
 * A list of variables with lookups by activity id and by name, a maximum instance count and
 * name-based membership.
 */
package lanrelio.data;

import java.util.Iterator;

import org.apache.log4j.Logger;

public class VariableList extends TemplateArrayList {
	
	public VariableList intersection (VariableList vl){
		log.fatal("VariableList.intersection with" + vl);
		throw new UnsupportedOperationException("VariableList.intersection");
	}
	
	/**
	 * Matches the trimmed activity id exactly and returns the first hit, or null.
	 */
	public Variable getVariableForNode (String id) {
		Variable tmp;
		Iterator it = this.l.iterator();
		while (it.hasNext()) {
			tmp = (Variable)it.next();
			if (tmp.getActivityId().compareTo(id) == 0)
				return tmp;
		}
        log.debug("No variable found for activity: " + id);
		return null;
	}
	
	/**
	 * Uses getName, so on an instance it matches the context name such as V_A_2 rather than the
	 * base name; logs an error and returns null when nothing matches.
	 */
	public Variable getVariableWithName(String name){
		Iterator it = this.iterator();
		while (it.hasNext()){
			Variable v = (Variable)it.next();
			if (name.compareTo(v.getName()) == 0)
				return v;
		}
		log.error("No variable found with name: " + name);
		return null;
	}
	
	/**
	 * An empty list leaves -1, which fails the assertion when assertions are enabled.
	 */
	public int getMaxIntances() {
		int max = -1;
		Iterator it = this.iterator();
		while (it.hasNext()){
			Variable v = (Variable)it.next();
			if (v.getInstances() > max)
				max = v.getInstances();
		}
		assert max != -1;
		return max;
	}
	
	/**
	 * Matches through compareTo, so names compare ignoring case and an instance counts as its base
	 * variable.
	 */
	public boolean contains (Variable v){
		Iterator it = this.iterator();
		while (it.hasNext()){
			Variable vn = (Variable)it.next();
			if (v.compareTo(vn) == 0)
				return true;
		}
        return false;
    }
    public String toString(){
		String s = "";
		Iterator it = this.iterator();
		while (it.hasNext()){
			s += it.next() + "\n";
		}
		return s;
    }

    static Logger log = Logger.getLogger(VariableList.class.getName());
}
