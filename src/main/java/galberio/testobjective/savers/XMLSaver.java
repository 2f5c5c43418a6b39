/*
 * Builds an XML document of test scenarios in a StringBuilder and writes it to a file in UTF-8.
 * save runs fixed steps: reset the buffer, write a header with use case, criterion and scenario
 * count, one Scenario element per objective, one Loop element per loop, the closing tag, then the
 * file write. The order matters because every step appends to the shared body. Text from
 * objectives and loops passes through XMIFileSaver.Escape before it is inserted.
 */
package galberio.testobjective.savers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import galberio.activitymodel.xmi.XMIFileSaver;
import galberio.testobjective.Loop;
import galberio.testobjective.TestObjective;
import galberio.testobjective.TestObjectiveList;

public class XMLSaver implements ITestObjectivesSaver {
	int id;
	String headerText;
	String useCaseName;
	String criteria;
	StringBuilder body;

	/**
	 * With these defaults the Header element is omitted, and UseCase and Criterion read Undefined
	 * until they are set.
	 */
	public XMLSaver() {
		this.headerText = "";
		this.useCaseName = "Undefined";
		this.criteria = "Undefined";
		this.body = new StringBuilder();
	}

	public void saveHeaderText(String headerText) {
		this.headerText = headerText;
	}

	public void save(File f, TestObjectiveList tol)
			throws FileNotFoundException, IOException {

		// A fresh buffer for each call keeps a second save from repeating the first document.
		body = new StringBuilder();
		saveHeader( tol );
		saveTestObjectives(tol);
		saveLoops(tol);
		saveFooter();
		writeToFile(f);
	}

	public void setUseCaseName(String name){
		this.useCaseName = name;
	}

	public void setCriterion(String criterion){
		this.criteria = criterion;
	}

	void saveHeader(TestObjectiveList tol){
		body.append("<TestScenarios>\r\n");
		// The Header element is written only for non-empty text; headerText must not be null here.
		if(headerText.compareTo("")!=0)
			body.append(" <Header> "+XMIFileSaver.Escape(this.headerText)+" </Header>\r\n");
		body.append(" <UseCase> "+XMIFileSaver.Escape(this.useCaseName)+" </UseCase>\r\n");
		body.append(" <Criterion> "+XMIFileSaver.Escape(this.criteria)+" </Criterion>\r\n");
		body.append(" <ScenarioNumber> " + tol.size() + " </ScenarioNumber>\r\n");
	}

	void saveTestObjectives(TestObjectiveList tol){
		Iterator toi = tol.iterator();
		id = 1;
		while (toi.hasNext()) {
			TestObjective to = (TestObjective) toi.next();
			// The space after the CRLF, plus the two spaces on the next append, indents the
			// Sequence line by three spaces.
			body.append(" <Scenario id='"+id++ +"'>\r\n ");
			body.append("  <Sequence> "+ XMIFileSaver.Escape(to.toString()) + " </Sequence>\r\n" );
			body.append("  <Description>\r\n");
			// The scenario text starts on its own line after the opening Description tag.
			body.append(XMIFileSaver.Escape(to.getUseCaseScenario())+ "</Description>\r\n");
			body.append(" </Scenario>");
			body.append("\r\n");
		}
	}

	void saveLoops(TestObjectiveList tol){
		Iterator ls = tol.loopIterator();
		// This local counter is separate from the scenario id field, so loops are numbered 1, 2,
		// and so on, independently of the scenarios.
		int id = 1;
		Loop l;
		while( ls.hasNext()){ 
			l = (Loop)ls.next(); 
			body.append(" <Loop id='"+id++ +"'"+" from='"+XMIFileSaver.Escape(l.getFrom()) +"'"+" to='"+XMIFileSaver.Escape(l.getTo())+"'"+" >\r\n ");
			body.append("  <When> "+ XMIFileSaver.Escape(l.getWhen()) + " </When>\r\n" );
			body.append(" </Loop>");
			body.append("\r\n");
		}
	}

	void saveFooter(){
		body.append("</TestScenarios>\r\n");
	}

	void writeToFile(File f)throws FileNotFoundException, IOException{
		// The charset is given explicitly as UTF-8 instead of the platform default.
		FileWriter file = new FileWriter(f, StandardCharsets.UTF_8);
		file.write(body.toString());
		file.close();
	}
}
