/*
 * Runs VGCommandLine on withdraw to write a variables file and a BeanShell script, and checks the
 * variables, partitions and value combinations the script prints. A second run with the variables
 * file already present must change neither file. Another test checks that the variables file is
 * UTF-8 under a Latin-1 default charset.
 */
package lanrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import galberio.configuration.TestConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import bsh.Interpreter;

public class VGCommandLineTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** What the BeanShell script prints. */
	public static String runScript(File script) throws Exception {
		// The script runs in an in-process BeanShell interpreter whose output goes to a buffer;
		// carriage returns are removed so the expected text uses "\n" on any platform.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Interpreter i = new Interpreter();
		i.setOut(new PrintStream(out, true));
		i.source(script.getPath());
		return out.toString().replace("\r", "");
	}

	@Test
	public void variablesAndScriptAndTheRerunWithTheVariablesFile() throws Exception {
		File vars = new File(tmp.getRoot(), "withdraw_var.xml");
		File first = new File(tmp.getRoot(), "first.bsh");
		File second = new File(tmp.getRoot(), "second.bsh");
		// The arguments are the use case, the variables file and the script, in that order.
		VGCommandLine.main(new String[] {"samples/usecases/withdraw.xml", vars.getPath(), first.getPath()});
		String xml = TestConfig.read(vars);
		assertTrue(xml.contains(" <variable id=\"V_2\"> \n <description>the PIN</description> \n </variable>"));
		assertTrue(xml.contains("  <partition id=\"P_1\"> \n   <condition> the PIN is wrong. </condition> \n"));
		// instances V_1_1 V_2_1 V_3_1 V_D01_1 V_2_2 V_D01_2: the PIN wrong (V_D01_1 = P_1) leaves
		// the amount without value, the PIN right ends the loop
		assertEquals("P_1 - - P_1 - -\n"
				+ "P_1 - P_1 P_2 - -\n"
				+ "P_1 - P_2 P_2 - -\n"
				+ "P_2 - - P_1 - -\n"
				+ "P_2 - P_1 P_2 - -\n"
				+ "P_2 - P_2 P_2 - -\n", runScript(first));

		// The variables file now exists, so the second run reads it back; it must stay the same
		// and the new script must match the first.
		VGCommandLine.main(new String[] {"samples/usecases/withdraw.xml", vars.getPath(), second.getPath()});
		assertEquals(xml, TestConfig.read(vars));
		assertEquals(TestConfig.read(first), TestConfig.read(second));
	}

	@Test
	public void variablesFileIsUTF8WhateverThePlatformCharset() throws Exception {
		File uc = tmp.newFile("uc.xml");
		// The use case is written as UTF-8 with a non-ASCII letter.
		Files.write(uc.toPath(), ("<useCase id='U'><description>d</description>"
				+ "<step id='1'>The customer enters the a\u00f1o.</step></useCase>").getBytes("UTF-8"));
		File vars = new File(tmp.getRoot(), "vars.xml");
		// The child JVM runs with ISO-8859-1 as its default charset.
		assertEquals(0, TestConfig.runOnLatin1("lanrelio.VGCommandLine", uc.getPath(), vars.getPath(),
				new File(tmp.getRoot(), "s.bsh").getPath()));
		// The file is read as UTF-8, so the check fails if the ñ was written in the platform
		// charset.
		assertTrue(TestConfig.read(vars).contains("<description>the a\u00f1o</description>"));
	}
}
