package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.concurrent.Callable;

import app.async.Call2;
import app.dispatch2.MultiTypeWrapper;
import app.mainthread.MainScheduler;
import app.observables.ObservableFlatMap;
import app.operators.MappedOperator;
import app.rx.Schedulers;

/**
 * Loads a chat avatar into an image view. Kind 1 is the round avatar: the user's or room's image,
 * or, without one or when it cannot be loaded, the initials of the name on the given colour.
 */
public final class AvatarLoader {
    public final int kind;

    public AvatarLoader(int kind) {
        this.kind = kind;
    }

    /**
     * The bitmap is fetched on the background scheduler and set on the main thread; the returned
     * job completes once the view shows it.
     */
    public Call2 load(final ImageView view, final String mxcUrl, final String name, final int color) {
        final Context context = view.getContext().getApplicationContext();
        Callable<Bitmap> fetch = () -> MultiTypeWrapper.loadUserIcon(context, mxcUrl, name, color);
        Call2 bitmap = new ObservableFlatMap(fetch, 1).subscribeOn(Schedulers.BACKGROUND).observeOn(MainScheduler.instance());
        return new MappedOperator(bitmap, (io.reactivex.rxjava3.functions.Function<Object, Object>) value -> {
            view.setImageBitmap((Bitmap) value);
            return value;
        }, 1);
    }
}
