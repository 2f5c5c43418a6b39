/*
 * A per-context copy of a variable: getName returns the context name, such as V_A_2, and
 * getVariableName returns the base name.
 */
package lanrelio.data;

import java.util.ArrayList;

public class VariableInstance extends Variable {
	int myContext;
	String instanceName;

	VariableInstance(Variable v, int context){
		super(v.activityId, v.notes);
		this.myContext = context;
		this.instances = v.instances;
		this.instanceName = v.name + "_" + context;
		this.name = v.name;
		// Partitions go into a fresh list, so removing one from an instance leaves the base
		// variable's list unchanged.
		this.partitions = new ArrayList (5);
		for (int i=0; i<v.partitions.size(); i++)
			this.partitions.add(v.partitions.get(i));
	}
	
	public int getContext(){
		return myContext;
	}
	
	public String getName(){
		return instanceName;
	}
	
	public String getVariableName(){
		return name;
	}
}
