/*
 * Records an origin variable and the variables it leaves without a value.
 */
package lanrelio.data;

import java.util.List;

public class NoValueConstraint {

	public Variable varOrg;
	public VariableList noValueVar;
	
	public NoValueConstraint(Variable varOrg){
		this.varOrg = varOrg;
		noValueVar = new VariableList();
	}

	
	/**
	 * Duplicates are detected by VariableList.contains, which compares names ignoring case.
	 */
	public void setVariableWithoutValue(Variable v){
		if (noValueVar.contains(v) != true)
			noValueVar.add(v);
	}
	public String getVariableName(){
		return varOrg.getName();
	}


	public String getPartitionName() {
		return varOrg.getIdOfFirstPartition();
	}


	public List getVariableWithoutValueList(){
		return noValueVar.getView();
	}
	
	
	/**
	 * Equality checks only the origin name and the count of variables without value, so two lists
	 * of the same size for one origin count as equal.
	 */
	public boolean equals(Object o){
		NoValueConstraint c = (NoValueConstraint)o;
		if (varOrg.getName().compareTo(c.varOrg.getName()) != 0)
			return false;
		if (noValueVar.size() != c.noValueVar.size())
			return false;
		
		
		return true;
	}
	
	
	public String toString(){
		return varOrg.toString() + " ->> " + noValueVar.toString();
	}
}
