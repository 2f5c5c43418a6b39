/*
 * Models a branching node as an Activity that keeps a list of Alternatives instead of a single
 * next id. setId maps a step id to a generated id through a static table shared by all decisions.
 * The same step id therefore gives the same D0n id until newActivityDiagram clears the table. The
 * decision is also its own Iterator over its alternatives, with the cursor in index and size.
 */
package galberio.activitymodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class Decision extends Activity implements Iterator, Serializable {
  /**
   * Hides Activity.next and holds the Alternatives in the order they were added.
   */
  protected ArrayList next;
  protected boolean loop;
  protected static int IdIndex = 0;
  int index;
  int size;
  public Decision() {
    super();
    id = "";
    next = new ArrayList();
    loop = false;
  }
  public void setLoop() {
    loop = true;
  }
  /**
   * The id is set only once. The first call maps the step id, and later calls leave it unchanged
   * while still logging.
   */
  public void setId (String id) {
    if (this.id.compareTo("") == 0)
      this.id = GenerateId(id);
    log.debug ("Called setId with " + id + " Id is " + this.id);
  }
  public boolean isDesicion () {
    return true;
  }
  /** This has no sense in decision nodes.*/
  public String getNext() {
    log.warn("Calling getNext() in a decision node has no-sense. ");
    return null;
  }

  public void setAlternative(Alternative alternative) {
    next.add(alternative);
  }
  public Alternative getFirstAlternative() {
    Object o = next.get(0);
    if (o == null)
      log.warn ("First alternative null in: "+this);
    return (Alternative) o;
  }
  /**
   * Target ids are compared ignoring case but not spaces. iterator() resets the shared cursor, and
   * the method returns "" when no alternative targets id.
   */
  public String getConditionForNode (String id) {
    Alternative alt;
    for (Iterator it = iterator(); it.hasNext();) {
      alt = (Alternative) it.next();
      if (alt.getNext() != null && alt.getNext().toLowerCase().compareTo(id.toLowerCase()) == 0) {
      	String s = alt.getCondition();
      	return s;
      }
    }
    log.warn ("Alternative linked to node '"+id+"' not found.");
    return "";
  }
  public int alternativeNumber() {
    return next.size();
  }
  void changeAlternativeNext (Decision da, Decision d) {
    Alternative alt;
    for (Iterator it = iterator(); it.hasNext();) {
      alt = (Alternative) it.next();
      if (alt.isNext (da)) alt.setNext (d);
    }
  }
  /**
   * Resets the cursor and returns this decision itself, so two iterations over one decision must
   * not be nested.
   */
  public Iterator iterator() {
    index = -1;
    size = next.size();
    return this;
  }
  public boolean hasNext () {
    return index < size -1;
  }
  /**
   * Throws AbstractMethodError if alternatives were added or removed since iterator() was called.
   */
  public Object next () {
    if (size != next.size())
      throw new AbstractMethodError();
    if (index >= size)
        throw new AbstractMethodError();
    return next.get(++index);
  }
  public String toString () {

    String s = "<<"+participant+">> "+id + ": "+ description + "\n";
    Alternative alt;
    for (int c = 0; c < next.size(); c++) {
      alt = (Alternative)next.get(c);
      
      s+= alt;
      s+= " / ";
    }
    return s;
  }
  /**
   * Copies the id directly, bypassing setId, so the copy keeps the same generated id but holds
   * only the given alternative.
   */
  public static Decision BuildDesicion(Decision d, Alternative alt) {
    Decision new_d = new Decision();
    new_d.description = d.description;
    new_d.id = d.id;
    new_d.participant = d.participant;
    new_d.setAlternative(alt);
    return new_d;
  }
  static public Map IDs = new HashMap();
  /**
   * Numbering restarts at 1 per diagram: the first new step id gets "D01", the tenth "D010". A
   * step id seen before gets its earlier value back.
   */
  public static String GenerateId (String stepId) {
    String id = (String) IDs.get (stepId);

    if (id == null) {
        id = "D0" + (++IdIndex);
      IDs.put (stepId, id);
    }
    return id;
  }
  public static void newActivityDiagram () {
    IDs = new HashMap();
    IdIndex = 0;
  }
  static Logger log = Logger.getLogger(Decision.class.getName());
}
