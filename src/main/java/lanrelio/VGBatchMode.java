package lanrelio;

import java.io.File;
import java.io.FileFilter;

import galberio.configuration.Configuration;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;

/**
 * Value generator batch mode program.
 * 
 * Class VGBatchMode.
 */
public class VGBatchMode implements FileFilter {

	/**
	 * Checks that the path is a directory and returns it; exits otherwise.
	 * 
	 * @param dir
	 *            directory to be checked
	 * @return directory
	 */
	File checkDirectory(String dir) {
		File directory = new File(dir);

		if (!directory.isDirectory()) {
			System.out.println(directory + " is not a directory.");
			System.exit(-1);
		}

		return directory;
	}
	
	String generateVariableFileName(File f) {
		// Drops the last four characters, assuming a dot plus three-letter extension: "uc.xml"
		// becomes "uc_var.xml".
		String s = f.toString().substring(0, f.toString().length()-4);
		return s + "_var.xml";
	}
	
	String generateScriptFileName(File f) {
		// Same trimming rule: "uc.xml" becomes "uc_script.bsh".
		String s = f.toString().substring(0, f.toString().length()-4);
		return s + "_script.bsh";
	}

	/**
	 * Generate a set of lanrelio files based on use cases.
	 * 
	 * @param dir The directory to look for use cases.
	 * @throws Exception
	 */
	public void generate(String dir) throws Exception {
		/* Data structures */
		File directory;
		File[] files;
		String [] callMain = new String [3];
		
		System.out.println("Searching for use cases in: " + dir);

		/* Directory checking */
		directory = checkDirectory(dir);

		/* Reads all the files of the directory that matches filter */
		files = directory.listFiles(this);

		// checkDirectory has already ensured a directory, so listFiles is expected to return an
		// array here.
		if (files.length == 0) {
			System.out.println("No XML files found in " + directory);
			System.exit(-1);
		}

		/* Runs the command line generator on each use case file */
		for (int c = 0; c < files.length; c++) {
			System.out.println("Procesing: " + files[c]);
			callMain[0] = files[c].toString();
			callMain[1] = generateVariableFileName(files[c]);
			callMain[2] = generateScriptFileName(files[c]);
			
			// VGCommandLine exits the JVM when a use case fails to load, which ends the whole
			// batch. It also reuses an existing variables file instead of regenerating it.
			VGCommandLine.main(callMain);
		}
	}

	/**
	 * @param args Command line arguments.
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		PropertyConfigurator.configure("./config/logs.prop");
		Configuration.Create();
		VGBatchMode rbm = new VGBatchMode();
		
		if (args.length == 0){
			rbm.generate("./UseCases");
		} else {
			rbm.generate(args[0]);
		}

		System.out.println("Finished.");
	}
	
	public boolean accept(File pathname) {
		String name = pathname.toString();
					
		// Matches any name ending in "xml", even without a dot, but not the "_var.xml" files
		// written here by earlier runs.
		return name.endsWith("xml") && !name.endsWith("_var.xml");
	}
}
