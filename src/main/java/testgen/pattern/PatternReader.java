/*
 * Reads a pattern file as an iterator: iterator() reopens the file and returns this object, each
 * hasNext call reads the next entry, and next and getPatternName return what that call stored. A
 * line starting with '#' is the name and the following line is the pattern; any other line serves
 * as both. Call hasNext before each next, because calling next twice returns the same pattern
 * again.
 */
package testgen.pattern;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Iterator;

import galberio.usecase.UseCaseXMLException;

import org.apache.log4j.Logger;

public class PatternReader implements IPatternReader {

	File f;
	LineNumberReader reader;
	String  name;
	String pattern;
	
	public PatternReader(File f) {
		this.f = f;
	}

	/* (non-Javadoc)
	 * @see testgen.pattern.IPatternReader#iterator()
	 */
	public Iterator iterator() {
		try {
			// A missing file is rethrown as UseCaseXMLException with the original stack trace.
			reader = new LineNumberReader(new FileReader(f));
			
		} catch (FileNotFoundException ex) {
			String msg = "Error loading pattern file: " + f.toString();
			msg = msg + "\n" + ex;
			UseCaseXMLException e = new UseCaseXMLException(msg);
			e.setStackTrace(ex.getStackTrace());
			throw e;
			
		} catch (IOException ex) {
			log.error("Error when cheking if buffer is ready.");
			ex.printStackTrace();
		}
		
		return this;
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext() {
		try{
			name  = reader.readLine();
			// An empty line leaves pattern at its previous value, so that pattern is returned
			// again.
			if (name != null && name.length() > 0){
				if (name.charAt(0) == '#'){
					pattern = reader.readLine();
				}else{
					pattern = name;
				}
			}
			return name != null && pattern != null;
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		return false;
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#next()
	 */
	public Object next() {
		return pattern;
	}

	/* (non-Javadoc)
	 * @see testgen.pattern.IPatternReader#getPatternName()
	 */
	public String getPatternName(){
		return name;
	}

	/* (non-Javadoc)
	 * @see java.util.Iterator#remove()
	 */
	public void remove() {
		throw new UnsupportedOperationException();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		String s = "---- PatternReader / File: " + f + " ---\n";
		Iterator it = iterator(); 
		while (it.hasNext()){
			s = s + getPatternName() + ": " + it.next() + "\n"; 
		}
		return s;
	}
	static Logger log = Logger.getLogger(PatternReader.class.getName());
}
