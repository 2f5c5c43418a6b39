package galberio;

import java.io.File;
import java.io.FileFilter;

import galberio.configuration.Configuration;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;

/**
 * Esta clase se usa cuando se desea procesar muchos UC.
 *
 */
public class RunBatchMode implements FileFilter {

	/**
	 * Se fija si el directorio existe. Si exite la convierte a File.
	 *
	 * @param dir La cadena con el directorio
	 * @return el archivo directorio.
	 */
	File checkDirectory(String dir) {
		File directory = new File(dir);
		// A missing path or a plain file ends the JVM with status -1.
		if (!directory.isDirectory()) {
			System.out.println(directory + " is not a directory.");
			System.exit(-1);
		}
		return directory;
	}

	/**
	 * A partir del nombre del CasoDeUso genera el nombre de
	 * la XMI correspondiente. El formato es el nombre del CU
	 * con la extension cambiada a .xmi
	 *
	 * @param f El nombre del archivo con el caso de uso.
	 * @return El nombre de la XMI asociada
	 */
	String generateXMLFileName(File f) {
		// Replaces only the last character with "i". For example "UC/A.xml" becomes "UC/A.xmi".
		// This relies on the filter accepting only names ending in "xml".
		String s = f.toString().substring(0, f.toString().length() - 1);
		return s + "i";
	}

	/**
	 * A partir del nombre del CasoDeUso genera el nombre de
	 * los objetivos de prueba. El formato es el nombre del CU
	 * con el nombre del criterio agregado y extension .tol
	 *
	 * @param f El nombre del archivo con el caso de uso.
	 * @return El nombre de los objetivos de prueba asociados
	 */
	String generateTOFileName(File f) {
		// Drops the last four characters, meant to be ".xml", then appends the criterion. For
		// example "A.xml" with ObjectiveCriterium AllScenarios gives "A_AllScenarios.tol".
		String s = f.toString().substring(0, f.toString().length() - 4);
		s = s + "_" + Configuration.Get("ObjectiveCriterium", "");
		s = s + ".";
		return s + "tol";
	}

	/**
	 * Es la funcion principal que hace lo que corresponde
	 *
	 * @param dir El directorio a procesar
	 * @throws java.lang.Exception
	 */
	public void generate(String dir) throws Exception {
		// One array is reused for every file. All three slots are overwritten each pass, so no
		// value carries over.
		String[] callMain = new String[3];
		System.out.println("Searching for use cases in: " + dir);
		File directory = this.checkDirectory(dir);
		File files[] = directory.listFiles(this);
		if (files.length == 0) {
			System.out.println("No XML files found in " + directory);
			System.exit(-1);
		}
		// Each file goes through the full command line entry, so logging and Configuration are set
		// up again per file. Outputs land next to each use case.
		for (int c = 0; c < files.length; c++) {
			System.out.println("Procesing: " + files[c]);
			// Preparo los argumentos
			callMain[0] = files[c].toString();
			callMain[1] = this.generateXMLFileName(files[c]);
			callMain[2] = this.generateTOFileName(files[c]);
			// Llamo al main con los argumentos
			OGCommandLine.main(callMain);
		}
	}

	/**
	 * @param args El primer argumento es el directorio a procesar. Si no viene
	 * ninguno usa './UseCases'
	 * @throws java.lang.Exception Excepcion
	 */
	public static void main(String[] args) throws Exception {
		// Usado para configurar los logs
		BasicConfigurator.configure();
		PropertyConfigurator.configure("./config/logs.prop");
		Configuration.Create();
		RunBatchMode rbm = new RunBatchMode();
		// The default directory is relative to the working directory.
		if (args.length == 0) {
			System.out.println("No directory found. Using: './UseCases'");
			rbm.generate("./UseCases");
		} else {
			rbm.generate(args[0]);
		}
		System.out.println("Finished.\n");
	}

	/**
	 * Filtra los archivos. Los archivos no se filtran por entidad. Se pueden cargar objetivos, casos de
	 * prueba o modelos de comportamiento pero ese no es el objetivo de esta clase.
	 *
	 * @param pathname El nombre del archivo a chequear
	 * @return true si el nombre termina en "xml", false si no.
	 */
	public boolean accept(File pathname) {
		String name = pathname.toString();
		// The check is case-sensitive and needs no dot, so "A.XML" is skipped while "dataxml" or a
		// directory ending in "xml" is accepted.
		return name.endsWith("xml");
	}
}
