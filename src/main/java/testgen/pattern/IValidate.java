package testgen.pattern;

/**
 * Both methods take the text of one step and report its validity only as a boolean.
 */
public interface IValidate {

	/**
	 * Verifica si un paso principal del caso de uso es válido.
	 * 
	 * @param step Paso
	 * @return Verdadero si el paso del caso de uso es valido, 
	 * 		   falso en otro caso.
	 */
	public boolean validateMainStep(String step);

	/**
	 * Verifica si un paso alternativo del caso de uso es válido.
	 * 
	 * @param step Paso
	 * @return Verdadero si el paso del caso de uso es valido, 
	 * 		   falso en otro caso.
	 */
	public boolean validateAlternativeStep(String step);
}
