/*
 * Serializes a whole TestObjectiveList to a file with one writeObject call. The three setters only
 * print an unsupported-operation message to standard error and do not change the output.
 */
package galberio.testobjective.savers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import galberio.testobjective.TestObjectiveList;

public class BinarySaver implements ITestObjectivesSaver {

	private String useCaseName;
	private String criteria;

	/**
	 * @see galberio.testobjective.savers.ITestObjectivesSaver#save()
	 */
	public void save (File f, TestObjectiveList tol)
			throws FileNotFoundException, IOException {

		FileOutputStream fos = new FileOutputStream (f);
		ObjectOutputStream oos = new ObjectOutputStream (fos);
		try {
			oos.writeObject(tol);
		} finally {
			// Closing the object stream also closes the file stream beneath it, and the finally
			// block does this even when writeObject throws.
			oos.close();
		}
	}
	public void saveHeaderText(String headerText) {
		System.err.println( "Unsupported operation BinarySaver.saveHeaderText" );
	}
	
	public void setUseCaseName(String name){
		this.useCaseName = name;
		System.err.println( "Unsupported operation BinarySaver.setUseCaseName" );
	}
	
	public void setCriterion(String criterion){
		this.criteria = criterion;
		System.err.println( "Unsupported operation BinarySaver.setCriterion" );
	}
}
