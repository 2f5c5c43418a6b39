/*
 * Writes use cases into a shared iText Document as a numbered heading, an optional justified
 * paragraph and a three-column table. The table lives in uct between calls.
 * saveUseCasePattern_Head creates it and must come first. The Description, Authors and
 * MainSequence methods each append one full row, and saveUseCasePattern_Close adds the table to
 * the document and drops it. Only the heading and description methods check for a missing
 * document.
 */
package testgen.pdfdoc;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import java.util.Arrays;
import java.util.Iterator;

public class PdfUseCaseBuilder {

	Document document;
	int ucIndex;
	
	PdfPTable uct; 			// Use case table

	
	public PdfUseCaseBuilder(Document document) {
		this.document = document;
		ucIndex = 0;
	}
	
	
	public void saveUseCaseHeader(String header) {
		if (document == null) 
			return;

		Paragraph p = new Paragraph("", FontCatalog.GetHeader1());
		try {
			// Pre-increment numbers headings from 1, so a second call with "Login" writes "2.
			// UC-Login." followed by a blank line.
			p.add((++ucIndex) + ". UC-" + header + ".\n\n");
			document.add(p);
		} catch (DocumentException ex) {
			ex.printStackTrace();
		}
	}
	
	public void saveUseCaseDescription(String useCase) {
		if (document == null)
			return;
		
		Paragraph p = new Paragraph("", FontCatalog.GetBody());
		p.setAlignment(Paragraph.ALIGN_JUSTIFIED);
		
		try {
			p.add(useCase + ".\n\n");
			document.add(p);
		} catch (DocumentException ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Use case header.
	 * @param name
	 */
	public void saveUseCasePattern_Head(String name) {
		uct = new PdfPTable(3);
		
		try {
			// Widths are relative: of 11 units, labels get 2, the step-number column 1 and the
			// text 8.
			uct.setWidths(new float[] { 2, 1, 8 });
		} catch (DocumentException ex) {
			ex.printStackTrace();
		}
		
		Paragraph p        = new Paragraph(name, FontCatalog.GetTableHeader());
		PdfPCell c = new PdfPCell(p);
		c.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
		// Spanning all three columns gives the title a row of its own.
		c.setColspan(3);
		uct.addCell(c);
	}

	/**
	 * Use case description
	 * @param description
	 */
	public void saveUseCasePattern_Description(String description) {
		Paragraph p      = new Paragraph("Description:", FontCatalog.GetTableHeader());
		PdfPCell c = new PdfPCell(p);
		c.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
		uct.addCell(c);
		
		
		p = new Paragraph(description , FontCatalog.GetTableBody());
		c = new PdfPCell(p);
		// A one-column label plus a two-column value fills exactly one row.
		c.setColspan(2);
		uct.addCell(c);		
	}

	/**
	 * Use case authors
	 * @param authors
	 */
	public void saveUseCasePattern_Authors(String []authors) {
		Paragraph p      = new Paragraph("Authors:", FontCatalog.GetTableHeader());
		PdfPCell c = new PdfPCell(p);
		c.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
		uct.addCell(c);
		
		
		p      = new Paragraph("" , FontCatalog.GetTableBody());
		
		// All authors share one cell, one per line; a null array or element raises a
		// NullPointerException.
		for (Iterator i = Arrays.asList(authors).iterator(); i.hasNext();) {
			Object o = i.next();
			p.add(o.toString() + "\n");
		}
		
		
		c = new PdfPCell(p);
		c.setUseBorderPadding(true);
		c.setColspan(2);
		uct.addCell(c);
	}
	

	
	/**
	 * Main flow (step numbers + steps)
	 * @param steps
	 */
	public void saveUseCasePattern_MainSequence(String []steps) {
		int index = 1;
		
		Paragraph p      = new Paragraph("Main sequence:", FontCatalog.GetTableHeader());
		PdfPCell c = new PdfPCell(p);
		c.setBackgroundColor(java.awt.Color.LIGHT_GRAY);
		uct.addCell(c);
		
		p                = new Paragraph("" , FontCatalog.GetTableBody());
		Paragraph p2 = new Paragraph("" , FontCatalog.GetTableBody());
		
		// Numbers and step texts go into two parallel cells, line i of the first holding i; three
		// steps give 1, 2 and 3.
		for (Iterator i = Arrays.asList(steps).iterator(); i.hasNext();) {
			Object o = i.next();
			p.add((index++) + "\n");
			p2.add(o.toString() + "\n");
		}
		
		c = new PdfPCell(p);
		c.setUseBorderPadding(true);
		uct.addCell(c);
		
		c = new PdfPCell(p2);
		c.setUseBorderPadding(true);
		uct.addCell(c);
	}	
	
	public void saveUseCasePattern_Close() {
		try {
			document.add(uct);
			document.add(new Paragraph("\n"));
		} catch (DocumentException ex) {
			ex.printStackTrace();
		}
		// Cleared, so any pattern method other than Head fails until a new table is started.
		uct = null;
	}
}
