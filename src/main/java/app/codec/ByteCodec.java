/*
 * Static entry point that encodes byte arrays as Base64 or hex text by delegating to a shared
 * BytesEncoder, which is built as a HexBase64Encoder on first use while still null.
 */
package app.codec;

public final class ByteCodec {

    public static final ConverterPermission converterPermission = new ConverterPermission("setDatatypeConverter");

    public static volatile BytesEncoder converter;

    public static synchronized void initConverter() {
        converter = new HexBase64Encoder();
    }

    public static String encodeBase64(byte[] data) {
        if (converter == null) {
            initConverter();
        }
        return converter.encodeBase64(data);
    }

    public static String encodeHex(byte[] data) {
        if (converter == null) {
            initConverter();
        }
        return converter.encodeHex(data);
    }
}
