package app.request;

import android.content.Context;

import app.cache.schema.ConfigProvider;

/** Builds requests for one context with one configuration (made by ProxyHolder.get). */
public final class ContextRequestFactory {
    public final Context context;
    public final ConfigProvider config;

    public ContextRequestFactory(Context context, ConfigProvider config) {
        this.context = context;
        this.config = config;
    }
}
