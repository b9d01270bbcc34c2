/*
 * Screens each HTTP request's URI and query string against a regular expression of disallowed
 * characters read from a properties file, and redirects the client to a cleaned address when
 * anything was replaced. init reads the file, compiles the exclude-pages pattern and then sets
 * propsLoaded; doFilter depends on that shared state and rejects every request if it was never
 * set. Requests whose URI matches the exclude pattern, or that need no change, pass down the chain
 * untouched.
 */
package gov.brivonia.commons.web.filter;

import gov.brivonia.commons.CommonsGlobals;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Grants.gov Common's implementation of JavaEE Servlet Filter used to inspect 
 * the query string and HTTP Request URI (url) for invalid characters.  Objects of 
 * this class are initialized w/ a properties file.  
 *
 * If the request URI or the query string is redirected, a response redirect is executed. 
 * The original request URI is redirected by default.
 * 
 */
public class URLFilter implements Filter {


    private static final Logger log = Logger.getLogger(URLFilter.class.getName());
    
    /**
     * Used as a regular expression, not a literal character list: every match is replaced in the
     * URI and the query string.
     */
    private String invalidChars = null;
    private String defaultReqUri = null;
    /**
     * Set only after the file is read and the exclude pattern compiled; doFilter checks it before
     * using invalidChars or excludePagesPattern.
     */
    private boolean propsLoaded = false;
    
    /**
     * Names the property whose value lists the excluded pages, separated by '|'.
     */
    private String URL_FILTER_EXCLUDE_PAGES_KEY = "exclude.pages";
    private String excludePagesStr = null;
    private String excludePagesRegex = null;
    /**
     * Compiled from excludePagesStr by initExcludePages; stays null until init gets that far.
     */
    private Pattern excludePagesPattern = null;
    
    public void init(final FilterConfig config) throws ServletException {

        try {
            
            log.info("Load default filter properties");
            
            File filterProps = new File(CommonsGlobals.URL_FILTER_PROPERTIES_FILENAME);
            Properties props = null;
            
            // A missing file is only logged and does not fail init, so the filter still starts
            // with propsLoaded false and then rejects every request in doFilter.
            if (filterProps.exists()) {
                props = new Properties();
                props.load(new FileInputStream(filterProps));
                
                invalidChars = props.getProperty(CommonsGlobals.URL_FILTER_INVALID_CHARS_KEY);
                log.debug("invalidChars=" + invalidChars);
                
                excludePagesStr = props.getProperty(URL_FILTER_EXCLUDE_PAGES_KEY);
                log.debug("exclude pages str: " + excludePagesStr);
                // A file without excluded pages fails init through the catch below, which wraps
                // the error in a ServletException.
                if (StringUtils.isBlank(excludePagesStr)) {
                    throw new Exception("Unable to find property: " + URL_FILTER_EXCLUDE_PAGES_KEY);
                }
                
                initExcludePages();
                
                propsLoaded = true;
                
            } else {
                log.error("Could not find URL filter properties: " + CommonsGlobals.URL_FILTER_PROPERTIES_FILENAME);
            }
            
        } catch (Exception e) {
            log.error(e);
            e.printStackTrace();
            throw new ServletException(e);
        }
        
    }

