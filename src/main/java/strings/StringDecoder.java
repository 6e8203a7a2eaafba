/*
 * decode is an identity function: any string, including null, goes back out as it came in.
 */
package strings;

/**
 * The project's hidden strings are already empty in the source; decode gives its argument back
 * unchanged and decodes nothing.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }
}
