/*
 * Builds the withdraw sample's activity diagram, its all-scenarios test objectives and its
 * variable list before each test, then checks each later stage on them: instance counts, no-value
 * constraints, loop constraints and the variables XML file. Because setUp runs again before every
 * test, the changes that buildInstances makes to vl and that addLoop makes to tol stay within one
 * test.
 */
package lanrelio.operations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.List;

import galberio.activitymodel.ActivityDiagram;
import galberio.activitymodel.ActivityDiagramGeneratorTest;
import galberio.configuration.Configuration;
import galberio.testobjective.AllScenariosCriterium;
import galberio.testobjective.Loop;
import galberio.testobjective.TestObjectiveList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import lanrelio.data.ConstraintList;
import lanrelio.data.NoValueConstraint;
import lanrelio.data.Partition;
import lanrelio.data.Variable;
import lanrelio.data.VariableList;

/**
 * The rules of the value generator, on the withdraw sample as VGCommandLine builds it.
 */
public class ValueGeneratorRulesTest {

	/**
	 * Each test gets a fresh folder that is removed afterwards, so the XML files written below
	 * never meet across tests.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	ActivityDiagram ad;
	TestObjectiveList tol;
	VariableList vl;

	@Before
	public void setUp() {
		Configuration.Create();
		ad = ActivityDiagramGeneratorTest.generate("samples/usecases/withdraw.xml");
		// The objectives come from the same diagram as the variables, so the node ids in tol match
		// those in vl.
		tol = new AllScenariosCriterium().generate(ad);
		// The cast is needed because generate returns a wider type than VariableList.
		vl = (VariableList) new VariableBuilder().generate(ad);
	}

	@Test
	public void variablesFromActionsAndDecisions() {
		// The four variables are V_1, V_2, V_3 and V_D01, the names the later tests look up.
		assertEquals(4, vl.size());
		// "card" ties the card decision to step 1; "PIN" is too short to tie D01 to step 2
		assertEquals("V_1 from (1) : the card number <partitions: 2>", vl.getVariableForNode("1").toString());
		assertEquals("V_2 from (2) : the PIN <partitions: 0>", vl.getVariableForNode("2").toString());
		// Index 1 is the second partition of the decision variable, whose condition is the
		// negation of the decision text.
		assertEquals("Not(the PIN is wrong)", ((Partition) vl.getVariableForNode("D01").getPartitions().get(1)).getCondition());
	}

	@Test
	public void instancesCountTheVisitsInOneObjective() {
		// buildInstances writes the counts into the variables of vl, so the reads below see them.
		new InstanceBuilder().buildInstances(vl, tol);
		assertEquals(1, vl.getVariableWithName("V_1").getInstances());
		// A count of 2 means the node is visited twice within one objective.
		assertEquals(2, vl.getVariableWithName("V_2").getInstances());
		assertEquals(1, vl.getVariableWithName("V_3").getInstances());
		assertEquals(2, vl.getVariableWithName("V_D01").getInstances());
	}

	@Test
	public void dependenciesGiveNoValueConstraints() {
		// The one constraint says that when V_D01 takes P_1, V_3 has no value.
		ConstraintList cl = (ConstraintList) new ConstraintBuilder().generate(vl, tol);
		assertEquals(1, cl.size());
		NoValueConstraint c = (NoValueConstraint) cl.get(0);
		assertEquals("V_D01", c.getVariableName());
		assertEquals("P_1", c.getPartitionName());
		assertEquals(1, c.getVariableWithoutValueList().size());
		assertEquals("V_3", ((Variable) c.getVariableWithoutValueList().get(0)).getName());
	}

	@Test
	public void constraintListRejectsWhatAddsNoVariable() {
		ConstraintList cl = new ConstraintList();
		// The first constraint for V_D01 is kept with two variables without value.
		assertTrue(cl.add(constraint("V_D01", new String[] {"V_3", "V_1"})));
		// the same origin with no more variables without value
		assertFalse(cl.add(constraint("V_D01", new String[] {"V_2", "V_1"})));
		// A single variable is fewer than the two already stored, so it is rejected.
		assertFalse(cl.add(constraint("V_D01", new String[] {"V_2"})));
		// Three variables are more than the two stored for V_D01, so this one is kept.
		assertTrue(cl.add(constraint("V_D01", new String[] {"V_3", "V_2", "V_1"})));
		// A different origin is kept whatever the list of other constraints.
		assertTrue(cl.add(constraint("V_1", new String[] {"V_3"})));
		assertEquals(3, cl.size());
	}

	/**
	 * Each name must be a variable of vl; the constraint's origin is looked up the same way.
	 */
	NoValueConstraint constraint(String origin, String[] names) {
		NoValueConstraint c = new NoValueConstraint(vl.getVariableWithName(origin));
		for (int i = 0; i < names.length; i++)
			c.setVariableWithoutValue(vl.getVariableWithName(names[i]));
		return c;
	}

	@Test
	public void loopsGiveLoopConstraints() {
		tol.addLoop(new Loop("3", "the amount is over the balance.", "4"));
		tol.addLoop(new Loop("D01", "the PIN is right.", "2"));
		tol.addLoop(new Loop("D02", "the card is expired.", "End"));
		List lc = new VariableBuilder().buildLoopconstraintList(vl, tol);
		// D01 has no partition "the PIN is right.", D02 has no variable of its own
		assertEquals(2, lc.size());
		// Both kept loops name partition P_1 of their variable.
		assertEquals("Loop from variable V_D01 == P_1", lc.get(0).toString());
		assertEquals("Loop from variable V_3 == P_1", lc.get(1).toString());
	}

	@Test
	public void variablesFileReadsBackWhole() throws Exception {
		File f = tmp.newFile("vars.xml");
		new VariableOutputXML().generate(f, vl);
		VariableList back = new VariableInputXML().load(f.getPath());
		assertEquals(vl.size(), back.size());
		for (Iterator it = vl.iterator(); it.hasNext();) {
			Variable v = (Variable) it.next();
			// Variables are matched by activity id rather than position, so the test does not
			// depend on the order they are read back in.
			Variable b = back.getVariableForNode(v.getActivityId());
			assertEquals(v.toString(), b.toString());
			for (int i = 0; i < v.getPartitions().size(); i++) {
				Partition p = (Partition) v.getPartitions().get(i);
				Partition q = (Partition) b.getPartitions().get(i);
				// Id and condition are joined so one assertion checks both.
				assertEquals(p.getId() + p.getCondition(), q.getId() + q.getCondition());
			}
		}
	}

	@Test
	public void aPartitionWithoutConditionReadsAsEmpty() throws Exception {
		File f = tmp.newFile("edited.xml");
		// Hand-written XML where the second partition has no condition element.
		Files.write(f.toPath(), ("<variables><variable id='V_1'><description>a</description>"
				+ "<partition id='P_1'><condition>x</condition></partition>"
				+ "<partition id='P_2'></partition></variable></variables>").getBytes());
		Variable v = (Variable) new VariableInputXML().load(f.getPath()).get(0);
		assertEquals("x", ((Partition) v.getPartitions().get(0)).getCondition());
		// A missing condition reads as the empty string.
		assertEquals("", ((Partition) v.getPartitions().get(1)).getCondition());
	}
}
