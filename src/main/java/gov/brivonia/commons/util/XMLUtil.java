/*
 * Parses XML into dom4j documents, queries them with XPath, canonicalizes, schema-validates,
 * pretty-prints and compacts XML text. The byte-array createDoc overload wraps its input and uses
 * the stream path. The stream-taking query methods parse first and then delegate to the Document
 * overloads, which evaluate the expression against the root element. Each SAXReader and SAX parser
 * created here turns off external general and parameter entities. The static block initializes the
 * Apache XML Security library once, so canonicalizeXml can obtain a canonicalizer.
 */
package gov.brivonia.commons.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.log4j.Logger;
import org.apache.xml.security.Init;
import org.apache.xml.security.c14n.CanonicalizationException;
import org.apache.xml.security.c14n.Canonicalizer;
import org.apache.xml.security.c14n.InvalidCanonicalizerException;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.XPath;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * XMLUtil class
 * 
 */
public class XMLUtil
{
  final private static Logger log = Logger.getLogger(XMLUtil.class.getName());
  
  // XSLT String to produce compact XML format
  private static String COMPACT_XML_XSL = null;
  
  static
  {
    // Doing this at class load means canonicalizeXml finds the library ready whichever method is
    // called first.
    init();
  }
  
  private XMLUtil() 
  {

  }
  
  public static Document createDoc(final InputStream xml) throws Exception
  {
    Document doc = null;

    try 
    {
      // read ahead one byte: a stream may hold XML that is not yet available
      PushbackInputStream in = (xml == null) ? null : new PushbackInputStream(xml);
      // A null stream and a stream already at its end both give -1, and either one produces a null
      // document instead of a parse error.
      int first = (in == null) ? -1 : in.read();
      if (first == -1) 
      {
        log.error("XML stream is null");
        return null;
      }
      // Pushing the byte back lets the parser see the document from its first byte, including any
      // declaration or byte-order mark.
      in.unread(first);

      SAXReader reader = new SAXReader();
      // do not resolve external entities
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      log.debug("Create XML doc from InputStream");
      doc = reader.read(in);
    } 
    catch(Exception e) 
    {
      log.error("Exception caught reading XML input stream:" + e.getMessage());
      throw e;
    } 
    return doc;
  }

  public static Document createDoc(final String xml) throws Exception
  {
    Document doc = null;

    try 
    {
      // Null, empty or whitespace-only text returns null, matching the empty-stream case of the
      // stream overload.
      if (StringUtils.isBlank(xml)) 
      {
        log.error("XML is blank.");
        return null;
      }

      SAXReader reader = new SAXReader();
      // do not resolve external entities
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      log.debug("Reading XML string");
      doc = reader.read(new StringReader(xml));
    } 
    catch(Exception e) 
    {
      log.error("Exception caught reading XML input stream:" + e.getMessage());
      throw e;
    }

    return doc;
  }
  
  public static Document createDoc(final byte[] xmlBytes) throws Exception
  {
    ByteArrayInputStream bis = null;
    try
    {
      bis = new ByteArrayInputStream(xmlBytes); 
    }
    catch(Exception e)
    {
      log.error("Exception caught creating input stream from bytes:" + e.getMessage());
      throw e;
    }
    // An empty array reaches the stream overload's read-ahead and comes back as a null document.
    return createDoc(bis);
  }

  /**
   * Parses the whole byte array and rewrites it in exclusive canonical form without comments. Each
   * checked exception is wrapped with its cause kept, so the original stack trace survives.
   */
  public static byte[] canonicalizeXml(final byte[] xmlBytes) throws Exception
  {
	  try
	  {
		  Canonicalizer canonicalizer = Canonicalizer
				  .getInstance(Canonicalizer.ALGO_ID_C14N_EXCL_OMIT_COMMENTS);
		  return canonicalizer.canonicalize(xmlBytes);
	  }
	  catch(InvalidCanonicalizerException e){
		  throw new Exception("Unable to Canonicalize Submitted forms with the chosen canonicalization method due to InvalidCanonicalizerException: " + 
				  e.getMessage(), e);
	  }
	  catch(CanonicalizationException e)
	  {
		  throw new Exception("Unable to Canonicalize Submitted forms due to CanonicalizationException: " + 
				  e.getMessage(), e);
	  }
	  catch(ParserConfigurationException e){
		  throw new Exception("Unable to Canonicalize Submitted forms due to ParserConfigurationException: " + 
				  e.getMessage(), e);
	  }
	  catch(IOException e){
		  throw new Exception("Unable to Canonicalize Submitted forms due to IOException: " + 
				  e.getMessage(), e);
	  }
	  catch(SAXException e)
	  {
		  throw new Exception("Unable to Canonicalize Submitted forms due to SAXException: " + 
				  e.getMessage(), e);
	  }
  }
  
