/*
 * Holds one loop edge: the id of the decision it leaves from, the condition of the alternative
 * that closes it, and the id of the activity it returns to.
 */
package galberio.testobjective;

import java.io.Serializable;

public class Loop implements Serializable {
    String idDecision;
    String alternative;
    String idDestination;

    public Loop(String d, String a, String des) {
        idDecision = d;
        alternative = a;
        idDestination = des;
    }

    public String getFrom() {
        return idDecision;
    }

    public String getTo() {
        return idDestination;
    }

    public String getWhen() {
        return alternative;
    }

    public String toString() {
        return "Loop. From: "+idDecision+"  When: "+alternative+"  To: "+idDestination;
    }
}
