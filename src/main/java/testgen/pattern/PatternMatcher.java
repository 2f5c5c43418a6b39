/*
 * Tests a step's text against each pattern from a reader using Jakarta regexp and stops at the
 * first pattern that matches. It returns that match's captured groups as a string array. It
 * returns null when no pattern matches or the reader is null, and an empty array when the matching
 * pattern captures nothing.
 */
package testgen.pattern;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.apache.regexp.RE;

public class PatternMatcher implements IPatternMatcher {

	public PatternMatcher() {
	}

	/* # (non-Javadoc)
	 * # @see testgen.pattern.IPatternMatcher#match(java.lang.String, testgen.pattern.IPatternReader)
	 */
	public String[] match(String text, IPatternReader patternReaderClass) {
		// A missing pattern file gives no reader, and so no match.
		if (patternReaderClass == null) return null;
		
		ArrayList info = null;
		String p = "";
		RE re = new RE();

		Iterator patternReader = patternReaderClass.iterator();

		while(patternReader.hasNext()){
			p = (String)patternReader.next();
			re = new RE(p);
			if (re.match(text)){
				info = getInfo(re);
				log.debug("Match found for '" + text + "'" +
					" with pattern '" + p + "'"+	
					" and info: " + info);
				break;
			}
			log.debug("No match found for '" + text + "'" +
					" with pattern '" + p + "'");
		}
		
		// Match not found...
		if(info == null) return null;
		
		// Return result as StringArray
		String[] result = new String[info.size()];
		for (int i=0;i<info.size();i++) {
			result[i] = (String)info.get(i);
		}

		return result;
	}
	
	/**
	 * Collects the non-null groups from index 1 upward and returns at the fourth null group
	 * counted in total, not consecutively; for example, with groups 1 and 2 set and 3 to 6 null,
	 * it returns two strings after checking group 6.
	 */
	private ArrayList getInfo(RE re){
		ArrayList info = new ArrayList();
		
		int nullNumber = 2;
		int nullCount = 0;
		for(int i=1; i<1000; i++){
			String s = re.getParen(i);
			if (s == null){
				if (nullCount++ > nullNumber) return info;
			}else{
				info.add(s);
			}
		}
		
		return info;
	}
	
	static Logger log = Logger.getLogger(PatternMatcher.class.getName());
}
