package galberio.usecase;

import java.io.File;
import java.util.Hashtable;

import galberio.configuration.Configuration;

import org.apache.log4j.Logger;
import org.w3c.dom.Node;

import testgen.pattern.IPatternMatcher;
import testgen.pattern.IPatternReader;
import testgen.pattern.PatternMatcher;
import testgen.pattern.PatternReader;

/**
 * Turns use case XML nodes into steps and records each main step's participant by step id for
 * later alternative steps.
 */
public class StepBuilder {
	Node nAux;
	ParticipantSet participants;
	protected Hashtable mainStepParticipants;
	IPatternReader prActors;

	public StepBuilder() {
		mainStepParticipants=new Hashtable();
		participants = new ParticipantSet();
		File f=new File( Configuration.GetFileName("ActorPatternFile"));
		if(f==null){
			log.error("File ActorPatternFile not found");
			return;		
		}
		prActors=new PatternReader(f);
	}

	public IStep builMainStep(Node n) {
		IStep s = buildStep(n);
		buildParticipant(s);
		return s;
	}
	
	IStep buildStep(Node n) {
		IStep s = new Step();
		buildId(s, n);
		buildDescription(s, n);

		return s;
	}
	
	/**
	 * The parent main step must already have been built by this builder, or the participant stays
	 * null.
	 */
	public IStep builAlternativeStep(Node n){
		IStep s = buildStep(n);
		s.setType(IStep.PRE);
		buildParticipantForAlternative(s);
		File f=new File( Configuration.GetFileName("AlternativePatternFile"));
		IPatternReader pReader=new PatternReader(f);
		IPatternMatcher matcher=new PatternMatcher();
		// info[0] becomes the condition, info[1] the action and info[2], when present, the
		// conclusion; extra entries are ignored.
		String[] info=matcher.match(s.getDescription(), pReader);
		if(info==null){
			String msg="Unable to extract information from the step: <"+s.getId()+": "+s.getDescription()+"> with patterns: \n"+new PatternReader(f).toString();
			log.fatal(msg);
			throw new UseCaseXMLException(msg);
		}
	
		if(info.length<2)
			log.warn("Not enough information to build the alternative step. \n" +
					"info: "+info.length+"\n" +
					"first parent: "+info[0]);
	   if (info.length > 3)
		   log.warn("Too much information to build the alternative step. \n" +
		   		"Maybe a wrong pattern: "+pReader.getPatternName()+"" +
		   		"info: "+info.length+"\n" +
		   		"first parent: "+info[0]);
		
		s.setCondition(info[0]);
		s.setAction(info[1]);
		if(info.length>2)
			s.setConclution(info[2]);
		return s;
			
	}

	// Public 
	public ParticipantSet getParticipants() {
		return participants;
	}

	/**
	 * Extrae el atributo id del nodo y se lo asigna a la step.
	 * 
	 * @param s
	 *                La step a la cual se le asignará el id.
	 * @param n
	 *                El nodo del cual se extrae el id.
	 */
	void buildId(IStep s, Node n) {
		// The node must carry an id attribute.
		Node nAux = n.getAttributes().getNamedItem("id");
		s.setId(nAux.getNodeValue());
	}

	void buildDescription(IStep s, Node n) {
		if (n.getFirstChild().getNodeType() != Node.TEXT_NODE)
			System.err.println("Error. No first child is text.");

		// For a non-text first child, the DOM node value is null.
		s.setDescription(n.getFirstChild().getNodeValue());
	}

	void buildParticipant(IStep s) {
		File f=new File( Configuration.GetFileName("ActorPatternFile"));
		if(f==null){
			log.error("File ActorPatternFile not found");
			return;		
		}
		IPatternReader pReader=new PatternReader(f);
		IPatternMatcher matcher=new PatternMatcher();
		
		String[] info=matcher.match(s.getDescription().trim(), pReader);
		if(info==null){
			log.error("No pattern match for "+s.getDescription()+" in ActorPatternFile.");
			return;
		}
		if(info.length<1){
			log.error("Not enought information after matching pattern in '"+s.getDescription()+"'. "+
			"Elements found: "+info.length);
			return;
		}
		//If the parent is the last member of the array (indexed by info.length-1)
		//The position (index) in the array of the parent depends upon de Occurrence of the search.
		//info.length-1= occurrence (fst, snd, third...) -1 
		if(info[info.length-1]==null){
			log.error("No actor nor system found in pattern. " +
					"Elements found: "+info.length);
			return;
		}
		//The participant is the last member of the array
		String participant= info[info.length-1].toLowerCase();

		
		// Lowercased, so "User" and "user" are one participant.
		participants.add(participant);
		s.setParticipant(participant);
		
		// Agregado para el template 2: Construccion de flujo alternativo
		log.debug("Adding participant '"+participant+"' with key '"+s.getId()+"'" );
		// Later alternative steps with ids such as "3.a" look this up under "3".
		mainStepParticipants.put(s.getId(), participant);
	}
	
	/**
	 * Returns a participant from the specified text
	 * @param text
	 * @return
	 */
	public String identifyParticipant(String text){
		//DUMMY THINGS
		IStep s_temp=new Step();
		s_temp.setParticipant(null);
		// A matched participant is also added to the set and stored under the key "TMP".
		s_temp.setId("TMP");
		s_temp.setDescription(text);
		buildParticipant(s_temp);
		// Null when no actor pattern matches.
		return s_temp.getParticipant();
	}

	// Metodos especificos del template 02
	void buildParticipantForAlternative(IStep s){
		String parentId=StepBuilder.GetParentStep(s.getId());
		String p=(String)mainStepParticipants.get(parentId);
		if(p==null)
			log.warn("No participant for alternative step '"+s.getId()+"' / parentId '"+parentId+"'");
		s.setParticipant(p);
	}

	// Static members
	public static String GetParentStep(String id) {
		// "3.a.1" gives "3"; an id without dots comes back whole, and an id made only of dots
		// gives null.
		String[] s = id.split("\\.");
		if (s.length == 0) {
			return null;
		}
		
		return s[0];
	}

	static Logger log = Logger.getLogger(StepBuilder.class.getName());
}
