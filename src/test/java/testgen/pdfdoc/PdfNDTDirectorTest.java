/*
 * Writes two sample use cases into one PDF file through PdfNDTDirector, then reads page 1 back
 * with iText's text extractor to check that each use case appears with its own number.
 */
package testgen.pdfdoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import galberio.configuration.Configuration;
import galberio.usecase.UseCaseXML;
import galberio.usecase.ndttool.RfDTOBuilder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PdfNDTDirectorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void onePartPerUseCase() throws Exception {
		Configuration.Create();
		File pdf = new File(tmp.getRoot(), "usecases.pdf");
		// OUTPUT2FILE makes the director write to the given path in the temporary folder.
		PdfNDTDirector director = new PdfNDTDirector(PdfNDTDirector.OUTPUT2FILE, pdf.getPath());
		String[] files = {"samples/usecases/withdraw.xml", "samples/usecases/login.xml"};
		for (int i = 0; i < files.length; i++) {
			UseCaseXML uc = new UseCaseXML();
			uc.load(new File(files[i]));
			// Each use case is loaded from XML and turned into the object the director adds as a
			// part.
			director.addUseCase(new RfDTOBuilder().buildRfDTO(uc));
		}
		// The file is opened for reading only after closeDocument.
		director.closeDocument();

		PdfReader reader = new PdfReader(pdf.getPath());
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		reader.close();
		// Passing the page text as the message shows it if the check fails.
		assertTrue(text, text.contains("1. UC-UC-01."));
		assertTrue(text, text.contains("2. UC-UC-02."));
		// Splitting on the id and subtracting one counts its occurrences: one occurrence gives two
		// pieces, so 1.
		assertEquals(1, text.split("UC-UC-01").length - 1);
	}
}
