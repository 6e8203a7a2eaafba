/*
 * Contract for turning a byte array into Base64 or hexadecimal text.
 */
package app.codec;

public interface BytesEncoder {

    public abstract String encodeBase64(byte[] data);

    public abstract String encodeHex(byte[] data);
}
