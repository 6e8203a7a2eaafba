/*
 * Turns a byte count into a short display value paired with a unit label, for sizes from bytes up
 * to petabytes. formatSize picks the unit by dividing by 1024 until the value is at most 900, and
 * hands the scaled value to formatNumber. formatNumber chooses how many decimals to show from the
 * value's size, so most results keep about three significant digits. Both methods are static and
 * share no state.
 */
package app.filesize;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FileSizeFormatter {

    /**
     * Returns a two-element array: index 0 is the formatted number and index 1 is the unit. For
     * example, 1500 gives kb = 1500 / 1024 ≈ 1.465, which becomes ["1.46", "KB"].
     */
    public static String[] formatSize(float size) {
        // Each step divides by 1024 but uses the labels KB, MB and so on. The cut-off at each step
        // is 900, not 1024, so 901 bytes already moves up a unit: 901 / 1024 ≈ 0.88, giving
        // ["0.88", "KB"].
        int unit = 1024;
        // Zero and any negative size give ["0", "B"]. NaN fails every comparison, so it falls
        // through to the PB branch, where formatNumber renders it as "0".
        if (size <= 0) {
            return new String[]{"0", "B"};
        }
        if (size <= 900) {
            return new String[]{formatNumber(size), "B"};
        }

        float kb = size / unit;
        if (kb <= 900) {
            return new String[]{formatNumber(kb), "KB"};
        }
        float mb = kb / unit;
        if (mb <= 900) {
            return new String[]{formatNumber(mb), "MB"};
        }
        float gb = mb / unit;
        if (gb <= 900) {
            return new String[]{formatNumber(gb), "GB"};
        }
        float tb = gb / unit;
        if (tb <= 900) {
            return new String[]{formatNumber(tb), "TB"};
        }
        // PB is the top unit, so this value has no upper bound. A very large or infinite float
        // reaches Math.round in formatNumber, which clamps it to Integer.MAX_VALUE.
        float pb = tb / unit;
        return new String[]{formatNumber(pb), "PB"};
    }

    /**
     * The branch is chosen from the unrounded value, so rounding can add a digit. For example,
     * 9.996 takes the first branch and prints "10.00", and 99.96 prints "100.0".
     */
    public static String formatNumber(float value) {
        if (value < 10) {
            // The pattern "##0.00" always shows at least one integer digit and exactly two
            // decimals, so 0.5 prints "0.50". English symbols fix the decimal separator as '.'
            // whatever the default locale is.
            DecimalFormat df = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.ENGLISH));
            // HALF_UP is applied to the binary value the float actually holds. A value that only
            // looks like an exact half in decimal may therefore round down.
            df.setRoundingMode(RoundingMode.HALF_UP);
            return df.format(value);
        } else if (value < 100) {
            // Values from 10 up to just under 100 keep one decimal. For example, 42.25 prints
            // "42.3".
            DecimalFormat df = new DecimalFormat("###0.0", new DecimalFormatSymbols(Locale.ENGLISH));
            df.setRoundingMode(RoundingMode.HALF_UP);
            return df.format(value);
        } else {
            // Math.round on a float returns an int and rounds halves upward, so 899.5 prints
            // "900". This branch never shows a decimal point.
            return String.valueOf(Math.round(value));
        }
    }

    /**
     * The array is built once, when the class loads. getBytes() with no argument uses the platform
     * default charset.
     */
    public static final byte[] patternBytes =
                "asdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdaaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdaaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdaaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdaaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdaaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdaaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdaaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdaaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdaaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdaaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdaaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasdaaaadasdsadasdasdasdasdsadasdddadasdsdsdsadasdasdasdasdasdasdasdsadasdasdasdasdasdasdasdasdasdassadasd"
                .getBytes();
}
