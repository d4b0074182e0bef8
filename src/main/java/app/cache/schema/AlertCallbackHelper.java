/*
 * Bridges callbacks and small caching jobs behind one object whose two untyped slots, delegate and
 * context, are read as whatever type the called method expects. Network results arrive through
 * onResponse or onFailure, are parsed by the NetCall in context and handed to the ResponseCallback
 * in delegate. Reactive signals pass through onSubscribe, onSuccess and onError. They go either to
 * ActionCallbacks plus an observer, or through a MappingOperator check and then on to the
 * observer. Alert rows are read and written through the Room database in delegate and mapped
 * column by column by cursorToAlert. computeHashKey hex-encodes a CacheKey digest, first looking
 * the key up through the object in delegate and storing the result back there.
 */
package app.cache.schema;

import cachekeys.CacheKey;
import calls.NetCall;
import calls.NetUtils;
import calls.ParsedResponse;
import calls.ResponseCallback;
import app.callbacks.ActionCallbacks;
import app.maps.internal.ViewUtils;
import app.session.DigestHolder;
import app.disposables.DisposableHelper;
import hex.HexChars;
import app.callbacks.ResultCallback2;
import pools.PoolFactory;
import app.rx.MappingOperator;
import androidx.sqlite.SQLiteStatement;
import androidx.room.RoomDatabase;
import app.disposables.Completion;

import com.google.android.gms.internal.measurement.b5_2;
import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.models.AudioAlert;

import io.sentry.android.core.o_2;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One class serves several roles chosen by constructor. kind 0 holds a database in delegate for
 * loadAlert and saveAlert. kind 3 adapts ActionCallbacks plus a ResultCallback2. Other int
 * kinds hold the state computeHashKey needs. The okhttp callbacks expect a ResponseCallback in
 * delegate and a NetCall in context. Calling a method meant for another role fails with a
 * ClassCastException.
 */
public final class AlertCallbackHelper implements Callback, ResultCallback2 {
    /**
     * Fixed at construction and read only by the int constructor, onSubscribe and onError to pick
     * a route; every other method ignores it and relies on the types stored in delegate and
     * context.
     */
    public final int kind;
    /**
     * Untyped so one class can carry a database, callbacks, a response callback or lookup state;
     * each method casts it to the type it needs.
     */
    public Object delegate;
    /**
     * Second slot, cast per method: a NetCall for the okhttp callbacks, a MappingOperator for
     * onSuccess, a ResultCallback2 for onComplete and kind 3 errors, and a pool for
     * computeHashKey.
     */
    public Object context;

    /**
     * General form used by the okhttp and onSuccess paths; the argument order puts context before
     * delegate, unlike the field order.
     */
    public AlertCallbackHelper(int kind, Object context, Object delegate) {
        this.kind = kind;
        this.context = context;
        this.delegate = delegate;
    }

