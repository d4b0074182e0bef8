/*
 * Bundles many unrelated callbacks into one class. The constructor stores a kind number and two
 * captured objects, and each interface method casts first and second to the types its branch
 * expects before running that branch. Methods that switch choose their body by kind, while a, c,
 * d, invoke and run ignore kind and always read the same field types. The branches cover Sentry
 * baggage and scope work, instrumented file stream reads and writes, an ExoPlayer analytics event
 * fan-out, event store loading with metadata, troubleshooting checks, login and device-token API
 * chains, alert geocoding and cache updates. A kind paired with the wrong objects fails only when
 * the callback fires, as a ClassCastException.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioManager;
import android.util.SparseArray;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.util.FlagSet;

import androidx.lifecycle.c1;

import com.google.android.gms.internal.measurement.w3_2;
import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.AuthUserArgs;
import com.zalsator.meltavan.data.models.CadAlert;
import com.zalsator.meltavan.data.models.DeviceInfo;
import com.zalsator.meltavan.data.models.Login;
import com.zalsator.meltavan.data.models.OrganizationSettings;
import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.data.models.legacy.EDApiResponse;
import com.zalsator.meltavan.data.models.legacy.EDCheckPhone;
import com.zalsator.meltavan.data.models.legacy.EDEditPoi;
import com.zalsator.meltavan.data.models.legacy.EDKey;
import com.zalsator.meltavan.data.models.legacy.EDOrganization;
import com.zalsator.meltavan.data.models.legacy.EDRecipientSettings;
import com.zalsator.meltavan.data.models.legacy.EDSubscribers;
import com.zalsator.meltavan.data.models.legacy.EDUserAuth;
import com.zalsator.meltavan.ui.MainActivity;

import app.api.ApiResponse;

import io.sentry.a2_2;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.c4_2;
import io.sentry.d6_2;
import io.sentry.i1_2;
import io.sentry.n3_2;
import io.sentry.p3_2;
import io.sentry.s3;
import io.sentry.t1_2;
import io.sentry.SentryOptions;
import io.sentry.x0_2;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.me.edispatchesapp.R;

import app.cache.schema.PoiLoader;

import zendesk.support.CreateRequest;

// Shared callback implementation; kind selects which body each callback method runs.
public final class SettingsCallbackDispatcher implements functions.Mapper, t1_2, p3_2, s3, io.sentry.instrumentation.file.a_2, n3_2, app.eventstore.Executable, app.rx.core.Source, app.async.ResultCallback, app.event.EventHandler, h6.e_2, functions.RunAction {
    /**
     * Chooses the branch in each switching method. The same number is read by several interfaces,
     * so what it means depends on which method runs: kind 2 matters to b, for example, but in
     * apply it falls to the default POI branch.
     */
    public final int kind;
    /**
     * The first captured object. Each branch casts it to its own type, such as a view model,
     * repository, hub or stream.
     */
    public final Object first;
    /**
     * The second captured object, cast per branch in the same way. It is often a Context, an id
     * string or options paired with first.
     */
    public final Object second;

    public SettingsCallbackDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void a(storage.PropagationScope scope) {
        x0_2 hub = (x0_2) this.first;
        SentryOptions options = (SentryOptions) this.second;
        io.sentry.c_2 propagationContext = (io.sentry.c_2) scope.baggage;
        // Fills the baggage only while flag e is set. The hub's current propagation scope supplies
        // the trace id, and the options supply the public key, release and environment.
        if (propagationContext.e) {
            storage.PropagationScope activePropagationScope = hub.u();
            io.sentry.protocol.t_2 replayId = hub.i();
            propagationContext.b("sentry-trace_id", ((io.sentry.protocol.t_2) activePropagationScope.traceId).toString());
            propagationContext.b("sentry-public_key", ((io.sentry.v5_2) options).getDsnPublicKey());
            propagationContext.b("sentry-release", options.getRelease());
            propagationContext.b("sentry-environment", options.getEnvironment());
            // The replay id is added only when it differs from the constant t_2.r.
            if (!io.sentry.protocol.t_2.r.equals(replayId)) {
                propagationContext.b("sentry-replay_id", replayId.toString());
            }
            // Transaction and sampled entries are passed null here rather than values taken from
            // the hub.
            propagationContext.b("sentry-transaction", null);
            if (propagationContext.e) {
                propagationContext.c = null;
            }
            propagationContext.b("sentry-sampled", null);
            // Clearing e afterwards means a later call on the same scope skips the whole block, so
            // the baggage is filled at most once.
            propagationContext.e = false;
        }
    }

    @Override
    public Object apply(Object obj) {
        // Any kind not listed here (not 0, 13, 15, 17, 23, 24, 25, 26, 27 or 28) runs the default POI
        // branch.
        switch (this.kind) {
            case 0: {
                // Posts the settings to the view model's saveState holder and returns the unit
                // result, so the caller only observes completion.
                OrganizationSettingsViewModel viewModel = (OrganizationSettingsViewModel) this.first;
                OrganizationSettings settings = (OrganizationSettings) this.second;
                viewModel.saveState.i(settings);
                return app.core.UnitResult.INSTANCE;
            }
            case 13: {
                eventstore.EventQueue queue2 = (eventstore.EventQueue) this.first;
                app.events.EventPayload payload = (app.events.EventPayload) this.second;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                eventstore.QueryParams params = queue2.config;
                // Loads up to loadBatchSize events for the requested priority first. Every other
                // priority is then tried in enum order, each limited to the capacity still left.
                List<eventstore.EventRecord> rootEvents = queue2.loadEvents(database, payload, params.loadBatchSize);
                for (app.transport.model.Priority priority : app.transport.model.Priority.values()) {
                    if (priority != payload.priority) {
                        // With a batch size of 50 and 30 events already loaded, the next priority
                        // may add at most 20. Once the list holds 50 events, the loop stops before
                        // querying further priorities.
                        int limit = params.loadBatchSize - rootEvents.size();
                        if (limit <= 0) {
                            break;
                        }
                        common.PayloadBuilder updatedPayload = app.events.EventPayload.builder();
                        updatedPayload.setBackendName(payload.backendName);
                        if (priority == null) {
                            throw new NullPointerException("Null priority");
                        }
                        updatedPayload.priority = priority;
                        updatedPayload.extras = payload.extras;
                        rootEvents.addAll(queue2.loadEvents(database, updatedPayload.build(), limit));
                    }
                }
                HashMap<Long, Set<eventstore.EventMetadata>> idMetadataMap = new HashMap<>();
                // Builds a comma-separated id list for the metadata query. For event ids 4, 7 and
                // 9 the clause becomes event_id IN (4,7,9).
                StringBuilder metadataQuery = new StringBuilder("event_id IN (");
                int m = 0;
                while (m < rootEvents.size()) {
                    metadataQuery.append(rootEvents.get(m).id);
                    if (m < rootEvents.size() - 1) {
                        metadataQuery.append(',');
                    }
                    m++;
                }
                StringBuilder indices = metadataQuery.append(')');
                Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"}, indices.toString(), null, null, null, null);
                try {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        // Groups the metadata rows by event id, creating one set the first time an
                        // id is seen.
                        Set<eventstore.EventMetadata> metadata = idMetadataMap.get(Long.valueOf(id));
                        if (metadata == null) {
                            metadata = new HashSet<>();
                            idMetadataMap.put(Long.valueOf(id), metadata);
                        }
                        metadata.add(new eventstore.EventMetadata(cursor.getString(1), cursor.getString(2)));
                    }
                } finally {
                    // The cursor is closed even when reading a row throws.
                    cursor.close();
                }
                ListIterator<eventstore.EventRecord> iterator = rootEvents.listIterator();
                while (iterator.hasNext()) {
                    eventstore.EventRecord record = iterator.next();
                    long j = record.id;
                    // Events with no metadata rows keep their original record untouched.
                    if (!idMetadataMap.containsKey(Long.valueOf(j))) {
                        continue;
                    } else {
                        app.params.ParamsHolder paramsHolder = record.event.toBuilder();
                        for (eventstore.EventMetadata metadata2 : idMetadataMap.get(Long.valueOf(j))) {
                            paramsHolder.addMetadata(metadata2.name, metadata2.value);
                        }
                        app.events.EventPayload recordContext = record.context;
                        transport.ParamsSnapshot snapshot = paramsHolder.build();
                        // Replaces the record in place through the iterator, which keeps the list
                        // order, the id and the context while swapping in the event rebuilt with
                        // its metadata.
                        iterator.set(new eventstore.EventRecord(j, recordContext, snapshot));
                    }
                }
                return rootEvents;
            }
            case 15: {
                app.troubleshoot.TicketViewModel viewModel = (app.troubleshoot.TicketSharedViewModel) this.first;
                Context context = (Context) this.second;
                List<EDSubscribers.EDSubscriber> orgs = (List) obj;
                ArrayList<String> disabledOrgs = new ArrayList<>();
                ArrayList<String> blackoutOrgs = new ArrayList<>();
                // Reads the clock once, so every organization is checked against the same minute.
                int minutes = app.alerts.Clock.currentMinutes();
                for (EDSubscribers.EDSubscriber org : orgs) {
                    EDOrganization[] orgArray = org.organizations;
                    if (orgArray == null) {
                        continue;
                    } else {
                        for (EDOrganization edOrganization : orgArray) {
                            // blockingGet fetches each organization's settings synchronously, one
                            // at a time, so this branch must run where blocking is allowed. A
                            // subscriber id that is not numeric makes parseInt throw
                            // NumberFormatException.
                            EDRecipientSettings.EDSettings settings = (EDRecipientSettings.EDSettings) viewModel.repository.getRecipientSettings(Integer.parseInt(org.id), edOrganization.id).blockingGet();
                            EDRecipientSettings.EDAlertsSettings alerts = settings.text;
                            // Organizations without text alert settings are skipped, so they count
                            // as neither disabled nor in blackout.
                            if (alerts == null) {
                                continue;
                            } else {
                                if (!alerts.enabled) {
                                    disabledOrgs.add(edOrganization.name);
                                }
                                // The window check is inclusive at both ends and compares the
                                // start and end times with the value from
                                // Clock.currentMinutes(); a start later than the end wraps past
                                // midnight.
                                if (settings.text.isInBlackout(minutes)) {
                                    blackoutOrgs.add(edOrganization.name);
                                }
                            }
                        }
                    }
                }
                app.troubleshoot.TicketState messageTicketState = new app.troubleshoot.TicketState();
                // An empty list marks the check a success; otherwise status 9 is set, and each
                // organization name follows the heading after a "\n •" separator.
                if (app.coroutines.ListUtils.isEmpty(disabledOrgs)) {
                    messageTicketState.markSuccess();
                } else {
                    String output = context.getString(R.string.error_text_notifications);
                    for (String orgName : disabledOrgs) {
                        output = app.common.ExceptionUtils.concat(output, "\n \u2022 ", orgName);
                    }
                    messageTicketState.status = 9;
                    messageTicketState.appendMessage(output);
                }
                // The disabled-notifications result goes to the ticket holder, and the blackout
                // result below goes to the profile holder.
                viewModel.ticket.i(messageTicketState);
                app.troubleshoot.TicketState blackoutTicketState = new app.troubleshoot.TicketState();
                if (app.coroutines.ListUtils.isEmpty(blackoutOrgs)) {
                    blackoutTicketState.markSuccess();
                } else {
                    String output = context.getString(R.string.error_blackout);
                    for (String orgName : blackoutOrgs) {
                        output = app.common.ExceptionUtils.concat(output, "\n \u2022 ", orgName);
                    }
                    // A blackout is reported as a warning, not with status 9, so it is kept apart
                    // from the disabled case.
                    blackoutTicketState.markWarning();
                    blackoutTicketState.appendMessage(output);
                }
                viewModel.profile.i(blackoutTicketState);
                return app.core.UnitResult.INSTANCE;
            }
            case 17: {
                app.troubleshoot.TicketViewModel viewModel = (app.troubleshoot.TicketViewModel) this.first;
                String txId = (String) this.second;
                Boolean removed = (Boolean) obj;
                // On true, drops the attachments matching txId and republishes the list. The flag
                // is returned unchanged, so the chain sees the same outcome. A null flag throws
                // when unboxed.
                if (removed) {
                    viewModel.attachments.removeIf(new app.poi.AttachmentIdMatcher(txId, 1));
                    viewModel.attachmentsData.i(viewModel.attachments);
                }
                return removed;
            }
            case 23: {
                api.ApiRepository rep = (api.ApiRepository) this.first;
                MainActivity activity = (MainActivity) this.second;
                String token = (String) obj;
                app.async.Call2 success;
                // Only a token accepted by isTrueString triggers the device-info upload. Any other
                // token yields a call that emits false without contacting the server.
                if (app.alerts.DateUtils2.isTrueString(token)) {
                    app.async.Call2<ApiResponse<EDApiResponse>> settingsResult = rep.authApi.updateDeviceInfo(new DeviceInfo(activity, token));
                    api.ResponseMapper mapper = new api.ResponseMapper(8);
                    // The upload call is wrapped with ResponseMapper kind 8 through ZipOperator,
                    // and callers receive that wrapped call.
                    success = new app.rx.ZipOperator(settingsResult, mapper, 1);
                } else {
                    success = app.async.Call2.just(Boolean.FALSE);
                }
                return success;
            }
            case 24: {
                api.ApiRepository rep2 = (api.ApiRepository) this.first;
                String phone = (String) this.second;
                ApiResponse keyResponse = (ApiResponse) obj;
                // An unsuccessful raw response is raised as HttpException carrying the whole
                // response. A successful response with no body is a RuntimeException instead.
                if (!keyResponse.raw.isSuccessful()) {
                    throw new HttpException(keyResponse);
                }
                EDKey key = (EDKey) keyResponse.body;
                if (key == null) {
                    throw new RuntimeException("empty body");
                }
                // Chains the key fetch into the phone check: the returned call sends the phone
                // number together with the key just received.
                return rep2.publicApi.checkPhone(new EDCheckPhone(phone, key));
            }
            case 25: {
                api.ApiRepository rep3 = (api.ApiRepository) this.first;
                AuthUserArgs args = (AuthUserArgs) this.second;
                ApiResponse authResponse = (ApiResponse) obj;
                if (!authResponse.raw.isSuccessful()) {
                    throw new HttpException(authResponse);
                }
                EDUserAuth auth = (EDUserAuth) authResponse.body;
                if (auth == null) {
                    throw new RuntimeException("empty key");
                }
                // Crash reporting defaults to on when the preference is missing. The sign-in
                // details go to Sentry only when the preference is on and signinId passes the u
                // check.
                if (app.maps.internal.ViewUtils.getBooleanPreference(rep3.context, "automaticCrashReporting", true) && !com.bumptech.glide.c_2.u(auth.data.signinId)) {
                    io.sentry.android.core.internal.gestures.c_2 signinParams = new io.sentry.android.core.internal.gestures.c_2(auth, 17);
                    c4_2.c().q(signinParams);
                }
                // Pairs the original arguments with the auth response. The default branch of
                // subscribe(CancellableEmitter) later stores the username and password from this
                // Login.
                Object outValue = new Login(args, auth);
                return outValue;
            }
            // The pusher is set: a completable that stores the token (run), so it is not sent again.
            case 26:
                // The action is this instance's run, so first must be a ChatService and second the
                // token string.
                return new kd.c_2((app.functions.Action) this::run, 0);
            case 27: {
                common.DependencyRepository repositoryHolder = (common.DependencyRepository) this.first;
                Context context5 = (Context) this.second;
                CadAlert cadAlert2 = (CadAlert) obj;
                // Looks up the stored alert by id. When it exists, the server copy is merged into
                // it and the stored object is carried on, so fields held only locally survive the
                // update.
                CadAlert cadAlert = ((app.cache.schema.CadAlertDao) repositoryHolder.second).findById(cadAlert2.id);
                if (cadAlert != null) {
                    cadAlert.updateFromServer(cadAlert2);
                    cadAlert2 = cadAlert;
                }
                // Geocodes only when the alert has no coordinates and the address passes the u
                // check. A null result from geocodeAddress leaves all geocoded fields as they
                // were.
                if (!cadAlert2.hasLatLng()) {
                    String address = cadAlert2.getGeocodeAddress();
                    if (!com.bumptech.glide.c_2.u(address)) {
                        LatLng latLng = app.alerts.MapUtils.geocodeAddress(context5, address);
                        if (latLng != null) {
                            cadAlert2.geocodedLatitude = latLng.latitude;
                            cadAlert2.geocodedLongitude = latLng.longitude;
                            cadAlert2.geocodedAddress = address;
                        }
                    }
                }
                // hasDetails is set whether or not geocoding ran or succeeded.
                cadAlert2.hasDetails = true;
                return cadAlert2;
            }
            case 28: {
                app.chat.sync.PoiAttachmentRepository attachmentRepository = (app.chat.sync.PoiAttachmentRepository) this.first;
                String txId2 = (String) this.second;
                Boolean success = (Boolean) obj;
                // When true, runs a ChatQuery for this transaction id against the cache database
                // through w3_2.z. The flag is returned either way.
                if (success) {
                    w3_2.z((CacheDatabase_Impl) attachmentRepository.attachmentDao.holder, false, true, new app.cache.schema.ChatQuery(txId2, 15));
                }
                return success;
            }
            default: {
                app.chat.sync.PoiAttachmentRepository poiRepository = (app.chat.sync.PoiAttachmentRepository) this.first;
                EDEditPoi editPoi = (EDEditPoi) this.second;
                Boolean saved = (Boolean) obj;
                // When saved, runs the POI write built from the edited point of interest against
                // the cache database. The flag is returned unchanged.
                if (saved) {
                    PoiLoader poiDao = poiRepository.poiDao;
                    Poi pointOfInterest = editPoi.getPointOfInterest();
                    w3_2.z((CacheDatabase_Impl) poiDao.database, false, true, new c1(17, poiDao, pointOfInterest));
                }
                return saved;
            }
        }
    }

    @Override
    public void b(i1_2 activity) {
        // Each kind compares the given object with the one it captured, by reference, and calls p
        // on the hub only on a match, so unrelated objects are ignored.
        switch (this.kind) {
            case 2: {
                d6_2 tracer = (d6_2) this.first;
                x0_2 hub = (x0_2) this.second;
                if (activity == tracer) {
                    hub.p();
                }
                return;
            }
            case 3: {
                i1_2 item = (i1_2) this.first;
                x0_2 hub2 = (x0_2) this.second;
                if (activity == item) {
                    hub2.p();
                }
                return;
            }
            default: {
                io.sentry.android.core.internal.gestures.g_2 gestureListener = (io.sentry.android.core.internal.gestures.g_2) this.first;
                x0_2 hub4 = (x0_2) this.second;
                // This branch compares against the listener's field e rather than the listener
                // itself.
                if (activity == gestureListener.e) {
                    hub4.p();
                }
                return;
            }
        }
    }

    @Override
    public Object c() {
        Number value;
        a2_2 reader = (a2_2) this.second;
        try {
            // Tries x0 first, then w0, then y0, and returns the first result that does not throw.
            // An exception from y0 leaves the method.
            return ((io.sentry.vendor.gson.stream.a_2) reader.r).x0();
        } catch (Exception exception) {
            try {
                value = ((io.sentry.vendor.gson.stream.a_2) reader.r).w0();
            } catch (Exception exception2) {
                value = ((io.sentry.vendor.gson.stream.a_2) reader.r).y0();
            }
            return value;
        }
    }

    @Override
    public Object call() throws IOException {
        switch (this.kind) {
            case 9: {
                io.sentry.instrumentation.file.c_2 inputStream = (io.sentry.instrumentation.file.c_2) this.first;
                byte[] bArr = (byte[]) this.second;
                // Returns the byte count from a bulk read into the array, or -1 at end of stream.
                return Integer.valueOf(inputStream.q.read(bArr));
            }
            case 10: {
                io.sentry.instrumentation.file.c_2 inputStream2 = (io.sentry.instrumentation.file.c_2) this.first;
                AtomicInteger result = (AtomicInteger) this.second;
                // Reads a single byte into result. The return is 1 when a byte came back and 0 at
                // end of stream: byte 65 sets result to 65 and returns 1, while -1 sets result to
                // -1 and returns 0.
                int read = inputStream2.q.read();
                result.set(read);
                return Integer.valueOf(read != -1 ? 1 : 0);
            }
            default: {
                io.sentry.instrumentation.file.d_2 outputStream = (io.sentry.instrumentation.file.d_2) this.first;
                byte[] bArr2 = (byte[]) this.second;
                // Writes the whole array and reports its length as the byte count, since write
                // returns nothing.
                outputStream.q.write(bArr2);
                return Integer.valueOf(bArr2.length);
            }
        }
    }

    @Override
    public void d(Object cacheEntry, h6.b_2 indices) {
        // Fans out one ExoPlayer analytics event to a cache entry, pairing the player with only
        // the cache keys whose flags are set in this event.
        analytics.CacheStore collector = (analytics.CacheStore) this.first;
        Player argsHolder = (Player) this.second;
        analytics.CacheEntry entry = (analytics.CacheEntry) cacheEntry;
        SparseArray<app.cache.CacheKey> cacheKeys = collector.cacheKeys;
        io.sentry.internal.debugmeta.c_2 scopeKeys = new io.sentry.internal.debugmeta.c_2();
        scopeKeys.q = indices;
        FlagSet entries = indices.flags;
        int length = entries.size();
        SparseArray<app.cache.CacheKey> cacheKeysCopy = new SparseArray<>(length);
        // Copies only the keys named by the event's flags. For flags 3 and 7 the copy holds keys 3
        // and 7 in that order, and a flag with no stored key gets a null entry.
        for (int j = 0; j < entries.size(); j++) {
            int key = entries.get(j);
            app.cache.CacheKey cacheKey = cacheKeys.get(key);
            cacheKeysCopy.append(key, cacheKey);
        }
        scopeKeys.r = cacheKeysCopy;
        ((analytics.CacheWriter) entry).onEvents(argsHolder, scopeKeys);
    }

    @Override
    public void subscribe(app.rx.CallbackObserver callback) throws IOException {
        switch (this.kind) {
            case 14: {
                app.troubleshoot.SupportViewModel supportViewModel = (app.troubleshoot.SupportViewModel) this.first;
                CreateRequest request = (CreateRequest) this.second;
                // Starts the request only if the subscriber has not already disposed.
                // TicketCreateCallback relays the outcome to the same callback.
                if (!callback.isDisposed()) {
                    supportViewModel.requestProvider.createRequest(request, new app.troubleshoot.TicketCreateCallback(callback));
                }
                return;
            }
            case 18: {
                String prefix = (String) this.first;
                File storageDir = (File) this.second;
                try {
                    // createTempFile needs a prefix of at least three characters and adds a random
                    // part before .jpeg. A short prefix or an I/O failure falls into the catch and
                    // is reported to the callback.
                    File imageFile = File.createTempFile(prefix, ".jpeg", storageDir);
                    if (!callback.isDisposed()) {
                        callback.trySuccess(imageFile);
                    }
                } catch (Exception exception) {
                    if (!callback.isDisposed()) {
                        callback.reportUnhandled(exception);
                    }
                }
                return;
            }
            default: {
                app.rx.CallbackObserver emitter = callback;
                Context context = (Context) this.first;
                LatLng latLng = (LatLng) this.second;
                try {
                    if (!emitter.isDisposed()) {
                        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                        // Asks for at most one address. When none comes back, an error is
                        // emitted. IOException is not caught here and leaves
                        // through the throws clause.
                        List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                        // The disposed check runs again after the lookup, because the geocoder
                        // call may take time and the subscriber may have left meanwhile.
                        if (addresses != null && !addresses.isEmpty() && !emitter.isDisposed()) {
                            emitter.trySuccess(addresses.get(0));
                        } else if (!emitter.isDisposed()) {
                            emitter.reportUnhandled(new IOException("No address found"));
                        }
                    }
                } catch (RuntimeException exception) {
                    if (!emitter.isDisposed()) {
                        emitter.reportUnhandled(exception);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void g(x0_2 scopes) {
        switch (this.kind) {
            case 4:
                // Passes J a callback built from the integration, these scopes and the captured
                // object. The default branch below does the same with a MultiCallback of kind 19.
                scopes.J(new io.sentry.android.core.e_2((ActivityLifecycleIntegration) this.first, scopes, (i1_2) this.second));
                return;
            default:
                scopes.J(new app.chat.MultiCallback((io.sentry.android.core.internal.gestures.g_2) this.first, scopes, (i1_2) this.second, 19));
                return;
        }
    }

    @Override
    public void subscribe(app.emitters.CancellableEmitter emitter) throws IOException, GeneralSecurityException {
        switch (this.kind) {
            case 16: {
                app.troubleshoot.TicketViewModel ticketViewModel = (app.troubleshoot.TicketViewModel) this.first;
                Context context = (Context) this.second;
                try {
                    app.troubleshoot.TicketState ticketState = new app.troubleshoot.TicketState();
                    // With pager mode on, none of the checks run and the state ends as a success.
                    if (!app.alerts.VolumeOverride.isPagerModeEnabled(context)) {
                        if (app.alerts.VolumeOverride.isNotificationsAllowed(context)) {
                            AudioManager audio = (AudioManager) context.getSystemService("audio");
                            int ringerMode = audio.getRingerMode();
                            // Ringer mode 1 is vibrate and 0 is silent in AudioManager. Either one
                            // flags status 9, while normal mode leaves the state unflagged.
                            if (ringerMode == 1) {
                                ticketState.status = 9;
                                ticketState.appendMessage(context.getString(R.string.error_ringer_vibrate));
                            } else if (ringerMode == 0) {
                                ticketState.status = 9;
                                ticketState.appendMessage(context.getString(R.string.error_ringer_silent));
                            }
                        } else {
                            ticketState.status = 9;
                            ticketState.appendMessage(context.getString(R.string.error_dnd_enabled));
                        }
                    }
                    // Any state not flagged with status 9 is marked a success.
                    if (ticketState.status != 9) {
                        ticketState.markSuccess();
                    }
                    // The state is published and completion is signalled only while the emitter is
                    // live, so a disposed subscriber receives neither.
                    if (!emitter.isDisposed()) {
                        ticketViewModel.submitted.i(ticketState);
                        emitter.onComplete();
                    }
                } catch (RuntimeException exception) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(exception);
                    }
                }
                return;
            }
            default: {
                Context context = (Context) this.first;
                Login login = (Login) this.second;
                try {
                    if (!emitter.isDisposed()) {
                        // The username and the auth response go through one editor, and
                        // notACustomer is removed in the same batch. apply writes the batch
                        // asynchronously.
                        SharedPreferences.Editor editor = app.maps.internal.ViewUtils.getPreferencesEditor(context);
                        editor.putString("username", login.args.username);
                        app.auth.AuthStore.saveUserAuth(context, editor, login.response);
                        editor.remove("notACustomer");
                        editor.apply();
                        // The password is stored through AuthStore separately from the editor
                        // above.
                        app.auth.AuthStore.savePassword(context, login.args.password);
                        SharedPreferences securePrefs = app.cache.CacheUtils.getEncryptedPreferences(context);
                        // tempEmail is removed from the encrypted preferences only when present,
                        // so no editor is opened otherwise.
                        if (securePrefs.contains("tempEmail")) {
                            SharedPreferences.Editor secureEditor = securePrefs.edit();
                            secureEditor.remove("tempEmail");
                            secureEditor.apply();
                        }
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                } catch (RuntimeException exception) {
                    if (!emitter.isDisposed()) {
                        emitter.onError(exception);
                    }
                }
                return;
            }
        }
    }

    /**
     * Stores a resolver on the visitor, chosen by track type. Nothing happens when the key has no
     * destination.
     */
    @Override
    public void invoke(Object obj) {
        app.cache.CacheKey key = (app.cache.CacheKey) this.first;
        MediaLoadData config = (MediaLoadData) this.second;
        analytics.CacheWriter visitor = (analytics.CacheWriter) (analytics.CacheEntry) obj;
        MediaSource.MediaPeriodId data = key.destination;
        if (data != null) {
            Format scope = config.trackFormat;
            analytics.KeyBuilder keyBuilder = visitor.keyBuilder;
            String sourceKey = keyBuilder.buildKey(key.source, data);
            // The resolver holds the track format and a source key built from the key's source and
            // destination.
            common.DependencyRepository resolver = new common.DependencyRepository(4, scope, sourceKey);
            int conditionsOrdinal = config.trackType;
            // Track types 0 and 2 set the default resolver, 1 the secondary and 3 the tertiary.
            // Any other type is ignored: type 1, for example, goes only to secondaryResolver.
            if (conditionsOrdinal != 0) {
                if (conditionsOrdinal == 1) {
                    visitor.secondaryResolver = resolver;
                    return;
                }
                if (conditionsOrdinal != 2) {
                    if (conditionsOrdinal != 3) {
                        return;
                    }
                    visitor.tertiaryResolver = resolver;
                    return;
                }
            }
            visitor.defaultResolver = resolver;
        }
    }

    @Override
    public void run() {
        app.cache.schema.ChatService service = (app.cache.schema.ChatService) this.first;
        String token = (String) this.second;
        // Saves the token under matrixPushToken in preferences reached through the service's
        // secondary context.
        app.maps.internal.ViewUtils.putStringPreference((Context) service.secondary, "matrixPushToken", token);
    }
}
