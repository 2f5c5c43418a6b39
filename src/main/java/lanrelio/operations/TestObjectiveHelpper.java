/*
 * Collects, in activity order, the variable of each activity in a test objective, looked up by
 * exact activity id.
 */
package lanrelio.operations;

import java.util.Iterator;

import galberio.activitymodel.Activity;
import galberio.testobjective.TestObjective;

import lanrelio.data.Variable;
import lanrelio.data.VariableList;


public class TestObjectiveHelpper {

	public VariableList getVariablesInTestObjective(TestObjective to, VariableList vl){
		VariableList vl_tmp = new VariableList();
		Iterator it = to.activitiesIterator();
		while (it.hasNext()){
			Activity a = (Activity)it.next();
			Variable v = vl.getVariableForNode(a.getId());
			if (v != null)
				vl_tmp.add(v);
		}
		// An objective without variables is only reported on standard error, and the empty list is
		// still returned.
		if (vl_tmp.size() == 0)
			System.err.println("Error, test objective without associated variables.");
		return vl_tmp;
	}
}
