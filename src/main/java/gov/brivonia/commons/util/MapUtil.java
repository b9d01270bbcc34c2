/*
 * Lookups over String-to-String maps: the first key holding a value, all keys whose value is in a
 * list, the non-blank values for a list of keys, and a case-insensitive key match. The first three
 * return null for a null or empty map or query. They log and swallow exceptions raised during the
 * scan, returning whatever was found before the failure. Each lookup is a linear scan over the
 * entries or the given keys. main prints a small sample run of the two list methods.
 */
package gov.brivonia.commons.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class MapUtil {
    private static final transient Logger log = Logger.getLogger(MapUtil.class.getName());

    private MapUtil() {
        // private
    }
    
    /**
     * Returns the key of the first entry whose value equals the given value. When several keys
     * share that value, which one wins depends on the map's iteration order. A blank value always
     * gives null, even if the map stores blank values.
     */
    public static String getKeyByValue(Map<String, String> m, String value) {
        if (m == null || m.isEmpty()) {
            log.warn("map is null/empty");
            return null;
        }
        
        if (StringUtils.isBlank(value)) {
            log.warn("value is blank");
            return null;
        }
        
        try {
            Set<Map.Entry<String, String>> entries = m.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entries.iterator();
            Map.Entry<String, String> entry;
    
            while(iterator.hasNext()) {
                entry = iterator.next();
                if (value.equals(entry.getValue())) {
                    return entry.getKey();
                }
            }
        } catch (Exception e) {
            log.error("Exception caught: " + e.getClass().getName());
        }
        
        // value not found in map
        return null;
    }
    
    /**
     * The keys come back in the map's iteration order, not in the order of the values list. If no
     * value matches, the result is an empty list rather than null.
     */
    public static List<String> getKeysByValues(Map<String, String> m, List<String> values) {
        if (m == null || m.isEmpty()) {
            log.warn("map is null/empty");
            return null;
        }
        
        if (values==null || values.isEmpty()) {
            log.warn("value list is null/empty");
            return null;
        }
        
        List<String> keys = new ArrayList<String>();
        
        try {
            Set<Map.Entry<String, String>> entries = m.entrySet();
            
            for (Map.Entry<String, String> entry : entries) {
                if (values.contains(entry.getValue())) {
                    keys.add(entry.getKey());
                }
            }
        } catch (Exception e) {
            log.error("Exception caught: " + e.getMessage());
        }
        
        return keys;
    }
    
    /**
     * Values are added in the order of the keys list. Missing keys and blank values are skipped,
     * so the result can be shorter than keys: keys 1 and 3 against the sample map in main give
     * [one, three].
     */
    public static List<String> getValuesByKeys(Map<String, String> m, List<String> keys) {
        if (m == null || m.isEmpty()) {
            log.warn("map is null/empty");
            return null;
        }
        
        if (keys==null || keys.isEmpty()) {
            log.warn("key list is null/empty");
            return null;
        }
        
        List<String> values = new ArrayList<String>();
        
        try {
            String value = null;
            
            for (String key : keys) {
                value = m.get(key);
                if (StringUtils.isNotBlank(value)) {
                    values.add(value);
                }
            }
        } catch (Exception e) {
            log.error("Exception caught: " + e.getMessage());
        }
        
        return values;
    }
    
    /**
     * There are no null guards, so a null map or key throws a NullPointerException. Entries with a
     * null key are skipped because equalsIgnoreCase(null) is false. The first match in iteration
     * order is returned.
     */
    public static String getStrValueIgnoreCase(Map<String, String> m, String key) {
        Set<Map.Entry<String, String>> entries = m.entrySet();

        for(Map.Entry<String, String> entry : entries) {
            if (key.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }
    
    public static void main(String[] args) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("1", "one");
        m.put("2", "two");
        m.put("3", "three");
        m.put("4", "four");
        
        List<String> vList = new ArrayList<String>();
        vList.add("two");
        vList.add("four");
        System.out.println("keys: " + getKeysByValues(m, vList));
        
        List<String> kList = new ArrayList<String>();
        kList.add("1");
        kList.add("3");
        System.out.println("values: " + getValuesByKeys(m, kList));
    }
}
