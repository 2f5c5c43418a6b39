/*
 * Declares an empty public class with no fields or methods.
 */
package galberio.activitymodel.xmi;

public class XMIFileInfo {

}
