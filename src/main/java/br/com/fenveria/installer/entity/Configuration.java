/*
 * Properties subclass that adds prefix filtering, key renaming and {key} placeholder expansion.
 * Placeholders are expanded only against this object's own entries and defaults. The
 * getValueProperty methods also fall back to a JVM system property when the key itself is missing.
 */
package br.com.fenveria.installer.entity;

import java.util.Properties;

public class Configuration extends Properties{

	private static final long serialVersionUID = -1149115308853896003L;

	public Configuration(Properties props){
		super(props);
	}
	
	public Configuration(){
		super();
	}

	/**
	 * Returns a new Configuration holding the entries whose key starts with prefix, with keys
	 * unchanged, or an empty one if none match. Keys from constructor defaults are included, since
	 * stringPropertyNames lists them.
	 */
	public Configuration getProperties(String prefix){
		
		Configuration result = new Configuration();
		for(String name: stringPropertyNames()){
			if(name.startsWith(prefix)){
				result.setProperty(name, getProperty(name));
			}
		}
		
		return result;
	}

	public void removePrefix(String prefix){
		// Keys are taken into an array first because the loop adds and removes entries while it
		// runs.
		String[] keys = stringPropertyNames().toArray(new String[0]);
		for(String key: keys){
			String value = getProperty(key);
			// replace strips every occurrence of prefix, not only a leading one. For example,
			// prefix "a." turns "a.b.a.c" into "b.c".
			// Keys without the prefix are left as they are.
			String newKey = key.replace(prefix, "");
			if(!newKey.equals(key)){
				setProperty(newKey, value);
				remove(key);
			}
		}
	}
	
    public String getValue(String value){
    	if(value != null){
    		value = getVars(value);
    	}
    	
    	return value;
    }
    
    /**
     * The system property is read only when the key is missing and defaultValue is also null.
     */
    public String getValueProperty(String key, String defaultValue){
    	String value = super.getProperty(key, defaultValue);
    	value = value == null? System.getProperty(key) : value;
    	if(value != null){
    		value = getVars(value);
    	}
    	
    	return value;
    }

    public String getValueProperty(String key){
    	String value = super.getProperty(key);
    	value = value == null? System.getProperty(key) : value;
    	if(value != null){
    		value = getVars(value);
    	}
    	
    	return value;
    }

    /**
     * With insert false, the raw value is returned with its placeholders left in place.
     */
    public String getValueProperty(String key, boolean insert){
    	String value = super.getProperty(key);
    	value = value == null? System.getProperty(key) : value;
    	if(value != null && insert){
    		value = getVars(value);
    	}
    	
    	return value; 
    }

    // Replaces {key} placeholders with the matching property values.
    private String getVars(String value) {
        // For "{a}/{b}" with a=x and b unset, {a} becomes x, giving "x/{b}". Then {b} has no
        // property, the next search finds the same brace, and the loop stops with "x/{b}". A "{"
        // with no closing "}" ends the loop the same way.
        int index = value.indexOf("{");
        while (index != -1) {
            int end = value.indexOf("}", index);
            if (end != -1) {
                String key = value.substring(index + 1, end);
                String prop = getProperty(key, null);
                if (prop != null) {
                    // With index at -1, a new search from the start is never taken as a repeat, so
                    // the expanded text is scanned again.
                    index = -1;
                    value = value.replace("{" + key + "}", prop);
                }
            }

            int newIndex = value.indexOf("{");
            if (newIndex == index) {
                break;
            }
            index = newIndex;
        }
        
        return value;
    }
    
    
}
