/*
 * Runs the value generator end to end on fixed sample inputs and prints each intermediate result.
 * A serialized activity diagram and an XML list of test objectives are loaded. Variables are
 * derived from the diagram, and loop constraints are derived from the variables plus the
 * objectives. The variable list is written to XML, read back and rewritten to a second file.
 * Instances and constraints are then built on the original list, and everything goes to the script
 * generator, which writes r.bsh in the working directory.
 */
package lanrelio;

import java.io.FileInputStream;
import java.util.Iterator;
import java.util.List;

import galberio.activitymodel.ActivityDiagram;
import galberio.configuration.Configuration;
import galberio.testobjective.TestObjectiveList;
import galberio.testobjective.XMLLoader;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;

import lanrelio.data.ConstraintList;
import lanrelio.data.Variable;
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
 * Class Main.
 */
public class Main {
 
	/**
	 * @param args Command line arguments.
	 */
	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		PropertyConfigurator.configure("./config/logs.prop");
		Configuration.Create();
		
		java.io.File f = new java.io.File("C:/Users/jdoe/Documents/Tesis/tesisIS/descargas/testGen/TestGen-0.2.3/V-003 sesion.xml");

		FileInputStream fis = new FileInputStream("C:/Users/jdoe/Documents/Tesis/tesisIS/descargas/testGen/TestGen-0.2.3/Sample/UC-003 Sesion.bin");
		java.io.ObjectInputStream ois = new java.io.ObjectInputStream(fis);
		// The binary file must hold a serialized ActivityDiagram; anything else fails the cast
		// with a ClassCastException.
		ActivityDiagram ad= (ActivityDiagram) ois.readObject();
		ois.close();
		
		XMLLoader xl = new XMLLoader();
		xl.load("C:/Users/jdoe/Documents/Tesis/tesisIS/descargas/testGen/TestGen-0.2.3/Sample/TO-003 Sesion.xml");			
		TestObjectiveList tol = xl.getTOL();
		
		System.out.println("Test objectives: " + tol.size() + " criterion:"+ xl.getCriterion());
		
		VariableBuilder vb = new VariableBuilder();
		VariableList vl = (VariableList) vb.generate(ad);
		System.out.println("Variables: " + vl.size());
		System.out.println("Variable list: " + vl);
		
		// Loop constraints are kept in lc because the script generator needs them again at the
		// end.
		List lc = vb.buildLoopconstraintList(vl, tol);
		System.out.println("Loops constraints: " + lc.size());
		for (int i = 0; i < lc.size(); i++) {
			System.out.println(lc.get(i));
		}
		
		// Test IO
		VariableOutputXML vo = new VariableOutputXML();
		vo.generate(f, vl);

		// Test IO
		VariableInputXML vi = new VariableInputXML();
		// Reads back the file just written and saves the result to a second file, so the two XML
		// outputs of the round trip can be compared.
		VariableList vl2 = vi.load(f.toString());
		System.out.println("-- Loaded: \n" + vl2);
		f = new java.io.File("C:/Users/jdoe/Documents/Tesis/tesisIS/descargas/testGen/TestGen-0.2.3/V2-003 sesion.xml");
		vo.generate(f, vl2);
		
		InstanceBuilder ib = new InstanceBuilder();
		// Instances are built on vl, not on the reloaded vl2; they are stored in each Variable and
		// printed by the loop below.
		ib.buildInstances(vl, tol);

		Iterator i;
		System.out.println("Instances: ");
		i = vl.iterator();
		while (i.hasNext()) {
			Variable v = (Variable) i.next();
			System.out.print(v + ": " + v.getInstances() + ", ");
		}
		System.out.println();
		
		java.io.File output = new java.io.File("r.bsh");
		
		ConstraintBuilder cb = new ConstraintBuilder();
		ConstraintList cl = (ConstraintList) cb.generate(vl, tol);
		System.out.println("Constrains: " + cl.size());

		GenerateBSScript gbss = new GenerateBSScript(); 
		gbss.generate(cl, vl, lc, output);
		
		System.out.println("Ok.");
	}
}
