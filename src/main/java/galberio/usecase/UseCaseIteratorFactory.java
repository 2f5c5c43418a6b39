package galberio.usecase;

import java.util.Iterator;

import galberio.configuration.Configuration;

import org.apache.log4j.Logger;

/**
 * Esta clase devuelve diferentes iteradores segun a cual plantilla pertenezca
 * el caso de uso.
 */
public class UseCaseIteratorFactory {
	
	private static final int TEMPLATE01=1;
	private static final int TEMPLATE02=2;

	// No queremos que se puedan crear instancias de esta clase
	private UseCaseIteratorFactory() {
	}

	
	/**
	 * Read from Configuration on every call; only the exact, case-sensitive values template01 and
	 * template02 are recognized, and anything else falls back to template01.
	 */
	private static int TemplateType() {
		String template = Configuration.Get("Template");
		if (template == null) {
			log.warn("Template property not found in config. file. Using template01");
			return TEMPLATE01;
		}
			if (template.compareTo("template02") == 0)
				return TEMPLATE02;
			else
				if (template.compareTo("template01") == 0)
					return TEMPLATE01;
				else {
					log.error("Template name >" + template + "< not found. Using template01");
					return TEMPLATE01;
				}

	}

	/**
	 * Devuelve un iterador de las pre/alternative sequences que contienen
	 * secuencia de pasos precondiciones para evaluar si se puede hacer parte
	 * del escenario en el flujo principal.
	 * La interpretación de cierre (la negacion de las precondiciones) depende de la plantilla.
	 * @param uc
	 *            El caso de uso que se desea recorrer por este iterador.
	 * @param s If the template is 01, s is the step that the iterator must return pre steps.
	 * 		If the template is 02, s is the parent step on witch the iterator must return alternative steps.
	 * @return El iterador que devuelve las pre/alternative sequences en el orden en el cual
	 *         se deben desarrollar.
	 */
	public static Iterator GetIteratorPreevaluatedSteps(UseCaseXML uc, IStep s) {
		int templateType = TemplateType();
		if (templateType == TEMPLATE01) {
			if(s==null)
				log.warn("You want an iterator to traverse preconditions of  a step but the step is null.");
			log.debug("Returning iterator for pre sequences (template01)");
			// A null step only triggers a warning and is still passed on.
			return uc.iteratorPreSequence(s);
			


		} else if (templateType == TEMPLATE02) {
			log.debug("Returning iterator for alternative sequences (template02)");
			// Here s is the parent step whose alternative sequences are returned.
			return uc.iteratorAlternativeSequence(s);
		} else {
			// Unreachable while TemplateType returns only the two constants.
			log.fatal("You must not be here");
			return null;
		}

	}

	
	/**
	 * Devuelve un iterador de las inv/error sequences de un caso de uso que
	 * contienen informacion sobre el estado del caso de uso cuando este
	 * conjunto de pasos termina la ejecucion.
	 * @param s If the template is 01, s is the step that the iterator must return post steps.
	 * 		If the template is 02, s is the parent step on witch the iterator must return error steps.
	 * @param uc
	 *            El caso de uso que se desea recorrer por este iterador.
	 * @return El iterador que devuelve las inv/error sequences en el orden en el cual se
	 *         debe desarrollar.
	 */
	public static Iterator GetIteratorPostevaluatedSteps(UseCaseXML uc, IStep s) {
		int templateType = TemplateType();
		// Template01 yields inv sequences and template02 error sequences; a null step is still
		// passed on.
		if (templateType == TEMPLATE01) {
			if(s==null)
				log.warn("You want an iterator to traverse postconditions of  a step but the step is null.");
			return uc.iteratorInvSequence(s);
		} else if (templateType == TEMPLATE02) {
			return uc.iteratorErrorSequence(s);
		} else {
			// Callers would receive a null iterator here.
			log.fatal("You must not be here");
			return null;
		}
	}

	static Logger log = Logger.getLogger(UseCaseIteratorFactory.class.getName());
}
