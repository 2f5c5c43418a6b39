package galberio.gui.commands;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import galberio.activitymodel.ActivityDiagram;
import galberio.activitymodel.ActivityDiagramGenerator;
import galberio.activitymodel.JoinAlternativeFilter;
import galberio.activitymodel.xmi.XMIFileSaver;
import galberio.configuration.Configuration;
import galberio.usecase.UseCaseXML;
import galberio.usecase.UseCaseXMLException;

import testgen.gui.dataspace.DataSpace;

/**
 * Reads an XML file with a use case and generates the corresponding behaviour model (as an activity 
 * diagram). Generates an XMI file with the activity diagram.
 */
public class BuildBehaviourModelCommand {

	/** Creates a new instance of BuildBehaviourModelCommand */
	public BuildBehaviourModelCommand() {
	}
	
	/**
	 * @param file_org the XML file with the use case
	 * @param file_des the XMI file to write the activity diagram to
	 * @return the list of actors followed by "Ok." on success, or an error message.
	 */
	public String run(String file_org, String file_des) {
		// Steps run in order: load, generate, filter, save, then publish. Any failure returns its
		// message as text and stops the later steps.
		ActivityDiagram ad = null;
		DataSpace ads = DataSpace.getInstance();
		StringBuffer logOut = new StringBuffer("");
		File f_org = new File(file_org);
		File f_des = new File(file_des);
		
		if (!(f_org.exists()))
			return "File '" + file_org + "' does not exist.";
		
		// Read XML file with the description of the use case.	
    	UseCaseXML uc = new UseCaseXML();

    	try {
    		uc.load(f_org);
    	} catch (UseCaseXMLException ex){
    		return ex.toString();
    	}		
		
    	// Generate the activity diagram...
    	ActivityDiagramGenerator adg = new ActivityDiagramGenerator(); 
    	ad = adg.generate(uc);
    	
		// Filter JoinAlternatives in the Activity path model
		if ("no".compareTo(Configuration.Get("JoinAlternatives", "yes")) != 0
				&& "No".compareTo(Configuration.Get("JoinAlternatives", "yes")) != 0) {
			// Reached unless JoinAlternatives is exactly "no" or "No". A missing or empty setting
			// counts as "yes".
			JoinAlternativeFilter filter = new JoinAlternativeFilter();
			filter.filter(ad);
		}

		
    	XMIFileSaver xmiSaver = new XMIFileSaver();
    	try {
    		xmiSaver.save(f_des,ad);
    	} catch (IOException ex)  {
    		ex.printStackTrace();
    		return ex.toString();
    	}
    	
    	// Published only after a successful save, so a failed run leaves the earlier diagram in
    	// DataSpace.
    	ads.put("ActivityDiagram", ad);

    	
		logOut.append("Actors:   \n");
		logOut.append("--------------------------\n");
		// Actors are listed in the Set's iteration order.
		Set participants = ad.generateParticipants();
		for (int index=0; index < participants.size();++index)
			logOut.append(participants.toArray()[index] + "\n");

		logOut.append("\n" + "Ok.\n");		
		return logOut.toString();
	}

}
