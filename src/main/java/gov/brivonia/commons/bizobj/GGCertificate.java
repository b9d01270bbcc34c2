/*
 * Wraps an X.509 certificate and, when one is given at construction, splits its subject
 * distinguished name into attribute/value pairs held in a table. The certificate serial number is
 * added to the same table under a key read from configuration. Callers then read the table, the
 * serial number or the certificate itself; the table is filled once, in the constructor.
 */
package gov.brivonia.commons.bizobj;

import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.log4j.Logger;

/*
 * Helper class created to hold the certificate information 
 * retrieved from the credential. This class acts like a delegate
 * for accessing X509Certificate object
 */

public class GGCertificate {
	
	private static final Logger log = Logger.getLogger(GGCertificate.class.getName());
	
	private X509Certificate cert=null;
	private Hashtable<String,String> info = new Hashtable<String, String>();
	private String serialNum = null;
	
	public GGCertificate(X509Certificate cert){
		this.cert = cert;
		// With a null certificate the table stays empty and the serial number stays null.
		if(cert != null){
			initCertInfo();
		}
	}
	
	/* 
	 * Retrieves desired information from the certificate
	 * and sets it on a Hashtable
	 */
	private void initCertInfo(){
		
		String nxtToken ="";
		String subjectID ="";
		String subjectValue="";
		int equalsFound = 0;
		
		log.debug("Get cert info");
		Principal prin = cert.getSubjectDN();
		// The subject name is split at each comma; e.g. "CN=Example User, OU=Dept" yields CN ->
		// "Example User" and OU -> "Dept" after trimming.
		StringTokenizer st = new StringTokenizer(prin.toString(),",");
		while(st.hasMoreTokens()){
			nxtToken = st.nextToken();
			if(nxtToken.endsWith(",")) nxtToken = nxtToken.substring(0,nxtToken.length()-1);
			equalsFound = nxtToken.indexOf("=");
			// Tokens with no '=' or with '=' as the first character are skipped. A repeated
			// attribute name keeps only its last value, because put overwrites the earlier one.
			if(equalsFound > 0){
				subjectID = nxtToken.substring(0,equalsFound);
				subjectID = subjectID.trim();	
				subjectValue = nxtToken.substring(equalsFound+1,nxtToken.length());
				subjectValue = subjectValue.trim();
				info.put(subjectID, subjectValue);
			}
		}
		this.serialNum = cert.getSerialNumber().toString();
		log.debug("Cert serial number="+ serialNum);
		// Hashtable rejects null keys and values, so the configured key must resolve to a non-null
		// string.
		info.put(SystemConfiguration.getString("DCUID"), serialNum);
		log.debug("Cert info="+ info);
	}
	
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
	
	public Hashtable<String,String> getCertInfo(){
		return info;
	}
	
	public String getSerialNum(){
		return serialNum;
	}

	public X509Certificate getCert() {
		return cert;
	}

	/**
	 * Replacing the certificate here does not rebuild the table or the serial number; both still
	 * describe the certificate passed to the constructor.
	 */
	public void setCert(X509Certificate cert) {
		this.cert = cert;
	}

}
