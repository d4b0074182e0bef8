// Stands in for ExoPlayer's DefaultHttpDataSource.Factory under another name; hands on to the served factory.
package httpsource;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

public final class HttpSourceFactory implements DataSource.Factory {
    /** The user agent sent with each request; null keeps the library's default. */
    public String userAgent;
    /** Whether redirects between http and https are followed. */
    public boolean allowCrossProtocolRedirects;

    /** kind 0 (the only one made): plain HTTP sources with the default timeouts. */
    public HttpSourceFactory(int kind) {
    }

    @Override
    public DataSource createDataSource() {
        return new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setAllowCrossProtocolRedirects(allowCrossProtocolRedirects)
                .createDataSource();
    }
}
