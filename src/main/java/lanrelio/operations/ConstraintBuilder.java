/*
 * Derives no-value constraints from test objectives. generate first records, across all
 * objectives, which variables come after which inside an objective. It then finds, for each
 * objective, the variables that depend on one the objective never reaches, and keeps one candidate
 * per objective in a ConstraintList that filters out equal and weaker entries.
 */
package lanrelio.operations;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import galberio.activitymodel.Activity;
import galberio.testobjective.TestObjective;
import galberio.testobjective.TestObjectiveList;

import org.apache.log4j.Logger;

import lanrelio.data.ConstraintList;
import lanrelio.data.DependencyMatrix;
import lanrelio.data.NoValueConstraint;
import lanrelio.data.Variable;
import lanrelio.data.VariableList;


public class ConstraintBuilder {

	public List generate (VariableList vl, TestObjectiveList tol){
		DependencyMatrix dm = buildDependencyMatrix(vl, tol);
        log.debug("DEPENDENCY MATRIX:\n"+dm.toString());

        return buildConstraintsList(tol, dm, vl);
    }
	
	
	// Every variable reached earlier in a test objective depends on those reached later
	protected DependencyMatrix buildDependencyMatrix (VariableList vl, TestObjectiveList tol) {
		// The size is the full variable count, which caps how many distinct names the matrix can
		// index.
		DependencyMatrix dm = new DependencyMatrix(vl.size());

		Iterator itTo = tol.iterator();
		while (itTo.hasNext()){
			TestObjective to = (TestObjective)itTo.next();
			
			List aList = to.getActivitiesList();
			
			
			// Only activities mapped to a variable count, and each is paired with every later one:
			// in an objective A, X, B, C where only X lacks a variable, the pairs are A-B, A-C and
			// B-C.
			for (int i=0; i<aList.size(); i++){
				Activity org = (Activity)aList.get(i);
				if (vl.getVariableForNode(org.getId()) == null)
					continue;
				for (int j = i+1; j < aList.size(); j++){
					Activity des = (Activity)aList.get(j);
					if (vl.getVariableForNode(des.getId()) != null)
						dm.setDependency(vl.getVariableForNode(org.getId()).getName(), vl.getVariableForNode(des.getId()).getName());
				}
			}
		}
		return dm;
	}

	

    
	/**
	 * Dependents come from the whole matrix, but presence is judged per objective. With objectives
	 * [A,B,C] and [A,C], the matrix holds A-B, A-C and B-C; for the second objective A depends on
	 * B, which that objective lacks, giving the candidate A ->> B.
	 */
	protected List buildConstraintsList (TestObjectiveList tol, DependencyMatrix dm, VariableList vll){
		List TObjectivesWithoutValue=new ArrayList();

        TestObjectiveHelpper toh = new TestObjectiveHelpper();

        ConstraintList cl = new ConstraintList();
		Iterator toIterator = tol.iterator();
		while (toIterator.hasNext()){
			TestObjective to = (TestObjective)toIterator.next();
			VariableList vl = toh.getVariablesInTestObjective(to,vll);
			Iterator vIterator = vl.iterator();
			
			log.debug("Test objective: " + to + " / Variables: " + vl.size());
			
			// The candidate list is reused, so it is emptied for each objective.
			TObjectivesWithoutValue.clear();
		
			while (vIterator.hasNext()) {
				Variable v = (Variable)vIterator.next();
				if (v == null) {
					log.warn ("Variable is null");
				}
				NoValueConstraint nvl = new NoValueConstraint(v);
				VariableList dvl = dm.getDependentVariablesFor(v, vll);
				if (dvl == null) {
					log.warn ("Dependencies variable list is null");
				}
                log.debug ("Dependency variables for " + v.getName() + " are:" + dvl.size());
                Iterator dvIterator = dvl.iterator();
                while (dvIterator.hasNext()){
	                Variable dv = (Variable)dvIterator.next();
					if (!vl.contains(dv)){
						log.debug("Variables: " + v.getName() + " makes no value for: " + dv.getName());
						nvl.setVariableWithoutValue(dv);
					}
				}
				if (nvl.getVariableWithoutValueList().size() > 0) {
					log.debug("Candidate Constraint found: " + nvl);
					TObjectivesWithoutValue.add(nvl);
				}
			}
			// Only the last candidate of each test objective is kept
			if (TObjectivesWithoutValue.size()>0) {
				// cl.add can still drop this candidate, because an equal stored constraint or a
				// larger one for the same origin makes it return false.
				cl.add(TObjectivesWithoutValue.get(TObjectivesWithoutValue.size()-1));
					log.debug("Adding constraing: " + TObjectivesWithoutValue.get(TObjectivesWithoutValue.size()-1));
			}			
		}
		
		return cl;
	}
	
	protected static final Logger log = Logger.getLogger(ConstraintBuilder.class.getName());
}
