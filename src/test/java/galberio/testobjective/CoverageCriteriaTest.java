/*
 * Builds the withdraw diagram, joins its alternatives and generates objectives under each coverage
 * criterion chosen through ObjectiveCriterium, comparing the printed lists. A second test builds
 * small use cases inline to check how the all-scenarios criterion handles several loops on one
 * path and a branch to a missing step. tearDown restores the default configuration, because
 * objectives() loads a modified copy.
 */
package galberio.testobjective;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import galberio.activitymodel.ActivityDiagram;
import galberio.activitymodel.ActivityDiagramGeneratorTest;
import galberio.activitymodel.JoinAlternativeFilter;
import galberio.configuration.Configuration;
import galberio.configuration.TestConfig;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CoverageCriteriaTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void tearDown() {
		TestConfig.reset();
	}

	/**
	 * Returns the criterion's text, the configured name as GetName gives it, then the list, e.g.
	 * "all scenarios AllScenarios\nTest objectives: 6\n...".
	 */
	String objectives(String criterium) throws Exception {
		TestConfig.use(tmp.newFolder(), "ObjectiveCriterium=" + criterium);
		ActivityDiagram ad = ActivityDiagramGeneratorTest.generate("samples/usecases/withdraw.xml");
		new JoinAlternativeFilter().filter(ad);
		// The factory reads the criterion from the configuration just loaded, so this call must
		// come after TestConfig.use.
		ITestObjectiveCriterion c = CoverageCriteriaFactory.Get();
		TestObjectiveList tol = c.generate(ad);
		return c + " " + CoverageCriteriaFactory.GetName() + "\n" + tol;
	}

	@Test
	public void objectiveCriteriumChoosesTheCriterion() throws Exception {
		String s = objectives("AllScenarios");
		assertTrue(s, s.startsWith("all scenarios AllScenarios\nTest objectives: 6\n"));
		// The "6:::" prefix is the numbering that the list's text uses.
		assertTrue(s.contains("6::: 1, 2, D01, End, \n"));
		assertTrue(s.contains("1: Loop. From: D01  When: the PIN is wrong.  To: 2.1i"));
		// the name is matched without regard to case; one path holds every activity
		s = objectives("allactivities");
		// The single path passes step 2 and D01 twice, going through the loop once, so that it
		// reaches every activity.
		assertTrue(s, s.startsWith("all activities allactivities\nTest objectives: 1\n"
				+ "=======================\n1::: 1, 2, D01, 2.1i, 2, D01, 3, D03, 3.2i, 4, End, \n"));
		// the longest paths that still add a transition
		s = objectives("AllTransitions");
		assertTrue(s, s.startsWith("all transitions AllTransitions\nTest objectives: 3\n"));
		assertTrue(s.contains("3::: 1, 2, D01, 2.1i, 2, D01, End, \n"));
		// an unknown name gives all scenarios
		assertTrue(objectives("Unknown").startsWith("all scenarios Unknown\nTest objectives: 6\n"));
	}

	/**
	 * Puts the given step elements into use case U in a new file, builds and filters its diagram
	 * under the default configuration, and returns all its scenarios as text.
	 */
	String scenarios(String steps) throws Exception {
		Configuration.Create();
		File f = tmp.newFile();
		Files.write(f.toPath(), ("<useCase id='U'><description>d</description>" + steps + "</useCase>").getBytes());
		ActivityDiagram ad = ActivityDiagramGeneratorTest.generate(f.getPath());
		new JoinAlternativeFilter().filter(ad);
		return new AllScenariosCriterium().generate(ad).toString();
	}

	@Test
	public void everyLoopIsTakenOnceOnEachPathAndDanglingBranchesAreDropped() throws Exception {
		// Steps 1, 2 and 3 each have an alternative that returns to step 1.
		String s = scenarios("<step id='1'>The user enters a.</step>"
				+ "<alstep id='1.1i'>If a is wrong, the system warns, then returns to step 1.</alstep>"
				+ "<step id='2'>The system checks b.</step>"
				+ "<alstep id='2.1i'>If b is wrong, the system warns, then returns to step 1.</alstep>"
				+ "<step id='3'>The user enters c.</step>"
				+ "<alstep id='3.1i'>If c is wrong, the system warns, then returns to step 1.</alstep>"
				+ "<step id='4'>The system gives the cash.</step>");
		// the loop of D01 is taken in the first pass, the one of D03 later on the same path
		assertTrue(s, s.contains(": 1, D01, 1.1i, 1, D01, 2, D02, 3, D03, 3.1i, 1, D01, 2, D02, 3, D03, 4, End, \n"));
		// a branch to a step that does not exist ends no scenario
		s = scenarios("<step id='1'>The user enters a.</step>"
				+ "<alstep id='1.1i'>If a is wrong, returns to step 9.</alstep>"
				+ "<step id='2'>The system gives the cash.</step>");
		// Alternative 1.1i points at a missing step 9 and is dropped, which leaves one scenario
		// straight through step 2.
		assertTrue(s, s.startsWith("Test objectives: 1\n=======================\n1::: 1, D01, 2, End, \n"));
	}
}
