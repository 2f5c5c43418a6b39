/*
 * Drives OGCommandLine on the withdraw sample and checks the diagram (.xmi) and objectives (.tol)
 * files it writes, once for each ObjectiveOutput value: text, xml and binary. A run in a child JVM
 * checks how markup in step text is escaped under a Latin-1 default charset, and that the XMI
 * parses with unique event ids. tearDown points Configuration back at config/, because each run
 * loads a modified copy.
 */
package galberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import galberio.configuration.TestConfig;
import galberio.testobjective.TestObjectiveList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OGCommandLineTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void tearDown() {
		// Without this, the ObjectiveOutput set by one test would stay loaded for the next tests
		// in the same JVM.
		TestConfig.reset();
	}

	/**
	 * Loads a configuration with the given ObjectiveOutput, runs the program and returns the XMI
	 * and TOL contents in that order. The value also names the files, so "xml" gives xml.xmi and
	 * xml.tol.
	 */
	String[] run(String output) throws Exception {
		// newFolder gives a fresh folder on each call, so the config copy stays apart from the
		// output files in the root.
		TestConfig.use(tmp.newFolder(), "ObjectiveOutput=" + output);
		File xmi = new File(tmp.getRoot(), output + ".xmi");
		File tol = new File(tmp.getRoot(), output + ".tol");
		OGCommandLine.main(new String[] {"samples/usecases/withdraw.xml", xmi.getPath(), tol.getPath()});
		return new String[] {TestConfig.read(xmi), TestConfig.read(tol)};
	}

	@Test
	public void writesDiagramAndTextObjectives() throws Exception {
		String[] out = run("text");
		assertTrue(out[0].contains("<UML:ActionState xmi.id=\"1\" name=\"1. The customer enters the card number.\""));
		assertTrue(out[0].contains("<UML:Stereotype xmi.id='S.customer' name='customer'"));
		// The text form ends its lines with CRLF.
		assertTrue(out[1].startsWith("Use case: UC-01\r\nUsing the all scenarios criterion.\r\nTest objectives: 6\r\n"));
		// Each objective lists its activities, each one followed by ", ".
		assertTrue(out[1].contains("6: 1, 2, D01, End, \r\n"));
	}

	@Test
	public void xmlOutputHoldsScenariosAndLoops() throws Exception {
		String out = run("xml")[1];
		assertTrue(out.startsWith("<TestScenarios>\r\n"));
		assertTrue(out.contains(" <UseCase> UC-01 </UseCase>"));
		assertTrue(out.contains(" <ScenarioNumber> 6 </ScenarioNumber>"));
		// 'from' is the decision and 'to' is the alternative step that loops back.
		assertTrue(out.contains(" <Loop id='1' from='D01' to='2.1i' >"));
	}

	@Test
	public void binaryOutputReadsBackWithItsLoops() throws Exception {
		run("binary");
		// The binary form is a Java-serialized TestObjectiveList.
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(tmp.getRoot(), "binary.tol")));
		TestObjectiveList tol = (TestObjectiveList) in.readObject();
		in.close();
		assertEquals(6, tol.size());
		// Index 5 is the sixth objective.
		assertEquals("1, 2, D01, End, ", tol.toArray()[5].toString());
		assertEquals("Loop. From: D01  When: the PIN is wrong.  To: 2.1i", tol.loopIterator().next().toString());
	}

	@Test
	public void diagramOfMarkupRepeatedConditionsAndContinueIsValidXMI() throws Exception {
		// The file is written as UTF-8 with a non-ASCII letter, quotes and markup, to expose
		// output that depends on the platform charset.
		File uc = tmp.newFile("m.xml");
		Files.write(uc.toPath(), ("<useCase id='M'><description>d</description>"
				+ "<step id='1'>The user enters the \"name\" &amp; the &lt;code&gt; of the a\u00f1o.</step>"
				+ "<alstep id='1.1i'>If x, the use case ends.</alstep>"
				+ "<step id='2'>The user enters the amount.</step>"
				+ "<alstep id='2.1i'>If x, the use case continues.</alstep>"
				+ "<step id='3'>The system gives the cash.</step></useCase>").getBytes("UTF-8"));
		File xmi = new File(tmp.getRoot(), "m.xmi");
		// Exit status 0 means no exception escaped main in the child JVM.
		assertEquals(0, TestConfig.runOnLatin1("galberio.OGCommandLine", uc.getPath(), xmi.getPath(),
				new File(tmp.getRoot(), "m.tol").getPath()));
		// The quotes become &quot; inside the name attribute, while &amp; and &lt; stay escaped
		// once and the ñ comes through intact.
		assertTrue(TestConfig.read(xmi).contains("name=\"1. The user enters the &quot;name&quot; &amp; the &lt;code&gt; of the a\u00f1o.\""));
		// Parsing throws if the XMI is not well-formed.
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmi);
		// the final state holds its incoming transitions, D01_End and 3_End
		assertEquals(2, ((Element) doc.getElementsByTagName("UML:FinalState").item(0)).getElementsByTagName("UML:Transition").getLength());
		// both decisions have the condition "x.", and each event keeps its own id
		NodeList events = doc.getElementsByTagName("UML:SignalEvent");
		// A repeated xmi.id would leave the set smaller than the number of events.
		Set ids = new HashSet();
		for (int i = 0; i < events.getLength(); i++)
			ids.add(((Element) events.item(i)).getAttribute("xmi.id"));
		assertEquals(events.getLength(), ids.size());
	}
}