  public static List<Element> getElements(final InputStream xml, final String xpath)
  {
	  List<Element> elements = new ArrayList<Element>();
    try 
    {
      // A blank expression gets the empty list here, so the Document overload's null return for a
      // blank expression never reaches these callers.
      if (StringUtils.isBlank(xpath))
      {
        log.info("xpath is blank");
        return elements;
      }

      // An empty stream yields a null document; the Document overload catches the resulting
      // failure on getRootElement and returns its empty list.
      Document xmlDoc = createDoc(xml);
      return getElements(xmlDoc, xpath);
    }
    catch(Exception e)
    {
      log.error("Exception caught:" + e.getMessage());
      // Parse errors are logged and swallowed, so callers also see an empty list for malformed
      // XML.
      return elements;
    }
  }

  public static String getFirstValue(final InputStream xml, final String xpath)
  {
    String value = null;
    try 
    {
      if (StringUtils.isBlank(xpath))
      {
        log.info("xpath is blank");
        return null;
      }

      Document xmlDoc = createDoc(xml);
      return getFirstValue(xmlDoc, xpath);
    }
    catch(Exception e)
    {
      log.error("Exception caught:" + e.getMessage());
      // Any parse failure gives null, the same result as a missing node.
      return value;
    }
  }

  public static String getFirstValue(final Document xmlDoc, final String xpath)
  {
    String value = null;

    try 
    {
      if(StringUtils.isBlank(xpath))
      {
        log.info("xpath is blank");
        return null;
      }

      XPath xpathXpr = DocumentHelper.createXPath(xpath);
      Element root = xmlDoc.getRootElement();
      String rootName = root.getName();
      log.debug("root element name=" + rootName);
      // The expression is evaluated with the root element as context, so a relative path such as
      // "item/name" selects the name children of the root's item children. Absolute paths work as
      // usual.
      Node selected = xpathXpr.selectSingleNode(root);
      if (selected == null) 
      {
        log.error("Returned null for Xpath=" + xpath);
        return null;
      }
      // Takes the matched node's getText value; for an attribute this is the attribute value.
      value = selected.getText();
      log.debug("Returning Xpath value=" + value);
    }
    catch (Exception e) 
    {
      // Errors, including a null document, are logged here and end in a null return.
      log.error("Exception caught:" + e.getMessage());
    }
    return value;
  }

  public static List<Element> getElements(final Document xmlDoc, final String xpath) 
  {
    List<Element> nodeList = new ArrayList<Element>();

    try 
    {
      if (StringUtils.isBlank(xpath))
      {
        log.info("xpath is blank");
        return null;
      }

      log.debug("Create xpath for expression:" + xpath);
      XPath xpathXpr = DocumentHelper.createXPath(xpath);
      Element root = xmlDoc.getRootElement();
      String rootName = root.getName();
      log.debug("root element name=" + rootName);
      nodeList = xpathXpr.selectNodes(root);
      
      // An empty result is only logged, and the empty list is returned as is.
      if (nodeList.size() == 0) 
      {
        log.error("Returned null for Xpath=" + xpath);
        return nodeList;
      }
      log.debug("Returning [" + nodeList.size() + "] elements");
    }
    catch(Exception e) 
    {
      // nodeList is only replaced when selectNodes succeeds, so on any error the empty list built
      // above is returned.
      log.error("Exception caught:" + e.getMessage());
    }
    return nodeList;
  }

  /**
   * Turns on DTD and XML Schema validation using Xerces feature names. setFeature throws if the
   * SAX factory in use does not recognize them.
   */
  public static boolean validateXml(final InputStream xmlStream) throws SAXParseException, SAXException, Exception 
  {
    boolean status = true;

    // The configured factory class is read only for the debug log; newInstance performs its own
    // lookup.
    String factoryImpl =  System.getProperty("javax.xml.parsers.SAXParserFactory");
    log.debug("factoryImpl: " + factoryImpl);
    SAXParserFactory factory = SAXParserFactory.newInstance(); 
    factory.setNamespaceAware(true);
    
    factory.setValidating(true);
    factory.setFeature("http://xml.org/sax/features/validation", true);
    factory.setFeature("http://apache.org/xml/features/validation/schema", true);
    factory.setFeature("http://apache.org/xml/features/validation/schema-full-checking", true);
    // do not resolve external entities
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

    SAXParser parser = factory.newSAXParser();
    
    // Overriding error turns each recoverable validation error into an exception, so parsing stops
    // at the first one. Fatal errors already throw by default, and warnings are ignored.
    parser.parse(xmlStream, new DefaultHandler() {
      @Override
      public void error(SAXParseException e) throws SAXException 
      {
        throw e;
      }
    }); 
    // Reached only when the whole stream parsed without an error, so the returned value is always
    // true and every failure arrives as an exception.
    return status;
  }
  
  public static String prettyPrintXmlToStr(final String xmlStr, final boolean omitProlog) throws Exception
  {
    // The text is encoded as UTF-8 bytes and handled by the byte overload.
    return prettyPrintXmlToStr(xmlStr.getBytes("UTF-8"), omitProlog);
  }
  
