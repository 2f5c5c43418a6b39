package testgen.pattern.lanrelio;

import org.apache.log4j.Logger;

import testgen.pattern.IPatternMatcher;
import testgen.pattern.IPatternReader;
import testgen.pattern.PatternMatcher;
import testgen.pattern.PatternReaderFactory;

/**
 * Checks if a question can be answered by an actor or system variable.
 */
public class VariablePattern {
	/**
	 * Checks if any known pattern matches a question, and returns the name of
	 * the corresponding variable (if found.)
	 *  
	 * @param description Question
	 * @return Name of the variable that holds the value, or null if none.  
	 */
	public String variableFound(String description) {
		// Actor patterns are tried first, so when a question matches both sets, the actor variable
		// name is returned.
		IPatternMatcher pm = new PatternMatcher();
		IPatternReader pr = PatternReaderFactory.Get("ActorVariables");
		System.out.println("OK Entro!!");
		
		if (pr == null)
			log.warn("Pattern factory for ActorVariables nor found");
		
		// Only the first element of a match result is used as the variable name.
		String []result = pm.match(description, pr);		
		
		if (result != null && result.length > 0) {
			return result[0];
		}
		
		// Reached only when no actor pattern matched.
		pr = PatternReaderFactory.Get("SystemVariables");
		
		if (pr == null)
			log.warn("Pattern factory for SystemVariables nor found");
		
		result = pm.match(description, pr);
		
		if (result != null && result.length > 0) 
			return result[0];
		
		return null;
	}
	
	static Logger log = Logger.getLogger(PatternReaderFactory.class.getName());


}
