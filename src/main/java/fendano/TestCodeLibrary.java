/*
 * Parses a code library text file into an import block and code snippets keyed by step id, for
 * templates to insert into generated tests. Comment lines mark the sections: a line containing
 * tcg:imports or tcgstep:<id> opens one, and a line containing tcg:end closes it. Markers are
 * matched case-insensitively, and only on lines that also contain //.
 */
package fendano;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

public class TestCodeLibrary
{
    /**
     * Maps each step id to its code; every value starts with a "// Code for step <id>" line.
     */
    HashMap codeSteps=new HashMap();
    String imports="";
    private  TestCodeLibrary()
    {
    }
    public static TestCodeLibrary create(String fileName) throws IOException
    {
         String line="";
         String id="";
         String stepCode="";
         TestCodeLibrary tcl=new TestCodeLibrary();
         boolean includes=false;
         boolean step=false;
         BufferedReader in = new BufferedReader(new FileReader(fileName));
         
         while ((line=in.readLine())!=null)
         {
            // The end marker is handled before any line is appended, so the tcg:end line never
            // lands in the imports or in the step code.
            if (line.contains("//") && line.toLowerCase().contains("tcg:end"))
            {
                 if (includes)
                    includes=false;
                 if (step) 
                 {
                     step=false;
                     // A repeated id only logs a warning; the later section replaces the earlier
                     // one.
                     if (tcl.codeSteps.get(id)!=null)
                     {
                        System.out.println("Warning. Step code already stored for step: "+ id);
                     }
                     stepCode="// Code for step "+id+"\n"+stepCode;
                     tcl.codeSteps.put(id,stepCode);
                     stepCode="";
                 }
            }
            if (includes)
                tcl.imports+=line+"\n";
            if (step)
            {
                stepCode+=line+"\n";
            }
            
            // Start markers are checked after appending, so the marker line is not included.
            // Example: the lines "// tcgStep: login", "a();" and "// tcg:end" store "a();",
            // preceded by a "// Code for step login" line, under login.
            if(line.contains("//") && line.toLowerCase().contains("tcg:imports"))
            {
                includes=true;
            }
            if(line.contains("//") && line.toLowerCase().contains("tcgstep:"))
            {
                step=true;
                // The id is the text between the first and second colon, trimmed. A step section
                // still open at end of file is never stored.
                id=line.split(":")[1].trim();
                
            }
            
         }
         in.close();
         return tcl;
    }
    public String getImports()
    {
        return this.imports;
    }
    public String getCodeStep(String id)
    {
        String code=(String)codeSteps.get(id);
        // An unknown id yields a placeholder comment line, so a template can still render.
        if (code==null)
            return "// No code for step "+id+"\n";
        return code;
    }

    public String toString()
    {
        return "Imports: "+imports+"\n"+"Code: "+codeSteps;
    }
    
}
