package gov.brivonia.commons.dao;

/**
 * Interface to wrap all Hibernate query parameter objects.
 */
public interface QueryParam {
    
    /** 
     * Getter for the name of this parameter.
     * Used to build the hibernate query operator.
     * 
     * Example:
     *      Query query = session.createQuery("from DAO instance where property = :property")
     *      
     *      "property" is one of the Hibernate query operators
     *      
     */
    public String getName();
    
    /** 
     * Getter for the value of this parameter.
     * Used to replace the query operator with this value.
     * 
     * Example:
     *      Query query = session.createQuery("from DAO instance where property = :property")
     *      
     *      "property" is one of the Hibernate query operators
     *      
     */
    public Object getValue();

}
