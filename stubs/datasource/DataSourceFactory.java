// Stands in for ExoPlayer's DefaultDataSource.Factory under another name; hands on to the served factory.
package datasource;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

public final class DataSourceFactory implements DataSource.Factory {
    public Context context;
    /** Reads http(s) URIs; file, asset and content URIs are read locally. */
    public DataSource.Factory upstreamFactory;

    @Override
    public DataSource createDataSource() {
        return new DefaultDataSource.Factory(context, upstreamFactory).createDataSource();
    }
}
