/*
 * Runs the use case pipeline by hand against fixed sample files and prints each stage. A use case
 * XML is loaded, turned into an activity diagram, optionally passed through the
 * alternative-joining filter, and written as XMI. In the fourth routine the diagram is also turned
 * into test objectives saved as XML, and a Java-serialized copy of the diagram is written. main
 * sets up logging and the shared Configuration before any routine reads Configuration values, then
 * runs only the fourth routine.
 */
package galberio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;

import galberio.activitymodel.Activity;
import galberio.activitymodel.ActivityDiagram;
import galberio.activitymodel.ActivityDiagramGenerator;
import galberio.activitymodel.JoinAlternativeFilter;
import galberio.activitymodel.xmi.XMIFileSaver;
import galberio.configuration.Configuration;
import galberio.testobjective.CoverageCriteriaFactory;
import galberio.testobjective.ITestObjectiveCriterion;
import galberio.testobjective.TestObjectiveList;
import galberio.testobjective.savers.ITestObjectivesSaver;
import galberio.testobjective.savers.XMLSaver;
import galberio.usecase.UseCaseXML;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;

/**
 * Clase que contiene la funcion main, usada solo para testeo.
 *
 */
public class Main {

    /**
     * Prints the diagram, then each activity followed by the transitions that begin in it, then
     * the full transition list, so the two views can be compared.
     */
    static void testUseCase01() throws Exception {
	File f = new File("C:/Code/TestApps/GalbeRio/sample_files/CU-Link 02.xml");
	UseCaseXML uc = new UseCaseXML();
	uc.load(f);
	ActivityDiagramGenerator adg = new ActivityDiagramGenerator();
	ActivityDiagram ad = adg.generate(uc);
	System.out.println(ad);
	System.out.println("--- Activities ---");
	// The iterators are raw, so each element is cast. Any element other than an Activity here
	// would throw ClassCastException.
	Iterator it = ad.iteratorActivities();
	while (it.hasNext()){
	    Activity a = (Activity) it.next();
	    System.out.println(a);
	    Iterator it2 = ad.iteratorTranstitionsBeginInActivity(a);
	    while (it2.hasNext()){
		System.out.println("  (t) " + it2.next());
	    }
	}
	System.out.println("--- Transitions ---");
	it = ad.iteratorTransitions();
	while (it.hasNext()){
	    System.out.println(it.next());
	}
	System.out.println("Ok.");
    }

    static void testUseCase02() throws Exception {
	// Unlike the first routine, this one runs the filter before writing the XMI. The output name
	// is relative, so it lands in the working directory printed by main.
	File f = new File("C:/Code/TestApps/GalbeRio/sample_files/A\ufffdadirEnlace.xml");
	System.out.println(Configuration.Get("Template"));
	UseCaseXML uc = new UseCaseXML();
	uc.load(f);
	System.out.println(uc);
	ActivityDiagramGenerator adg = new ActivityDiagramGenerator();
	ActivityDiagram ad = adg.generate(uc);
	System.out.println(ad);
	JoinAlternativeFilter filter = new JoinAlternativeFilter();
	filter.filter(ad);
	System.out.println("\n\nGenerating XMI file:");
	f = new File("temporal.xmi");
	XMIFileSaver fs = new XMIFileSaver();
	fs.save(f, ad);
	System.out.println("\n\nGenerating Test Objectives:");
	System.out.println("Ok.");
    }

    static void testUseCase03() throws Exception {
	File f = new File("C:/Code/TestApps/GalbeRio/sample_files/AddNewLink.xml");
	UseCaseXML uc = new UseCaseXML();
	uc.load(f);
	ActivityDiagramGenerator adg = new ActivityDiagramGenerator();
	ActivityDiagram ad = adg.generate(uc);
	// The filter's return value is not used, so its effect is seen only by printing the same ad
	// object before and after.
	System.out.println("Before: \n" + ad);
	System.out.println("Joining alternatives:");
	JoinAlternativeFilter filter = new JoinAlternativeFilter();
	filter.filter(ad);
	System.out.println(filter);
	System.out.println("After: \n" + ad);
	System.out.println("Generating XMI file:");
	f = new File("C:/Code/TestApps/GalbeRio/sample_files/prueba.xmi.xmi");
	XMIFileSaver fs = new XMIFileSaver();
	fs.save(f, ad);
	System.out.println("Ok.");
    }

    static void testUseCase04() throws Exception {
	File f = new File("C:/Users/usuario/Documents/Tesis/tesisIS/descargas/testGen/TestGen-0.2.3/Cliente/UC-003 Sesion.xml");
	File tof = new File("C:/Users/usuario/Documents/Tesis/tesisIS/descargas/testGen/TestGen-0.2.3/Cliente/TO-003 Sesion.xml");
	UseCaseXML uc = new UseCaseXML();
	uc.load(f);
	ActivityDiagramGenerator adg = new ActivityDiagramGenerator();
	ActivityDiagram ad = adg.generate(uc);
	System.out.println(ad);
	f = new File("AD-003 Sesion.xmi");
	XMIFileSaver fs = new XMIFileSaver();
	fs.save(f, ad);
	// No filter is run here, so the objectives are built from the unjoined diagram. The criterion
	// comes from the factory, and its name is printed for reference.
	ITestObjectiveCriterion tog = CoverageCriteriaFactory.Get();
	System.out.println("Criterion: " + CoverageCriteriaFactory.GetName());
	TestObjectiveList tol = tog.generate(ad);
	ITestObjectivesSaver os = new XMLSaver();
	os.saveHeaderText("Use case: " + uc.getUCId() + "\r\n" + "The " + tog + 
	" criterion.");
	os.save(tof, tol);
	// Serializa el diagrama de actividades
	FileOutputStream fos = new FileOutputStream("C:/Users/usuario/Documents/Tesis/tesisIS/descargas/testGen/TestGen-0.2.3/Cliente/UC-003 Sesion.bin");
	// writeObject needs ActivityDiagram and every object it reaches to be Serializable, otherwise
	// NotSerializableException is thrown. Closing oos also closes fos.
	ObjectOutputStream oos = new ObjectOutputStream(fos);
	oos.writeObject(ad);
	oos.close();	        
	System.out.println("Objectives saved.");
    }    
    
    /**
     * Método principal para la prueba del parser
     */
    public static void main(String[] args) throws Exception {
	// Usado para configurar los logs
	BasicConfigurator.configure();
	PropertyConfigurator.configure("./config/logs.prop");
	// Must run before the routines, since they call Configuration.Get.
	Configuration.Create();
	// Printed because relative output names, such as the XMI files, resolve against this
	// directory.
	System.out.println(System.getProperty("user.dir"));
	System.out.println("----------------");
	testUseCase04();
    }
}
