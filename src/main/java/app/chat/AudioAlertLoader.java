/*
 * Loads data for chat alerts in two ways, depending on which interface a caller uses. Through
 * Mapper, it turns an AudioAlert into a ZipOperator that combines a repository request with an
 * AlertTask. Through Source, it gives the observer a BitmapDrawable for an ImageView. That
 * drawable wraps a cached bitmap when one exists, or otherwise a newly drawn bitmap that is then
 * cached.
 */
package app.chat;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.widget.ImageView;

import app.cache.MemoryCache;

import chatsync.AlertTask;

import com.zalsator.meltavan.data.models.AudioAlert;

import app.cache.schema.AudioAlertDao;

import functions.Mapper;

import app.dispatch2.MultiTypeWrapper;

import app.util.AsyncSource;
import app.rx.CallbackObserver;
import app.rx.ZipOperator;

import org.me.edispatchesapp.R;

import api.ApiRepository;

import app.rx.core.Source;

/**
 * Serves two roles that interpret the Object fields differently. As a Mapper, source is an
 * ApiRepository and view an AudioAlertDao; as a Source, source is a MultiTypeWrapper and
 * view an ImageView. A mismatch fails the cast.
 */
public final class AudioAlertLoader implements Mapper, Source {
    public final Object source;
    public final String key;
    public final int size;
    public final Object view;

    /**
     * Arguments arrive in the order size, source, view, key, unlike the field order; swapping
     * source and view still compiles but fails the casts later.
     */
    public AudioAlertLoader(int size, Object source, Object view, String key) {
        this.source = source;
        this.key = key;
        this.size = size;
        this.view = view;
    }

    @Override
    public Object apply(Object obj) {
        ApiRepository repository = (ApiRepository) this.source;
        AudioAlertDao alertDao = (AudioAlertDao) this.view;
        AudioAlert audioAlert = (AudioAlert) obj;
        int eventLinkId = audioAlert.eventLinkId;
        int size = this.size;
        // Only eventLinkId is read from the alert here; the whole alert goes to the AlertTask
        // along with the dao and the same size.
        app.async.Call2 request = repository.respond(eventLinkId, size, this.key);
        AlertTask task = new AlertTask(alertDao, size, 4, audioAlert);
        return new ZipOperator(request, task, 1);
    }

    @Override
    public void subscribe(CallbackObserver c) {
        MultiTypeWrapper multiTypeWrapper = (MultiTypeWrapper) this.source;
        String key = this.key;
        int size = this.size;
        ImageView imageView = (ImageView) this.view;
        MultiTypeWrapper multiTypeWrapper2 = (MultiTypeWrapper) multiTypeWrapper.target;
        try {
            // The cache key is the text key followed by the size, so key "AB" with size 48 looks
            // up "AB48".
            String str = key + size;
            Bitmap bitmap = (Bitmap) ((MemoryCache) multiTypeWrapper2.target).get(str);
            if (bitmap == null) {
                bitmap = MultiTypeWrapper.createInitialsBitmap(key, size, com.bumptech.glide.d_2.h(imageView, R.attr.colorSurface), false);
                LruCache primaryCache = (MemoryCache) multiTypeWrapper2.target;
                // The cache is checked again before putting, so an entry that appeared since the
                // first lookup is kept rather than replaced.
                if ((Bitmap) primaryCache.get(str) == null) {
                    primaryCache.put(str, bitmap);
                }
            }
            BitmapDrawable bitmapDrawable = new BitmapDrawable(imageView.getResources(), bitmap);
            // When the observer is already disposed, the drawable is dropped and nothing is sent.
            if (!c.isDisposed()) {
                c.trySuccess(bitmapDrawable);
                return;
            }
        } catch (Exception e) {
            // Failures from the casts, the cache or bitmap creation reach the observer only while
            // it is not disposed; otherwise they are swallowed.
            if (!c.isDisposed()) {
                c.reportUnhandled(e);
            }
        }
    }
}
