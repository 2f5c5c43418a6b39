/*
 * Models one activity-diagram node. It holds an id, a description, a participant, a main flag and
 * the id of its single successor, kept as a string rather than a reference. The end node is an
 * ordinary activity whose id is "End", and isFinal and BuildFinal both rely on that literal. Each
 * BuildFinal call returns a new object, and these objects are equal to one another by id.
 */
package galberio.activitymodel;

import java.io.Serializable;

public class Activity implements Cloneable, IControlFlow, Serializable {
  protected String next;
  protected String id;
  protected String description;
  protected String participant;
  protected boolean main;

  public static Activity BuildFinal() {
    Activity f = new Activity();
    f.setId ("End");
    return f;
  }

  public Activity() {
    next = null;
    description = "";
    main = false;
  }

  public boolean isDesicion () {
    return false;
  }

  public boolean isFinal () {
    if (id == null) {
      System.err.println("Identificador nulo");
      return false;
    }
    return id.compareTo("End") == 0;
  }

  public String getNext() {
    return next;
  }

  /**
   * Only the target's id is stored. A null argument leaves the current target unchanged rather
   * than clearing it.
   */
  public void setNext(Activity next) {
    if (next == null) return;
    this.next = next.getId();
  }
  public void setNext(String next) {
    this.next = next;
  }
  public String getId() {
    return id;
  }
  public void setId(String id) {
    this.id = id;
  }
  public String getDescription() {
    return  description;
  }
  /**
   * A trailing comma is dropped, then a dot is appended if missing, so "Enter data," becomes
   * "Enter data." and "Done." stays as is.
   */
  public void setDescription(String description) {
    if (description.endsWith(",")) {
      description = description.substring(0,description.length()-1);
    }
    if (! description.endsWith(".")) {
      description = description + ".";
    }
    this.description = description;
  }
  public void setParticipant(String p) {
    participant = p;
  }
  public String getParticipant() {
    return participant;
  }
  public boolean isMain() {
    return main;
  }
  public void setMain () {
    main = true;
  }
  /**
   * A node with a null id, or a call on an activity that has no target yet, gives false instead of
   * throwing.
   */
  public boolean isNext (Activity node) {
    String id = node.getId();
    if (id == null)
      return false;
    if (this.next == null) return false;
    id = id.trim().toLowerCase();
    String next =  getNext().trim().toLowerCase();
    return id.compareTo(next) == 0;
  }

  public String toString () {
    String s = "<<"+participant+">> " + id + ": " + description +" -> ";
    if (next == null) s+= "null";
    else s+= next;

    return s;
  }

    /**
     * super.clone already copies every field, including participant and main, so the result
     * matches this activity field for field.
     */
    public Object clone() {
        try {
            Activity a = (Activity) super.clone();
            a.id = this.id;
            a.description = this.description;
            a.next = this.next;
            return a;
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Equality is by id alone, compared exactly, and the argument is cast without a type check.
     */
    public boolean equals (Object o) {
        Activity a = (Activity)o;
        return a.getId().compareTo(this.getId()) == 0;
    }
}
