package testgen.pattern;

public class ValidateStep implements IValidate {
	
	/**
	 * Messages accumulate across calls without separators and are never cleared.
	 */
	private StringBuffer innerLog = new StringBuffer("");
	private IPatternMatcher pm = new PatternMatcher();

	public ValidateStep() {
		
	}

	/* (non-Javadoc)
	 * @see testgen.pattern.IValidate#validateMainStep(java.lang.String)
	 */
	public boolean validateMainStep(String step) {
		boolean b = true;

		// Obtiene lector de patrones de actor
		IPatternReader pr = PatternReaderFactory.Get("ActorPatternFile");

		String[] r = pm.match(step, pr);
		if (r == null){
			b=false;
		}
		if (r != null && r.length == 0){
			b=false;
		}
		
		// Every step judged invalid adds one message to the internal log.
		if (!b){
			innerLog.append(
					"Step >>" + step + "<< does not match the actors patterns.");
		}
		// return result
		return b;
	}

	/* (non-Javadoc)
	 * @see testgen.pattern.IValidate#validateAlternativeStep(java.lang.String)
	 */
	public boolean validateAlternativeStep(String step) {
		// Obtiene lector de patrones de alternativas
		String[] r = pm.match(step, PatternReaderFactory.Get("AlternativePatternFile"));
		boolean b = r != null && r.length > 0;

		if (!b){
			innerLog.append(
					"Step >>" + step + "<< does not match the alternative patterns.");
		}
		// return result
		return b;
	}
	
	/**
	 * Returns internal log
	 * @return contenido del log interno
	 */
	public String getLog(){
		// Returns everything appended since construction.
		return innerLog.toString();
	}
}
