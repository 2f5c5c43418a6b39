/*
 * Stores an activity diagram as a Hashtable from activity id to Activity, plus a begin node and an
 * end node that the constructor puts in. Transitions have no storage of their own: each one is the
 * next id held by its source activity or alternative, and addTransition only writes that id.
 * Participant and per-participant queries walk the table on every call. Transition queries go
 * through TransitionsIterator over this diagram. The static logger is also used by
 * ActivitiesIterator.
 */
package galberio.activitymodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class ActivityDiagram  implements Serializable  {

  /**
   * Keyed by activity id, so adding a second activity with an existing id replaces the first one
   * in the table.
   */
  protected Hashtable da;
  /**
   * Set by the first activity ever added, and never changed by later additions.
   */
  protected Activity beginNode;
  protected Activity finalNode;


  public ActivityDiagram() {
    da = new Hashtable();
    beginNode = null;
    finalNode = Activity.BuildFinal();
    da.put(finalNode.getId() , finalNode);
  }

  /**
   * A null activity is logged and then throws NullPointerException at getId.
   */
  public void addActivity(Activity a) {
    if (a == null) {
      log.warn("Adding a null activity.");
    }
    da.put (a.getId(), a);
    if (beginNode == null) beginNode = a;
  }

  /**
   * Both ends are looked up by id so that the instances in the table are linked, not the
   * arguments. If the source is absent the call throws at setNext. If only the target is absent,
   * Activity.setNext ignores the null and the source keeps its old target.
   */
  public void addTransition(Activity org1, Activity des) {
    if ((org1 == null) || (des == null)) {
      log.error("Null activity. org: " + org1 + " / des: " + des);
    }
    if ((org1.getId() == null) || (des.getId() == null)) {
        log.error ("Activity with null Id. org.id: "+org1.getId()+" / des.id: "+des.getId());
    }

    Activity aOrg = (Activity) da.get (org1.getId());
    Activity aDes = (Activity) da.get (des.getId());
    if ( (aOrg == null) || (aDes == null) ) {
      log.warn("Activities not found in diagram. org:" + aOrg + " / des:" + aDes);
    }
    aOrg.setNext(aDes);
  }

  /**
   * Writes the target id straight into any control-flow element, such as an Alternative inside a
   * Decision, without checking that the target is in the table.
   */
  public void addTransition(IControlFlow org1, Activity des) {
    if ((org1 == null) || (des == null)) {
      log.error("Null activity. org: " + org1 + " / des: " + des);
    }
    org1.setNext(des.getId());
  }
  
  /**
   * The activity must already be in the table, because the Activity overload of addTransition
   * looks up both ends.
   */
  public void finalActivity (Activity a) {
    addTransition(a, finalNode);
  }

  public Activity getFirstActivity() {
    return beginNode;
  }
  public Activity findActivity (String id) {
    if (id == null) {
      log.warn("Finding activity with null id.");
      return null;
    }
    Activity a = (Activity)da.get(id);
    if (a == null) {
      log. warn("Activity with id '"+ id + "' not found.");
    }
    return a;
  }
  /**
   * Genera una lista de participantes a partir de las actividades que
   * ha guardado.
   */
  public Set generateParticipants() {
    Set ps = new HashSet();
    for (Iterator it = iteratorActivities(); it.hasNext();) {
      Activity a = (Activity) it.next();
      String p = a.getParticipant();
      // Activities without a participant, such as the end node built by the constructor, are
      // skipped, so the set holds only non-null names, each once.
      if (p == null) {
        log.debug("Null participant for activity: " + a.getId());
        continue;
      }
      ps.add(a.getParticipant());
    }
    return ps;
  }
  /**
   * Obtiene un iterador sobre las actividades del diagrama.
   */
  public Iterator iteratorActivities() {
    return new ActivitiesIterator(da);
  }
  public Iterator iteratorTransitions() {
    return new TransitionsIterator(this);
  }
  /**
   * Filters every transition from TransitionsIterator with Transition.startIn. An empty result is
   * logged but still returned as an empty iterator.
   */
  public Iterator iteratorTranstitionsBeginInActivity ( Activity a ) {
    ArrayList list = new ArrayList();
    for (Iterator it = iteratorTransitions(); it.hasNext();) {
      Transition t = (Transition) it.next();
      if (t.startIn(a)) list.add (t);
    }
    if (list.isEmpty()) {
      log.warn("No start transitions found for node: " + a);
    }
    return list.iterator();
  }
  public Iterator iteratorTranstitionsEndInActivity ( Activity a ) {
    ArrayList list = new ArrayList();
    for (Iterator it = iteratorTransitions(); it.hasNext();) {
      Transition t = (Transition) it.next();
      if (t.endIn(a)) list.add (t);
    }
    if (list.isEmpty()) {
      log.warn("No end transitions found for node: " + a);
    }
    return list.iterator();
  }

  /** Rertorna un iterador para todas las actividades del dia grama de actividad,
   *  de participante  p.
   */
  public Iterator iteratorActivitiesFromParticipant (String p) {
    ArrayList list = new ArrayList();
    for (Iterator it = iteratorActivities(); it.hasNext();) {
      Activity a = (Activity) it.next();
      String participant = a.getParticipant();
      if (participant == null) continue;
      // Matching is exact and case-sensitive. A null p throws at compareTo as soon as any activity
      // has a participant.
      if (participant.compareTo(p) == 0) {
	list.add(a);
      }
    }
    if (list.isEmpty()) {
      log.warn("No activities found for participant: " + p);
    }
    return list.iterator();
  }
 
  /**
   * Entries follow the Hashtable's enumeration order, which need not match the order in which
   * activities were added.
   */
  public String toString (){
    StringBuffer sb = new StringBuffer("");
    Activity a = beginNode;
    sb.append ("----- Activity diagram -----" + "\n");
    sb.append ("Start activity: " + beginNode + "\n \n");
    for (Enumeration e = da.elements(); e.hasMoreElements();) {
      a = (Activity)e.nextElement();
      if (a == null) {
        log.warn ("Activity null. String buffer: "+ sb.toString());
      }
      sb.append("- "+ a.toString() + "\n");
    }
    sb.append("\nParticipants: "+ generateParticipants());
    return sb.toString();
  }

  static Logger log = Logger.getLogger(ActivityDiagram.class.getName());

}
