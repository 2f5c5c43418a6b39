/*
 * Writes generated test code to a file by merging a Velocity template with a use case name, a
 * criterion, a test-code library and a list of test objectives. The File overload reads those
 * values from an XML file through XMLLoader and passes them to the String overload, which does the
 * work. The String overload prints failures as stack traces instead of throwing, so the caller
 * gets no signal when output was skipped.
 */
package fendano;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import galberio.testobjective.TestObjectiveList;
import galberio.testobjective.XMLLoader;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;

public class FendaNo
{
    public void generate(String useCaseName,String criterion,TestObjectiveList tol,
                        String templateFileName,
                         TestCodeLibrary codeLib,
                         String outputFile)
    {
        FileWriter file = null;
        try
        {
            // The output file is opened before Velocity is set up, so an unwritable path ends the
            // call before any template work. An existing file is truncated here.
            file = new FileWriter(outputFile);
        }
        catch(IOException ex)
        {
            ex.printStackTrace();
            return;
        }
        try
        {
            Properties p = new Properties();
            // Templates are looked up relative to the parent of the working directory, so
            // templateFileName must be a path from there.
            p.setProperty("file.resource.loader.path", "../");
            // Velocity is a process-wide singleton, and it is initialised again on each call.
            Velocity.init(p);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            return;
        }
        // The template sees $useCaseName, $criterion, $code and $tol. $code is the library itself,
        // so the template can call getImports and getCodeStep on it.
        VelocityContext context = new VelocityContext();
        context.put("useCaseName", useCaseName);
        context.put("criterion",criterion);
        context.put("code", codeLib);     
        // The objectives are copied into a fixed-size List so the template can iterate over them.
        List toList=Arrays.asList(tol.toArray());
        context.put("tol", toList);
        Template template = null;
        try
        {
            template = Velocity.getTemplate(templateFileName);
            StringWriter sw = new StringWriter();
            // The text is rendered into memory first, so the file only gets content once the whole
            // merge succeeds; a failed merge leaves it empty.
            template.merge( context, sw );
            file.write(sw.toString());
            file.close();
        }
        catch( ResourceNotFoundException rnfe )
        {
            rnfe.printStackTrace();
        }
        catch( ParseErrorException pee )
        {
            pee.printStackTrace();
        }
        catch( MethodInvocationException mie )
        {
            mie.printStackTrace();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }
    public void generate(File XMLFile,
                        String templateFileName,
                         TestCodeLibrary codeLib,String outputFile)
    {
        XMLLoader load=new XMLLoader();
        load.load(XMLFile.getPath());
        generate(load.getUseCaseName(),load.getCriterion(), load.getTOL() ,
                templateFileName,codeLib,outputFile);
    }
}
