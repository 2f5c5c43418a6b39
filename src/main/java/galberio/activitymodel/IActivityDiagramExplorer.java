package galberio.activitymodel;

import java.util.List;

/**
 * Permite obtener las actividades de un diagrama de actividad.
 */
public interface IActivityDiagramExplorer {

  /**
   * Gives the activities of a diagram as one list.
   */
  List getActivities();
  
}
