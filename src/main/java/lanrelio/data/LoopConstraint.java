/*
 * Pairs a variable with one of its partitions; the script generator strips that partition from the
 * variable's last instance.
 */
package lanrelio.data;

public class LoopConstraint {

	Variable source;
	Partition choose;
	
	public LoopConstraint(Variable s, Partition c){
		source = s;
		choose = c;
	}

	public Variable getVariable(){
		return source;
	}

	public Partition getPartition(){
		return choose;
	}

	public String toString(){
		return "Loop from variable " + source.getName() + " == " + choose.getId();
	}
}
