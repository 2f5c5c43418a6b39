/*
 * Writes requirement records into a PDF through a PdfBuilder and its PdfUseCaseBuilder.
 */
package testgen.pdfdoc;

import dvf.ndttool.dto.ing_require.RfDTO;

import java.util.Properties;

public class PdfNDTDirector {

	public static final int OUTPUT2FILE = 1;
	public static final int OUTPUT2BINARYBUFFER = 1;
	
	PdfBuilder saver;

	public PdfNDTDirector(int output, String name) {
		saver = new PdfBuilder();
		
		// Only OUTPUT2FILE creates a document. With any other value the use case builder stays null
		// and addUseCase cannot run.
		if (output == OUTPUT2FILE) 
			saver.setFileOutput(name);
		
	}
	
	/**
	 * Emits a numbered header, then a table with title, description, authors and main sequence
	 * rows; Close comes last because it adds the table to the document and discards it.
	 */
	public void addUseCase(RfDTO uc) {
		PdfUseCaseBuilder useCaseSaver = saver.getUseCaseBuilder();
		useCaseSaver.saveUseCaseHeader(uc.getNombre());
		
		useCaseSaver.saveUseCasePattern_Head("RF " + uc.getNombre());
		useCaseSaver.saveUseCasePattern_Description(uc.getDescripcion());
		useCaseSaver.saveUseCasePattern_Authors(uc.getAutores());
		useCaseSaver.saveUseCasePattern_MainSequence(uc.getSecuenciasNormales());
		useCaseSaver.saveUseCasePattern_Close();		
	}
	
	public void saveMetadata(Properties p) {
		
	}
	
	/**
	 * Clears the builder's document, so it must follow a constructor that opened a file.
	 */
	public void closeDocument() {
		saver.closeDocument();
	}
}