    /**
     * Kind 5 leaves both slots null, so computeHashKey on such an instance throws a
     * NullPointerException when it synchronizes on delegate; any other kind gets the state
     * computeHashKey reads.
     */
    public AlertCallbackHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                return;
            default:
                this.delegate = new o_2(1000L);
                this.context = PoolFactory.create(10, new io.sentry.hints.i(5));
                return;
        }
    }

    public AlertCallbackHelper(CacheDatabase database) {
        this.kind = 0;
        this.delegate = database;
        this.context = new EntityInserter(2);
    }

    /**
     * With kind 3, onSubscribe attaches the handle to the ActionCallbacks, while onError and
     * onComplete reach the observer stored in context.
     */
    public AlertCallbackHelper(ActionCallbacks callbacks, ResultCallback2 observer) {
        this.kind = 3;
        this.delegate = callbacks;
        this.context = observer;
    }

    @Override
    public void onSubscribe(Completion handle) {
        switch (this.kind) {
            case 3:
                // Kind 3 gives the subscription to DisposableHelper.attach with the
                // ActionCallbacks instead of forwarding it; every other kind forwards to the
                // ResultCallback2 in delegate.
                DisposableHelper.attach((ActionCallbacks) this.delegate, handle);
                return;
            default:
                ((ResultCallback2) this.delegate).onSubscribe(handle);
                return;
        }
    }

    /**
     * This ignores kind and always goes to context, so it needs a ResultCallback2 there.
     */
    @Override
    public void onComplete() {
        ((ResultCallback2) this.context).onComplete();
    }

    @Override
    public void onError(Throwable e) {
        // Kind 3 keeps its observer in context, so its errors go there; other kinds keep the
        // observer in delegate.
        switch (this.kind) {
            case 3:
                ((ResultCallback2) this.context).onError(e);
                return;
            default:
                ((ResultCallback2) this.delegate).onError(e);
                return;
        }
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        // The okhttp Call argument is ignored and the NetCall in context is reported instead; a
        // throw from the callback goes to NetUtils.throwIfFatal and, if that returns, is printed
        // rather than rethrown.
        try {
            ((ResponseCallback) this.delegate).onFailure((NetCall) this.context, iOException);
        } catch (Throwable e) {
            NetUtils.throwIfFatal(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        ResponseCallback callback = (ResponseCallback) this.delegate;
        NetCall netCall = (NetCall) this.context;
        ParsedResponse parsed;
        try {
            // Parsing runs before the callback sees anything, so a parse exception becomes a
            // failure report instead of a response.
            parsed = netCall.parseResponse(response);
        } catch (Throwable e) {
            NetUtils.throwIfFatal(e);
            try {
                callback.onFailure(netCall, e);
            } catch (Throwable e2) {
                NetUtils.throwIfFatal(e2);
                e2.printStackTrace();
            }
            // Returning here keeps the callback from receiving both onFailure and onResponse for
            // one call, since parsed is unset on this path.
            return;
        }
        try {
            // A throw from the success callback is not turned into onFailure; it is only checked
            // and printed.
            callback.onResponse(netCall, parsed);
        } catch (Throwable e) {
            NetUtils.throwIfFatal(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Object obj) {
        ResultCallback2 observer = (ResultCallback2) this.delegate;
        // The value reaches observer.onSuccess only after the mapper accepts it; if accept throws,
        // the observer gets onError with that throwable and never sees the value. The object
        // passed on is obj itself.
        try {
            ((MappingOperator) this.context).mapper.accept(obj);
        } catch (Throwable e) {
            // This check runs before the error is reported, so a throwable it rethrows never
            // reaches observer.onError.
            ViewUtils.rethrowIfFatal(e);
            observer.onError(e);
            return;
        }
        observer.onSuccess(obj);
    }

    public AudioAlert loadAlert(int id) {
        // The result of w3_2.z is cast to AudioAlert, so whatever it returns for this EntityLoader
        // must be an AudioAlert or null.
        return (AudioAlert) w3_2.z((RoomDatabase) this.delegate, true, false, new EntityLoader(id, 2));
    }

    public void saveAlert(AudioAlert audioAlert) {
        // Uses the same entry point with the two flags reversed, passing this helper and the alert
        // to the c1 built here; nothing is returned.
        w3_2.z((RoomDatabase) this.delegate, false, true, new androidx.lifecycle.c1(3, this, audioAlert));
    }

    /**
     * Each column index is looked up by name first, and an index of -1 skips that field, leaving
     * whatever value the new AudioAlert starts with, so a query selecting only some columns still
     * maps. SQL NULL becomes Java null for every boxed field.
     */
    public static AudioAlert cursorToAlert(SQLiteStatement statement) {
        int idIndex = b5_2.b(statement, "id");
        int organizationIndex = b5_2.b(statement, "organization");
        int alertUrlIndex = b5_2.b(statement, "alertUrl");
        int timeIndex = b5_2.b(statement, "time");
        int expiresIndex = b5_2.b(statement, "expires");
        int detectorIndex = b5_2.b(statement, "detector");
        int eventIdIndex = b5_2.b(statement, "eventId");
        int eventLinkIdIndex = b5_2.b(statement, "eventLinkId");
        int responseEnabledIndex = b5_2.b(statement, "isResponseEnabled");
        int displayTimeIndex = b5_2.b(statement, "displayTime");
        int displayTimeZoneIndex = b5_2.b(statement, "displayTimeZone");
        int responseStatusIndex = b5_2.b(statement, "responseStatusId");
        int latitudeIndex = b5_2.b(statement, "geocodedLatitude");
        int longitudeIndex = b5_2.b(statement, "geocodedLongitude");
        int addressIndex = b5_2.b(statement, "geocodedAddress");
        int hasDetailsIndex = b5_2.b(statement, "hasDetails");
        AudioAlert audioAlert = new AudioAlert();
        if (idIndex != -1) {
            // Read as a long and narrowed to int, so values outside int range wrap: 4294967297
            // becomes 1.
            audioAlert.id = (int) statement.getLong(idIndex);
        }
        // Assigned only in the final hasDetails block, and left null there when that column is
        // NULL.
        Integer hasDetailsValue = null;
        if (organizationIndex != -1) {
            if (statement.isNull(organizationIndex)) {
                audioAlert.organization = null;
            } else {
                audioAlert.organization = statement.getText(organizationIndex);
            }
        }
        if (alertUrlIndex != -1) {
            if (statement.isNull(alertUrlIndex)) {
                audioAlert.alertUrl = null;
            } else {
                audioAlert.alertUrl = statement.getText(alertUrlIndex);
            }
        }
        if (timeIndex != -1) {
            if (statement.isNull(timeIndex)) {
                audioAlert.time = null;
            } else {
                audioAlert.time = Long.valueOf(statement.getLong(timeIndex));
            }
        }
        if (expiresIndex != -1) {
            if (statement.isNull(expiresIndex)) {
                audioAlert.expires = null;
            } else {
                audioAlert.expires = Long.valueOf(statement.getLong(expiresIndex));
            }
        }
        if (detectorIndex != -1) {
            if (statement.isNull(detectorIndex)) {
                audioAlert.detector = null;
            } else {
                audioAlert.detector = statement.getText(detectorIndex);
            }
        }
        if (eventIdIndex != -1) {
            if (statement.isNull(eventIdIndex)) {
                audioAlert.eventId = null;
            } else {
                audioAlert.eventId = Integer.valueOf((int) statement.getLong(eventIdIndex));
            }
        }
        if (eventLinkIdIndex != -1) {
            if (statement.isNull(eventLinkIdIndex)) {
                audioAlert.eventLinkId = null;
            } else {
                audioAlert.eventLinkId = Integer.valueOf((int) statement.getLong(eventLinkIdIndex));
            }
        }
        if (responseEnabledIndex != -1) {
            // Stored as an integer flag: 0 gives false, any other value such as 1 or 2 gives true,
            // and NULL gives null.
            Integer responseEnabled = statement.isNull(responseEnabledIndex) ? null : Integer.valueOf((int) statement.getLong(responseEnabledIndex));
            audioAlert.isResponseEnabled = responseEnabled == null ? null : Boolean.valueOf(responseEnabled.intValue() != 0);
        }
        if (displayTimeIndex != -1) {
            if (statement.isNull(displayTimeIndex)) {
                audioAlert.displayTime = null;
            } else {
                audioAlert.displayTime = statement.getText(displayTimeIndex);
            }
        }
        if (displayTimeZoneIndex != -1) {
            if (statement.isNull(displayTimeZoneIndex)) {
                audioAlert.displayTimeZone = null;
            } else {
                audioAlert.displayTimeZone = statement.getText(displayTimeZoneIndex);
            }
        }
        if (responseStatusIndex != -1) {
            if (statement.isNull(responseStatusIndex)) {
                audioAlert.responseStatusId = null;
            } else {
                audioAlert.responseStatusId = Integer.valueOf((int) statement.getLong(responseStatusIndex));
            }
        }
        if (latitudeIndex != -1) {
            if (statement.isNull(latitudeIndex)) {
                audioAlert.geocodedLatitude = null;
            } else {
                // Coordinates are read as doubles and boxed, so a NULL column stays null rather
                // than becoming 0.0.
                audioAlert.geocodedLatitude = Double.valueOf(statement.getDouble(latitudeIndex));
            }
        }
        if (longitudeIndex != -1) {
            if (statement.isNull(longitudeIndex)) {
                audioAlert.geocodedLongitude = null;
            } else {
                audioAlert.geocodedLongitude = Double.valueOf(statement.getDouble(longitudeIndex));
            }
        }
        if (addressIndex != -1) {
            if (statement.isNull(addressIndex)) {
                audioAlert.geocodedAddress = null;
            } else {
                audioAlert.geocodedAddress = statement.getText(addressIndex);
            }
        }
        if (hasDetailsIndex != -1) {
            if (!statement.isNull(hasDetailsIndex)) {
                hasDetailsValue = Integer.valueOf((int) statement.getLong(hasDetailsIndex));
            }
            audioAlert.hasDetails = hasDetailsValue == null ? null : Boolean.valueOf(hasDetailsValue.intValue() != 0);
        }
        return audioAlert;
    }

    /**
     * A non-null lookup result skips hashing, while a miss digests the key with a pooled
     * DigestHolder and hex-encodes the bytes. Lookup and store each lock the delegate object, but
     * the lock is released in between, so two callers missing the same key at once each compute
     * the hash and both store it.
     */
    public String computeHashKey(CacheKey key) {
        String hash;
        synchronized ((o_2) this.delegate) {
            hash = (String) ((o_2) this.delegate).a(key);
        }
        if (hash == null) {
            // The holder goes back to the pool in the finally block, so a throw from updateDigest
            // or digest still returns it.
            DigestHolder holder = (DigestHolder) ((androidx.core.util.Pools.Pool) this.context).acquire();
            try {
                key.updateDigest(holder.digest);
                byte[] bytes = holder.digest.digest();
                char[] buffer = HexChars.buffer;
                // the shared hex buffer is reused, so encoding happens under its lock
                synchronized (buffer) {
                    for (int index = 0; index < bytes.length; index++) {
                        byte value = bytes[index];
                        // Each byte fills two chars, high nibble first: byte 0x3C at index 2
                        // writes digits[3] at position 4 and digits[12] at position 5.
                        int position = index * 2;
                        char[] digits = HexChars.digits;
                        // Masking with 0xff before the unsigned shift removes sign extension: byte
                        // -1 gives index 15 here, where -1 >>> 4 alone would be far past the
                        // array.
                        buffer[position] = digits[(value & 0xff) >>> 4];
                        buffer[position + 1] = digits[value & 0xf];
                    }
                    // The String copies the buffer while the lock is still held, so a later
                    // encoding by another thread cannot change this result.
                    hash = new String(buffer);
                }
            } finally {
                ((androidx.core.util.Pools.Pool) this.context).release(holder);
            }
        }
        // The key is stored again even after a hit, with the same hash it already had.
        synchronized ((o_2) this.delegate) {
            ((o_2) this.delegate).d(key, hash);
            return hash;
        }
    }
}
