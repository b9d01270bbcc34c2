/*
 * Converts through BigInteger in radix 16, with no size limit and upper-case output: "ff" parses
 * to 255, and 255 prints as "FF".
 */
package gov.brivonia.commons.util;

import java.math.BigInteger;

/**
 * Converts between hexadecimal strings and decimal numbers.
 */
public class HexDecimalConverter {

    private static final int HEX_RADIX = 16;

    public static BigInteger hexToDecimal(String hex) {
        return new BigInteger(hex, HEX_RADIX);
    }

    public static String decimalToHex(BigInteger decimal) {
        return decimal.toString(HEX_RADIX).toUpperCase();
    }
}
