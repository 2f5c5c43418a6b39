/*
 * Represents one outgoing branch of a decision: a condition text, the id of the target node, and a
 * loop flag that only toString reads. Equality compares toString output, so two branches are equal
 * when their rendered condition, target and loop marker match.
 */
package galberio.activitymodel;

import java.io.Serializable;

public class Alternative implements IControlFlow, Cloneable, Serializable  {
  protected String condition;
  protected String next;
  protected boolean loop;
  public String getCondition() {
    return condition;
  }
  public void setCondition(String condition) {
    this.condition = condition;
  }
  public String getNext() {
    return next;
  }
  /**
   * Only the target's id is stored. A null argument throws.
   */
  public void setNext(Activity next) {
    this.next = next.getId();
  }
  public void setNext(String next) {
    this.next = next;
  }
  /**
   * Compared trimmed and case-insensitively. An alternative whose target is not set leads nowhere.
   */
  public boolean isNext (Activity node) {
    if (this.next == null) return false;
    String id = node.getId().trim().toLowerCase();
    String next =  this.next.trim().toLowerCase();
    return id.compareTo(next) == 0;
  }
  public void setLoop() {
    this.loop = true;
  }
  /**
   * A trailing dot is dropped from the trimmed condition: condition "x ok." with target "5"
   * renders as "If (x ok): 5". A null condition throws.
   */
  public String toString () {
    String s;
    if (condition.trim().endsWith(".")) {
      s = "If (" + condition.trim().substring(0,condition.trim().length()-1);
      s+= "): ";
    } else {
      s = "If ("+ condition.trim() +"): ";
    }
    if (next == null) {
      s+= "Not Setted.";
    } else {
      s+= next;
    }
    if (loop) s+=" // Loop. ";

    return s;
  }

    public Object clone() {
        try {
          return super.clone();
        } catch (CloneNotSupportedException ex) {
          ex.printStackTrace();
        }
        return null;
    }

    public boolean equals (Object o) {
        Alternative a = (Alternative) o;
        try {
            return this.toString().compareTo(a.toString()) == 0;
        }
        catch (ClassCastException e) {
            e.printStackTrace();
        }
        return false;
    }

}
