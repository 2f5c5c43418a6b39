/*
 * Merges a decision into an earlier decision of the same participant when one of the earlier one's
 * alternatives leads straight to it. filter stores the diagram and calls joinDesicion()
 * repeatedly. Each call scans pairs of decisions, merges the first pair that qualifies and reports
 * whether it did. Merging folds the second decision's alternatives into the first, points every
 * reference to the second at the first, and removes the second from the map ad.da. The decision
 * iterator works on a copy of that map's values taken when it is created, and it skips entries
 * that are not decisions.
 */
package galberio.activitymodel;

import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * JoinAlternativesFilter - merges consecutive decisions of the same participant.
 *
 */
public class JoinAlternativeFilter extends ActivityDiagram {

    public JoinAlternativeFilter() {
		super();
	}

	public void filter(ActivityDiagram ad)
    {
    	// ad is set first because the decision iterator, changeNext and delete all read ad.da or
    	// the activities of ad.
    	this.ad=ad;
    	// repeat until no more consecutive decisions can be merged
    	while(joinDesicion()){}
    }

    /**
     * The method returns right after one merge because both iterators hold copies taken before the
     * merge. The next call starts with fresh copies that reflect the changed map.
     */
    boolean joinDesicion()
    {
    	Iterator main=iteratorDecision();
    	while(main.hasNext())
    	{
    		Decision d_main=(Decision)main.next();
    		Iterator aux=iteratorDecision();
        	while(aux.hasNext())
        	{
        		Decision d_aux=(Decision)aux.next();
        		// Pairs with equal ids are skipped, so a decision is never compared with itself.
        		if (d_main.getId().compareTo(d_aux.getId())!=0)
        		if (consecutives(d_main,d_aux))
        		{
        			joinDesicion(d_main,d_aux);
        			return true;
        		}
        	}
    	}
    	return false;
    }

    /**
     * First checks whether an alternative of d1 leads to d2's id; alternatives with a null next
     * are passed over. Only then does the result become whether both decisions have the same
     * participant.
     */
    boolean consecutives(Decision d1, Decision d2)
    {
    	boolean b=false;
    	Iterator it=d1.iterator();
    	while (it.hasNext())
    	{
    		Alternative alt=(Alternative)it.next();
    		System.out.println("alt "+alt);
    		String altNext=alt.getNext();
    		System.out.println("altgetnex =>"+altNext);
    		if(altNext!=null && altNext.compareTo(d2.getId())==0)
    		{
    			b=true;
    			break;
    		}
    	}
    	if (b)
    	{
    		log.debug("Two consecutive desicions found: \n" + d1 + "\n"  + d2);
    		b=d1.getParticipant().compareTo(d2.getParticipant())==0;
    		log.debug("Join them: " + b);
    	}
    	return b;
    }

    /**
     * Example: d has "not paid" leading to da, and da has "not valid" leading to X and "valid"
     * leading to Y. After the merge, d's alternative reads "not paid AND not valid" and leads to
     * X, and "valid" leading to Y is added to d. References to da are redirected before da is
     * removed from the map.
     */
    void joinDesicion(Decision d, Decision da)
    {
    	boolean verification = true;
   		Iterator it=da.iterator();
   		while(it.hasNext())
   		{
   			Alternative alt=(Alternative)it.next();
   			if (isJoinable(alt))
   			{
   				joinAlternative(d,alt);
   				verification=false;
   			}
   			else
   				d.setAlternative(alt);
   		}

   		changeNext(da,d);
   		delete(da);
   		if (verification)
   			log.warn("No joinable alternative found in " + da);
    }

    // negated conditions ("not ...") are the ones that can be merged
    boolean isJoinable(Alternative alt)
    {
    	String token="not";
    	// The match ignores case and leading spaces, so "  NOT ok" counts as negated.
    	String condition=alt.getCondition().trim().toLowerCase();
    	if (condition.startsWith(token))
    		return true;
    	return false;
    }

    /**
     * Only the first negated alternative of d takes alt: its condition is extended and it now
     * leads where alt led. If d has no negated alternative, alt is added nowhere and only a
     * warning is logged.
     */
    void joinAlternative(Decision d, Alternative alt)
    {
    	boolean verification = true;
		Iterator it=d.iterator();
		while(it.hasNext())
		{
			Alternative alt_aux=(Alternative)it.next();
			if (isJoinable(alt_aux))
			{
				alt_aux.setCondition(alt_aux.getCondition() + " AND " + alt.getCondition());
				alt_aux.setNext(alt.getNext());
				verification = false;
				break;
			}
		}
		if (verification) {
			log.warn("Nno joinable alternative found in " + d);
		}
    }

    /**
     * Decisions pass da and d to changeAlternativeNext. Other activities whose next is da get d as
     * their next. Null entries in the iteration are skipped.
     */
    void changeNext(Decision da, Decision d)
    {
         Iterator it=ad.iteratorActivities();
        while (it.hasNext())
		{
			Activity a=(Activity)it.next();
			if (a==null) 
				continue;
			if (a.isDesicion())
			{
				Decision d_aux=(Decision) a;
				d_aux.changeAlternativeNext(da,d);
			}
			else if (a.isNext(da))
				a.setNext(d);
		}
    }

    void delete(Decision da)
    {
        // A null result means no entry was stored under da's id.
        Object b=ad.da.remove(da.getId());
        if (b==null)
            log.warn("No decision found in activity diagram.");
    }

    public String toString()
    {
    	StringBuffer sb=new StringBuffer("");
    	sb.append("JoinAlternativesFilter: \n");
    	Iterator it=iteratorDecision();
    	while (it.hasNext())
    	{
    		Decision d=(Decision)it.next();
    		sb.append(d + "\n");
    	}
    	return sb.toString();
    }

    public Iterator iteratorDecision(){
        return new decisionIterator();
    }

    ActivityDiagram ad;

    /**
     * hasNext must be called before each next(), because hasNext is what moves the index past
     * non-decision entries.
     */
    class decisionIterator implements Iterator{

        Object[] values;
        int valuesIndex;
        
        public decisionIterator(){
            super();
            values=ad.da.values().toArray();
            valuesIndex=0;
        }        
        
        /**
         * Calling this twice in a row does not skip a decision, because it stops on a decision
         * without moving the index.
         */
        public boolean hasNext() {
            Activity a=null;
            boolean exit=valuesIndex<values.length;
            while (exit)
            {                
                a=(Activity)values[valuesIndex];
                if (a.isDesicion()) break;
                valuesIndex++;
                exit=valuesIndex<values.length;
            }
            
            return valuesIndex<values.length;
        }

        public Object next() {
            
            Object o=values[valuesIndex];
            valuesIndex++;
            return o;
        }

        /**
         * Nothing is removed; the call only logs.
         */
        public void remove() {
         log.fatal("Method not implemented.");   
        }
        
    }

    static Logger log = Logger.getLogger(JoinAlternativeFilter.class.getName());
}
