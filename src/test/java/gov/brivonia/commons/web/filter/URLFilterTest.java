package gov.brivonia.commons.web.filter;

import gov.brivonia.commons.test.BaseTest;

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
        Assert.assertEquals(response.getRedirectedUrl() == null, chain.getRequest() != null);
        return response;
    }

    @Test
    public void invalidCharactersRedirect() throws Exception {
        Assert.assertEquals("/apply/search.jsp?q=&alert&1&&", filter("/apply/search.jsp", "q=<alert(1)>").getRedirectedUrl());
        Assert.assertEquals("/apply/ search.jsp", filter("/apply/'search.jsp", null).getRedirectedUrl());
        Assert.assertNull(filter("/apply/search.jsp", "q=soil").getRedirectedUrl());
    }

    @Test
    public void excludedPagePasses() throws Exception {
        Assert.assertNull(filter("/app/wsdl/Grants.wsdl", "q=<x>").getRedirectedUrl());
    }
}
