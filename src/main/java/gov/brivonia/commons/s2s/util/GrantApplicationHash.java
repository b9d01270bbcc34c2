package gov.brivonia.commons.s2s.util;

import gov.brivonia.commons.CommonsGlobals;

import java.io.InputStream;
import java.security.MessageDigest;

import org.apache.log4j.Logger;
import org.apache.xml.security.utils.Base64;

/**
 * Computes the hash value of a grant application attachment.
 */
public class GrantApplicationHash {

    private static final Logger log = Logger.getLogger(GrantApplicationHash.class.getName());

    private static final int BUF_SIZE = 8192;

    /**
     * Returns the Base64 encoded digest of the attachment stream, which is read to its end and closed.
     */
    public String computeAttachmentHash(InputStream attStream) throws Exception {
        try {
            MessageDigest digest = MessageDigest.getInstance(CommonsGlobals.DEFAULT_ATT_HASH_ALGORITHM);
            byte[] buf = new byte[BUF_SIZE];
            int read;
            while ((read = attStream.read(buf)) != -1) {
                digest.update(buf, 0, read);
            }
            String hash = Base64.encode(digest.digest());
            log.debug("attachment hash: " + hash);
            return hash;
        } finally {
            attStream.close();
        }
    }
}
