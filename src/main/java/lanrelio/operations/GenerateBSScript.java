/*
 * Expands variables and constraints into per-context instances and writes a BeanShell script
 * through a Velocity template. Variables are instantiated for contexts 1 up to the largest
 * instance count. Each no-value constraint is repeated for every context of its origin, and each
 * loop constraint for every non-final context, together with the later instances that context
 * cancels. All of these go into the template context under fixed keys. Configuration supplies the
 * template directory and name, and failures are printed to standard error instead of being thrown.
 */
package lanrelio.operations;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import galberio.configuration.Configuration;

import org.apache.log4j.Logger;
import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

import testgen.datastrutures.CategorySet;

import lanrelio.data.ConstraintList;
import lanrelio.data.LoopConstraint;
import lanrelio.data.NoValueConstraint;
import lanrelio.data.Variable;
import lanrelio.data.VariableInstance;
import lanrelio.data.VariableList;


public class GenerateBSScript {

	protected void generateVariableDeclaration() {
		throw new UnsupportedOperationException();
	}
	
    
	public void generate(ConstraintList cl, VariableList vl, List lc, File outputFile)
	{
		FileWriter file = null;
		
		
		// Sorting uses Variable.compareTo, so within each context the instances below follow
		// case-insensitive name order.
		Collections.sort(vl);

        try{
			file = new FileWriter(outputFile);
		} catch (IOException ex) {
			ex.printStackTrace();
			return;
		}

        try {
            Properties p = new Properties();
            // The loader path is the configured base path plus the template directory, and
            // Velocity must be initialised before getTemplate.
            p.setProperty("file.resource.loader.path", Configuration.GetPath() + "/" + Configuration.Get("TemplateDir"));
            Velocity.init(p);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        
        int maxInstances = vl.getMaxIntances();
        VariableList instancias = new VariableList();
        int i;
		// Instances are grouped by context: if V_A needs 2 instances and V_B needs 1, the list
		// becomes V_A_1, V_B_1, V_A_2.
		for (i = 1; i <= maxInstances; i++){
            Iterator vIt = vl.iterator();
            while (vIt.hasNext()) {
                Variable v = (Variable)vIt.next();
                VariableInstance vins = v.getInstance(i);
                if (vins != null){
                	instancias.add(vins);
                	// The last instance of a looping variable loses the partition of its loop constraint
                	if ((i > 1) && (i == vins.getInstances())){
                		int lcIndex = -1;
                		for (int x=0; x < lc.size(); x++) {
                			LoopConstraint lCons = (LoopConstraint)lc.get(x);
                			// Loop constraints are matched by comparing whole toString output,
                			// which includes the name, activity id, notes and partition count.
                			if (lCons.getVariable().toString().compareTo(v.toString()) == 0) {
                				lcIndex = x;
                				break;
							}
						}
                		if (lcIndex != -1) {
                			LoopConstraint lCons = (LoopConstraint)lc.get(lcIndex);
                			// Removal acts on the instance's own partition list, so the base
                			// variable and earlier instances keep the partition. Partition does
                			// not override equals, so the list must hold that same object.
                			boolean c = vins.getPartitions().remove(lCons.getPartition());
                			if (c == false)
            					log.warn("No partition erased.");
                		}
                	}
                }
            }
        }
		log.debug("Variables: " + vl.size() + " Instancias totales:" + instancias.size());
		

		ConstraintList restricciones = new ConstraintList();
		CategorySet noValueConstraintsByContext = new CategorySet();	

		// Each constraint is repeated for every context of its origin. With origin V_A having 2
		// instances and constraint V_A ->> V_B, context 1 gives V_A_1 with V_B offered at contexts
		// 1 and 2 plus V_A_2, and context 2 gives V_A_2 with V_B offered at context 2.
		Iterator cIt = cl.iterator();
		while (cIt.hasNext()) {
			NoValueConstraint nvc = (NoValueConstraint)cIt.next();
			Variable v = vl.getVariableWithName(nvc.getVariableName());
			for (i=1; i<= maxInstances; i++) {
				
				if (i <= v.getInstances()) {
					NoValueConstraint nvcNew = new NoValueConstraint(v.getInstance(i));
					Iterator vIt = nvc.getVariableWithoutValueList().iterator();
					
					while (vIt.hasNext()){
						Variable vNew = (Variable)vIt.next();
						// When vNew has fewer instances than context j, its last instance is
						// offered instead.
						for (int j=i; j<= maxInstances; j++) {
							if (j <= vNew.getInstances()) {
								nvcNew.setVariableWithoutValue(vNew.getInstance(j));
							} else {
								nvcNew.setVariableWithoutValue(vNew.getInstance(vNew.getInstances()));
							}
						}
					}
					
					for (int j = i+1; j <= v.getInstances(); j++) {
						nvcNew.setVariableWithoutValue(v.getInstance(j));
					}
					// restricciones is a ConstraintList, so its equality and size checks apply
					// here as well; instance names keep the contexts apart.
					restricciones.add(nvcNew);
					noValueConstraintsByContext.add(i, nvcNew);
				}
			}
		}
		
		
		log.debug("Restricciones: " + cl.size() + " Restricciones totales:" + restricciones.size());

		HashMap tablaInstanciasAAnular = new HashMap();
		List lcList = new ArrayList();
        VariableList variablesAAnular = null;

		CategorySet loopConstraintsByContext = new CategorySet();

		
		// For a loop on a variable, only its non-final contexts get a constraint, and each is
		// mapped to every instance in a later context. With V_A having 3 instances and V_B 2,
		// context 1 cancels V_A_2, V_A_3 and V_B_2, and context 2 cancels V_A_3.
		Iterator lcIt = lc.iterator();
		while (lcIt.hasNext()) {
			LoopConstraint loopConstraint = (LoopConstraint)lcIt.next();
			Variable v = loopConstraint.getVariable();
			for (i=1; i<v.getInstances(); i++){
				VariableInstance vins = v.getInstance(i);
				lcList.add(new LoopConstraint(vins, loopConstraint.getPartition()));
				loopConstraintsByContext.add(i, new LoopConstraint(vins, loopConstraint.getPartition()));

                    variablesAAnular = new VariableList();
                    Iterator vIt = vl.iterator();
                    while (vIt.hasNext()) {
                        Variable v2 = (Variable)vIt.next();
                        if (v2.getInstances() > i) {
                            for (int j=i+1; j <= v2.getInstances(); j++) {
                                variablesAAnular.add(v2.getInstance(j));
                            }
                        }
                    }
                    if (variablesAAnular.size() == 0) {
                        log.warn("No variables for avoid in variable: ");
                    }
                    // The key is the same instance object that the loop constraints hold, because
                    // Variable keeps identity equality.
                    tablaInstanciasAAnular.put(vins, variablesAAnular);
			}
		}
		
		VariableList bubleInstancias = new VariableList();
		// Only contexts from 2 upward are collected, so variables with a single instance never
		// appear here.
		for (i=2; i<=maxInstances; i++) {
            Iterator vIt = vl.iterator();
            while (vIt.hasNext()) {
                Variable v = (Variable)vIt.next();
                if (i <= v.getInstances()) {
                    bubleInstancias.add(v.getInstance(i));
                }
            }
        }
		log.debug ("Variables with more than one instance: " + bubleInstancias.size());
		
        VelocityContext context = new VelocityContext();
        context.put("vl", instancias);
        context.put("cl", restricciones);
        context.put("vc", bubleInstancias);
        context.put("lcs", lcList);
        context.put("vaa", tablaInstanciasAAnular);
        context.put("maxI", maxInstances);
        context.put("nvcByContext", noValueConstraintsByContext);
        context.put("lByContext", loopConstraintsByContext);
        
        Template template = null;

        // The whole script is rendered into memory before it is written to the file.
        String templateName = Configuration.Get("BeanShellTemplate");
        log.debug("Template:" + templateName);
        try {
            template = Velocity.getTemplate(templateName);
            StringWriter sw = new StringWriter();
            template.merge(context, sw);
            file.write(sw.toString());
            file.close();
        } catch (ResourceNotFoundException rnfe) {
            rnfe.printStackTrace();
        } catch (ParseErrorException pee) {
            pee.printStackTrace();
        } catch (MethodInvocationException mie) {
            mie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
    static Logger log = Logger.getLogger(GenerateBSScript.class.getName());
}
