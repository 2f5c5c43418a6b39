/*
 * Lets callers iterate pattern strings and read the current pattern's name.
 */
package testgen.pattern;

import java.util.Iterator;

public interface IPatternReader extends Iterator {
	public String getPatternName();
	public Iterator iterator();
}
