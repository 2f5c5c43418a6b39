/*
 * Contract for savers that write a TestObjectiveList to a file; the three setters pass header
 * text, use-case name and criterion, and each implementation chooses which of them it uses.
 */
package galberio.testobjective.savers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import galberio.testobjective.TestObjectiveList;

public interface ITestObjectivesSaver {
	public void saveHeaderText(String headerText);
	public void setUseCaseName(String name);
	public void setCriterion(String criterion);
	public void save(File f, TestObjectiveList tol)
			throws FileNotFoundException, IOException;
}
