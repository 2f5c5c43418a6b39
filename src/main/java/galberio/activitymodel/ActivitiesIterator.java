package galberio.activitymodel;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**************************************************************************
 * Implementa el interfaz Iterator para poder recorrer las actividades
 * del diagrama de actividad. Implementado como wraper de un Enumeration
 * sobre la Hashtable donde se almacenan los nodos.
 * remove no esta implementado.
 ***************************************************************************/
class ActivitiesIterator implements Iterator {
  /**
   * Values come out in the Hashtable's enumeration order, not in insertion or flow order.
   */
  Enumeration en;

  public ActivitiesIterator(Hashtable da) {
    try {
      
      en = da.elements();
    }
    catch (StackOverflowError e) {
      System.err.println("Error al crear: "+e);
      e.printStackTrace();
    }
  }
  
  public boolean hasNext() {
    boolean b = false;
    try {
      b = en.hasMoreElements();

    }
    catch (StackOverflowError e) {
      System.err.println("Error al buscar siguiente: "+e);
      e.printStackTrace();
      return false;
    }
    
    return b;
  }
  /**
   * Returns null instead of an element if the enumeration overflows the stack.
   */
  public Object next() {
    Object o = null;
    try {
      o = en.nextElement();
    }
    catch (StackOverflowError e) {
      System.err.println("Error al obtener siguiente: "+e);
      e.printStackTrace();
      return null;
    }
    return o;
  }
  /**
   * Only logs; the activity table is left unchanged.
   */
  public void remove() {
    ActivityDiagram.log.fatal("Remove method is not implemented");
   
  }
}
