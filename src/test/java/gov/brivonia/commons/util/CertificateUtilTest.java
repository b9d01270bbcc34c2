/*
 * Decodes a base64 X.509 certificate with CertificateUtil and then reads the same certificate back
 * from a servlet request. It checks that the certificate id is the serial number in decimal and
 * that GGCertificate exposes subject fields by attribute name.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.bizobj.GGCertificate;
import gov.brivonia.commons.test.BaseTest;

import java.security.cert.X509Certificate;

import org.junit.Assert;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class CertificateUtilTest extends BaseTest {

    /**
     * One line of base64 text with no header or footer lines, in the form getCert(String) takes.
     */
    private static final String CERT = "MIICJjCCAY+gAwIBAgIIRy2xSMrAU/owDQYJKoZIhvcNAQELBQAwRDELMAkGA1UEBhMCVVMxETAPBgNVBAoTCEJyaXZvbmlhMQ8wDQYDVQQLEwZHcmFudHMxETAPBgNVBAMTCEphbmUgRG9lMB4XDTI2MTIxODExNTk1NloXDTM2MTIxNTExNTk1NlowRDELMAkGA1UEBhMCVVMxETAPBgNVBAoTCEJyaXZvbmlhMQ8wDQYDVQQLEwZHcmFudHMxETAPBgNVBAMTCEphbmUgRG9lMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSQAs/HzCYxFIFqGbjr/Uw7sP7e1zhn+lU9Y39v0h1eFgOtwG+/kkCMb4g2s8sNHkJXcq7mzwiym8y/tnkaq38wmH5OeVm4hZAO+TE206yOd7wluu4x+qx20QEH90cqTTxC1NfhOopqwokJMOXaWoYZ+WK5OC2jLuSXH3ofRTs9wIDAQABoyEwHzAdBgNVHQ4EFgQUlDBE9OdmPUMyMDzk2NY1Z2rt4QwwDQYJKoZIhvcNAQELBQADgYEARekbn/vAyLX+QFk0FRj8MSbTNyWLyjTrz3+0W+RLOAvPBxzDc3Vbi4a9jkB4U1JoNc6pxlWWkjMOPh+UfJNtyw78o5BTI+L7H53UE6XtTP1TzQaqytUfZeTdK2krVodwX8R3FCUoYH6yj13AHyrlPiEdhPf9BMrAG+63r4nZUK8=";

    @Test
    public void certificateFromBase64AndRequest() throws Exception {
        X509Certificate cert = CertificateUtil.getCert(CERT);
        Assert.assertEquals("5128950476842226682", cert.getSerialNumber().toString());

        MockHttpServletRequest request = new MockHttpServletRequest();
        // Servlet containers expose client certificates under this request attribute as an array;
        // the mock request sets it directly.
        request.setAttribute("javax.servlet.request.X509Certificate", new X509Certificate[] {cert});
        Assert.assertEquals("5128950476842226682", CertificateUtil.getCertId(request));
        GGCertificate ggCert = CertificateUtil.getCert(request);
        Assert.assertEquals("Jane Doe", ggCert.getCertInfo().get("CN"));
        // DCUID in the info map holds the serial number, the same value getCertId returns.
        Assert.assertEquals("5128950476842226682", ggCert.getCertInfo().get("DCUID"));
    }
}
