package com.zalsator.meltavan.ui.availability;

import android.widget.TextView;

import java.util.Map;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * The status tab's steps. Kind 0 shows the loaded username in the target TextView. Kind 1 maps the
 * current recipients (by subscriber id) to a completable that stores them in the target view model
 * and publishes its on-duty list.
 */
public final class StatusFunction implements Consumer<Object>, Function<Object, CompletableSource> {
    public final Object target;
    public final int kind;

    public StatusFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        ((TextView) target).setText(value == null ? null : value.toString());
    }

    @Override
    public CompletableSource apply(Object recipients) {
        return Completable.fromAction(() -> new AvailabilityResultHandler(target, 1).apply((Map) recipients));
    }
}
