/*
 * Walks the diagram breadth-first from the first activity. The constructor queues the transitions
 * leaving that activity. Each next() takes the head of the queue and queues the transitions
 * leaving its destination. oldTransitions keeps every transition ever queued, so a transition is
 * handed out once and cycles end.
 */
package galberio.activitymodel;

import java.util.Iterator;
import java.util.LinkedList;

class TransitionsIterator implements Iterator {

    LinkedList transitions=new LinkedList();	
	LinkedList oldTransitions=new LinkedList();
    ActivityDiagram da;

    public TransitionsIterator(ActivityDiagram da) {
        super();
        this.da=da;
        addTransitionsFrom(da.getFirstActivity());
    }

    public boolean hasNext() {
       return transitions.size()>0;
    }

    public Object next() {
		Transition t=(Transition)transitions.removeFirst();
		if (t.getDes() == null) {
			ActivityDiagram.log.warn("Null destination for: " + t);
		}
		// If no activity is found for the destination, addTransitionsFrom returns on null and
		// nothing more is queued.
		Activity a=da.findActivity(t.getDes());
		addTransitionsFrom(a);
        return t;
    }

    public void remove() {
      ActivityDiagram.log.fatal("Remove method is not implemented");
    }

	/**
	 * A decision gives one transition per alternative; any other activity gives one to its next.
	 * Final or null activities add nothing.
	 */
	private void addTransitionsFrom(Activity a)
	{
		if (a==null) return;
		if (a.isFinal()) return;
		if (a.isDesicion())
		{
			Decision d=(Decision)a;
			Iterator it=d.iterator();
			while (it.hasNext())
			{
				Alternative alt=(Alternative)it.next();
				Transition t=new Transition(d.getId(),alt.getNext());
				if (!oldTransitions.contains(t))
				{
					transitions.addLast(t);
					oldTransitions.add(t);
				}
			}
		}
		else
		{
			Transition t=new Transition(a.getId(),a.getNext());
			if (!oldTransitions.contains(t))
			{
				transitions.addLast(t);
				oldTransitions.add(t);
			}
		}
	}
}
