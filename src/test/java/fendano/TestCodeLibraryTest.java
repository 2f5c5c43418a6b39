/*
 * Writes a small step code library whose marker lines use mixed case, and checks how
 * TestCodeLibrary.create splits it into imports and per-step code. Standard output is swapped for
 * a buffer while the library loads, so the warning it prints can be checked.
 */
package fendano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TestCodeLibraryTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void markers() throws Exception {
		File f = tmp.newFile("lib.txt");
		FileWriter w = new FileWriter(f);
		// The first line lies outside any block and is ignored, and two blocks share step id 1.
		w.write("text outside blocks\n// TCG:Imports\nimport a.B;\n// tcg:END\n"
				+ "// tcgstep: 1\nx();\n// tcg:end\n"
				+ "// TCGStep: 1\ny();\n// Tcg:End\n");
		w.close();
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Autoflush is on so that each printed line reaches the buffer at once.
		System.setOut(new PrintStream(out, true));
		TestCodeLibrary tcl;
		try {
			tcl = TestCodeLibrary.create(f.getPath());
		} finally {
			// Restoring in finally keeps later tests printing to the console even if create
			// throws.
			System.setOut(stdout);
		}
		// marker lines are left out, matched without regard to case
		assertEquals("import a.B;\n", tcl.getImports());
		// a repeated step id is warned and the later block replaces the earlier one
		assertTrue(out.toString().contains("Warning. Step code already stored for step: 1"));
		assertEquals("// Code for step 1\ny();\n", tcl.getCodeStep("1"));
		// A step with no block gives a placeholder comment rather than null.
		assertEquals("// No code for step 2\n", tcl.getCodeStep("2"));
	}
}
