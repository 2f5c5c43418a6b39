package galberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import galberio.configuration.TestConfig;
import galberio.testobjective.TestObjectiveList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OGCommandLineTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void tearDown() {
		TestConfig.reset();
	}

	String[] run(String output) throws Exception {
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
		assertTrue(out[1].startsWith("Use case: UC-01\r\nUsing the all scenarios criterion.\r\nTest objectives: 6\r\n"));
		assertTrue(out[1].contains("6: 1, 2, D01, End, \r\n"));
	}

	@Test
	public void xmlOutputHoldsScenariosAndLoops() throws Exception {
		String out = run("xml")[1];
		assertTrue(out.startsWith("<TestScenarios>\r\n"));
		assertTrue(out.contains(" <UseCase> UC-01 </UseCase>"));
		assertTrue(out.contains(" <ScenarioNumber> 6 </ScenarioNumber>"));
		assertTrue(out.contains(" <Loop id='1' from='D01' to='2.1i' >"));
	}

	@Test
	public void binaryOutputReadsBackWithItsLoops() throws Exception {
		run("binary");
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(tmp.getRoot(), "binary.tol")));
		TestObjectiveList tol = (TestObjectiveList) in.readObject();
		in.close();
		assertEquals(6, tol.size());
		assertEquals("1, 2, D01, End, ", tol.toArray()[5].toString());
		assertEquals("Loop. From: D01  When: the PIN is wrong.  To: 2.1i", tol.loopIterator().next().toString());
	}
}
