/*
 * Holds one partition of a variable: an id, a condition and notes, all read back trimmed.
 */
package lanrelio.data;

public class Partition {

	private String id;
	private String condition;
	private String notes;
	
	public Partition(String id, String condition) {
		this.id = id;
		this.condition = condition;
		this.notes = "";
	}
	
	public Partition(String condition) {
		this.id = null;
		this.condition = condition;
		this.notes = "";
	}
	
	/**
	 * An id can be set only once and a second call throws, so Variable.addPartition numbers only
	 * partitions that lack one.
	 */
	public void setId(String id) {
		if (this.id != null)
			throw new RuntimeException("I have Id");
		this.id = id;
	}
	public boolean hasId() {
		return id != null;
	}
	
	public String getId() {
		return id.trim();
	}
	
	public String getCondition() {
		return condition.trim();
	}
	
	public String getNotes() {
		return notes.trim();
	}


}
