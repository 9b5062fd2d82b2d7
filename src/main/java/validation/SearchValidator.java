/*
 * Both checks work on trimmed text. validate only splits ranges, and isValue does the per-type
 * parsing.
 */
package validation;

import java.math.BigInteger;

/**
 * Checks that a search accepts a value for its data type: a whole number within the type's range,
 * a decimal for FLOAT and DOUBLE, or a range "a~b" of two such values.
 */
public final class SearchValidator {

    public static boolean validate(String value, String dataType) {
        if (value == null) {
            return false;
        }
        // Only the first ~ splits. A second ~ stays in the right part, which no pattern accepts.
        // An empty side, as in "~5", fails too.
        int tilde = value.indexOf('~');
        if (tilde >= 0) {
            return isValue(value.substring(0, tilde).trim(), dataType)
                    && isValue(value.substring(tilde + 1).trim(), dataType);
        }
        return isValue(value.trim(), dataType);
    }

    private static boolean isValue(String value, String dataType) {
        if ("FLOAT".equals(dataType) || "DOUBLE".equals(dataType)) {
            // Accepts forms such as "-3", "2." and ".5"; exponents are refused.
            return value.matches("-?(\\d+\\.?\\d*|\\.\\d+)");
        }
        if (!value.matches("-?\\d+")) {
            return false;
        }
        // Signed minimum to unsigned maximum, as the tool reads either form.
        int bits = "WORD".equals(dataType) ? 16 : "BYTE".equals(dataType) ? 8 : "QWORD".equals(dataType) ? 64 : 32;
        BigInteger number = new BigInteger(value);
        BigInteger min = BigInteger.ONE.shiftLeft(bits - 1).negate();
        // For BYTE, 8 bits give -128 to 255, so "255" and "-128" pass and "256" fails. Any other
        // type name uses 32 bits. BigInteger keeps QWORD's upper bound of 2^64-1 exact.
        BigInteger max = BigInteger.ONE.shiftLeft(bits).subtract(BigInteger.ONE);
        return number.compareTo(min) >= 0 && number.compareTo(max) <= 0;
    }
}
