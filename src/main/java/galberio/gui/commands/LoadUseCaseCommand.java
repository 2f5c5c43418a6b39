package galberio.gui.commands;

import java.io.File;

import galberio.usecase.UseCaseXML;
import galberio.usecase.UseCaseXMLException;

/**
 * Loads an XML file with a use case.
 *
 */
public class LoadUseCaseCommand {

    public LoadUseCaseCommand() {
    }
    /**
     * @param file the XML file with the use case
     * @return the description of the use case, or an error message.
     */
    public String run(String file) {
        File f = new File(file);
        // Errors come back as ordinary strings, so a caller cannot tell them apart from a
        // description.
        if (!(f.exists()))return "File '" + file + "' does not exist.";
        UseCaseXML uc = new UseCaseXML();
        try {
            uc.load(f);
        }catch (UseCaseXMLException ex) {
            return ex.toString();
        }
        return uc.getUCDescription();
    }

}
