package galberio.activitymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import galberio.configuration.Configuration;

import org.junit.Test;

public class JoinAlternativeFilterTest {

	@Test
	public void consecutiveDecisionsOfOneParticipantAreJoined() {
		Configuration.Create();
		ActivityDiagram ad = ActivityDiagramGeneratorTest.generate("samples/usecases/withdraw.xml");
		new JoinAlternativeFilter().filter(ad);
		assertNull(ad.findActivity("D02"));
		Decision d1 = (Decision) ad.findActivity("D01");
		assertEquals(3, d1.alternativeNumber());
		assertEquals("Not(the PIN is wrong)  AND Not(the card is expired) ", d1.getConditionForNode("3"));
		assertEquals("the card is expired.", d1.getConditionForNode("End"));
		// D03 follows step 3, not D01, so it stays
		assertEquals(2, ((Decision) ad.findActivity("D03")).alternativeNumber());
	}
}
