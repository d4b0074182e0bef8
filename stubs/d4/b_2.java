// Stands in for Glide's AssetUriLoader (kind 0) under its shortened name: the loader that reads file:///android_asset/ uris through its fetcher factory.
package d4;

import android.content.res.AssetManager;

public final class b_2<Data> implements u_2<Object, Data> {
    public final int kind;
    public final AssetManager assets;
    /** Builds the fetcher for an asset path (an e0_2). */
    public final e0_2<Data> factory;

    public b_2(int kind, AssetManager assets, e0_2<Data> factory) {
        this.kind = kind;
        this.assets = assets;
        this.factory = factory;
    }
}
