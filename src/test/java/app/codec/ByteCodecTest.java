package app.codec;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteCodecTest {
    @Test
    public void base64PadsAndHexIsUpperCase() {
        assertEquals("", ByteCodec.encodeBase64(new byte[0]));
        assertEquals("/w==", ByteCodec.encodeBase64(new byte[]{-1}));
        assertEquals("TWFu", ByteCodec.encodeBase64("Man".getBytes()));
        assertEquals("TWE=", ByteCodec.encodeBase64("Ma".getBytes()));
        assertEquals("00FF7F", ByteCodec.encodeHex(new byte[]{0, -1, 127}));
    }
}
