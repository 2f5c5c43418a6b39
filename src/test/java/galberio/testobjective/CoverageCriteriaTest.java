package galberio.testobjective;

import static org.junit.Assert.assertTrue;

import galberio.activitymodel.ActivityDiagram;
import galberio.activitymodel.ActivityDiagramGeneratorTest;
import galberio.activitymodel.JoinAlternativeFilter;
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

	String objectives(String criterium) throws Exception {
		TestConfig.use(tmp.newFolder(), "ObjectiveCriterium=" + criterium);
		ActivityDiagram ad = ActivityDiagramGeneratorTest.generate("samples/usecases/withdraw.xml");
		new JoinAlternativeFilter().filter(ad);
		ITestObjectiveCriterion c = CoverageCriteriaFactory.Get();
		TestObjectiveList tol = c.generate(ad);
		return c + " " + CoverageCriteriaFactory.GetName() + "\n" + tol;
	}

	@Test
	public void objectiveCriteriumChoosesTheCriterion() throws Exception {
		String s = objectives("AllScenarios");
		assertTrue(s, s.startsWith("all scenarios AllScenarios\nTest objectives: 6\n"));
		assertTrue(s.contains("6::: 1, 2, D01, End, \n"));
		assertTrue(s.contains("1: Loop. From: D01  When: the PIN is wrong.  To: 2.1i"));
		// the name is matched without regard to case; one path holds every activity
		s = objectives("allactivities");
		assertTrue(s, s.startsWith("all activities allactivities\nTest objectives: 1\n"
				+ "=======================\n1::: 1, 2, D01, 2.1i, 2, D01, 3, D03, 3.2i, 4, End, \n"));
		// the longest paths that still add a transition
		s = objectives("AllTransitions");
		assertTrue(s, s.startsWith("all transitions AllTransitions\nTest objectives: 3\n"));
		assertTrue(s.contains("3::: 1, 2, D01, 2.1i, 2, D01, End, \n"));
		// an unknown name gives all scenarios
		assertTrue(objectives("Unknown").startsWith("all scenarios Unknown\nTest objectives: 6\n"));
	}
}