  public static String prettyPrintXmlToStr(final byte[] xmlBytes, final boolean omitProlog) throws Exception
  {
    try 
    {
      log.debug("xml bytes: " + xmlBytes.length);
      Transformer tx = createTransformer(omitProlog);
      ByteArrayInputStream bais = new ByteArrayInputStream(xmlBytes);
      StreamSource source = new StreamSource(bais);
      Writer out = new StringWriter();
      // An identity transform reparses the bytes and writes them back out with indentation.
      tx.transform(source, new StreamResult(out));
      return out.toString();     
    } 
    catch(Exception e) 
    {
      log.error(e);
      throw e;
    }
  }
  
  public static byte[] prettyPrintXmlToBytes(final byte[] xmlBytes, final boolean omitProlog) throws Exception
  {
    try 
    {
      log.debug("xml bytes: " + xmlBytes.length);  
      Transformer tx = createTransformer(omitProlog);
      ByteArrayInputStream bais = new ByteArrayInputStream(xmlBytes);
      StreamSource source = new StreamSource(bais);
      ByteArrayOutputStream baos = new ByteArrayOutputStream();      
      tx.transform(source, new StreamResult(baos));
      
      return baos.toByteArray();     
    } 
    catch(Exception e) 
    {
      log.error(e);
      throw e;
    }
  }
  
  public static Transformer createTransformer(final boolean omitProlog) throws Exception
  {
    try 
    {
      Transformer tx = TransformerFactory.newInstance().newTransformer();
      // INDENT alone does not set the width; the Xalan-namespaced indent-amount property sets it
      // to two spaces.
      tx.setOutputProperty(OutputKeys.INDENT, "yes");
      tx.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      if(omitProlog)
      {
        // Without this property the output starts with an XML declaration.
        tx.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      }
      return tx;
    }
    catch(Exception e) 
    {
      log.error(e);
      throw e;
    }
  }
  
  public static byte[] removePrettyPrint(final File xmlFile) throws Exception 
  {
    String msg = null;
    try 
    {
      log.debug("remove pretty print from xml: " + xmlFile.getAbsolutePath());
      // A missing file is reported with its absolute path before any reading is attempted.
      if(!xmlFile.exists()) 
      {
        msg = xmlFile.getAbsolutePath() + " does not exist";
        log.error(msg);
        throw new Exception(msg);
      }
      // The file is decoded as UTF-8 whatever its XML declaration says.
      final String s = FileUtils.readFileToString(xmlFile, "UTF-8");
      return removePrettyPrint(s);
    }
    catch(Exception e) 
    {
      log.error(e);
      throw e;
    }
  }
  
  public static byte[] removePrettyPrint(final String xmlStr) throws Exception
  {
    String regex = null;
    String updatedXml = null;
    
    try 
    {
      log.debug(StringEscapeUtils.escapeJava(xmlStr));
     
      // Removes whitespace before any '<' not followed by '/', which covers opening tags, comments
      // and processing instructions; "<a>", a newline, spaces, "<b>" becomes "<a><b>".
      regex = "[\\s]+(\\<[^/])";
      updatedXml = xmlStr.replaceAll(regex, "$1");
      
      // Removes whitespace after end tags whose names use letters, digits, '-', '_', '.' or ':',
      // so "</b>", a newline, "</a>" becomes "</b></a>".
      regex = "(\\</[a-zA-Z0-9-_\\.:]+\\>)[\\s]+";
      updatedXml = updatedXml.replaceAll(regex, "$1");
      
      // Removes whitespace after self-closing tags such as "<c/>". Whitespace in text that touches
      // a tag goes too, so "x <b>" becomes "x<b>".
      regex = "(/\\>)[\\s]+";
      updatedXml = updatedXml.replaceAll(regex, "$1");
    }
    catch(Exception e) 
    {
      log.error(e);
      throw e;
    }  
    return updatedXml.getBytes("UTF-8");
  }
  
  private static void init() 
  {
    log.info("XML Security Init -- Initializing Apache XML Security API");
    Init.init();
    log.info("Finished initializing Apache XML Security API");
  }
  
  private static String createXslXml()
  {
    // The stylesheet is built on the first call and cached in COMPACT_XML_XSL. It copies every
    // node and attribute, while strip-space drops whitespace-only text, so a transform with it
    // writes the document without indentation whitespace.
    if (StringUtils.isBlank(COMPACT_XML_XSL))
    {
      COMPACT_XML_XSL = "<?xml version=\"1.0\"?>" + 
      "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">" + 
        "<xsl:output indent=\"no\" />" + 
        "<xsl:strip-space elements=\"*\"/>" + 
        "<xsl:template match=\"@*|node()\">" + 
          "<xsl:copy>" + 
            "<xsl:apply-templates select=\"@*|node()\"/>" + 
          "</xsl:copy>" + 
        "</xsl:template>" + 
      "</xsl:stylesheet>";
    }
    return COMPACT_XML_XSL;
  }
}
