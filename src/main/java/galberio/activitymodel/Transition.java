/*
 * Models a directed edge as a pair of activity ids; its text form, equality and id are all built
 * from those two strings.
 */
package galberio.activitymodel;

/**
* Transition - Represents one of the arrows in the diagram.
*
*
*/
public class Transition {
	String idOrg;
	String idDes;

	public Transition(String org, String des) {
		idOrg=org;
		idDes=des;
	}

	public String getOrg()
	{
		return idOrg;
	}

	public String getDes()
	{
		return idDes;
	}

	/**
	 * Two transitions are equal when their "org --> des" texts match; TransitionsIterator's
	 * contains checks rely on this.
	 */
	public boolean equals(Object o)
	{
		Transition t=(Transition)o;
		return (t.toString().compareTo(this.toString()) == 0);		
	}

	public boolean startIn(Activity a)
	{
		return (idOrg.compareTo(a.getId())==0);
	}

	public boolean endIn(Activity a)
	{
		return (idDes.compareTo(a.getId())==0);
	}

	/**
	 * From "A" and "B" this gives "A_B", the id the XMI helpers write and reference.
	 */
	public String getId()
	{
		return idOrg + "_" + idDes;
	}

	public String toString()
	{
		String s=idOrg+" --> "+idDes;
		return  s;
	}
}
