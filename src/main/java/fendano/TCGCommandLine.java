/*
 * Command-line entry point that needs three arguments: the scenario XML, the code library and the
 * output path. It loads the code library and runs FendaNo with a template chosen from the
 * configuration.
 */
package fendano;

import java.io.File;
import java.io.IOException;

import galberio.configuration.Configuration;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.PropertyConfigurator;

public class TCGCommandLine
{
    
    
    public static void main(String[] args)
    {
        BasicConfigurator.configure();
        // Basic console logging is set first, then the settings in ./config/logs.prop, relative to
        // the working directory, are applied.
        PropertyConfigurator.configure("./config/logs.prop");
        Configuration.Create();
        System.out.println("\nTCDCommandLine  TestScenario_File  CodeLibrary_File OutputCode_File");
        System.out.println("--------------------------------------");
        
        if (args.length<3)
        {
             System.err.println("Not enough arguments.");
             return;
        }
        File tsf=new File(args[0]);
        File clf=new File(args[1]);
        if (!tsf.exists())
        {
            System.err.println("Error. Test scenario file not found: "+tsf);
            return;
        }
        if (!clf.exists())
        {
            System.err.println("Error. Code library file not found: "+clf);
            return;
        }
        TestCodeLibrary tcl=null;
        try
        {
            tcl=TestCodeLibrary.create(clf.toString());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return;
        }
        // The key is the language name plus "Template", so with no TestCodeLanguage set it is
        // JavaTemplate. The template path is TestCodeTemplateDir (default ".") plus "/" plus that
        // key's value.
        String templateProp=Configuration.Get("TestCodeLanguage","Java")+"Template";
        FendaNo tcg=new FendaNo();
        tcg.generate(tsf,
                Configuration.Get("TestCodeTemplateDir",".")+"/"+Configuration.Get(templateProp),
                tcl,args[2]);
        // This is printed whenever generate returns, because generate reports failures only
        // through stack traces.
        System.out.println("Ok.");     
        
    }
    
}
