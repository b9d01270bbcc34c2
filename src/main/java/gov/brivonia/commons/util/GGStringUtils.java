package gov.brivonia.commons.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class GGStringUtils {
    private static final Logger log = Logger.getLogger(GGStringUtils.class.getName());

    public static String padWithZeros(String str, int size) {
        StringBuffer buf = new StringBuffer();
        str = str.trim();

        for (int i = 0; i < (size - str.length()); i++) {
            buf.append("0");
        }

        buf.append(str);

        return buf.toString();
    }

    public static String stripChars(String str, char token) {
        StringBuffer newString = new StringBuffer();
        StringTokenizer st = new StringTokenizer(str, String.valueOf(token));

        while (st.hasMoreTokens()) {
            newString.append(st.nextToken());
        }

        return newString.toString();
    }

    public static String padDuns(String duns) {
        if (duns != null && duns.length() == 9) {
            duns += "0000";
        }

        return duns;
    }

    public static String removeCharFromString(String value, char removeChar){
      if(value != null && !value.equals("")){
        StringBuffer retVal = new StringBuffer();
        StringTokenizer st = new StringTokenizer(value, String.valueOf(removeChar));
        while(st.hasMoreTokens()){
          retVal.append(st.nextToken());
        }
        return retVal.toString();
      }
      return value;
    }

    public static String getStackTraceAsStr(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw, true);

        pw.print(" [ ");
        pw.print(t.getClass().getName());
        pw.print(" ] ");
        pw.print(t.getMessage());
        pw.print("\n");
        t.printStackTrace(pw);
        pw.flush();
        sw.flush();

        return sw.toString();
    }
    
    /**
     * Removes user id prefix such as GG- or ORC-
     * @param prefixedUserId User id with prefix
     * @return User id without prefix
     */
    public static String stripUserIdPrefix(String prefixedUserId) {
        return prefixedUserId == null ? null : prefixedUserId.replaceFirst("^GG-|^ORC-", "");
    }

    /**
     * Converts String[] into unordered list
     * @param list array of list items
     * @return unordered list
     */
    public static String getHtmlList(String[] list) {
        String output = "<ul>";
        for (String str: list) {
            output += "<li>" + str.trim() + "</li>\n";
        }
        return output + "</ul>";
    }
    
    /**
     * Converts comma-delimited String to unordered list
     * @param listStr comma-delimited string
     * @return unordered list or empty string if input parameter is null
     */
    public static String getHtmlList(String listStr) {
        String output = "";
        if (listStr != null) {
            String[] list = listStr.split(",");
            output = getHtmlList(list);
        }
        return output;
    }
}
