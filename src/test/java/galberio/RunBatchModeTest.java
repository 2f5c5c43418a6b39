/*
 * Copies two sample use cases into an empty folder, runs RunBatchMode on that folder and checks
 * that, for each one, a non-empty diagram and an all-scenarios objectives file appear beside it,
 * named after the use case file.
 */
package galberio;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RunBatchModeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesDiagramAndObjectivesBesideEachUseCase() throws Exception {
		File dir = tmp.getRoot();
		String[] names = {"withdraw", "login"};
		for (int i = 0; i < names.length; i++)
			Files.copy(new File("samples/usecases/" + names[i] + ".xml").toPath(), new File(dir, names[i] + ".xml").toPath());
		RunBatchMode.main(new String[] {dir.getPath()});
		for (int i = 0; i < names.length; i++) {
			// length() is 0 for a missing file, so this also checks that the file exists.
			assertTrue(new File(dir, names[i] + ".xmi").length() > 0);
			assertTrue(new File(dir, names[i] + "_AllScenarios.tol").length() > 0);
		}
	}
}
