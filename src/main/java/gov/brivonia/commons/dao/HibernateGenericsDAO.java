/*
 * Gives one persistent class a DAO over a Hibernate SessionFactory, obtained directly or by name
 * from SpringServiceLocator and handed to HibernateDaoSupport so getHibernateTemplate() works.
 * Simple CRUD calls go through that template, while the criteria, named-query and recursive-init
 * methods take a session from getSession(), build and run the query, and release the session in a
 * finally block through closeSession. Criteria searches are composed from SearchClause,
 * OrderByClause and CriteriaAlias objects that each produce their Hibernate counterpart.
 */
package gov.brivonia.commons.dao;

import gov.brivonia.commons.CommonsGlobals;
import gov.brivonia.commons.util.SpringServiceLocator;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.springframework.dao.DataAccessException;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Generic Hibernate DAO built on Spring's HibernateDaoSupport, typed by the
 * persistent class and its identifier type.
 */
public class HibernateGenericsDAO <T, ID extends Serializable>
	extends HibernateDaoSupport {

  /**
   * Static and protected, so subclasses log under this class's logger category rather than their
   * own.
   */
  protected static final transient Logger log =
	  Logger.getLogger(HibernateGenericsDAO.class.getName());

  protected static final String NULL = "NULL";

  /**
   * Fixes the root entity for loadAll, findById and the criteria searches; HQL and named queries
   * do not use it.
   */
  private Class<T> persistentClass;
  /**
   * The template and getSession() use the factory given to HibernateDaoSupport; this copy only
   * feeds logging and its getter.
   */
  private SessionFactory sessionFactoryLocal;

  /**
   * Creates a new instance of HibernateGenericsDAO from a single argument---the
   * generics class name.  The default session factory name string "hibernateSessionFactory"
   * is used.
   * @param genericsClass
   * <code>Class<T></code> from which the generic class name will be determined
   */
  public HibernateGenericsDAO (Class<T> genericsClass) {
	this(genericsClass, CommonsGlobals.SESSION_FACTORY);
  }
  
  /**
   * Creates a new instance of HibernateGenericsDAO from the generics class name
   * and session factory used. 
   * @param genericsClass
   * <code>Class<T></code> from which the generic class name will be determined
   * @param sessionFactoryName
   * <code>String</code> containing the session factory name
   */
  public HibernateGenericsDAO (Class<T> genericsClass, String sessionFactoryName) {
	this.persistentClass = genericsClass;
	log.info("Loading (spring) session factory");
	// A bean of another type fails this cast with ClassCastException during construction.
	this.sessionFactoryLocal = 
		(SessionFactory) SpringServiceLocator.get(sessionFactoryName);
	// setSessionFactory creates the HibernateTemplate that every getHibernateTemplate() call below
	// depends on.
	this
		.setSessionFactory(sessionFactoryLocal);
  }
  
  public HibernateGenericsDAO (Class<T> genericsClass, SessionFactory sessionFactory) {
	this.persistentClass = genericsClass;
	this.sessionFactoryLocal = sessionFactory;
	this.setSessionFactory(sessionFactoryLocal);
  }

  @Override
  public String toString () {
    return ToStringBuilder.reflectionToString(this);
  }

  /**
   * Releases whatever session getSession() returns at this moment; it is the counterpart to
   * getHibernateSession().
   */
  public void closeSession () {
	Session session = getSession();
	log.debug("closing session: " + session);
    this.closeSession(session);
  }

  /**
   * This class does not release sessions obtained here, so callers pair this with closeSession().
   */
  public Session getHibernateSession () {
    return getSession();
  }

  /**
   * Close the session provided the <code>Session</code> is not null and not bound to a transaction.
   * A <code>HibernateException</code> is handled and reported in this method.
   * @param s
   */
  private void closeSession (Session s) {
    // In the finders the session starts as null, so if getSession() throws, the finally block
    // reaches here with null and does nothing.
    if (s != null) {
      try {
        // releaseSession lets Spring either close the session or leave it bound to the current
        // transaction; a failure is logged, not rethrown, so it cannot replace the finder's own
        // exception.
        releaseSession(s);
      } catch (HibernateException ex) {
        log.error(ex.getMessage(), ex);
      }
    }
  }

  public Class<T> getPersistentClass () {
    return this.persistentClass;
  }

  public void setPersistentClass (Class<T> persistentClass) {
    this.persistentClass = persistentClass;
  }

  @SuppressWarnings("unchecked")
  public List<T> loadAll () {
    return getHibernateTemplate().loadAll(this.persistentClass);
  }

  @SuppressWarnings("unchecked")
  public List<T> find (String hql) {
    return getHibernateTemplate().find(hql);
  }

  public void update (T entity) {
	  
    getHibernateTemplate().update(entity);
  }

  public void save (T entity) {
    getHibernateTemplate().save(entity);
  }

  public void saveOrUpdate (T entity) {
	log.debug("sessionFactoryLocal: " + sessionFactoryLocal);
	log.debug("--- save/update: " + entity);
	
    getHibernateTemplate().saveOrUpdate(entity);
  }

  public void saveOrUpdateAll (Collection<T> entities) {
    getHibernateTemplate().saveOrUpdateAll(entities);
  }
  
  public void delete (T entity) {
    getHibernateTemplate().delete(entity);
  }

  public void deleteAll(Collection<T> entities) {
    getHibernateTemplate().deleteAll(entities);
  }

  @SuppressWarnings("unchecked")
  public List<T> findByExample (T exampleEntity) {
	List<T> result = getHibernateTemplate().findByExample(exampleEntity);
	log.debug("result count: " + result.size());
	return result;
  }

  @SuppressWarnings("unchecked")
  public T findById (ID id) {
	log.debug("find by id: " + id);
    // Hibernate get returns null for an id with no row instead of a proxy or an exception.
    return (T) getHibernateTemplate().get(this.persistentClass,
                                           id);
  }

  public void flush(){
     getHibernateTemplate().flush();
  }

  public void clear(){
     getHibernateTemplate().clear();
  }

  /**
   * Runs a caller-built DetachedCriteria; the template handles the session, unlike the
   * SearchClause overloads below.
   */
  public List<T> findByCriteria(DetachedCriteria criteria) throws DataAccessException {
     return getHibernateTemplate().findByCriteria(criteria);
  }

  @SuppressWarnings("unchecked")
  public List<T> findByCriteria (List<SearchClause> searchClauses, boolean reportException) throws Exception {
    // Supplies no ordering, no aliases and no distinct, and forwards reportException so the caller
    // chooses between a thrown exception and an empty list.
    return (findByCriteria(searchClauses, null, null, false, reportException));
  }

  @SuppressWarnings("unchecked")
  public List<T> findByCriteria (List<SearchClause> searchClauses) {
    // This overload and the next two only fill in null or false defaults and end in the
    // four-argument form, which turns any exception into an empty list.
    return (findByCriteria(searchClauses, null));
  }

  @SuppressWarnings("unchecked")
  public List<T> findByCriteria (List<SearchClause> searchClauses,
		  List<OrderByClause> orderByClauses) {
    return (findByCriteria(searchClauses, orderByClauses, null));
  }

  @SuppressWarnings("unchecked")
  public List<T> findByCriteria(List<SearchClause> searchClauses, List<OrderByClause> orderByClauses, List<CriteriaAlias> aliases) {
	return findByCriteria(searchClauses, orderByClauses, aliases, false);
  }
  
  @SuppressWarnings("unchecked")
  public List<T> findByCriteria (List<SearchClause> searchClauses,
		  List<OrderByClause> orderByClauses,
		  List<CriteriaAlias> aliases, boolean distinct, boolean reportException) throws Exception{
    Session session = null;
    List<T> result = new ArrayList<T>();

    try {
      log.debug(">>> searchClauses: " + searchClauses);
      log.debug(">>> orderByClauses: " + orderByClauses);
      // The session is released in the finally block, so the criteria must be fully listed before
      // this method returns.
      session = getSession();
      log.debug("Hibernate session: " + session);
      log.debug("Create criteria with class: " + persistentClass);
      Criteria criteria = session.createCriteria(this.persistentClass);
      log.debug("Criteria instance: " + criteria);

      // Aliases let search and order clauses name associated properties, e.g. alias "addr" for
      // path "address" lets a clause use "addr.city".
      if (aliases != null && aliases.size() > 0) {
        for (CriteriaAlias alias : aliases) {
          // attach the alias to the main criteria
          alias.createAlias(criteria);
        }
      }

      // Hibernate ANDs criteria added separately, so a list of two EqualsClauses matches only rows
      // satisfying both.
      if (searchClauses != null && searchClauses.size() > 0) {
        for (SearchClause sc : searchClauses) {
          criteria.add(sc.getHibernateClause());
        }
      }
      
      if (orderByClauses != null && orderByClauses.size() > 0) {
        for (OrderByClause obc:orderByClauses) {
          criteria.addOrder(obc.getHibernateClause());
        }
      }
      // DISTINCT_ROOT_ENTITY drops duplicate root objects after the query runs; joins through
      // collection aliases can otherwise return one root several times.
      if (distinct) {
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
      }
      
      log.debug("find by criteria: " + ToStringBuilder.reflectionToString(criteria));
      result = criteria.list();
    } catch (Exception e) {
      log.error("Exception caught: " + e.getMessage(), e);
      // true rethrows after logging; false returns the empty list created above, so the caller
      // cannot tell a failure from no matches.
      if (reportException) {  // caller wants exception reported
        throw e;
      } else {
        return result;
      }
    } finally {
      closeSession(session);
    }
    return result;
  }
  
  @SuppressWarnings("unchecked")
  public List<T> findByCriteria (List<SearchClause> searchClauses,
		  List<OrderByClause> orderByClauses,
		  List<CriteriaAlias> aliases, boolean distinct) {
    List<T> result = new ArrayList<T>();

    try {
      // With reportException false the inner call logs any failure and returns an empty list
      // instead of throwing.
      result = this.findByCriteria(searchClauses, orderByClauses, aliases, distinct, false);
    } catch (Exception e) {
    	
    }
    
    return result;
  }  

  /**
   * Pages the result: skip rows are passed over and at most maxLimit are returned, so skip 20 and
   * maxLimit 10 give rows 21 to 30 of the ordered result. Unlike the non-paged forms it takes no
   * aliases or distinct flag and rethrows failures after logging.
   */
  @SuppressWarnings("unchecked")
  public List<T> findByCriteria (List<SearchClause> searchClauseList,
		  List<OrderByClause> orderByClauseList, int skip, int maxLimit) {
    Session session = null;
    List<T> result =  new ArrayList<T>();
    try {
      log.debug(">>> searchClauseList: " + searchClauseList);
      log.debug(">>> orderByClauseList: " + orderByClauseList);
      session = getSession();
      log.debug("Hibernate session: " + session);
      log.debug("Create criteria with class: " + persistentClass);
      Criteria criteria = session.createCriteria(this.persistentClass);
      criteria.setFirstResult(skip);
      criteria.setMaxResults(maxLimit);
      log.debug("Criteria instance: " + criteria);

      if (searchClauseList != null && searchClauseList.size() > 0) {
    	log.debug("Adding search clauses");
        for (SearchClause sc : searchClauseList) {
          criteria.add(sc.getHibernateClause());
        }
      }
      if (orderByClauseList != null && orderByClauseList.size() > 0) {
    	  log.debug("Adding order by clauses");
    	for (OrderByClause obc:orderByClauseList) {
          criteria.addOrder(obc.getHibernateClause());
        }
      }

      log.debug("find by criteria: " + ToStringBuilder.reflectionToString(criteria));
      result = criteria.list();
    } catch (Exception e) {
      log.error("Exception caught: "  + e.getMessage(), e);
      throw e;
    } finally {
      closeSession(session);
    }
    return result;
  }  
  /**
   * Same as the paged search with no skip: only the first maxLimit matches, in the given order,
   * are returned.
   */
  @SuppressWarnings("unchecked")
  public List<T> findByCriteriaWithLimit (List<SearchClause> searchClauseList,
		  List<OrderByClause> orderByClauseList, int maxLimit) {
    Session session = null;
    List<T> result =  new ArrayList<T>();
    try {
      log.debug(">>> searchClauseList: " + searchClauseList);
      log.debug(">>> orderByClauseList: " + orderByClauseList);
      session = getSession();
      log.debug("Hibernate session: " + session);
      log.debug("Create criteria with class: " + persistentClass);
      Criteria criteria = session.createCriteria(this.persistentClass);
      criteria.setMaxResults(maxLimit);
      log.debug("Criteria instance: " + criteria);

      if (searchClauseList != null && searchClauseList.size() > 0) {
        log.debug("Adding search clauses");
        for (SearchClause sc : searchClauseList) {
          criteria.add(sc.getHibernateClause());
        }
      }
      if (orderByClauseList != null && orderByClauseList.size() > 0) {
        log.debug("Adding order by clauses");
        for (OrderByClause obc:orderByClauseList) {
          criteria.addOrder(obc.getHibernateClause());
        }
      }

      log.debug("find by criteria: " + ToStringBuilder.reflectionToString(criteria));
      result = criteria.list();
    } catch (Exception e) {
      log.error("Exception caught: "  + e.getMessage(), e);
      throw e;
    } finally {
      closeSession(session);
    }
    return result;
  }

  /**
   * Runs a query declared by name in the Hibernate mappings, binding each QueryParam by name; a
   * null or empty list runs it with no bindings.
   */
  @SuppressWarnings("unchecked")
  public List<T> findByNamedQuery (String queryName, List<QueryParam> queryParams) {
    Session session = null;
    List<T> result =  new ArrayList<T>();

    try {
      log.debug(">>> query params: " + queryParams);
      session = getSession();
      log.debug("Hibernate session: " + session);

      Query query = session.getNamedQuery(queryName);
      log.debug("query: " + query);

      if (queryParams != null && queryParams.size() > 0) {
    	log.debug("Adding query params");

        for (QueryParam qp:queryParams) {
          query.setParameter(qp.getName(), qp.getValue());
        }
      }

      log.debug("find by named query: " + ToStringBuilder.reflectionToString(query));
      result = query.list();
    } catch (Exception e) {
      log.error("Exception caught: "  + e.getMessage(), e);
      throw e;
    } finally {
      closeSession(session);
    }
    return result;
  }

  /**
   * Varargs form of the same lookup; calling it with no params passes an empty array, and the null
   * check covers an explicit null array.
   */
  @SuppressWarnings("unchecked")
  public List<T> findByNamedQuery (String queryName, QueryParam... queryParams) {
    Session session = null;
    List<T> result =  new ArrayList<T>();
    try {
      session = getSession();
      Query query = session.getNamedQuery(queryName);
      if (queryParams != null) {
        for (int i = 0; i < queryParams.length; i++) {
          query.setParameter(queryParams[i].getName(), queryParams[i].getValue());
        }
      }
      log.debug("find by named query: " + ToStringBuilder.reflectionToString(query));
      result = query.list();
    } catch (Exception e) {
      log.error("Exception caught: "  + e.getMessage(), e);
      throw e;
    } finally {
      closeSession(session);
    }
    return result;
  }
  
  /**
   * Loads one entity by id and, while its session is still open, initializes each lazy value named
   * by methodPaths, so the returned object can be read after the session is released. Each path is
   * dot-separated no-argument method names, e.g. "getOrders.getItems". A missing id returns null
   * at once, and any failure is logged, returning the entity as far as it was initialized.
   */
  @SuppressWarnings("unchecked")
  public T findByIdRecursiveInit (ID id, List<String> methodPaths) {
	log.debug("find by id: " + id);
	T obj = null;
	Session session = null;
	try {
      session = getSession();
      // Uses the session directly so the same session stays open for the initialization calls
      // below.
      obj = (T) session.get(this.persistentClass, id);

	  if (obj == null) {
		log.info("skipping recursive init because return obj is null");
		return obj;
	  }

	  // call the method path on the object
	  List<String> methodNames = new ArrayList<String>();
	  Object currentObj = obj;

	  // Each path starts again from the loaded entity; methodNames can be reused because
	  // selectiveRecursiveInit removes names as it applies them, leaving the list empty on normal
	  // return.
	  for (String methodPath : methodPaths) {
		log.debug("method path: " + methodPath);
		methodNames.addAll(Arrays.asList(methodPath.split("\\.")));
        log.debug("method name(s): " + methodNames);
        selectiveRecursiveInit(currentObj, methodNames);
	  }
	} catch (Exception e) {
      log.error("Exception: " + e, e);
	  return obj;
	} finally {
      closeSession(session);
    }
	return obj;
  }

  /**
   * Walks methodNames as a chain of no-argument calls starting at obj, calling
   * Hibernate.initialize on each result and removing each name once it is applied.
   */
  private void selectiveRecursiveInit (Object obj, List<String> methodNames) throws Exception {
	// IMPROVEMENT:  Testing for collection should be done at the method path level
	//               and then iterate through each collection object to invoke method,
	//               which may be recursive.
    try {
	  Method m = null;
	  Object currentObj = obj;
	  String methodName = null;

	  Iterator<String> iter = methodNames.iterator();

      log.debug("methodNames begin: " + methodNames);

	  while (iter.hasNext()) {
		methodName = iter.next();
		log.info("methodName: " + methodName);

		// A getter named for an element cannot be called on the collection itself, so the name is
		// applied to each element instead.
		if (currentObj instanceof Collection) {
		  log.debug("collection obj: " + currentObj.getClass().getName());
		  log.debug("collection count: " + ((Collection) currentObj).size());

		  int count = 0;
		  // The count still includes the current name, because removal happens at the end of the
		  // loop body; a value of 1 means this is the last step.
		  int methodCount = methodNames.size();
	      for (Object listItem : (Collection<?>) currentObj) {
	    	log.debug(count + " --- " + listItem.getClass().getName());

	    	// Last step: call the method on every element and initialize each result, e.g.
	    	// getItems on each order in a loaded orders collection.
	    	if (methodCount == 1) {
	    	  log.info(methodNames.get(0) + " called on: " + listItem.getClass().getName());
	    	  m = listItem.getClass().getMethod(methodNames.get(0), null);
	          currentObj = m.invoke(listItem);
	          Hibernate.initialize(currentObj);
	    	} else {
	    	  log.debug(count + " --- call recursively");
	    	  // More steps remain: each element gets its own copy of the remaining names, current
	    	  // one included, so the elements do not consume each other's list.
	    	  selectiveRecursiveInit(listItem, new ArrayList<String>(methodNames));
	    	}

  		    count++;
		  }
		  // The recursive calls have handled the rest of the path for every element, so the outer
		  // list is emptied and the walk stops.
		  if (methodCount > 1) {
		    methodNames.clear();
		    break;
		  }
		} else {
		  log.info(methodName + " called on: " + currentObj.getClass().getName());
		  // getMethod finds only public methods, inherited ones included; an unknown name throws
		  // NoSuchMethodException, which is logged and rethrown.
		  m = currentObj.getClass().getMethod(methodName, null);
		  currentObj = m.invoke(currentObj);
		  // Loads a lazy proxy or collection now, while the session is open; values that are
		  // already loaded are left as they are.
		  Hibernate.initialize(currentObj);
		}

		// Removing the name keeps methodNames in step with the walk, which lets
		// findByIdRecursiveInit reuse the list for the next path.
		iter.remove();
	    log.debug("updated methodNames: " + methodNames);
	  }
    } catch (Exception e) {
      log.error("Exception: " + e);
      throw e;
    }
  }

public SessionFactory getSessionFactoryLocal() {
	return sessionFactoryLocal;
}

/**
 * Replaces only this field; the template and getSession() keep the factory set at construction.
 */
public void setSessionFactoryLocal(SessionFactory sessionFactoryLocal) {
	this.sessionFactoryLocal = sessionFactoryLocal;
}
  
}
