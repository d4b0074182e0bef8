package io.sentry.android.core.internal.gestures;

import android.content.Context;
import androidx.sqlite.SQLiteConnection;

import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.clients.matrix.data.LoginTokenParams;
import com.zalsator.meltavan.clients.matrix.data.RoomMembersResponse;
import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.data.models.legacy.EDFeatures;
import com.zalsator.meltavan.data.models.legacy.EDUserAuth;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiResponse;
import app.async.Call2;
import app.auth.AuthStore;
import app.cache.schema.AlertCallbackHelper;
import app.cache.schema.MediaSourceEventDispatcher;
import app.collections.LongKeyedArray;
import app.db.DatabaseRx;
import app.meltavan.net.MatrixApi;
import app.prefs.DefaultPreferences;
import app.troubleshoot.TicketState;
import app.troubleshoot.TicketViewModel;
import io.sentry.IScope;
import io.sentry.ScopeCallback;
import io.sentry.protocol.User;

/**
 * One small job chosen by kind, on the object r:
 * 8: a test push's ticket becomes a completable that publishes it on the view model's status;
 * 9: the loaded profile is published on the view model's results and passed on;
 * 14: crash reports name the signed-in user (the stored sign-in id and username);
 * 15: the static map's loaded callback (MapEventStub reads the map view from r);
 * 17: crash reports name the user of a new sign-in;
 * 18: a successful edit response gives back the edited attachment;
 * 19: the login token (the live dashboard token) is sent to the chat server's login;
 * 22: the room members answer gives the ids of the users who joined;
 * 23: the type ids of the cached POIs give their cached types (poi_types rows) as a single (the next step of a flatMap);
 * 25: the features answer gives the app's subaccount features;
 * 29: the fetched audio alert is saved.
 */
public final class c_2 implements functions.ActionCallback, app.functions.Consumer, ScopeCallback {
    public final Object r;
    public final int kind;

    public c_2(Object r, int kind) {
        this.r = r;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) throws Throwable {
        switch (kind) {
            case 8: {
                final TicketState ticket = (TicketState) value;
                final TicketViewModel viewModel = (TicketViewModel) r;
                return new kd.c_2((Runnable) () -> viewModel.publishStatus(ticket), 2);
            }
            case 9:
                ((TicketViewModel) r).results.i(value);
                return Call2.just(value);
            case 18: {
                ApiResponse response = (ApiResponse) value;
                // A non-2xx status fails as an HttpException and an empty body as a RuntimeException.
                if (!response.raw.isSuccessful()) {
                    throw new HttpException(String.valueOf(response.raw.code()), response.raw.message());
                }
                if (response.body == null) {
                    throw new RuntimeException("empty body");
                }
                return r;
            }
            case 19:
                return ((MatrixApi) r).login((LoginTokenParams) value);
            case 22: {
                ArrayList<String> userIds = new ArrayList<>();
                RoomMembersResponse members = (RoomMembersResponse) value;
                if (members.chunk != null) {
                    for (RoomMembersResponse.Chunk chunk : members.chunk) {
                        if (chunk.content != null && "join".equals(chunk.content.membership)) {
                            userIds.add(chunk.state_key);
                        }
                    }
                }
                return userIds;
            }
            case 23: {
                final CacheDatabase_Impl database = (CacheDatabase_Impl) ((MediaSourceEventDispatcher) r).holder;
                final LongKeyedArray types = new LongKeyedArray();
                for (Object typeId : (List) value) {
                    if (typeId != null) types.put(null, ((Integer) typeId).longValue());
                }
                return DatabaseRx.single(database, false, connection -> {
                    database.getPriorityFtsDao().loadPoiTypes((SQLiteConnection) connection, types);
                    List<Object> loaded = new ArrayList<>();
                    for (int i = 0; i < types.size(); i++) {
                        if (types.valueAt(i) != null) loaded.add(types.valueAt(i));
                    }
                    return loaded;
                });
            }
            case 25:
                return Call2.just(((EDFeatures) value).toSubaccountFeatures());
            default:
                throw new IllegalStateException("c_2 kind " + kind + " maps nothing");
        }
    }

    @Override
    public void accept(Object value) {
        // 29: the alert fetched for a push is kept in the cache.
        ((AlertCallbackHelper) r).saveAlert((AudioAlert) value);
    }

    @Override
    public void run(IScope scope) {
        User user = new User();
        if (kind == 17) {
            EDUserAuth auth = (EDUserAuth) r;
            user.setId(auth.data.signinId);
            user.setUsername(auth.data.signinUsername);
        } else {
            Context context = (Context) r;
            user.setId(stored(context, "signinId"));
            user.setUsername(stored(context, "username"));
        }
        scope.setUser(user);
    }

    // A value from the default preferences, else from the secure store (as AuthStore reads them).
    private static String stored(Context context, String key) {
        return DefaultPreferences.get(context).contains(key)
                ? DefaultPreferences.get(context).getString(key, "")
                : (String) AuthStore.getSecureValue(context, key).blockingGet();
    }
}
