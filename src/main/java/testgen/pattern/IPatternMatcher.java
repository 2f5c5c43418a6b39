package testgen.pattern;

/**
 * An empty array (a match with no groups) differs from null (no match).
 */
public interface IPatternMatcher {

	/**
	 * Verifica si el texto de un paso coincide con los patrones
	 * definidos.
	 * 
	 * @param text Texto del paso
	 * @param pattern Patrón 
	 * @return Un String Array con la información segmentada 
	 * 		   relevante o null si no hay coincidencia.
	 */
	public String[] match(String text, IPatternReader pattern);
}
