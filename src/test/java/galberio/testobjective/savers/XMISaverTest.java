/*
 * Saves the withdraw all-scenarios objectives with XMISaver and checks that one XMI file is
 * written per objective, numbered from 1 and named after the given file less its extension, and
 * that each file holds only the transitions on its own path.
 */
package galberio.testobjective.savers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import galberio.activitymodel.ActivityDiagramGeneratorTest;
import galberio.configuration.Configuration;
import galberio.configuration.TestConfig;
import galberio.testobjective.AllScenariosCriterium;
import galberio.testobjective.TestObjectiveList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMISaverTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void oneDiagramPerObjectiveAlongItsPath() throws Exception {
		Configuration.Create();
		TestObjectiveList tol = new AllScenariosCriterium().generate(
				ActivityDiagramGeneratorTest.generate("samples/usecases/withdraw.xml"));
		// written beside the file named, whose folder may hold a dot
		File dir = tmp.newFolder("out.d");
		// "objectives.txt" gives objectives1.xmi to objectives6.xmi.
		new XMISaver().save(new File(dir, "objectives.txt"), tol);
		assertTrue(new File(dir, "objectives6.xmi").exists());
		assertFalse(new File(dir, "objectives7.xmi").exists());
		// the fourth objective: 1, 2, D01, D02, End
		String xmi = TestConfig.read(new File(dir, "objectives4.xmi"));
		// Transition ids join source and target with "_", starting from the begin node.
		String[] ids = {"UMLBeginNode_1", "1_2", "2_D01", "D01_D02", "D02_End"};
		for (int i = 0; i < ids.length; i++)
			assertTrue(ids[i], xmi.contains("<UML:Transition xmi.id = '" + ids[i] + "'"));
		// 2_1 belongs to the loop, which this path does not take.
		assertFalse(xmi.contains("'2_1'"));
		assertTrue(xmi.contains("<UML:FinalState xmi.id='End'"));
	}
}
