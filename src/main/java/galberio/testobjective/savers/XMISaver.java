/*
 * Turns each test objective into its own activity diagram and writes each one to a separate
 * numbered XMI file whose name is derived from the given file; the given file itself is not
 * written. saveXMI chains the objective's activities in iteration order with transitions and marks
 * the last one as final. The id counter is shared by save and saveXMI and is reset at the start of
 * save.
 */
package galberio.testobjective.savers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;

import galberio.activitymodel.Activity;
import galberio.activitymodel.ActivityDiagram;
import galberio.activitymodel.xmi.XMIFileSaver;
import galberio.testobjective.TestObjective;
import galberio.testobjective.TestObjectiveList;

public class XMISaver implements ITestObjectivesSaver {
	 int id;
	 private String useCaseName;
	 private String criteria;

	 /**
	  * @see galberio.testobjective.savers.ITestObjectivesSaver#save()
	  */
	 public void save(File f, TestObjectiveList tol)
	 throws FileNotFoundException, IOException {

		 Iterator toi = tol.iterator();
		 // Starts at 0 because saveXMI pre-increments, so the first objective gets suffix 1.
		 id = 0;

		 while (toi.hasNext()) {
			 saveXMI( f, toi.next() );
		 }
	 }

	 private void saveXMI(File f, Object o) throws IOException {
		 TestObjective to = (TestObjective)o;
		 ActivityDiagram ad = new ActivityDiagram();
		 Activity last = null;
		 XMIFileSaver fs = new XMIFileSaver();

		 for (Iterator activities = to.activitiesIterator(); activities.hasNext();) {
			 Activity first = (Activity)activities.next();

			 ad.addActivity(first);

			 // Links the activity before to the current one, following the path.
			 if (last != null)
				 ad.addTransition(last, first);
			 last = first;
		 }
		 // For an objective with no activities, last is still null when it is passed here.
		 ad.finalActivity(last);

		 // Keeps the folder and the text of the file name before its first dot: "out/tests.txt"
		 // gives out/tests1.xmi, out/tests2.xmi and so on.
		 String fileName = new File(f.getParentFile(), f.getName().split("\\.")[0]).toString();
		 // The pre-increment makes the suffix equal to the objective's position counted from 1.
		 File newFileName = new File(fileName + ++id + ".xmi");
		 fs.save(newFileName, ad);
	 }
	 public void saveHeaderText(String headerText) {
		 System.err.println( "Unsupported operation XMISaver.saveHead" );
	 }
	 public void setUseCaseName(String name){
		 this.useCaseName = name;
	 }

	 public void setCriterion(String criterion){
		 this.criteria = criterion;
	 }
}
