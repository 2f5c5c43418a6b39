/*
 * Contract for a use-case step: id, description, participant and a type code, plus a condition,
 * action and optional conclution used for alternative steps.
 */
package galberio.usecase;

public interface IStep {

	/**
	 * Type codes that setType and getType work with: PRE, INV and MAIN.
	 */
	public static final int PRE = 0;
	public static final int INV = 1;
	public static final int MAIN = 2;
	
	public String getId();

	public void setId(String id);

	public String getDescription();

	public void setDescription(String description);

	public String getParticipant();

	public void setParticipant(String participant);

	public boolean isFinal();

	public int getType();
	
	public void setType(int type);
	
	public String getCondition();
	
	public void setCondition(String condition);
	
	public String getAction();
	
	public void setAction(String action);
	
	public String getConclution();
	
	public void setConclution(String conclution);
	
	public boolean hasConclution();
}
