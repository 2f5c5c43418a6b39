/*
 * Holds only an empty void method named like the class.
 */
package testgen.pdfdoc;

import com.lowagie.text.Document;

public class PdfSaver {

	public void PdfSaver(Document pdfFile, String fileName) {
		
	}
}
