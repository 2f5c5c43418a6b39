/*
 * A raw HashSet of participant names that adds no behaviour of its own.
 */
package galberio.usecase;

import java.util.HashSet;

public class ParticipantSet extends HashSet{	
}
