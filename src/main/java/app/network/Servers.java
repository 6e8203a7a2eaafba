/*
 * Redirects a default URL to the server named by a system property, keeping the URL's path and
 * query.
 */
package app.network;

import java.net.URI;

/**
 * The one setting for every server address the app names: the system property {@code app.server}
 * (scheme, host and port, e.g. {@code http://127.0.0.1:8089}). When it is set, each address keeps
 * its path and query and goes to that server instead; when it is not, each default stands.
 */
public final class Servers {
    private Servers() {
    }

    public static String url(String defaultUrl) {
        String base = System.getProperty("app.server");
        if (base == null || base.isEmpty()) return defaultUrl;
        // A scheme is prepended only so URI can split host from path. For "host/api/config?a=1",
        // the result is the base followed by /api/config?a=1, and an empty path becomes /.
        URI uri = URI.create(defaultUrl.contains("://") ? defaultUrl : "https://" + defaultUrl);
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        return base + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }
}
