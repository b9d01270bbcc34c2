package gov.brivonia.commons;

import gov.brivonia.commons.util.MethodUtil;

import java.lang.reflect.ParameterizedType;

import org.apache.log4j.Logger;

/**
 * Description: Generic support class. Extend this class for type-specific functionality.
 *
 */
public class GenericsSupport<T>
{
	private static final Logger log = Logger.getLogger(GenericsSupport.class.getName());
    private Class<T> classType = (Class<T>) ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    /**
     * Return the 'T' class type
     */
    public Class<T> getClassType()
    {

        return classType;
    }

    /**
     * Set the field value for a string field type.
     * @param fieldName
     * @param strValue
     */
    public void setStrValue(String fieldName, String strValue)
    {
        MethodUtil.setStrValue(this, fieldName, strValue);
    }

    /**
     * Return the field value for the given field name
     * @param fieldName
     * @return the value of the field
     */
    public String getStrValue(String fieldName)
    {
        return MethodUtil.getStrValue(this, fieldName);
    }
}
