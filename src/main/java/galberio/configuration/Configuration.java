/*
 * Loads key/value settings from a properties file into the static `prop` table and answers lookups
 * from it. `Create` must run first: `FindFile` tries `Path`, then `user.dir/../config/`, and
 * records the directory it last tried in `ConfigPath`. `Get` returns "" before `Create` has run
 * and null for a missing key after it. The defaulting overloads treat both of those results as
 * absent.
 */
package galberio.configuration;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This class allows to configure the application by means of a file that can be edited.
 * The file contains pairs is key,value, that are used during the execution of the application.
 * Currently, by default, the file must be placed on the configuration directory.
 * 
 */
public class Configuration {

	protected static Properties prop = null;
	public static String FileName = "configuration.prop";
	public static String Path    = System.getProperty("user.dir") + "/config";
	protected static String ConfigPath = "";

    /**
     * The returned File may not exist. In that case the caller's `FileInputStream` throws, and
     * `ConfigPath` keeps the fallback directory.
     */
    private static File FindFile(String fileName){
    	File f = null;

    	ConfigPath = Path + "/";
    	f = new File(ConfigPath + fileName);  		
    	if(!f.exists()){
			log.info("Configuration file not found in: " + f.getAbsolutePath() + "\nTrying again...");
	    	ConfigPath = System.getProperty("user.dir") + "/../config/";
	    	f = new File(ConfigPath + fileName);
			if (!f.exists())
				log.info("Configuration file not found in: " + f.getAbsolutePath());
	    	
    	}
    	return f;
	
    }
	public static void Create(){
		// The table is replaced before loading. After a failed load, `prop` is empty but non-null,
		// so `Get` then returns null rather than "".
		prop = new Properties();
		File f = FindFile(FileName);

		try (FileInputStream in = new FileInputStream(f)) {
			prop.load(in);
		} catch (Exception ex){
			log.fatal("Error loading configuration file: " + FileName +" from: " + Path );
		}	
	}

	public static Properties GetPDFProperties() {
		Properties p = new Properties();
		// The file name comes from the `PDFConfigFile` key, so `Create` must have loaded it first.
		File f = FindFile(Configuration.Get("PDFConfigFile"));
		try (FileInputStream in = new FileInputStream(f)) {
			p.load(in);
		} catch (Exception ex){
			log.fatal("Error loading configuration file for PDF: " + Configuration.Get("PDFConfigFile") +" from: " + Path );
			// Any load failure makes the caller receive null instead of a partly filled table.
			p = null;
		}	

		return p;
	}
	
	/**
	 * The result is null for an unknown key once loaded, and "" with a warning when nothing was
	 * loaded.
	 */
	public static String Get (String propName){
		if (prop != null){
			return(String)prop.get(propName);
		} else {
			log.warn("Property file not initiallized (asking for:" + propName + ".");
			return "";
		}

	}

	/**
	 * Both null and "" fall back to the default. For example, `Get("JoinAlternatives","yes")`
	 * returns "yes" when the key is absent or empty.
	 */
	public static String Get (String propName, String defaultProp){
		String prop = Get(propName);
		if (prop == null) {
			log.warn("Property null in Get(String, String): " + propName);
			return defaultProp;
		}
		if (prop.compareTo("")==0){
			log.info("Returning default property:" + defaultProp);
			return defaultProp;
		} else {
			return prop;
		}
	}
	
	public static String GetFileName (String prop){
		String s = Get(prop);
		// The file name is always joined to `Path`, not to `ConfigPath`.
		return Path + "/" +  s;
	}
	
	public static File GetFile(String prop){
		File f = new File(GetFileName(prop));
		if (!f.exists())
			log.fatal("Error: file not found: " + f);
		return f;
	}
	public static int GetInt (String propName ){
		String prop = Get(propName);
		// `parseInt` throws `NumberFormatException` for a missing, empty or non-numeric value.
		return Integer.parseInt(prop);
	}
	public static int GetInt (String propName, int defaultProp){
		String prop = Get(propName);
		// A value of "12" gives 12, and an absent key gives `defaultProp`. Non-numeric text still
		// throws.
		if (prop == null || prop.compareTo("") == 0){
			return defaultProp;
		} else {
			return Integer.parseInt(prop);
		}
	}
	
	public static String GetPath(){
		return Path;
	}
	protected static Logger log = Logger.getLogger(Configuration.class);
	
	public static String GetConfigPath() {
		return  ConfigPath ;
	}


}
