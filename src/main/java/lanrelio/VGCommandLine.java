/*
 * Turns one use case file into a variable file and a value-generation script. The use case XML is
 * loaded and converted to an activity diagram, from which the configured coverage criterion
 * derives test objectives. If the variables file already exists, the variables are loaded from it;
 * otherwise they are generated from the diagram and saved there. Instances, constraints and loop
 * constraints are then built from the variables and objectives and handed to the script generator.
 * The arguments are the use case file, then optional variable and script file names that default
 * to variables.xml and script.bsh; the batch runner calls main with all three.
 */
package lanrelio;

import galberio.activitymodel.ActivityDiagram;
import galberio.activitymodel.ActivityDiagramGenerator;
import galberio.configuration.Configuration;
import galberio.testobjective.CoverageCriteriaFactory;
import galberio.testobjective.ITestObjectiveCriterion;
import galberio.testobjective.TestObjectiveList;
import galberio.usecase.UseCaseXML;
import galberio.usecase.UseCaseXMLException;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;

import lanrelio.data.ConstraintList;
import lanrelio.data.VariableList;
import lanrelio.operations.ConstraintBuilder;
import lanrelio.operations.GenerateBSScript;
import lanrelio.operations.InstanceBuilder;
import lanrelio.operations.VariableBuilder;
import lanrelio.operations.VariableInputXML;
import lanrelio.operations.VariableOutputXML;

/**
 * Value generator program.
 * 
 * Class Main that do the job in command line mode.
 */
public class VGCommandLine {

	/**
	 * 
	 * @param args
	 *            Command line arguments.
	 */
	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		// Configuration must be created before the log properties are read, since their location
		// comes from Configuration.GetConfigPath().
		Configuration.Create();		
		PropertyConfigurator.configure(Configuration.GetConfigPath()+"logs.prop");

		System.out.println("\nVGCommandLine  UseCase_File  [Variables_file]  [Script_file]");
		System.out.println("--------------------------------------");
		
		if (args.length < 1) {
			System.err.println("Not enough arguments.");
			return;
		}

		// Read command line
		java.io.File useCaseFile = new java.io.File(args[0]);

		System.out.println("Use Case File: " + useCaseFile);

		UseCaseXML uc = new UseCaseXML();
		
		try {
			// A load failure ends the whole JVM with status -1, including a batch run that calls
			// this main.
			uc.load(useCaseFile);
		} catch (UseCaseXMLException e) {
			System.out.println(e);
			System.exit(-1);
		}			
		
		ActivityDiagramGenerator adg = new ActivityDiagramGenerator();
		ActivityDiagram ad = adg.generate(uc);
		
		System.out.println("Warning: VG never joins decisions. Not supported yet.");
		
		// Test objectives
		ITestObjectiveCriterion tog = CoverageCriteriaFactory.Get();
		
		if (ad == null) {
			System.err.println("No behaviour model generated.");
			System.exit(-1);
		}
		
		TestObjectiveList tol = tog.generate(ad);
		
		// Variables
		VariableBuilder vb = new VariableBuilder();
		java.io.File f;
		
		if (args.length < 2) 
			f = new java.io.File("variables.xml");
		else 
			f = new java.io.File(args[1]);		
		
		VariableList vl;
		
		// An existing variables file wins over generation, so hand edits to it survive reruns; vb
		// is still needed later for the loop constraints.
		if (f.exists()) {
			System.out.println("File '" + f + "' already exists. Loading variables");
			
			VariableInputXML vi = new VariableInputXML();
			vl = vi.load(f.toString());
		} else {
			vl = (VariableList) vb.generate(ad);
			VariableOutputXML vo = new VariableOutputXML();
			vo.generate(f, vl);
		}
		
		System.out.println("Variables: " + vl.size());
		
		InstanceBuilder ib = new InstanceBuilder();
		// Instances are built before constraints, which are generated from the same variables and
		// objectives.
		ib.buildInstances(vl, tol);

		ConstraintBuilder cb = new ConstraintBuilder();
		ConstraintList cl = (ConstraintList) cb.generate(vl, tol);
		System.out.println("Constrains: " + cl.size());

		java.io.File output;
		
		if (args.length < 3) {
			output = new java.io.File("script.bsh");		
		} else {
			output = new java.io.File(args[2]);		
		}

		GenerateBSScript gbss = new GenerateBSScript(); 
		gbss.generate(cl, vl, vb.buildLoopconstraintList(vl, tol), output);
		
		System.out.println("Ok.");
	}
}
