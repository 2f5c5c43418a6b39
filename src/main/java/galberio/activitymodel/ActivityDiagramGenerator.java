/*
 * Builds an ActivityDiagram from a use case by walking its main sequence in order. Each main step
 * becomes a main activity, surrounded by decision nodes for the conditional steps that the
 * use-case iterator factory reports before and after it. The lastNodeAdded queue holds the
 * activities and alternatives still waiting for a successor. Each newly added node takes all of
 * them as incoming transitions, and whatever is left after the last step is sent to "End". The
 * diagram field is created once per generator, so a second generate call adds to the same diagram.
 */
package galberio.activitymodel;

import java.util.Iterator;
import java.util.LinkedList;

import galberio.configuration.Configuration;
import galberio.usecase.IStep;
import galberio.usecase.StepBuilder;
import galberio.usecase.UseCaseIteratorFactory;
import galberio.usecase.UseCaseXML;

import org.apache.log4j.Logger;

/************************************************************************
 * Obtiene un diagrama de actividad a partir de la descripcion del
 * caso de uso.
 ***************************************************************************/
public class ActivityDiagramGenerator {
  /**
   * FIFO queue of IControlFlow sources whose target is not yet known. addLastNodeLink and
   * addFinalActivities drain it.
   */
  private LinkedList lastNodeAdded = new LinkedList();
  private ActivityDiagram ad = new ActivityDiagram();

  public ActivityDiagramGenerator() {
    Decision.newActivityDiagram();
  }
  /**
   * For each main step: decisions for the pre-evaluated steps come first, then the main activity
   * takes every pending source and becomes the only pending one, then decisions for the
   * post-evaluated steps link from that activity.
   */
  public ActivityDiagram generate ( UseCaseXML uc ) {
    for (Iterator ms = uc.iteratorMainSequence(); ms.hasNext();) {
      IStep mainS = (IStep)ms.next();
      generatePreCond(uc, mainS);
      Activity a = new Activity();
      a.setId(mainS.getId());
      a.setDescription(addDot(removeComma(mainS.getDescription())));
      a.setParticipant(mainS.getParticipant());
      a.setMain();
      ad.addActivity(a);
      addLastNodeLink(a);
      lastNodeAdded.addLast(a);
      generatePostCond(uc, mainS);
    }
    addFinalActivities();
    return ad;
  }
  private void generatePreCond(UseCaseXML uc, IStep s) {
    for(Iterator it = UseCaseIteratorFactory.GetIteratorPreevaluatedSteps(uc,s); it.hasNext();) {
      IStep pre = (IStep) it.next();
      createPreCond(pre);
    }

  }

  /**
   * Post-evaluated steps go through createPreCond too, so they also become decision nodes.
   */
  private void generatePostCond(UseCaseXML uc, IStep s) {
    for(Iterator it = UseCaseIteratorFactory.GetIteratorPostevaluatedSteps(uc,s); it.hasNext();) {
      IStep pos = (IStep) it.next();
      createPreCond(pos);
    }
  }
  /**
   *  Identifica y setea el participante correspondiente al texto.
   */
  private void buildActivity (Activity a, IStep step, String stepText) {
    a.setId (step.getId());
    a.setDescription (stepText);

    // Under template02, steps of type INV get System as their participant without looking at the
    // text.
    String template = Configuration.Get("Template", "template01");
    if (template.compareTo("template02") == 0) {
        if (step.getType() == IStep.INV) {
            System.out.println ("Forcing system stereotype");
            a.setParticipant ("System");
            return ;
        }
    }

    /* Hay que obtener el participante */
    if (step.getParticipant().toLowerCase().compareTo("system") != 0) {
      StepBuilder sb = new StepBuilder();
      String participant = sb.identifyParticipant(stepText);
      if (participant == null) {
        a.setParticipant(step.getParticipant());
      } else {
        if (participant.toLowerCase().compareTo("system") != 0) {
          a.setParticipant(step.getParticipant());
        } else {
          a.setParticipant(participant);
        }
      }
    } else {
      a.setParticipant(step.getParticipant());
    }

  }
  /**
   * Crea el nodo de decision de un paso condicional con sus alternativas
   * verdadera y falsa.
   */
  private void createPreCond(IStep pre) {
    Decision d = new Decision();
    Alternative altTrue = new Alternative();
    altTrue.setCondition(addDot(removeComma(pre.getCondition())));
    Alternative altFalse = new Alternative();
    String conditionText = pre.getCondition();
    // A leading negation is cut off before wrapping, and the substring also drops the last
    // character: "no data." becomes "data", so the false branch reads "Not(data) ".
    if (conditionText.toLowerCase().startsWith("no "))
      conditionText = conditionText.substring(3,conditionText.length()-1);
    if (conditionText.toLowerCase().startsWith("not "))
      conditionText = conditionText.substring(4,conditionText.length()-1);

    altFalse.setCondition("Not("+ removeComma(conditionText) + ") ");

    // On a Decision, setId maps the step id to a generated D0n id, so the decision's id differs
    // from the step id.
    buildActivity(d, pre, pre.getDescription());
    
    d.setAlternative(altTrue);
    d.setAlternative(altFalse);
    ad.addActivity(d);
    // The decision takes every pending source before its own branches are queued, so none of its
    // branches links to itself.
    addLastNodeLink(d);

    /** If don't have a conclution is a decoration alternative.*/
    if (! pre.hasConclution()) {
      log.debug("Generating: " + pre.getAction());
      generateAlternatives(pre.getAction(), altTrue, altFalse, "0");
    } else {
      /** Inner-Conditional step */
      log.debug("Generating: " + pre.getAction()+ " / "+pre.getConclution());
      Activity a = new Activity();
     
      buildActivity(a, pre, pre.getAction());
      altTrue.setNext(a.getId());
      ad.addActivity(a);
      generateAlternatives(pre.getConclution(), a, altFalse, a.getId());
    }
  }

