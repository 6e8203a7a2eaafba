/*
 * 0xFF must encode as unsigned 255, and two bytes leave base64 one pad character.
 */
package app.codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteCodecTest {

    @Test
    public void encodesNegativeBytesAndPadsTheLastGroup() {
        byte[] data = {(byte) 0xFF, 0x10};
        assertEquals("/xA=", ByteCodec.encodeBase64(data));
        assertEquals("FF10", ByteCodec.encodeHex(data));
    }
}
