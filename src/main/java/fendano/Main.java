/*
 * Sets up the configuration, then loads TestObjectives.xml from the working directory through
 * XMLLoader.
 */
package fendano;

import galberio.configuration.Configuration;
import galberio.testobjective.XMLLoader;

public class Main
{
    
    
    public Main()
    {
    }
    
    public static void main(String[] args) throws Exception
    {
        Configuration.Create();
        XMLLoader lts = new XMLLoader();
        lts.load("TestObjectives.xml");
    }
    
}
