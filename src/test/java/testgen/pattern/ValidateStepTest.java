/*
 * Checks that ValidateStep accepts a main step written with an actor and an alternative step of
 * the form "If ..., then returns to step N", rejects each when checked against the other form, and
 * logs only the rejections.
 */
package testgen.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import galberio.configuration.Configuration;

import org.junit.Test;

public class ValidateStepTest {

	@Test
	public void stepsAreCheckedAgainstTheirPatterns() {
		Configuration.Create();
		ValidateStep v = new ValidateStep();
		assertTrue(v.validateMainStep("The user enters the login."));
		assertTrue(v.validateAlternativeStep("If the login is empty, the system asks for it again, then returns to step 1."));
		// Accepted steps add nothing to the log.
		assertEquals("", v.getLog());
		assertFalse(v.validateMainStep("Enter the login."));
		assertFalse(v.validateAlternativeStep("The user enters the login."));
		// Messages are appended one after another with no separator between them.
		assertEquals("Step >>Enter the login.<< does not match the actors patterns."
				+ "Step >>The user enters the login.<< does not match the alternative patterns.", v.getLog());
	}
}
