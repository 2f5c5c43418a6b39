/*
 * Sets each variable's instance count from the test objectives. Each objective gets a fresh bag
 * that counts, for each activity visited, the variables whose activity id matches;
 * Variable.changeInstances then only raises the stored count.
 */
package lanrelio.operations;

import java.util.Iterator;
import java.util.List;

import galberio.activitymodel.Activity;
import galberio.testobjective.TestObjective;
import galberio.testobjective.TestObjectiveList;

import org.apache.commons.collections.Bag;
import org.apache.commons.collections.bag.HashBag;
import org.apache.log4j.Logger;

import lanrelio.data.Variable;
import lanrelio.data.VariableList;

public class InstanceBuilder {

	/**
	 * Holds the counts of the most recent objective only, and stays null until buildInstances has
	 * processed an objective.
	 */
	Bag instances = null;

	// Each variable gets the highest number of times its activity appears in a single test objective
	public void buildInstances(VariableList vl, TestObjectiveList tol){
		Iterator itTo = tol.iterator();
		while (itTo.hasNext()){
			TestObjective to = (TestObjective)itTo.next();
			instances = new HashBag();
			List aList = to.getActivitiesList();
			for (int i=0; i<aList.size(); i++){
				Activity org = (Activity)aList.get(i);
                Iterator itVar = vl.iterator();
                while (itVar.hasNext()) {
                    Variable v = (Variable)itVar.next();
				    // Ids match ignoring case, and the bag counts Variable objects by identity.
				    if (v.getActivityId().compareToIgnoreCase(org.getId())== 0 )
                        instances.add(v);
                }
			}
            Iterator itVar = vl.iterator();
            while (itVar.hasNext()){
                Variable v = (Variable) itVar.next();
                // A variable absent from the objective gets 0, which changeInstances ignores, so
                // it keeps at least 1.
                v.changeInstances(instances.getCount(v));
            }

		}
	}
	
	public int numOfInstances(Variable v) {
		assert instances != null;
		return instances.getCount(v);
	}
	
	static Logger log = Logger.getLogger(VariableBuilder.class.getName());
}
