/*
 * Runs VGBatchMode on a folder holding two sample use cases and checks that a variables file and a
 * BeanShell script appear beside each one. It then runs the scripts and runs the batch a second
 * time, to check that the files from the first run are not taken as use cases.
 */
package lanrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import galberio.configuration.TestConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VGBatchModeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void variablesAndScriptBesideEachUseCase() throws Exception {
		File dir = tmp.getRoot();
		Files.copy(new File("samples/usecases/withdraw.xml").toPath(), new File(dir, "withdraw.xml").toPath());
		Files.copy(new File("samples/usecases/login.xml").toPath(), new File(dir, "login.xml").toPath());
		VGBatchMode.main(new String[] {dir.getPath()});
		assertTrue(new File(dir, "withdraw_var.xml").length() > 0);
		// The script's first printed combination gives partition P_1 twice.
		assertTrue(VGCommandLineTest.runScript(new File(dir, "withdraw_script.bsh")).startsWith("P_1 - - P_1 - -\n"));
		assertTrue(new File(dir, "login_var.xml").length() > 0);
		// login (template01, no alternatives) has variables without partitions only
		assertEquals("- - -\n", VGCommandLineTest.runScript(new File(dir, "login_script.bsh")));
		// a second run takes the use cases only, not the variables files of the first
		String script = TestConfig.read(new File(dir, "withdraw_script.bsh"));
		// If a _var.xml file were taken as a use case, withdraw_var_var.xml would appear and the
		// script could change.
		VGBatchMode.main(new String[] {dir.getPath()});
		assertEquals(script, TestConfig.read(new File(dir, "withdraw_script.bsh")));
		assertTrue(!new File(dir, "withdraw_var_var.xml").exists());
	}
}
