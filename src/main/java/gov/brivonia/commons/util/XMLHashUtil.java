/*
 * Computes a Base64 SHA-1 digest of one XML element's canonical form. The byte-array entry point
 * parses the input into a namespace-aware DOM and picks the first element with the given namespace
 * URI and local name in document order. It then passes that element to the Document overload,
 * which streams the element's subtree, in exclusive canonical form with comments omitted, into a
 * digesting stream. The static block initializes the Apache XML Security library once, before any
 * canonicalizer or digest algorithm is requested.
 */
package gov.brivonia.commons.util;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.apache.xml.security.Init;
import org.apache.xml.security.algorithms.MessageDigestAlgorithm;
import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.utils.Base64;
import org.apache.xml.security.utils.DigesterOutputStream;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLHashUtil
{
  final private static Logger log = Logger.getLogger(XMLHashUtil.class.getName());
  
  static 
  {
    // Runs at class load, so both public methods can rely on the library's algorithm registry
    // being ready.
    init();
  }
  
  private XMLHashUtil() 
  {

  }

  public static String createXmlHash(final byte[] xmlBytes, final String elementNsUri, final String elementLocalPart) throws Exception
  {
    String hash = null;

    try {
      ByteArrayInputStream bais = null;
      Document doc = null;
      try
      {
        bais = new ByteArrayInputStream(xmlBytes);
        DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for getElementsByTagNameNS to match on namespace URI and
        // local name.
        dfactory.setNamespaceAware(true);
        // do not resolve external entities
        dfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        doc = dfactory.newDocumentBuilder().parse(bais);
        log.debug("doc: " + doc);
      } 
      catch(Exception e) 
      {
        String s = "Exception caught creating Document: " + e.getMessage();
        log.error(s);
        // Parse failures are rethrown with the message text only; the original exception is not
        // attached as a cause.
        throw new Exception(s);
      } 
      finally 
      {
        bais.close();
      }

      NodeList nodes = doc.getElementsByTagNameNS(elementNsUri, elementLocalPart);
      int count = nodes.getLength();
      log.debug("nodes count: " + count);
      // A missing element is reported as an error rather than producing a hash of nothing.
      if(count == 0) 
      {
        String s = "Could not locate the element '" + elementLocalPart + "' with the namespace URI: " +
                     elementNsUri;
        log.error(s);
        throw new Exception(s);
      }

      // When the element occurs several times, only the first occurrence is hashed.
      Node nodeToHash = nodes.item(0);
      hash = createXmlHash(doc, nodeToHash);
    } 
    catch(Exception e) 
    {
      throw e;
    }
    return hash;
  }

  public static String createXmlHash(final Document doc, final Node nodeToHash) throws Exception 
  {
    DigesterOutputStream digesterOS = null;
    byte[] hashBytes = null;
    String hash = null;
    try 
    {
      log.debug("node to hash local name: " + nodeToHash.getLocalName());
      log.debug("node to hash name: " + nodeToHash.getNodeName());
      try 
      {        
        // Canonical bytes written into this stream update the SHA-1 digest directly, so the
        // canonical text is never held as a whole.
        digesterOS = new DigesterOutputStream(MessageDigestAlgorithm.getInstance(doc,
            MessageDigestAlgorithm.ALGO_ID_DIGEST_SHA1));
        log.debug("created DigesterOutputStream");
        // Exclusive canonicalization leaves out ancestor namespace declarations that the subtree
        // does not use, so the same element hashes the same inside different enclosing documents.
        Canonicalizer canonicalizer = Canonicalizer
            .getInstance(Canonicalizer.ALGO_ID_C14N_EXCL_OMIT_COMMENTS);
        log.debug("created Canonicalizer: " + canonicalizer);
        canonicalizer.setWriter(digesterOS);
        log.debug("canonicalize node to hash");
        canonicalizer.canonicalizeSubtree(nodeToHash);
        log.debug("create node hash");
        hashBytes = digesterOS.getDigestValue();
        log.debug("hash length: " + hashBytes.length);
      } 
      catch(Exception e) 
      {
        log.debug("exception type: " + e.getClass().getName());
        String s = "Exception creating hash bytes: " + e.getMessage();
        log.error(s);
        throw new Exception(s);
      } 
      finally 
      {
        try 
        {
          digesterOS.close();
        }
        catch(Exception e) 
        {
        	//ignored
        	log.warn("Ignoring exception caught closing DigesterOutputStream: " + 
        			e.getMessage());
        }
      }
      // SHA-1 yields 20 bytes, which Base64 encodes as a 28-character string.
      hash = Base64.encode(hashBytes);
    } 
    catch(Exception e) 
    {
      String s = "Exception creating xml hash:\n" + e.getMessage();
      log.error(s);
      throw e;
    }
    log.debug("returning hash: " + hash);
    return hash;
  }

  private static void init() 
  {
    log.info("XML Security Init -- Initializing Apache XML Security API");
    Init.init();
    log.info("Finished initializing Apache XML Security API");
  }
}