  /**
   * Sets the true branch target from the text type and queues the branches still needing a
   * successor. stepId is read only for CONTINUE, where it is an integer or holds a dot with an
   * integer before it, e.g. "3.a" gives 3.
   */
  private void generateAlternatives(String step, IControlFlow altTrue, 
                                    IControlFlow altFalse, String stepId) {
    // findType resets and stores the repeated id on the processor, so it is read back through
    // getRepeatedId right after.
    AlternativeProcessor ap = new AlternativeProcessor();
    int type = ap.findType(step);
    if (type == AlternativeProcessor.REPEAT) {
      // A repeated id with a dot names an alternative step, whose node is a decision, so
      // GenerateId gives its D0n id and reserves one if that step has none yet. "2.a" thus targets
      // its decision, while "2" targets activity 2 directly.
      if (ap.isAlternative( ap.getRepeatedId() )) {
	altTrue.setNext(Decision.GenerateId(ap.getRepeatedId()));
      }
      else {
	altTrue.setNext(ap.getRepeatedId());
      }
      log.debug("(REPEAT) Repeating step: "+ap.getRepeatedId());
      // In REPEAT and END only the false branch stays pending, because the true branch already has
      // its target.
      lastNodeAdded.addLast (altFalse);
    } 
    else if (type == AlternativeProcessor.END) {
      log.debug("(END) Generating end step.");
      // Targets the id "End", which the diagram's own end node carries, so no node is added.
      altTrue.setNext(Activity.BuildFinal());
      lastNodeAdded.addLast (altFalse);
    } 
    else if (type == AlternativeProcessor.CONTINUE) {
      if (stepId.compareTo("0") == 0) {
        log.fatal("Look at this");
      }
      int ip = stepId.indexOf('.');
      String id = ip < 0 ? stepId : stepId.substring(0, ip);
     
      if (id == null) {
        log.warn("Id is null.");
      }
      log.debug("(CONTINUE) ================> Id actual step for continue: "+id+" / "+stepId);
      // A part before the dot that is not an integer, such as "a" in "a.1", makes Integer.valueOf
      // throw NumberFormatException.
      Integer idI = Integer.valueOf(id);
      log.debug("(CONTINUE) ================> Id: "+idI);
      int idIndex = idI.intValue();
      idIndex ++;
      // Both branches stay pending, so both lead to whichever node is added next.
      lastNodeAdded.addLast (altFalse);
      lastNodeAdded.addLast (altTrue);
      log.debug("(CONTINUE) Adding last: " + altTrue + " / " + altFalse + " : "+ lastNodeAdded.size());
    }
    else if (type == AlternativeProcessor.REPLACE) {
    	log.fatal ("(REPLACE) You should not be here.");
        lastNodeAdded.addLast(altFalse);
        lastNodeAdded.addLast (altTrue);
        log.debug("Adding last: " + altTrue + " / " + altFalse + " : "+ lastNodeAdded.size());
    }
    else {
    	log.fatal ("You should not be here.");
    }
  }
 
  /**
   * The size is read once, so exactly the sources queued before the call are linked, in FIFO
   * order. Because element's static type is IControlFlow, the overload that writes the id directly
   * is chosen, with no table lookup.
   */
  private void addLastNodeLink(Activity a) {
    int size = lastNodeAdded.size();
    for (int i = 0; i < size; i++) {
      IControlFlow element = (IControlFlow) lastNodeAdded.removeFirst();
      log.debug("Adding transition: " + element + " -----> " + a);
      ad.addTransition (element, a);
    }
  }
  /**
   * Each leftover source is pointed at the id "End", which matches the diagram's own end node. The
   * built node only supplies that id.
   */
  private void addFinalActivities() {
    int size = lastNodeAdded.size();
    for (int i = 0; i < size; i++) {
      IControlFlow a = (IControlFlow) lastNodeAdded.removeFirst();
      ad.addTransition (a, Activity.BuildFinal());
    }
  }

  /**
   * Only one trailing comma is removed: "a,," becomes "a,".
   */
  private String removeComma(String description) {
    if (description.endsWith(",")) {
      description = description.substring(0,description.length()-1);
    }
    return description;
  }
  private String addDot (String description) {
    if (! description.endsWith(".")) {
      description = description + ".";
    }
    return description;
  }
  static Logger log = Logger.getLogger(ActivityDiagramGenerator.class.getName());
}
