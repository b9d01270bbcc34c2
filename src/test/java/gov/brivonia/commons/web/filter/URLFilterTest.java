/*
 * Tests URLFilter, which either passes a request down the chain or redirects to a cleaned URL when
 * the path or query holds characters it rejects. The filter helper builds a GET request, runs the
 * filter and checks that exactly one of those two outcomes happened. The tests cover the cleaning,
 * failures thrown further down the chain, and a page the filter excludes.
 */
package gov.brivonia.commons.web.filter;

import gov.brivonia.commons.test.BaseTest;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class URLFilterTest extends BaseTest {

    private MockHttpServletResponse filter(String uri, String queryString) throws Exception {
        URLFilter filter = new URLFilter();
        filter.init(new MockFilterConfig());
        MockHttpServletRequest request = new MockHttpServletRequest("GET", uri);
        request.setQueryString(queryString);
        MockHttpServletResponse response = new MockHttpServletResponse();
        MockFilterChain chain = new MockFilterChain();
        filter.doFilter(request, response, chain);
        // MockFilterChain records the request only when doFilter reaches it, so this asserts that
        // a redirect and a pass-through never both happen and never both fail to happen.
        Assert.assertEquals(response.getRedirectedUrl() == null, chain.getRequest() != null);
        return response;
    }

    @Test
    public void invalidCharactersRedirect() throws Exception {
        // In the query, each of the characters <, (, ) and > is replaced by &, so "<alert(1)>"
        // becomes "&alert&1&&"; in the path, the quote becomes a space.
        Assert.assertEquals("/apply/search.jsp?q=&alert&1&&", filter("/apply/search.jsp", "q=<alert(1)>").getRedirectedUrl());
        Assert.assertEquals("/apply/ search.jsp", filter("/apply/'search.jsp", null).getRedirectedUrl());
        // A harmless query passes down the chain with no redirect.
        Assert.assertNull(filter("/apply/search.jsp", "q=soil").getRedirectedUrl());
    }

    @Test
    public void failuresDownTheChainReachTheContainer() throws Exception {
        URLFilter filter = new URLFilter();
        filter.init(new MockFilterConfig());
        try {
            // The chain throws as a failing page would, and the same ServletException has to come
            // out of doFilter unchanged rather than be caught or turned into a redirect.
            filter.doFilter(new MockHttpServletRequest("GET", "/apply/search.jsp"), new MockHttpServletResponse(), new FilterChain() {
                public void doFilter(ServletRequest request, ServletResponse response) throws ServletException {
                    throw new ServletException("page failed");
                }
            });
            Assert.fail("the page's failure was swallowed");
        } catch (ServletException e) {
            Assert.assertEquals("page failed", e.getMessage());
        }
    }

    @Test
    public void excludedPagePasses() throws Exception {
        // A wsdl path is excluded from checking, so even a query with angle brackets passes
        // untouched.
        Assert.assertNull(filter("/app/wsdl/Grants.wsdl", "q=<x>").getRedirectedUrl());
    }
}
