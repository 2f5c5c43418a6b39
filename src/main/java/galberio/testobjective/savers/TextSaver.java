/*
 * Writes test objectives as plain text with CRLF line endings: the header, a count line, then for
 * each objective a numbered line with its string form followed by its use-case scenario, with
 * blank lines between.
 */
package galberio.testobjective.savers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import galberio.testobjective.TestObjective;
import galberio.testobjective.TestObjectiveList;

public class TextSaver implements ITestObjectivesSaver {
	private int id;
	private String headerText;
	private String useCaseName;
	private String criteria;

	/**
	 * If saveHeaderText is never called, the first line of the file is empty.
	 */
	public TextSaver() {
		this.headerText = "";
	}

	public void saveHeaderText(String headerText) {
		this.headerText = headerText;
	}

	/**
	 * @see galberio.testobjective.savers.ITestObjectivesSaver#save()
	 */
	public void save(File f, TestObjectiveList tol)
			throws FileNotFoundException, IOException {
		FileWriter file = new FileWriter(f);
		file.write(headerText + "\r\n");
		file.write("Test objectives: " + tol.size() + "\r\n\r\n");
		Iterator toi = tol.iterator();
		// Numbering restarts at 1 on each save, so three objectives give 1:, 2: and 3: in every
		// file written.
		id = 1;
		while (toi.hasNext()) {
			TestObjective to = (TestObjective) toi.next();
			file.write((id++) + ": " + to.toString() + "\r\n");
			file.write("\r\n");
			file.write(to.getUseCaseScenario() + "\r\n");
			file.write("\r\n");
		}
		file.close();
	}

	public void setUseCaseName(String name) {
		this.useCaseName = name;
	}

	public void setCriterion(String criterion) {
		this.criteria = criterion;
	}

}
