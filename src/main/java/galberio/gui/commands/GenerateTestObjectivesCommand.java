package galberio.gui.commands;

import java.io.File;

import galberio.activitymodel.ActivityDiagram;
import galberio.activitymodel.ActivityDiagramGenerator;
import galberio.activitymodel.JoinAlternativeFilter;
import galberio.configuration.Configuration;
import galberio.testobjective.CoverageCriteriaFactory;
import galberio.testobjective.ITestObjectiveCriterion;
import galberio.testobjective.TestObjectiveList;
import galberio.usecase.UseCaseXML;
import galberio.usecase.UseCaseXMLException;

/**
 * Reads an XML file with a use case and generates test objectives.
 *
 */
public class GenerateTestObjectivesCommand {

	public GenerateTestObjectivesCommand() {
	}
	/**
	 * @param file the XML file with the use case
	 * @return the generated test objectives, or an error message.
	 */
	public String run(String file) {
		
		// Uses no DataSpace state. The diagram is rebuilt from the file on every call.
		File f = new File(file);
		
		if (!(f.exists()))
			return "File '" + file + "' does not exist.";
			
    	UseCaseXML uc = new UseCaseXML();

    	try {
    	uc.load(f);
    	} catch (UseCaseXMLException ex){
    		return ex.toString();
    	}
    	
    	// Generate the activity diagram...
      ActivityDiagramGenerator adg = new ActivityDiagramGenerator(); 
    	ActivityDiagram ad = adg.generate(uc);

		// Filter JoinAlternatives in the Activity path model
		if ("no".compareTo(Configuration.Get("JoinAlternatives", "yes")) != 0
				&& "No".compareTo(Configuration.Get("JoinAlternatives", "yes")) != 0) {
			// Same rule as the behaviour model: filtered unless JoinAlternatives is "no" or "No".
			JoinAlternativeFilter filter = new JoinAlternativeFilter();
			filter.filter(ad);
		}
    	
    	// Generate test objectives with the configured coverage criterion
    	ITestObjectiveCriterion tog = CoverageCriteriaFactory.Get();
    	TestObjectiveList tol = tog.generate(ad);
    	
		// The criterion name is fetched from the factory separately from the criterion used above.
		return "Using: " + CoverageCriteriaFactory.GetName() + "\n\n" +        "Test Objectives: \n" +
               "---------------------------------\n" +
		       tol.toString();
	}

}
