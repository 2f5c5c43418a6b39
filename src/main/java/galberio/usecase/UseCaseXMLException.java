/*
 * Unchecked error for use case XML that cannot be read.
 */
package galberio.usecase;

public class UseCaseXMLException extends RuntimeException
{
    public UseCaseXMLException(){}
    
    public UseCaseXMLException(String msg)
    {
        super(msg);
    }
    
    
}
