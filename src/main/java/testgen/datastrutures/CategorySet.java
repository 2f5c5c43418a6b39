package testgen.datastrutures;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Dada una categoria(Variable, etc) asocia elementos
 */
public class CategorySet {
	
	/**
	 * Holds category/element pairs in insertion order; the same pair added twice is kept twice.
	 */
	ArrayList elements = new ArrayList();

	public CategorySet() {
		super();
	}
	
	/**
	 * Agrega un elemento a la categoria dada
	 * @param category Categoria
	 * @param element Elemento
	 */
	public void add(Object category, Object element){
		elements.add(new CategoryElement(category, element));
	}
	
	/**
	 * Retorna un <code>Iterator</code> sobre todos los elementos
	 * perteneciente a una categoría.
	 * 
	 *  En caso que no haya elementos en esta cateogria, se retorna
	 *  un <code>Iterator</code> vacio.
	 * 
	 * @param category Categoria
	 * @return <code>Iterator</code> sobre todos los elementos
	 * perteneciente a una categoría.
	 */
	public Iterator iterator(Object category){
		// Builds a new list on each call, so later adds don't show up in an iterator already
		// returned.
		ArrayList tmp = new ArrayList();
		Iterator eIt = elements.iterator();
		while (eIt.hasNext()) {
			CategoryElement ce = (CategoryElement)eIt.next();
			// Matches by equals, so equal but distinct category objects share elements.
			if (ce.category.equals(category)){
				tmp.add(ce.element);
			}
		}
		
		return tmp.iterator();
	}

	class CategoryElement{
		Object category;
		Object element;
		CategoryElement(Object c, Object e){
			category = c;
			element = e;
		}
	}
}
