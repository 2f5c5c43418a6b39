package galberio.activitymodel;

/************************************************************************
 * Se utiliza para pedir informacion de las alternativas liadas al control
 * de flujo a traves de referencias interfaces en vez de utilizar
 * downcasting.
 ***************************************************************************/
public interface IControlFlow {

  /**
   * Successors are held as ids. The result may be null when no successor is set.
   */
  public String getNext();
  /**
   * Stores the given node's id, not the node.
   */
  public void setNext(Activity next);
  public void setNext(String next);
  public boolean isNext(Activity node);
}
