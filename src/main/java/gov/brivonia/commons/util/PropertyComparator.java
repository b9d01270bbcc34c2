/*
 * Orders beans by one named property read through commons-beanutils PropertyUtils, using the first
 * value's own compareTo. When either value is null, the first is not Comparable, or reading the
 * property throws, compare returns 0, so such elements count as equal.
 */
package gov.brivonia.commons.util;

import java.util.Comparator;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

public class  PropertyComparator
                implements Comparator {
    
    private static final Logger log = Logger.getLogger(PropertyComparator.class.getName());
    
    private String fieldName = null;
    
    public  PropertyComparator(String fieldName) {
        this.fieldName = fieldName;
        
    }
    
    @Override
    public int compare(Object obj1, Object obj2) {
        
        int result = 0;
        
        try {
            Object value1 = PropertyUtils.getProperty(obj1,this.fieldName);
            Object value2 = PropertyUtils.getProperty(obj2,this.fieldName);
            
            // A Comparable value of an incompatible type raises ClassCastException, which the
            // catch also turns into 0.
            if((value1 != null) && (value2 != null) && (value1 instanceof Comparable))
                result = ((Comparable)value1).compareTo(value2);
            else
                log.debug("Value not instanceof Comparable: "+value1);
        }
        catch(Exception e) {
            log.error("Compare Exception caught: "+e.getMessage());
        }
        
        return result;
        
    }

}
