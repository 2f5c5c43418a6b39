/*
 * Builds activity diagrams from use case files and checks the decisions, branch conditions, next
 * links and participants that the generator derives from alternative steps. The static generate
 * and transitions helpers are shared with the filter, criteria and saver tests. Most tests use the
 * default configuration, one switches to template02 through TestConfig, and tearDown restores the
 * default.
 */
package galberio.activitymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import galberio.configuration.Configuration;
import galberio.configuration.TestConfig;
import galberio.usecase.UseCaseXML;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ActivityDiagramGeneratorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void tearDown() {
		// Keeps template02 from leaking into tests that run later.
		TestConfig.reset();
	}

	/**
	 * Loads the use case XML and runs the generator on it, with whatever configuration is
	 * currently loaded.
	 */
	public static ActivityDiagram generate(String file) {
		UseCaseXML uc = new UseCaseXML();
		uc.load(new File(file));
		return new ActivityDiagramGenerator().generate(uc);
	}

	/**
	 * Gives each transition's text in iteration order, e.g. "1 --> 2", so that two diagrams can be
	 * compared as lists.
	 */
	public static List transitions(ActivityDiagram ad) {
		List l = new ArrayList();
		for (Iterator it = ad.iteratorTransitions(); it.hasNext();)
			l.add(it.next().toString());
		return l;
	}

	@Test
	public void repeatEndAndContinueBranches() {
		Configuration.Create();
		ActivityDiagram ad = generate("samples/usecases/withdraw.xml");
		// repeat: the action of 2.1i goes back to step 2, the false branch on to the next decision
		assertEquals("2", ad.findActivity("2.1i").getNext());
		Decision d1 = (Decision) ad.findActivity("D01");
		// The true branch keeps the condition as written, and the false branch wraps it, less its
		// final period, in Not( ) plus a trailing space: "the PIN is wrong." gives "Not(the PIN is
		// wrong) ".
		assertEquals("the PIN is wrong.", d1.getConditionForNode("2.1i"));
		assertEquals("Not(the PIN is wrong) ", d1.getConditionForNode("D02"));
		// end without a conclusion: the true branch goes to the final node
		Decision d2 = (Decision) ad.findActivity("D02");
		assertEquals("the card is expired.", d2.getConditionForNode("End"));
		assertEquals("Not(the card is expired) ", d2.getConditionForNode("3"));
		// continue as a conclusion: both branches join the next main step
		assertEquals("4", ad.findActivity("3.2i").getNext());
		assertEquals("Not(the amount is over the balance) ", ((Decision) ad.findActivity("D03")).getConditionForNode("4"));
		// The last main step leads straight to the final node.
		assertEquals("End", ad.findActivity("4").getNext());
		// The repeated action belongs to the system, while decision D01 belongs to the customer.
		assertEquals("system", ad.findActivity("2.1i").getParticipant());
		assertEquals("customer", d1.getParticipant());
	}

	@Test
	public void falseBranchOfNegatedAndShortConditions() throws Exception {
		Configuration.Create();
		File f = tmp.newFile("uc.xml");
		FileWriter w = new FileWriter(f);
		// Three alternatives hang on one step, and each one ends the use case.
		w.write("<useCase id='N'><description>d</description>"
				+ "<step id='1'>The user pays.</step>"
				+ "<alstep id='1.1i'>If not paid, the use case ends.</alstep>"
				+ "<alstep id='1.2i'>If no stock, the use case ends.</alstep>"
				+ "<alstep id='1.3i'>If x, the use case ends.</alstep></useCase>");
		w.close();
		ActivityDiagram ad = generate(f.getPath());
		// A leading "not" or "no" is dropped before the condition is wrapped, so "not paid" gives
		// "Not(paid) " and "no stock" gives "Not(stock) ".
		assertEquals("Not(paid) ", ((Decision) ad.findActivity("D01")).getConditionForNode("D02"));
		assertEquals("Not(stock) ", ((Decision) ad.findActivity("D02")).getConditionForNode("D03"));
		// The last decision has no further main step, so both of its branches reach End, and a
		// one-letter condition is negated in the same way.
		assertTrue(ad.findActivity("D03").toString().endsWith("If (x): End / If (Not(x)): End / "));
	}

	@Test
	public void templateChoosesTheAlternativeElements() throws Exception {
		Configuration.Create();
		ActivityDiagram ad = generate("samples/usecases/login.xml");
		// With the default template, login yields no decisions, only one straight chain.
		assertEquals("[1 --> 2, 2 --> 3, 3 --> 4, 4 --> End]", transitions(ad).toString());

		// template02 makes the generator read login's alternative elements.
		TestConfig.use(tmp.newFolder(), "Template=template02");
		ad = generate("samples/usecases/login.xml");
		// The first alternative leads to 2.a, which loops back to step 1.
		assertEquals("2.a", ((Decision) ad.findActivity("D01")).getFirstAlternative().getNext());
		assertEquals("1", ad.findActivity("2.a").getNext());
		assertEquals("user", ad.findActivity("D01").getParticipant());
		// error steps are the system's
		assertEquals("System", ad.findActivity("D02").getParticipant());
		assertEquals("System", ad.findActivity("3.e").getParticipant());
		assertEquals("End", ad.findActivity("3.e").getNext());
	}

	@Test
	public void serializedDiagramReadsBackWhole() throws Exception {
		Configuration.Create();
		ActivityDiagram ad = generate("samples/usecases/withdraw.xml");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bytes);
		// The diagram round-trips through Java serialization in memory.
		oos.writeObject(ad);
		oos.close();
		ActivityDiagram back = (ActivityDiagram) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// Comparing the transitions, the participants and one decision's text shows that the whole
		// graph came back, not just the top object.
		assertEquals(transitions(ad), transitions(back));
		assertEquals(ad.generateParticipants(), back.generateParticipants());
		assertEquals(ad.findActivity("D01").toString(), back.findActivity("D01").toString());
	}
}
