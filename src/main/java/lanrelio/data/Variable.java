/*
 * Models a test variable taken from an activity id, with its ordered partitions and the number of
 * instances it needs; getInstance makes per-context copies.
 */
package lanrelio.data;

import java.util.ArrayList;
import java.util.List;

public class Variable implements Comparable {

	String name;
	String notes;
	int instances;
	
	String activityId;
	List partitions;
	
	public Variable(String activityId){
		this.activityId = activityId;
		this.notes = "";
		partitions = new ArrayList(5) ;
		name = buildVariableName();
		instances = 1;
	}

	public Variable(String activityId, String notes){
		this(activityId);
		this.notes = notes;
	}
	
	public void addPartition(Partition p)
	{
		if (!p.hasId()) {
			// Ids are positional: a third partition added without an id becomes P_3.
			p.setId("P_" + (partitions.size()+1));
		}
		partitions.add(p);
	}
	
	public List getPartitions(){
		return partitions;
	}
	
	public String getName() {
		return name.trim();
	}
	
	public void changeName(String name) {
		this.name = name;
	}
	
	public boolean hasNotes(){
		return notes.compareTo("") != 0;
	}

	public String getNotes(){
		return notes.trim();
	}

	public int getInstances(){
		return instances;
	}
	
	/**
	 * Only raises the count, so repeated calls keep the maximum and it never drops below the
	 * initial 1.
	 */
	public void changeInstances(int i) {
		if (i > instances)
			instances = i;
	}
	
	public String getIdOfFirstPartition() {
		Partition tmp= (Partition)partitions.get(0);
		return tmp.getId();
	}

	/**
	 * The check ignores case: activity A3 gives V_A3, while v7 stays v7.
	 */
	public String buildVariableName(){
		if (!activityId.toUpperCase().startsWith("V"))
			return "V_"+ getActivityId();
		else
			return getActivityId();
	}
	
	public String getActivityId(){
		return activityId.trim();
	}
	
	 
	/**
	 * Compares the raw name field ignoring case; VariableInstance keeps the base name there, so
	 * each instance compares equal to its variable.
	 */
	public int compareTo(Object o) {
		Variable v = (Variable)o;
		return name.compareToIgnoreCase(v.name);
	}

	
	public String toString(){
		return name + " from (" + activityId + ") " + ": " + notes + " <partitions: " + partitions.size() + ">";
	}
	
	public VariableInstance getInstance(int context){
		if (context > instances) return null;
		return new VariableInstance(this, context);
	}
}
