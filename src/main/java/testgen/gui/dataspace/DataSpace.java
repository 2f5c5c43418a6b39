/*
 * Keeps one shared key-value store, reached through getInstance, where the application puts, gets
 * and removes objects by string key.
 */
package testgen.gui.dataspace;

import java.util.Hashtable;

/**
 * Espacio de datos para compartir parametros en la aplicación.
 */
public class DataSpace {
	private static DataSpace instance = null;
	private Hashtable dataSpace = new Hashtable();
	private DataSpace() {}
	
	public static DataSpace getInstance(){
		if (instance==null){
			instance = new DataSpace();
		}
		return instance;
	}
	
	/**
	 * Hashtable throws NullPointerException on a null key or value.
	 */
	public void put(String key, Object value){
		dataSpace.put(key, value);
	}
	
	public Object get(String key){
		return dataSpace.get(key);
	}
	
	public Object remove(String key){
		return dataSpace.remove(key);
	}
}
