package lanrelio.data;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the lanrelio lists: a java.util.List over the protected list l.
 */
public class TemplateArrayList extends AbstractList {

	protected List l = new ArrayList();

	public Object get(int index) {
		return l.get(index);
	}

	public int size() {
		return l.size();
	}

	public void add(int index, Object o) {
		l.add(index, o);
	}

	public Object set(int index, Object o) {
		return l.set(index, o);
	}

	public Object remove(int index) {
		return l.remove(index);
	}

	/**
	 * The elements as a read-only List.
	 */
	public List getView() {
		return Collections.unmodifiableList(l);
	}
}
