package io.sentry.internal.debugmeta;

import android.content.Context;

import api.ApiRepository;
import api.ResponseMapper;

import app.async.Call2;
import app.chat.sync.AudioAlertMapper;
import app.operators.MappedOperator;

import com.zalsator.meltavan.data.database.CacheDatabase;

/**
 * A pair of values q and r. Built with a context, it is the audio alerts' repository: q is the
 * cached alerts' DAO (the database's push DAO) and r the backend client. Built empty, its two
 * values are filled by the caller (a raw query keeps its SQL in q and its argument binder in r).
 */
public final class c_2 {
    public Object q;
    public Object r;

    public c_2() {
    }

    public c_2(Context context) {
        this.q = CacheDatabase.getDatabase(context).getPushDao();
        this.r = new ApiRepository(context);
    }

    /**
     * Fetches the details of audio alert id from the backend, merges them into the cached copy
     * (which then has its details) and saves it. A failed status or an empty answer fails.
     */
    public Call2 c(int id) {
        Call2 request = ((ApiRepository) r).authApi.getAudioAlertById(id);
        Call2 alert = new MappedOperator(request, new ResponseMapper(2), 1);
        Call2 merged = new MappedOperator(alert, new AudioAlertMapper(this, 0), 1);
        return new MappedOperator(merged, new AudioAlertMapper(this, 1), 1);
    }
}
