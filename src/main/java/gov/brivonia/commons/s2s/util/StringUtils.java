package gov.brivonia.commons.s2s.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public final class StringUtils {

    static final Logger log = Logger.getLogger(StringUtils.class.getName());

    /********************************************************
     * HELPER variables for crypt
     ********************************************************/
    // Bit permutation used by scrumble; holds each of 0..31 exactly once
    static int[] scr_key = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
                            17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31};

    /****************************************************
     * Default method should never be called
     ******************************************************/
    private StringUtils() {
    }

    /**
     *
     * strReplace
     *
     *
     * Replaces characters in a substring of this string with characters in the specified
     * oldPattern with newPattern
     *
     * @params str String, oldPattern String, newPattern String
     * @return String
     *
     */

    public static String strReplace(String str, String oldPattern, String newPattern) {
        if (str == null) {
            return null;
        }
        if (oldPattern.length() == 0) {
            return str;
        }

        int begin = 0;
        int end = 0;

        StringBuffer newString = new StringBuffer();

        while ((end = str.indexOf(oldPattern, begin)) >= 0) {
            newString.append(str.substring(begin, end));
            newString.append(newPattern);
            begin = end + oldPattern.length();
        }
        newString.append(str.substring(begin));

        return newString.toString();
    }

    /**
     *
     * strReplaceIgnoreCase
     *
     *
     * Replaces characters in a substring of this string with characters in the specified
     * oldPattern with newPattern IGNORE CASE
     *
     * @params str String, oldPattern String, newPattern String
     * @return String
     *
     */

    public static String strReplaceIgnoreCase(String str, String oldPattern, String newPattern) {
        if (str == null) {
            return null;
        }
        if (oldPattern.length() == 0) {
            return str;
        }

        int begin = 0;
        int end = 0;

        StringBuffer newString = new StringBuffer();

        String strLowerCase = str.toLowerCase();
        String oldPatternLowerCase = oldPattern.toLowerCase();

        while ((end = strLowerCase.indexOf(oldPatternLowerCase, begin)) >= 0) {
            newString.append(str.substring(begin, end));
            newString.append(newPattern);
            begin = end + oldPattern.length();
        }
        newString.append(str.substring(begin));

        return newString.toString();
    }

    /**
     *
     * strTruncate
     *
     *
     * Truncates the given string starting at begin with a given length.
     *
     * @params String, int, int
     * @return string
     *
     */
    public static String strTruncate(String str, int begin, int length) {
        if (str == null) {
            return str;
        }
        String newValue = null;
        int strLength = str.length();
        int endIndex = begin + length;
        if (endIndex >= strLength) {
            newValue = str.substring(begin);
        } else {
            newValue = str.substring(begin, endIndex).trim() + "...";
        }
        return newValue;
    }

    /**
     *
     * initUpperCase
     *
     *
     * Creates a new string with an initial letter upper cased
     *
     * @params String
     * @return string
     *
     */
    public static String initUpperCase(String str) {
        if (str == null) {
            return null;
        } else if ((str == "") || (str.length() < 1)) {
            return str;
        } else {
            StringBuffer newString = new StringBuffer();
            String firstLetter = str.substring(0, 1);
            newString.append(firstLetter.toUpperCase()).append(str.substring(1));
            return newString.toString();
        }
    }

    /* setEmptyStrIfNull
     * set an empty String to return if String type is null
    */
    public static String setEmptyStrIfNull(String str) {
        if (str == null) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * stringToList
     *
     * Take a string of strings, parse them into individual strings and add them to a list
     */
    public static List stringToList(String str, String delimiter) {
        if (str == null || str.trim().length() == 0) {
            return null;
        }

        List list = new ArrayList();
        StringTokenizer token = new StringTokenizer(str, delimiter);
        String value = null;

        while (token.hasMoreTokens()) {
            value = token.nextToken();
            list.add(value);
        }

        if (list.size() == 0) {
            return null;
        }

        return list;
    }

    /**
     * listToString
     *
     * Take a list of strings and return them as one, delimited string
     */
    public static String listToString(List list, String delimiter) {
        if (list == null || list.size() == 0) {
            return null;
        }

        int listCount = list.size();
        StringBuffer newString = new StringBuffer();
        String value = null;

        for (int i = 0; i < listCount; i++) {
            value = (String) list.get(i);
            if (newString.length() > 0) {
                newString.append(delimiter).append(value);
            } else {
                newString.append(value);
            }
        }

        return newString.toString();
    }

    /**
     * listContainsIgnoreCase
     *
     * Does the passed in list contain the passed in string
     * ignoring case.
     */
    public static boolean listContainsIgnoreCase(List list, String comparisonString) {
        if (list == null || comparisonString == null || comparisonString.trim().length() < 1) {
            return false;
        }

        boolean containsComparisonString = false;
        String listElement = null;

        for (int i = 0; i < list.size(); i++) {
            listElement = (String) list.get(i);
            if (listElement.equalsIgnoreCase(comparisonString.trim())) {
                containsComparisonString = true;
                break;
            }
        }

        return containsComparisonString;
    }

    /**
     * listIndexOfIgnoreCase
     *
     * Index of the trimmed comparison string in the list, ignoring case; -1 if absent.
     */
    public static int listIndexOfIgnoreCase(List list, String comparisonString) {
        int index = -1;
        String listElement = null;

        if (list == null || comparisonString == null || comparisonString.trim().length() < 1) {
            return index;
        }

        for (int i = 0; i < list.size(); i++) {
            listElement = (String) list.get(i);
            if (listElement.equalsIgnoreCase(comparisonString.trim())) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * indexOfIgnoreCase
     *
     * Index of the second string within the first, ignoring case; -1 if absent.
     */
    public static int indexOfIgnoreCase(String str, String fromIndex) {
        if (str == null || str.length() == 0) {
            return -1;
        }

        String lowerStr = str.toLowerCase();
        String lowerFromIndex = fromIndex.toLowerCase();

        return lowerStr.indexOf(lowerFromIndex);
    }

    /**
     * nullToEmptyString
     *
     * Returns an empty string for null.
     */
    public static String nullToEmptyString(String str) {
        if (str == null) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * stringArrayToString
     *
     * Converting from string[] to string
     */
    public static String stringArrayToString(String[] strArray) {
        if (strArray == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        int count = strArray.length;
        for (int i = 0; i < count; i++) {
            if (sb.length() == 0) {
                sb.append(strArray[i]);
            } else {
                sb.append(", ").append(strArray[i]);
            }
        }
        return sb.toString();
    }

    /**
     * stringArrayToFloatArray
     *
     * Converting from string[] to float[]
     */
    public static float[] stringArrayToFloatArray(String[] strArray) {
        float[] floatArray = new float[strArray.length];
        if (strArray.length > 0) {
            for (int i = 0; i < strArray.length; i++) {
                log.debug("==> " + i + "=" + strArray[i]);
                try {
                    floatArray[i] = Float.parseFloat(strArray[i]);
                } catch (NumberFormatException nfe) {
                    log.debug("==> INVALID FLOAT [" + strArray[i] + "] **");
                    floatArray[i] = 0;
                }
            }
            log.debug("==> floatArray.length=" + floatArray.length);
        }
        return floatArray;
    }

    /**
     * floatArrayToString
     *
     * Converting from float[] to string
     */
    public static String floatArrayToString(float[] floatArray) {
        if (floatArray == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        int count = floatArray.length;
        for (int i = 0; i < count; i++) {
            if (sb.length() == 0) {
                sb.append(floatArray[i]);
            } else {
                sb.append(", ").append(floatArray[i]);
            }
        }
        return sb.toString();
    }

    /**
     * makeSqlReady
     *
     * Converting from ONE to TWO quotes for SQL usage
     */
    public static String makeSqlReady(String str) {
        if (str == null) {
            return null;
        }

        String ret = "";

        StringTokenizer st = new StringTokenizer(str, "'", true);
        while (st.hasMoreTokens()) {
            String t_str = st.nextToken();
            if (t_str.charAt(0) == '\'') {
                ret += t_str + t_str;
            } else {
                ret += t_str;
            }
        }

        return ret;
    }

    /**
     * makeSqlReadyHandleNull
     *
     * Does the same as makeSqlReady, and puts quotes at the beginning and end.
     */
    public static String makeSqlReadyHandleNull(String str) {
        String newString = makeSqlReady(str);
        if (newString != null) {
            newString = "'" + newString + "'";
        }
        return newString;
    }

    /**
     * encrypt
     *
     * Encodes a customer id together with the current time as a hex string
     *
     */
    public static String encrypt(int cust_id) {

        // Generate the keys etc.
        long key = 691278383L;
        long[] data = new long[2];
        long[] my_ret = new long[4];

        data[0] = System.currentTimeMillis() / 1000L;
        data[1] = cust_id;

        byte[] my_seed = new byte[4];
        Random new_gen = new Random();
        new_gen.nextBytes(my_seed);

        // convert seed bytes to unsigned, and then combine them to a long

        long seed = my_ret[0] = (((long) (my_seed[0] + 128)) << 24) | ((my_seed[1] + 128) << 16)
                | ((my_seed[2] + 128) << 8) | (my_seed[3] + 128);

        // Generate two blocks
        for (int i = 0; i < 2; i++) {
            seed = scrumble(seed ^ data[i]);
            my_ret[i + 1] = (seed ^ key);
        }

        // Convert to hex

        String out_str = "";
        for (int i = 0; i < 3; i++) {
            String t = Long.toHexString(my_ret[i]).toUpperCase();

            while (t.length() < 8) {
                t = "0" + t; // pre-pend zeros
            }

            out_str = out_str + t;
        }

        return out_str;
    }

    /**
     * Scrumble (private)
     *
     */
    private static long scrumble(long n) {
        long rv = 0L;
        for (int i = 0; i < 32; i++) {
            rv |= (((n >> i) & 1L) << scr_key[i]);
        }
        // return scrumble value
        return rv;
    }

    /**
     * replaceQuestionMark
     *
     * Replaces a question mark with the insert string
     *
     */
    public static String replaceQuestionMark(String baseString, String insertString) {

        int markLoc = 0;
        String returnString = null;
        markLoc = baseString.indexOf('?');
        if (markLoc == -1) {
            return null;
        }
        returnString =
            baseString.substring(0, markLoc) + insertString
                + baseString.substring(markLoc + 1, baseString.length());
        return returnString;
    }

    // ****************************************************************
    // Extract DB value

    public static String extractDBval(String value) {
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * escapeQuotes
     *
     * Adds escape character (\) to single and double quotes.
     *
     */
    public static String escapeQuotes(String str) {

        if (str == null) {
            return "";
        }

        StringBuffer strBuff = new StringBuffer(str);

        for (int pos = 0; pos < strBuff.length(); pos++) {

            if (strBuff.charAt(pos) == '\'') {
                strBuff.replace(pos, pos + 1, "\\'");
                pos++;
                continue;
            }

            if (strBuff.charAt(pos) == '"') {
                strBuff.replace(pos, pos + 1, "\\\"");
                pos++;
                continue;
            }
        }

        return strBuff.toString();
    }


    /**
     * getToString
     *
     * To String A Java object
     *
     */
    public static String getToString(Object obj) {

      StringBuffer toString = new StringBuffer();

      // remember the last method name in case exception occurs
      String methodName = null;
        try {
            Class myClass = obj.getClass();
            Method[] methods = myClass.getDeclaredMethods();
            int count = methods.length;

            Method method = null;
            methodName = null;
            Object value = null;
          for (int i=0; i < count; i++) {

            method = methods[i];
            methodName = method.getName();
            if ((methodName.startsWith("get")) &&
                    (method.getParameterTypes().length == 0)) {
                try {value = method.invoke(obj, null);} catch (InvocationTargetException e) {
                    toString.append("I'm sorry  :-(  I cannot perform toString() for " +
                            obj.getClass().getName() + " object," +
                            " method name: " + methodName);
                    continue;
                }
                toString.append(System.getProperty("line.separator"))
                        .append("[").append(methodName).append("()=")
                        .append(value).append("]");
            }
          }
        } catch (Exception e) {
            log.debug("ERROR :: Exception thrown:\n" + e + " :: cause ::  " + e.getMessage());
            toString.append
                ("I'm sorry  :-(  I cannot perform toString() for " + obj.getClass().getName() +
                    " object, method name: " + methodName);
        }
      return toString.toString();
    }


    /**
     * getObjectFromList
     *
     * search for value
     *
     */
    public static Object getObjectFromList(String fieldName, String value, List objList) {
         if (objList == null || objList.size() == 0 ||
               fieldName == null || fieldName.length() == 0) {
                 return null;
         }

        int count = objList.size();
        String requestedMethod = "get" + fieldName;

        Object obj = null;
        Class myClass = null;
        Method[] methods = null;
        Method method = null;
        String methodName = null;
        int methodCount = 0;
        Object methodValue = null;

        try {

            for (int i=0; i < count; i++) {
                obj = objList.get(i);
                myClass = obj.getClass();
                methods = myClass.getDeclaredMethods();
                methodCount = methods.length;

                for (int j=0; j< methodCount; j++) {
                    method = methods[j];
                    methodName = method.getName();
                    if ((methodName.equalsIgnoreCase(requestedMethod)) &&
                        (method.getParameterTypes().length == 0)) {
                        methodValue = method.invoke(obj, null);
                      if (value.equalsIgnoreCase(String.valueOf(methodValue))) {
                            return obj;
                        }
                    }
                }
          }
        } catch (Exception e) {
            log.debug("ERROR :: Exception thrown:\n" + e + " :: cause ::  " + e.getMessage());
            return null;
        }
        return null;

    }

    /**
     * isString
     *
     */
    public static boolean isString(Object obj){
        if (obj == null) {
            return true;
        } else {
            return String.class.isInstance(obj);
        }
    }


}
