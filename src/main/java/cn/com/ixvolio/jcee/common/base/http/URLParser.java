package cn.com.ixvolio.jcee.common.base.http;

import java.net.URI;

/**
 * The scheme and port of a URL; without a port, the scheme's default (443 for https, else 80).
 */
public class URLParser {
    private final URI uri;

    public URLParser(String url) {
        this.uri = URI.create(url);
    }

    public String getScheme() {
        return uri.getScheme();
    }

    public int getPort() {
        if (uri.getPort() != -1) {
            return uri.getPort();
        }
        return "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
    }
}
