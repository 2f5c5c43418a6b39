/*
 * Checks what LoadUseCaseCommand.run returns for a chosen file: the use case description when the
 * file loads, a message when the file is missing, an empty string for an empty description, and
 * the exception text when the XML is malformed.
 */
package galberio.gui.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import galberio.configuration.Configuration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What MainJFrame's "Open file" and testGenMDI's "Load use case" show for the chosen file.
 */
public class LoadUseCaseCommandTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void showsTheDescriptionOrTheError() throws Exception {
		Configuration.Create();
		LoadUseCaseCommand load = new LoadUseCaseCommand();
		assertEquals("A user logs in to the shop (template02).", load.run("samples/usecases/login.xml"));
		assertEquals("File 'nothing.xml' does not exist.", load.run("nothing.xml"));
		File bad = tmp.newFile("bad.xml");
		FileWriter w = new FileWriter(bad);
		// The description element is never closed, so parsing fails.
		w.write("<useCase id='X'><description>no end");
		w.close();
		File empty = tmp.newFile("empty.xml");
		w = new FileWriter(empty);
		// A use case with no id and an empty description still loads.
		w.write("<useCase><description/></useCase>");
		w.close();
		assertEquals("", load.run(empty.getPath()));
		// The text begins with the exception class and the file path, so only that prefix is
		// checked.
		assertTrue(load.run(bad.getPath()).startsWith("galberio.usecase.UseCaseXMLException: XML error  when reading " + bad));
	}
}
