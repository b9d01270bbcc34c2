/*
 * Reads the client certificate chain that the servlet container puts in the standard
 * javax.servlet.request.X509Certificate attribute, returning either a GGCertificate wrapper or the
 * serial number as text. It also decodes a Base64 string into an X509Certificate. The methods
 * share no state apart from the logger.
 */
package gov.brivonia.commons.util;

import gov.brivonia.commons.bizobj.GGCertificate;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class CertificateUtil{

  private static final Logger log = Logger.getLogger(CertificateUtil.class.getName());

  private CertificateUtil(){

  }

  public static GGCertificate getCert(HttpServletRequest request){
    log.debug("Get javax.servlet.request.X509Certificate from request");
    GGCertificate cert = null;

    if(request.getAttribute("javax.servlet.request.X509Certificate") != null){
      log.debug("Found javax.servlet.request.X509Certificate in the request");
      // Under the Servlet specification, the chain starts with the client's own certificate, so
      // only element 0 is used.
      X509Certificate[] certs = (X509Certificate[])request.getAttribute("javax.servlet.request.X509Certificate");
      if(certs != null && certs.length > 0){
        log.debug("Setting cert=" + certs[0]);
        cert = new GGCertificate(certs[0]);
      }
    }

    log.debug("Returning cert=" + cert);
    return cert;
  }

  /**
   * Returns null when the attribute is absent or the array is empty.
   */
  public static String getCertId(HttpServletRequest request){
    log.debug("Get javax.servlet.request.X509Certificate from request");
    String certId = null;

    if(request.getAttribute("javax.servlet.request.X509Certificate") != null){
      log.debug("Found javax.servlet.request.X509Certificate in the request");
      X509Certificate[] certs = (X509Certificate[])request.getAttribute("javax.servlet.request.X509Certificate");
      if(certs != null && certs.length > 0){
        log.debug("Setting cert=" + certs[0]);
        // BigInteger.toString gives the serial number in decimal.
        certId = certs[0].getSerialNumber().toString();
      }
    }
    return certId;
  }
  
  public static X509Certificate getCert(String base64EncodedStr) throws Exception{
    
    try{
      
      Base64.Decoder decoder = Base64.getDecoder(); 
      
      // The basic decoder rejects line breaks and other non-alphabet characters with
      // IllegalArgumentException, which is logged and rethrown.
      byte[] certBytes = decoder.decode(base64EncodedStr);
      
      log.info("cert bytes length: " + certBytes.length);
      
      CertificateFactory factory = CertificateFactory.getInstance("X.509");
            
      // A CertificateException for bytes that are not a valid certificate is logged and rethrown
      // unchanged.
      X509Certificate cert = (X509Certificate)factory.generateCertificate(new ByteArrayInputStream(certBytes));
      
      log.info("cert serial / issuer principal: " + cert.getSerialNumber() + " >>> " + cert.getIssuerX500Principal());
      
      return cert;
      
    }catch(Exception e){
      
      log.error(e);
      
      throw e;
      
    }
    
  }
  
  public static void main(String[] args){
    

  }
  
}
