package gov.brivonia.commons.dao;

import gov.brivonia.commons.CommonsGlobals;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;

/**
 *
 * <p>A generics-based DAO class built on Hibernate. This is the
 * transactional version of this class, which means that every
 * save/update operation will be in a transaction and closed 
 * automatically. You must extend your POJO DAOs off of this
 * if you want transactional support.</p>
 * 
 * @param <T> - Type of object this DAO handles
 * @param <ID> - Type of ID for this object
 */
public class HibernateGenericsTransactionalDAO<T, ID extends Serializable>
        extends HibernateGenericsDAO<T, ID> {
    
    
    /**
     * Constructor - use default session factory
     */
    public HibernateGenericsTransactionalDAO(Class<T> genericsClass) {
        super(genericsClass, CommonsGlobals.SESSION_FACTORY);
    }
    
    /**
     * Constructor - use specified session factory bean name
     */
    public HibernateGenericsTransactionalDAO(Class<T> genericsClass, String sessionFactoryName) {
        super(genericsClass, sessionFactoryName);
    }

    /**
     * Constructor - use specified session factory instance
     * @param genericsClass
     * @param sessionFactory
     */
    public HibernateGenericsTransactionalDAO(Class<T> genericsClass, SessionFactory sessionFactory) {
        super(genericsClass, sessionFactory);
    }
    
    /**
     * Returns a String containing class and field/values
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Convenience method to update a single instance.
     * 
     * @param obj - object instance to update
     * @throws HibernateException
     */
    @Override
    public void update(T obj) throws HibernateException {
        Transaction tx = null;
        Session session = getSession();
        try {
            tx = session.beginTransaction();
            session.update(obj);
            session.flush();
            tx.commit();
        } catch (HibernateException ex) {
            tx.rollback();
            log.error("Hibernate exception:", ex);
            throw ex;
        } finally  {
            session.close();
        }
    }

    /**
     * Convenience method to save a single instance.
     * Failures are rolled back, logged and rethrown.
     * 
     * @param obj - object instance to save
     * @throws HibernateException
     */
    @Override
    public void save(T obj) throws HibernateException {
        Transaction tx = null;
        Session session = getSession();
        try {
            tx = session.beginTransaction();
            session.save(obj);
            session.flush();
            tx.commit();
        } catch (HibernateException ex) {
            tx.rollback();
            log.error("Hibernate exception:", ex);
            throw ex;
        } finally  {
            session.close();
        }
    }
    

    /**
     * Convenience method to save or update a single instance.
     * 
     * @param obj - object instance to save or update
     * @throws HibernateException
     */
    @Override
    @SuppressWarnings({ "unchecked", "deprecation"})
    public void saveOrUpdate(T obj) throws HibernateException {
        log.debug("--- save/update: " + obj);
        Transaction tx = null;
        Session session = getSession();
        try {
            tx = session.beginTransaction();
            session.saveOrUpdate(obj);
            session.flush();
            tx.commit();
        } catch (HibernateException ex) {
            tx.rollback();
            log.error("Hibernate exception:", ex);
            throw ex;
        } finally {
            session.close();
        }
    }

    /**
     * Convenience method to save multiple instances.
     * 
     * @param instances - list of instances to save
     * @throws HibernateException
     */
    @Override
    public void saveOrUpdateAll(Collection<T> instances) throws HibernateException {
        Transaction tx = null;
        Session session = getSession();
        try {
            tx = session.beginTransaction();
            for (T obj : instances) {
                session.saveOrUpdate(obj);
            }
            session.flush();
            tx.commit();
        } catch (HibernateException ex) {
            tx.rollback();
            log.error("Hibernate exception:", ex);
            throw ex;
        } finally {
            session.close();
        }
    }

    /**
     * Convenience method to delete.
     * 
     * @param obj - entity to delete
     * @throws HibernateException
     */
    @Override
    public void delete(T obj) throws HibernateException {
        Transaction tx = null;
        Session session = getSession();
        try {
            tx = session.beginTransaction();
            session.delete(obj);
            session.flush();
            tx.commit();
        } catch (HibernateException ex) {
            tx.rollback();
            log.error("Hibernate exception:", ex);
            throw ex;
        } finally {
            session.close();
        }
    }
    /**
     * Convenience method to delete multiple objects
     * 
     * @param objectsToDelete - Collection of objects to delete
     * @throws HibernateException
     */
    @Override
    public void deleteAll(Collection<T> objectsToDelete) throws HibernateException {
        Transaction tx = null;
        Session session = getSession();
        try {
            tx = session.beginTransaction();
            for (T obj : objectsToDelete) {
                session.delete(obj);
            }
            session.flush();
            tx.commit();
        } catch (HibernateException ex) {
            tx.rollback();
            log.error("Hibernate exception:", ex);
            throw ex;
        } finally {
            session.close();
        }
    }
    
    /**
     * Used to delete objects based on a set of search clauses
     * @param searchClauses - a list of SearchClause values
     * @throws HibernateException
     */
    public void deleteByCriteria(List<SearchClause> searchClauses) throws HibernateException {
        deleteByCriteria(searchClauses, null);
    }
    
    
    /**
     * Used to delete objects based on a set of search clauses
     * @param searchClauses - a list of SearchClause values
     * @param aliases - list if sub-searches by association property
     * @throws HibernateException
     */
    public void deleteByCriteria(List<SearchClause> searchClauses, List<CriteriaAlias> aliases) throws HibernateException {
        List<T> objects = findByCriteria(searchClauses, null, aliases);
        deleteAll(objects);
    }


}
