/*
 * Supplies the fonts for the PDF use-case document. Each call builds a new black Font through
 * iText's FontFactory: Arial bold or bold-italic at 16, 14 and 12 points for headings, and
 * Times-Roman 12 for body and table text.
 */
package testgen.pdfdoc;

import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;

import java.awt.Color;

public class FontCatalog {
	public static Font GetHeader1() {
		return FontFactory.getFontImp().getFont("Arial", 16, Font.BOLD, new Color(0, 0, 0));
	}
	
	public static Font GetHeader2() {
		return FontFactory.getFontImp().getFont("Arial", 14, Font.BOLDITALIC, new Color(0, 0, 0));
	}
	
	public static Font GetHeader3() {
		return FontFactory.getFontImp().getFont("Arial", 12, Font.BOLDITALIC, new Color(0, 0, 0));
	}
	
	public static Font GetBody() {
		return FontFactory.getFontImp().getFont("Times-Roman", 12, Font.NORMAL, new Color(0, 0, 0));
	}
	
	public static Font GetTableHeader() {
		return FontFactory.getFontImp().getFont("Times-Roman", 12, Font.BOLDITALIC, new Color(0, 0, 0));
	}
	
	public static Font GetTableBody() {
		return GetBody();
	}
	
}
