/*
 * Turns one use case file into an activity diagram XMI file and a test objectives file from the
 * command line. The diagram is generated, optionally joined, saved, and then handed to the
 * configured coverage criterion. The objectives go out through a saver chosen by configuration.
 * RunBatchMode calls this main once per file, so any System.exit here ends the whole batch.
 */
package galberio;

import java.io.File;

import galberio.activitymodel.ActivityDiagram;
import galberio.activitymodel.ActivityDiagramGenerator;
import galberio.activitymodel.JoinAlternativeFilter;
import galberio.activitymodel.xmi.XMIFileSaver;
import galberio.configuration.Configuration;
import galberio.testobjective.CoverageCriteriaFactory;
import galberio.testobjective.ITestObjectiveCriterion;
import galberio.testobjective.TestObjectiveList;
import galberio.testobjective.savers.BinarySaver;
import galberio.testobjective.savers.ITestObjectivesSaver;
import galberio.testobjective.savers.TextSaver;
import galberio.testobjective.savers.XMLSaver;
import galberio.usecase.UseCaseXML;
import galberio.usecase.UseCaseXMLException;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;

/**
 * Esta clase sirve para correr el programa desde
 * la linea de comandos.
 *
 */
public class OGCommandLine {
	/**
	 * Funcion que hace todo lo que sea preciso para la linea de comandos
	 *
	 * @param args Argumentos de linea de comandos.
	 * @throws java.lang.Exception
	 */
	public static void main(String[] args) throws Exception {
		// Usado para configurar los logs
		BasicConfigurator.configure();
		PropertyConfigurator.configure("./config/logs.prop");
		Configuration.Create();
		String objectivesFileName;
		System.out.println("\nOGCommandLine UseCase_File  XMI_File  [TestObjectives_File]");
		System.out.println("--------------------------------------");
		// Too few arguments returns instead of exiting, so a batch caller carries on with the next
		// file. A third argument overrides the default name testObjectives.tol.
		if (args.length < 2) {
			System.err.println("Not enough arguments.");
			return;
		}
		if (args.length > 2) {
			objectivesFileName = args[2];
		} else {
			objectivesFileName = "testObjectives.tol";
		}
		File useCaseFile = new File(args[0]);
		File activityDiagramFile = new File(args[1]);
		System.out.println("Use Case File: " + useCaseFile + " / Activity Diagram File:" + activityDiagramFile);
		//----------------- Fill the useCase
		UseCaseXML uc = new UseCaseXML();
		try {
			uc.load(useCaseFile);
		} catch (UseCaseXMLException e) {
			System.out.println(e);
			// A load failure ends the process with status -1.
			System.exit(-1);
		}
		//----------------- Make the activity diagram
		ActivityDiagramGenerator adg = new ActivityDiagramGenerator();
		ActivityDiagram ad = adg.generate(uc);
		// Joining is skipped only when JoinAlternatives is exactly no or No. Any other value, such
		// as NO, or a missing key (default yes) runs the filter.
		if ("no".compareTo(Configuration.Get("JoinAlternatives", "yes")) != 0
				&& "No".compareTo(Configuration.Get("JoinAlternatives", "yes")) != 0) {
			JoinAlternativeFilter filter = new JoinAlternativeFilter();
			filter.filter(ad);
		}
		//-----------------Save the activity diagram
		XMIFileSaver fs = new XMIFileSaver();
		fs.save(activityDiagramFile, ad);
		//-----------------Make the test objectives
		ITestObjectiveCriterion tog = CoverageCriteriaFactory.Get();
		// A null diagram ends the process with status -1 before objectives are generated.
		if (ad == null) {
			System.err.println("No behaviour model generated.");
			System.exit(-1);
		}
		TestObjectiveList tol = tog.generate(ad);
		//-----------------Save the test objectives
		File tof = new File(objectivesFileName);
		ITestObjectivesSaver tos;
		String objectiveOutput = Configuration.Get("ObjectiveOutput", "text");
		// The match ignores case. binary and xml pick those savers; anything else, including the
		// default text, falls back to TextSaver.
		if (objectiveOutput.compareToIgnoreCase("binary") == 0) {
			tos = new BinarySaver();
		} else if (objectiveOutput.compareToIgnoreCase("xml") == 0) {
			tos = new XMLSaver();
		} else {
			tos = new TextSaver();
		}
		// The header, use case name and criterion text are all set on the saver before save is
		// called.
		tos.saveHeaderText("Use case: " + uc.getUCId() + "\r\n" + "Using the " + tog + " criterion.");
		tos.setUseCaseName(uc.getUCId());
		tos.setCriterion(tog.toString());
		tos.save(tof, tol);
		System.out.println("Ok.");
	}
}
