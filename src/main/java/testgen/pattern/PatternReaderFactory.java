package testgen.pattern;

import java.io.File;

import galberio.configuration.Configuration;

import org.apache.log4j.Logger;

/**
 * Fabrica de lectores de patrones.
 */
public class PatternReaderFactory {

	private PatternReaderFactory() {
	}

	private static IPatternReader GetPatternReader(String type) {
		
		
		/*--[ load specific info from configuration settings ]---------------------------------------------*/
		 
		// Idiom
		String idiom = Configuration.Get("Idiom");
		// Missing settings fall back to idiom EN and the current directory.
		if (idiom == null){
			log.info("No property 'Idiom' found in config file." +
					"Using EN idiom.");
			idiom = "EN";
		}

		// Directory
		String dir = Configuration.Get("IdiomDirectory_" + idiom);
		if (dir == null){
			log.info("No property 'IdiomDirectory_" + idiom + "' found in config file." +
					"Using actual directory");
			dir = ".";
		}

		// Pattern file name
		String fileName = Configuration.Get(type);
		if (fileName == null){
			log.warn("No property '" + type + "' found in config file." + 
					" An ugly null pointer exception is coming soon.");
		}
		
		// Pattern file path
		String patternFile = Configuration.GetPath() + "/" + dir + "/" + fileName;
		if (patternFile == null){
			log.error("Pattern file not found: '" + patternFile + "'."); 
		}
		
		// Pattern file
		File f = new File(patternFile);
		// A missing file gives null rather than an exception.
		if (!f.exists()){
			log.error("File not found: '" + f + "'.");
			return null;
		}
		
		// Pattern Reader
		IPatternReader pReader = new PatternReader(f);
		// toString reads the whole file on every call, even when debug logging is off.
		log.debug("Pattern reader created: \n" +
				" >>" + pReader.toString()+ "<<\n");

		// A fresh reader is returned instead of the one read through by toString.
		pReader = new PatternReader(f);
		return pReader;
	}

	/**
	 * Obtiene un lector de patrones.
	 * 
	 * @param type Clave de configuración con el nombre del archivo
	 * 		de patrones, p. ej. ActorPatternFile. 
	 * @return Lector de patrones, o null si el archivo no existe.
	 */
	public static IPatternReader Get(String type) {
		return GetPatternReader(type);
	}
	
	static Logger log = Logger.getLogger(PatternReaderFactory.class.getName());
}
