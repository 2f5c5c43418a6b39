package lanrelio.operations;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import galberio.activitymodel.Activity;
import galberio.activitymodel.ActivityDiagram;
import galberio.activitymodel.Alternative;
import galberio.activitymodel.Decision;
import galberio.configuration.Configuration;
import galberio.testobjective.Loop;
import galberio.testobjective.TestObjectiveList;

import org.apache.log4j.Logger;

import testgen.pattern.lanrelio.VariablePattern;

import lanrelio.data.LoopConstraint;
import lanrelio.data.Partition;
import lanrelio.data.Variable;
import lanrelio.data.VariableList;

/**
 * Class to builds the variables from the activity diagram and the description
 * of each action
 *
 */
public class VariableBuilder {

	/**
	 * Generates  the list of variables for the specified activity diagram. <br/>
	 * The variables are the decisions found on the diagram and
	 * the attributes in the description of actions of the diagram.
	 * @param ad an activity diagram with properly written decisions and actions.
	 * @return The list of variables generated from the diagram.
	 */
	public List generate(ActivityDiagram ad) { 							
		return generateVarList(ad.iteratorActivities());
	}
	
	/**
	 * Generates the list of variables for the given list of acitivies. <br/>
	 * @param itActivities Iterator over the list of activities where the variables
	 * 						will be searched.
	 * @see #generate(ActivityDiagram)
	 */
	protected VariableList generateVarList(Iterator itActivities) {		
		// The activities are walked twice below, so the iterator is first copied into a list that
		// can be iterated again.
		List diagram = buildDiagram(itActivities);

		VariableList vl = new VariableList();	
		VariablePattern vp = new VariablePattern();	
		// Anything other than a case-insensitive "true" turns the action search off. The default
		// is "true".
		boolean searchInActions = Configuration.Get("SearchInActions", "true").compareToIgnoreCase("true")==0 ? true : false;
		System.out.println("searchInActions: "+searchInActions);
		if (searchInActions){
			// Action variables are collected before decisions are visited, so that isRelated can
			// attach a decision to one of them.
			for (itActivities = diagram.iterator();itActivities.hasNext();) {			
				Activity a = (Activity) itActivities.next();
				if (!a.isDesicion() && a.isMain()){
					String desc = vp.variableFound(a.getDescription());
					System.out.println("hellooo es un secreto");
					if (desc!=null){
						log.debug(">>>>>>> Variable found in: "+a.getDescription()+" // with: "+desc+"<<");
						// The variable takes the activity id as its name and the pattern's match
						// as its notes.
						Variable v = new Variable(a.getId(), desc);
						vl.add(v);
					}
				}
			}			
		}else{
			log.info("No searches in actions.");
		}
		for (itActivities = diagram.iterator();itActivities.hasNext();) {			
			Activity a = (Activity) itActivities.next();							
			if (a.isDesicion()) {
				Decision d = (Decision)a;
				Variable relatedVar;
				if (searchInActions){
					relatedVar = isRelated(vl, d);
				}else{
					relatedVar = null;
				}
				Variable v;
				// A decision with no related action variable becomes its own variable. Otherwise
				// its partitions are merged into the matched one.
				if (relatedVar==null){
					v = new Variable(a.getId(), a.getDescription());
					vl.add(v);
				}else{		
					log.debug("Desicion: "+d.getId()+" related with "+relatedVar.getName());
					v = relatedVar;
				}
				// Each alternative adds one partition, carrying its condition text unchanged.
				for (Iterator itAlternatives = d.iterator();itAlternatives.hasNext();) {
					Alternative al = (Alternative)itAlternatives.next();
					Partition p = new Partition(al.getCondition());
					v.addPartition(p);
				}
			}
		}
		return vl;
	}

	/**
	 * Finds the variable whose notes share the most words (longer than three
	 * characters) with the conditions of the decision's alternatives.
	 */
	protected static Variable isRelated(VariableList vl, Decision d) {		
		// lastScore is shared across all variables and alternatives, so the best single match
		// wins. Because it starts at 0, at least one shared word is needed, and the strict > keeps
		// the earlier variable on a tie.
		int score=0, lastScore=0;
		Variable relatedVar = null;
		for(Iterator it=vl.iterator();it.hasNext();){
			Variable v = (Variable)it.next();
			if (v.hasNotes()){			
				String notes = v.getNotes();
				// Splitting is on single spaces, and tokens must match exactly, case and
				// punctuation included. For example, notes "balance greater zero" against "balance
				// > 0" score 1.
				List vtList = Arrays.asList(notes.split(" "));
				for(Iterator it_al=d.iterator();it_al.hasNext();){
					Alternative al = (Alternative)it_al.next();
					String condition = al.getCondition();
							
					List ctList =Arrays.asList(condition.split(" "));
					
					score=0;
					for(Iterator tokensIt=vtList.iterator();tokensIt.hasNext();){
						String token = (String)tokensIt.next();
						// A word repeated in the notes counts once per occurrence.
						if (token.length()>3 && ctList.contains(token)){
							score++;
						}
					}		
					if (score>lastScore){
						lastScore=score;
						relatedVar=v;
					}
				}
			}
		}
		return relatedVar;
	}
	
	protected List buildDiagram(Iterator itActivities) {
		ArrayList l = new ArrayList();
		while (itActivities.hasNext()) {
			l.add(itActivities.next());
		}
		return l;
	}
	
	/**
	 * Builds the loop constraints based on the variable list and on the loop description.<br/>
	 */
	public List buildLoopconstraintList(VariableList vl, TestObjectiveList tol){
		// Build loops
		ArrayList lcl = new ArrayList();
		
		// Use variables and loops data to build loop constraints.		
		for (Iterator lIterator=tol.loopIterator();lIterator.hasNext();) {
			Loop l = (Loop)lIterator.next();
			// Loops whose start node has no variable produce no constraint.
			Variable v = vl.getVariableForNode(l.getFrom());					
			if (v==null){
				log.warn("Loop starting from "+l.getFrom()+" without variable.");
				continue;
			}
			
			Partition p = null;						
			for(Iterator pIterator=v.getPartitions().iterator();pIterator.hasNext();){											
				Partition p_aux = (Partition)pIterator.next();
				// The first partition whose trimmed condition equals the loop's trimmed condition,
				// ignoring case, is used.
				if (p_aux.getCondition().trim().compareToIgnoreCase(l.getWhen().trim())==0){
					p=p_aux;	
					break;
				}
			}
			
			if (p==null){
				log.warn("No partition found for loop condition.");
			}else{
				lcl.add(new LoopConstraint(v, p));				
			}
		}

		return lcl;
	}
	
	
	protected static Logger log = Logger.getLogger("VariableBuilder");
}
