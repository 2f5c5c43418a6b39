/*
 * Owns the iText Document for one PDF output file and the use-case builder that writes into it.
 * setFileOutput creates an A4 document with 50-point margins, binds it to the named file and opens
 * it. closeDocument closes the document and clears the field so another file can be started.
 */
package testgen.pdfdoc;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Properties;

public class PdfBuilder {
	private Document document = null; 		// PDF document
	private int ucIndex;				// Use cases index	
	private Properties pDFConfig; // PDF properties
	
	PdfUseCaseBuilder useCaseBuilder;

	void setFileOutput(String fileName) {
		// Once a document exists, further calls are ignored until closeDocument runs.
		if (document != null) { // ??? throw exception
			return;
		}
		
		try {
			createDocument();
			PdfWriter.getInstance(document, new FileOutputStream(fileName));
			document.open();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (DocumentException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void createDocument() throws Exception {
		document = new Document(PageSize.A4, 
    		50.0f, // 1st parameter: left
    	    50.0f, // 2nd parameter: right
    	    50.0f, // 3rd parameter: top
    	    50.0f);// 4th parameter: bottom
		useCaseBuilder = new PdfUseCaseBuilder(document);
	}
	
	public PdfUseCaseBuilder getUseCaseBuilder() {
		return useCaseBuilder;
	}
	
	public void closeDocument() {
		document.close();
		document = null;
	}
}
