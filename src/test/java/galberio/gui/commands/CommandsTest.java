/*
 * Calls the GUI commands directly with file paths and checks the text they return. Building the
 * behaviour model writes an XMI file and lists the actors, and generating objectives reports the
 * criterion, the count and the loops. A path that does not exist gives a message instead of an
 * exception.
 */
package galberio.gui.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import galberio.configuration.Configuration;
import galberio.configuration.TestConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The commands that the buttons of MainJFrame call (Open file: LoadUseCaseCommandTest).
 */
public class CommandsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The sample use case read by both command calls.
	 */
	static final String UC = "samples/usecases/withdraw.xml";

	@Test
	public void openBuildAndGenerate() throws Exception {
		Configuration.Create();
		File xmi = tmp.newFile("uc.xmi");
		// Returns the text for the GUI and writes the diagram to the given path.
		String actors = new BuildBehaviourModelCommand().run(UC, xmi.getPath());
		assertTrue(actors, actors.startsWith("Actors:   \n--------------------------\n"));
		assertTrue(actors.contains("customer\n") && actors.contains("system\n") && actors.endsWith("\nOk.\n"));
		assertTrue(TestConfig.read(xmi).contains("<UML:ActionState xmi.id=\"4\""));

		String objectives = new GenerateTestObjectivesCommand().run(UC);
		// The criterion name comes from the default configuration.
		assertTrue(objectives.startsWith("Using: AllScenarios\n\nTest Objectives: \n"));
		assertTrue(objectives.contains("Test objectives: 6\n"));
		assertTrue(objectives.contains("1: Loop. From: D01  When: the PIN is wrong.  To: 2.1i"));
	}

	@Test
	public void missingFileIsReported() {
		Configuration.Create();
		// The message quotes the path as it was given.
		assertEquals("File 'nothing.xml' does not exist.", new BuildBehaviourModelCommand().run("nothing.xml", "x.xmi"));
	}
}
