/*
 * Instances come only from Builder, which holds the context until build. openUri(String) sends
 * anything with a scheme separator to the Uri overload and reads everything else as a file path.
 * Both overloads print failures and return instead of throwing, and the caller owns any returned
 * stream and must close it.
 */
package com.zaldemex.xianyan.imagedeal.openuri;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 打开图片：content/file 等 Uri 经 ContentResolver，普通路径直接读文件。打不开时返回 null。
 */
public class OpenUri {
    private final Context context;

    private OpenUri(Context context) {
        this.context = context;
    }

    public InputStream openUri(Uri uri) {
        try {
            // ContentResolver.openInputStream can itself return null, which passes through
            // unchanged.
            return context.getContentResolver().openInputStream(uri);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public InputStream openUri(String path) {
        if (path == null) return null;
        if (path.contains("://")) return openUri(Uri.parse(path));
        try {
            return new FileInputStream(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Holds only the context; each build makes a new OpenUri with whatever context is set at that
     * moment.
     */
    public static class Builder {
        private Context context;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * The context is not checked here; with none set, the Uri overload's call throws a
         * NullPointerException that its catch turns into null, while plain file paths still open.
         */
        public OpenUri build() {
            return new OpenUri(context);
        }
    }
}
