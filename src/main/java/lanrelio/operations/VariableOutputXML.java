/*
 * Writes a VariableList to a UTF-8 XML file, with one variable element per variable, its notes as
 * the description, and each partition's id and condition, in the layout that VariableInputXML.load
 * reads back.
 */
package lanrelio.operations;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import galberio.activitymodel.xmi.XMIFileSaver;

import lanrelio.data.Partition;
import lanrelio.data.Variable;
import lanrelio.data.VariableList;

public class VariableOutputXML {
	/**
	 * A new writer is opened in each generate call and closed at its end, so nothing is held
	 * between calls.
	 */
	private FileWriter file;
	
	public void generate(File f, VariableList vl) throws IOException{
		file = new FileWriter(f, StandardCharsets.UTF_8);
		file.write("<?xml version = '1.0' encoding = 'UTF-8' ?> \n");
		file.write("\n<variables> \n");
		
		for(Iterator variables=vl.iterator();variables.hasNext();){
			Variable v = (Variable) variables.next();
			// Names, notes, ids and conditions all go through XMIFileSaver.Escape before they are
			// placed in the markup.
			file.write(" <variable id=\""+XMIFileSaver.Escape(v.getName())+"\"> \n");
			file.write(" <description>"+XMIFileSaver.Escape(v.getNotes())+"</description> \n");
			for(Iterator partitions=v.getPartitions().iterator();partitions.hasNext();){
				Partition p = (Partition)partitions.next();
				
				file.write("  <partition id=\""+XMIFileSaver.Escape(p.getId())+"\"> \n");
				// The spaces written around the condition are removed again by the trim in
				// VariableInputXML.load.
				file.write("   <condition> ");
				file.write(XMIFileSaver.Escape(p.getCondition()));
				file.write(" </condition> \n");
				file.write("  </partition> \n");
			}
			file.write(" </variable> \n");						
		}		
		file.write("\n</variables> \n");
		file.close();
	}
}
