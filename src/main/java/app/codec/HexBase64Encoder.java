/*
 * Encodes bytes as padded Base64 with the A–Z, a–z, 0–9, +, / alphabet, or as uppercase hex.
 * encodeBase64 goes through toBase64 and encodeBase64Range, which sizes a char array and has
 * encodeBase64Chars fill it, four chars per three bytes.
 */
package app.codec;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.DatatypeConfigurationException;

public final class HexBase64Encoder implements BytesEncoder {
    public static final BytesEncoder INSTANCE = new HexBase64Encoder();

    public static final DatatypeFactory FACTORY;

    public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Maps each ASCII code below 128 to its Base64 value, with -1 for characters outside the
     * alphabet and 0x7F for '='.
     */
    public static final byte[] DECODE_TABLE = createDecodeTable();

    public static final char[] ALPHABET = createAlphabet();

    static {
        // If no DatatypeFactory implementation can be made, the Error aborts class initialization
        // and the class cannot be used.
        try {
            FACTORY = DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            throw new Error(e);
        }
    }

    public static char[] createAlphabet() {
        final char[] alphabet = new char[64];

        int i = 0;
        for (char ch = 'A'; ch <= 'Z'; ch++)
            alphabet[i++] = ch;
        for (char ch = 'a'; ch <= 'z'; ch++)
            alphabet[i++] = ch;
        for (char ch = '0'; ch <= '9'; ch++)
            alphabet[i++] = ch;
        alphabet[i++] = '+';
        alphabet[i++] = '/';

        return alphabet;
    }

    public static String encodeBase64Range(byte[] buf, int begin, int len) {
        // Every started group of three bytes yields four chars, padding included: len 4 gives (4 +
        // 2) / 3 * 4 = 8.
        final char[] chars = new char[(len + 2) / 3 * 4];
        encodeBase64Chars(buf, begin, len, chars, 0);
        return new String(chars);
    }

    /**
     * Writes from index i and returns the index after the last char written, so the caller must
     * size chars to include padding; bytes 77, 97, 110 give TWFu.
     */
    public static int encodeBase64Chars(byte[] buf, int begin, int len, char[] chars, int i) {
        while (len >= 3) {
            // Bytes are signed, so shifting a negative byte sign-extends; encodeSextet's 0x3F mask
            // and the 0x0F and 0x03 masks keep only the intended bits.
            chars[i++] = encodeSextet(buf[begin] >> 2);
            chars[i++] = encodeSextet((buf[begin] & 0x03) << 4 | (buf[begin + 1] >> 4) & 0x0F);
            chars[i++] = encodeSextet((buf[begin + 1] & 0x0F) << 2 | (buf[begin + 2] >> 6) & 0x03);
            chars[i++] = encodeSextet(buf[begin + 2] & 0x3F);
            len -= 3;
            begin += 3;
        }
        // One leftover byte fills two sextets, the second padded with zero bits, followed by two
        // '=' signs.
        if (len == 1) {
            chars[i++] = encodeSextet(buf[begin] >> 2);
            chars[i++] = encodeSextet((buf[begin] & 0x03) << 4);
            chars[i++] = '=';
            chars[i++] = '=';
        }
        if (len == 2) {
            chars[i++] = encodeSextet(buf[begin] >> 2);
            chars[i++] = encodeSextet((buf[begin] & 0x03) << 4 | (buf[begin + 1] >> 4) & 0x0F);
            chars[i++] = encodeSextet((buf[begin + 1] & 0x0F) << 2);
            chars[i++] = '=';
        }
        return i;
    }

    public static String toBase64(byte[] buf) {
        return encodeBase64Range(buf, 0, buf.length);
    }

    public static char encodeSextet(int i) {
        return ALPHABET[i & 0x3F];
    }

    public static byte[] createDecodeTable() {
        byte[] tab = new byte[128];
        for (int i = 0; i < tab.length; i++)
            tab[i] = -1;
        for (int i = 'A'; i <= 'Z'; i++)
            tab[i] = (byte) (i - 'A');
        for (int i = 'a'; i <= 'z'; i++)
            tab[i] = (byte) (i - 'a' + 26);
        for (int i = '0'; i <= '9'; i++)
            tab[i] = (byte) (i - '0' + 52);
        tab['+'] = 62;
        tab['/'] = 63;
        tab['='] = (byte) 0x7F;
        return tab;
    }

    @Override
    public String encodeBase64(byte[] buf) {
        return toBase64(buf);
    }

    @Override
    public String encodeHex(byte[] buf) {
        StringBuilder str = new StringBuilder(buf.length * 2);
        for (byte aBuf : buf) {
            // Masking after the shift drops sign extension, so byte -1 becomes "FF".
            str.append(HEX_DIGITS[(aBuf >> 4) & 0x0F]);
            str.append(HEX_DIGITS[aBuf & 0x0F]);
        }
        return str.toString();
    }
}
