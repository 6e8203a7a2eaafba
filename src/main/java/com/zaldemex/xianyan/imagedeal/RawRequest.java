/*
 * Wraps a media type and a byte array as an OkHttp request body, so raw bytes go out with a
 * content type the caller chooses. The constructor keeps the caller's array itself rather than a
 * copy.
 */
package com.zaldemex.xianyan.imagedeal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class RawRequest extends RequestBody {
    private MediaType type;
    private byte[] buff;

    public RawRequest(MediaType type, byte[] buff) {
        this.type = type;
        this.buff = buff;
    }

    @Override
    public @Nullable MediaType contentType() {
        return type;
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        // Writes the whole array each time the body is written; contentLength is not overridden,
        // so OkHttp's default of -1, length unknown, applies.
        sink.write(buff);
    }
}