    /**
     * Look for invalid characters in the query string and request URI.  A 
     * {@link HttpServletResponse} redirect is executed if invalid characters 
     * are found.
     */
    public void doFilter(final ServletRequest request, final ServletResponse response, final FilterChain chain) 
        throws IOException, ServletException {

        try {

            // Guards the fields that init sets; without this check excludePage would call matcher
            // on a null pattern.
            if (!propsLoaded) {
                log.error("Unable to load default url filter properties, make sure file exists in: " + CommonsGlobals.URL_FILTER_PROPERTIES_FILENAME);
                throw new IOException("Unable to load filter properties, make sure file exists in proper pkg/context/classpath");
            }

            HttpServletRequest req = (HttpServletRequest) request;

            String qryStr = req.getQueryString();
            String reqUri = req.getRequestURI();
            
            String reqUrl = req.getRequestURL().toString();
            
            log.debug("qryStr=" + qryStr);   
            log.debug("reqUri=" + reqUri);
            log.debug("reqUrl=" + reqUrl);
            
            String filteredQryStr = null;
            String destination = null;
            String filteredUri = null;
            boolean isRedirect = false;
            
            // Excluded URIs skip both rewrites and always reach the chain unchanged.
            if (!excludePage(reqUri)) {
            
                if (StringUtils.isNotBlank(reqUri)) {
                    // Invalid URI characters become spaces; for example, with an invalidChars of
                    // [<>] the path /a<b turns into /a b and a redirect is flagged.
                    filteredUri = reqUri.replaceAll(this.invalidChars, " ");
                    if (!reqUri.equals(filteredUri)) {
                        reqUri = filteredUri;
                        isRedirect = true;
                    }
                }
                
                if (StringUtils.isNotBlank(qryStr)) {
                    
                    log.debug("Filtering for invalid characters in qryStr=" + qryStr);
                    
                    // In the query string each match becomes '&' instead, so with [<>] the query
                    // a=1<b=2 becomes a=1&b=2.
                    filteredQryStr = qryStr.replaceAll(this.invalidChars, "&");                    
                    log.debug("filteredQryStr=" + filteredQryStr);
                    
                    if (!qryStr.equals(filteredQryStr)) {
                        isRedirect = true;
                        qryStr = filteredQryStr;
                    }
                }
    
                // Destination order: a non-null defaultReqUri wins, then the cleaned URI joined to
                // the cleaned query, then the cleaned URI alone when the query is blank.
                if (isRedirect) {
                    
                    if (this.defaultReqUri != null) {
                        
                        destination = this.defaultReqUri;
                        
                    } else if (StringUtils.isNotBlank(qryStr)) {
                        
                        destination = reqUri + "?" + qryStr; 
                        
                    } else {
                        
                        destination = reqUri;
                    }
                    
                    
                    ((HttpServletResponse) response).sendRedirect(destination);
                    // Returning here keeps the chain from running for a request that has already
                    // been redirected.
                    return;
                    
                }
            }
            
            log.debug("end doFilter()");
            chain.doFilter(request, response);
            
        } catch (ServletException e) {
            // Logged and rethrown unchanged so the container still sees the original exception.
            log.error("ServletException caught:\n" + e);
            e.printStackTrace();
            throw e;

        } catch (IOException e) {
            log.error("IOException caught:\n" + e);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Clean up
     */
    public void destroy() {
        log.debug("Cleaning up: " + URLFilter.class.getName());
    }

    /**
     * Evaluate the pages to exclude.
     */
    private boolean excludePage(String reqUri) {
        
        boolean excludePage = false;
        
        // find searches anywhere in the URI, so an excluded page matches as a substring at any
        // position, not only as the whole path.
        Matcher matcher = excludePagesPattern.matcher(reqUri);
        
        if (matcher.find()) {
            log.debug("match found: " + matcher.group(0));
            excludePage = true;
        }
        
        return excludePage;
    }
    
    /**
     * Go through the work to get the exclude pages regex.
     */
    private void initExcludePages() {
        // Must run after excludePagesStr has been read; init calls it before setting propsLoaded.
        excludePagesRegex = createExcludePagesRegex();
        excludePagesPattern = Pattern.compile(excludePagesRegex);
    }

    /**
     * Create the regular expression for the exclude pages.
     */
    private String createExcludePagesRegex() {
        
        log.debug("create regex from exclude pages: " + excludePagesStr);
        
        int count = 0;
        StringBuilder regex = new StringBuilder();
        regex.append("(");
        // StringUtils.split drops empty tokens, so a||b yields two pages. Each page is appended as
        // raw regex, so a '.' keeps its regex meaning; for example login.jsp|help.do yields
        // (login.jsp|help.do).
        String[] pages = StringUtils.split(excludePagesStr, "|");
        for (String s : pages) {
            if (count > 0) {
                regex.append("|");
            }
            regex.append(s);
            count++;
        }
        regex.append(")");
        
        log.debug("exclude pages regex: " + regex);
        
        return regex.toString();
    }
    

}
