package lanrelio.data;

import java.util.Iterator;

/**
 * Every element must be a NoValueConstraint, because add casts it.
 */
public class ConstraintList extends TemplateArrayList {


	public boolean add(Object o) {
		// Duplicates by NoValueConstraint.equals are rejected, as are constraints with no more
		// variables without value than a stored one for the same variable.
		if (super.contains(o) || !validNoValueConstraint((NoValueConstraint) o))
			return false;
		return super.add(o);
	}
	
	// A constraint is rejected when a stored one for the same variable has at least as many variables without value
	public boolean validNoValueConstraint(NoValueConstraint nvc) {
		Iterator storedConstraints = this.iterator();
		while (storedConstraints.hasNext()) {
			NoValueConstraint nvcStored = (NoValueConstraint) storedConstraints.next();
			if (nvcStored.getVariableName().equals(nvc.getVariableName())) {
				if (nvc.getVariableWithoutValueList().size() <= nvcStored.getVariableWithoutValueList().size())
					return false;
			}
		}
		return true;
	}
	
}
