/*
 * Checks that JoinAlternativeFilter folds a decision into the one before it when both follow each
 * other for one participant, ANDing their false-branch conditions, and that alternatives without a
 * target stay out of the join. The filter changes the diagram it is given in place.
 */
package galberio.activitymodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import galberio.configuration.Configuration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JoinAlternativeFilterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void consecutiveDecisionsOfOneParticipantAreJoined() {
		Configuration.Create();
		ActivityDiagram ad = ActivityDiagramGeneratorTest.generate("samples/usecases/withdraw.xml");
		new JoinAlternativeFilter().filter(ad);
		assertNull(ad.findActivity("D02"));
		Decision d1 = (Decision) ad.findActivity("D01");
		// D01's true branch, D02's true branch and the combined false branch make three
		// alternatives.
		assertEquals(3, d1.alternativeNumber());
		// Reaching step 3 now needs both conditions false, joined with " AND ".
		assertEquals("Not(the PIN is wrong)  AND Not(the card is expired) ", d1.getConditionForNode("3"));
		assertEquals("the card is expired.", d1.getConditionForNode("End"));
		// D03 follows step 3, not D01, so it stays
		assertEquals(2, ((Decision) ad.findActivity("D03")).alternativeNumber());
	}

	@Test
	public void alternativesWithoutTargetStayOutOfTheJoin() throws Exception {
		Configuration.Create();
		File f = tmp.newFile("uc.xml");
		// Step 1's alternative neither ends nor returns anywhere, while step 2 has two
		// alternatives that end the use case.
		Files.write(f.toPath(), ("<useCase id='U'><description>d</description><step id='1'>The user pays.</step>"
				+ "<alstep id='1.1i'>If x, the system shows y.</alstep><step id='2'>The user leaves.</step>"
				+ "<alstep id='2.1i'>If a, the use case ends.</alstep>"
				+ "<alstep id='2.2i'>If b, the use case ends.</alstep></useCase>").getBytes());
		ActivityDiagram ad = ActivityDiagramGeneratorTest.generate(f.getPath());
		new JoinAlternativeFilter().filter(ad);
		// D03 is folded into D02, which gives D02 three alternatives.
		assertNull(ad.findActivity("D03"));
		assertEquals(3, ((Decision) ad.findActivity("D02")).alternativeNumber());
		// D01's text gives no flow, so neither of its alternatives has a target
		assertEquals("", ((Decision) ad.findActivity("D01")).getConditionForNode("End"));
	}
}
