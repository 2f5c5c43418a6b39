/*
 * Runs the test code generator in a separate JVM on the sample test objectives and step code
 * library, then checks the generated Java source and that it compiles. The child process reuses
 * this JVM's class path and works in samples/, so the relative input names resolve there, and only
 * the output path points into the temporary folder.
 */
package fendano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.tools.ToolProvider;

import galberio.configuration.TestConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TCGCommandLineTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Runs the program as a user does: from samples/, whose parent holds config/. */
	@Test
	public void scenariosAndLibraryGiveTestCode() throws Exception {
		File out = new File(tmp.getRoot(), "WithdrawTest.java");
		// inheritIO sends the child's output to the test console, and the working directory makes
		// "TestObjectives.xml" and "withdraw_library.txt" resolve inside samples/.
		Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "fendano.TCGCommandLine",
				"TestObjectives.xml", "withdraw_library.txt", out.getPath())
				.directory(new File("samples")).inheritIO().start();
		// A nonzero exit status fails the test before the output file is read.
		assertEquals(0, p.waitFor());
		String code = TestConfig.read(out);
		assertTrue(code, code.startsWith("import java.util.ArrayList;\nimport java.util.List;\n"));
		assertTrue(code.contains("// Test code for use case UC-01, all scenarios criterion"));
		// Scenario 6 mixes steps that have library code (1 and 2) with steps that have none (D01
		// and End), so both forms of the step comment are checked.
		assertTrue(code.contains("    public void testScenario6() throws Exception {\n"
				+ "// Code for step 1\nList machine = new ArrayList();\nmachine.add(\"card 4000 1234 5678 9010\");\n"
				+ "// Code for step 2\nmachine.add(\"PIN 1234\");\n"
				+ "// No code for step D01\n"
				+ "// No code for step End.\n    }\n"));
		// The objectives hold six scenarios, so no seventh test method may appear.
		assertTrue(!code.contains("testScenario7"));
		// the file compiles
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", tmp.getRoot().getPath(), out.getPath()));
	}
}
