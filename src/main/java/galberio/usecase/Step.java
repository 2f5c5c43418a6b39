package galberio.usecase;

/**
 * Paso de un caso de uso, tal como lo construye StepBuilder. A new step is a MAIN step; the
 * conclusion is optional and hasConclution says whether one was set.
 */
public class Step implements IStep {

	private String id;
	private String description;
	private String participant;
	private int type = IStep.MAIN;
	private String condition;
	private String action;
	private String conclution;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getParticipant() {
		return participant;
	}

	public void setParticipant(String participant) {
		this.participant = participant;
	}

	/**
	 * As for activities, only the id "End" is final.
	 */
	public boolean isFinal() {
		return id != null && id.compareTo("End") == 0;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getConclution() {
		return conclution;
	}

	public void setConclution(String conclution) {
		this.conclution = conclution;
	}

	public boolean hasConclution() {
		return conclution != null;
	}

	public String toString() {
		return id + ": " + description;
	}
}
