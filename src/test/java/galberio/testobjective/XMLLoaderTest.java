/*
 * Generates the withdraw objectives, saves them with XMLSaver and loads them back with XMLLoader,
 * checking that the use case name, criterion, objectives, loop and activity details survive the
 * trip. A second test checks that a missing file raises an error.
 */
package galberio.testobjective;

import static org.junit.Assert.assertEquals;

import java.io.File;

import galberio.activitymodel.Activity;
import galberio.activitymodel.ActivityDiagramGeneratorTest;
import galberio.configuration.Configuration;
import galberio.configuration.TestConfig;
import galberio.testobjective.savers.XMLSaver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What fendano.Main and the test code generator load: the objectives that XMLSaver writes.
 */
public class XMLLoaderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsWhatXMLSaverWrites() throws Exception {
		Configuration.Create();
		TestObjectiveList tol = new AllScenariosCriterium().generate(
				ActivityDiagramGeneratorTest.generate("samples/usecases/withdraw.xml"));
		File f = tmp.newFile("TestObjectives.xml");
		XMLSaver saver = new XMLSaver();
		saver.saveHeaderText("Use case: UC-01");
		// The name holds &, < and >, so the loader must undo their escaping.
		saver.setUseCaseName("UC-01 & <UC-02>");
		saver.setCriterion("all scenarios");
		saver.save(f, tol);
		// a second save on the same saver writes the same document
		File again = tmp.newFile("again.xml");
		saver.save(again, tol);
		// Identical files show that a save leaves nothing behind to change the next one.
		assertEquals(TestConfig.read(f), TestConfig.read(again));

		XMLLoader loader = new XMLLoader();
		loader.load(f.getPath());
		// The loaded text may carry surrounding whitespace, hence the trim.
		assertEquals("UC-01 & <UC-02>", loader.getUseCaseName().trim());
		assertEquals("all scenarios", loader.getCriterion().trim());
		TestObjectiveList back = loader.getTOL();
		assertEquals(tol.size(), back.size());
		for (int i = 0; i < tol.size(); i++)
			assertEquals(tol.toArray()[i].toString().replace("End,", "End.,"), back.toArray()[i].toString());
		assertEquals(1, back.loopNumer());
		assertEquals("Loop. From: D01  When: the PIN is wrong.  To: 2.1i", back.loopIterator().next().toString());
		// The third activity of the first objective is decision D01, whose description is its
		// condition.
		Activity d = (Activity) ((TestObjective) back.toArray()[0]).getActivitiesList().get(2);
		assertEquals("D01", d.getId());
		assertEquals("the PIN is wrong.", d.getDescription());
	}

	@Test(expected = IllegalArgumentException.class)
	public void aFileThatCannotBeReadIsAnError() {
		// Loading a missing file throws IllegalArgumentException.
		new XMLLoader().load("missing.xml");
	}
}
