/*
 * Formats a byte count as a readable size: megabytes or kilobytes with one decimal place, or whole
 * bytes below 1024.
 */
package gov.brivonia.commons.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class GDGMathUtil {
    private static final Logger log = Logger.getLogger(GDGMathUtil.class.getName());
    
    private static final String DEFAULT_DISPLAY_VALUE = "---";

    /**
     * A blank default falls back to "---", which is also returned for a null size. Worked cases:
     * 500 gives "500 B", 1536 gives 1536/1024 = "1.5 KB", and 1048576 gives "1.0 MB". A negative
     * size falls through to the bytes branch.
     */
    public static String getFileSizeDisplay(Long fileSize, String defaultValue) {
        String displayValue = StringUtils.isBlank(defaultValue) ? DEFAULT_DISPLAY_VALUE : defaultValue;
        
        if (fileSize == null) {
            return displayValue;
        }
        
        try {
            long kb = 1024;
            long mb = kb * kb;
            BigDecimal size = null;
            
            if (fileSize >= mb) {
                size = BigDecimal.valueOf(fileSize).divide(BigDecimal.valueOf(mb), 1, RoundingMode.HALF_UP);
                return size + " MB";
            } else if (fileSize >= kb) {
                size = BigDecimal.valueOf(fileSize).divide(BigDecimal.valueOf(kb), 1, RoundingMode.HALF_UP);
                return size + " KB";
            }
            
            return fileSize + " B";
        } catch (Exception e) {
            log.error(e);
            return displayValue;
        }
    }
}
