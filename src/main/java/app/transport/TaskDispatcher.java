/*
 * Routes many unrelated callback interfaces through one object: the constructor stores a target
 * and an integer kind. Methods that serve several uses (apply, execute, g, run and the
 * CancellableEmitter subscribe) switch on kind and cast target to the type that branch expects,
 * while single-purpose methods cast target directly. The branches cover login and sign-up form
 * state, map filter and list publishing, recipient collection and pending point uploads that block
 * on network calls, and SQLite maintenance of stored events and dropped-event counters. send posts
 * a gzip-compressed JSON batch over HttpURLConnection. The object holds nothing beyond its two
 * final fields, so its behaviour depends only on which interface method is called and on the kind
 * it was built with.
 */
package app.transport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.lifecycle.c1;

import app.async.Call2;
import app.operators.MappedOperator;
import app.async.ResultCallback;
import app.rx.core.Source;
import app.builders.MetricsBuilder;
import app.cache.schema.CacheQueryFunction;
import app.cache.schema.PoiLoader;
import app.cache.schema.MessengerIpcClient;
import app.cache.schema.EntityLoader;
import app.callbacks.CompletionForwarder;
import components.InstanceFactory;
import kotlinx.coroutines.Deferred;
import app.functions.Consumer;
import app.emitters.CancellableEmitter;
import kotlin.Unit;
import app.coroutines.ListUtils;
import app.dispatch.ui.MapFilter;
import app.dispatch.ui.PlaceSearchViewModel;
import app.dispatch.ui.PoiTypeFilter;
import app.encoding.EncoderHolder;
import app.functions.Mapper;
import app.functions.StepHandler;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.guard.GuardedTask;
import app.handlers.DropRecordReader;
import app.api.ApiResponse;
import api.ResponseMapper;
import app.diagnostics.SupportDiagnostics;
import app.login.AuthCodeVerifyViewModel;
import app.login.EmailConfirmViewModel;
import app.login.EmailFormState;
import app.login.OnValidityChangedListener;
import app.login.PinRequestMapper;
import app.login.SignUpViewModel;
import app.login.TextFieldState;
import app.login.ValidityListener;
import app.messaging.ContactSelection;
import app.messaging.MessageGroupFilter;
import app.messaging.LiveDataHolderViewModel;
import app.messaging.MessagingViewModel;
import app.messaging.PersonSelection;
import app.messaging.ComposeSelection;
import app.messaging.RecipientIdViewModel;
import app.metrics.DropReason;
import app.metrics.MetricsSnapshot;
import app.proto.LogBatch;
import app.proto.LogResponse;
import app.rx.CallbackObserver;
import componentcontainer.DependencyContainer;
import app.runtime.DeliveryContext;
import app.rx.Schedulers;
import app.scheduling.TransportRequest;
import app.scheduling.UploadTask;
import app.serialization.EncoderConfig;
import app.serialization.JsonEncodingContext;
import app.settings.PoiCacheViewModel;
import app.settings.ScopeTask;
import app.settings.SettingsViewModel;
import app.store.EventDatabase;
import app.sync.MetricsUploadJob;
import app.alerts.Clock;
import app.view.ViewCommand;

import com.google.android.gms.internal.measurement.w3_2;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.firebase.encoders.EncodingException;
import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.MessagePerson;
import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.data.models.PoiType;
import com.zalsator.meltavan.data.models.PoiUpload;
import com.zalsator.meltavan.data.models.legacy.EDMessageRecipients;
import com.zalsator.meltavan.data.models.legacy.EDMigration;
import com.zalsator.meltavan.data.models.legacy.EDNewPoi;
import com.zalsator.meltavan.data.models.legacy.EDPoiResponse;
import com.zalsator.meltavan.data.models.legacy.EDSignin;
import com.zalsator.meltavan.ui.availability.SortingComparator;
import com.zalsator.meltavan.ui.login.EditTextState;
import com.zalsator.meltavan.ui.login.PasscodeLayout;
import com.zalsator.meltavan.ui.map.MapViewModel;

import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.android.core.g0_2;
import io.sentry.android.core.i0_2;
import io.sentry.android.core.n0_2;
import io.sentry.android.core.u_2;
import io.sentry.c6_2;
import io.sentry.d6_2;
import io.sentry.g6_2;
import io.sentry.h6_2;
import io.sentry.i1_2;
import io.sentry.j6_2;
import io.sentry.n2_2;
import io.sentry.r6_2;
import io.sentry.s3;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

import org.me.edispatchesapp.R;

/**
 * Shared callback implementation; {@code kind} selects which behaviour runs for {@code target}.
 */
public final class TaskDispatcher implements Mapper, CallbackToFutureAdapter.Resolver, Consumer, StepHandler, OnValidityChangedListener,
        ViewCommand, EventListener.Factory, ResultCallback, Source, InstanceFactory, GuardedTask,
        j6_2, s3, io.sentry.util.runtime.a_2, functions.ActionCallback {
    /**
     * Selects the branch in apply, execute, g, run and subscribe(CancellableEmitter). target must
     * match the cast of the chosen branch, or a ClassCastException is thrown.
     */
    public final int kind;
    /**
     * Receiver for every method; its runtime type depends on the branch, for example EventDatabase
     * for kinds 17 and 18 in execute, MetricsUploadJob for 19, and the hub object for kind 24 in
     * g.
     */
    public final Object target;

    /**
     * Nothing is checked here; a kind that does not match the target's type only fails later, when
     * the chosen branch casts target.
     */
    public TaskDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Fixes kind at 24 so that g takes the hub branch; target holds the hub, and the integration
     * argument is not stored.
     */
    public TaskDispatcher(ActivityLifecycleIntegration integration, i1_2 hub) {
        kind = 24;
        this.target = hub;
    }

    /**
     * The listener is called whatever the new validity value is; when no listener has been set,
     * nothing happens.
     */
    @Override
    public void onValidityChanged(boolean valid) {
        ValidityListener listener = ((PasscodeLayout) target).filledListener;
        if (listener != null) {
            listener.updateSubmitButton();
        }
    }

    /**
     * value must be a Bitmap and target an ImageView; the bitmap is shown directly on the view.
     */
    @Override
    public void accept(Object value) {
        ((ImageView) target).setImageBitmap((Bitmap) value);
    }

    /**
     * Kinds 5, 6, 7, 10, 11 and 15 have their own branches; every other kind falls to the settings
     * branch at the end, so an unexpected kind shows up as a ClassCastException there.
     */
    @Override
    public Object apply(Object value) {
        switch (kind) {
            // Applies the result of an email availability check to the confirm form's email field
            // and returns Unit.
            case 5:
                {
                    EmailConfirmViewModel viewModel = (EmailConfirmViewModel) target;
                    Boolean available = (Boolean) value;
                    EmailFormState form = viewModel.emailForm;
                    // Unboxing available throws NullPointerException when value is null. True
                    // marks the field validated and sets the message resource to 0, meaning no
                    // message; false marks it as an error that shows the already-exists message.
                    if (available) {
                        TextFieldState email = form.emailState;
                        email.state = EditTextState.VALIDATED;
                        email.errorMessageRes = 0;
                    } else {
                        TextFieldState email = form.emailState;
                        email.state = EditTextState.ERROR;
                        email.errorMessageRes = R.string.error_email_exists;
                    }
                    return Unit.INSTANCE;
                }
            // The input is not sent yet: the branch returns the key request wrapped with a
            // PinRequestMapper that keeps the view model and the input, so the caller receives a
            // Call2 to run.
            case 6:
                {
                    SignUpViewModel viewModel = (SignUpViewModel) target;
                    String input = (String) value;
                    Call2 request = viewModel.repository.getEncryptionKey();
                    PinRequestMapper mapper = new PinRequestMapper(viewModel, input, 1);
                    return new MappedOperator(request, mapper, 0);
                }
            // Copies the stored sign-up fields into a migration request, hashes it with the
            // entered code, and returns the sign-in call mapped through ResponseMapper(22) and set
            // to run on the IO scheduler.
            case 7:
                {
                    AuthCodeVerifyViewModel viewModel = (AuthCodeVerifyViewModel) target;
                    String code = (String) value;
                    EDMigration migration = new EDMigration();
                    migration.fname = viewModel.firstName;
                    migration.lname = viewModel.lastName;
                    migration.email = viewModel.email;
                    migration.pass = viewModel.password;
                    migration.confpass = viewModel.confirmPassword;
                    migration.optin = viewModel.emailOptin;
                    migration.uname = viewModel.username;
                    migration.phone = viewModel.phoneNumber;
                    migration.prefname = viewModel.nickname;
                    Call2 result;
                    try {
                        if (false) {
                            throw (NoSuchAlgorithmException) null;
                        }
                        if (false) {
                            throw (InvalidKeyException) null;
                        }
                        // The hash has to be set before signin receives the migration object, so
                        // the request carries the hashed values.
                        migration.hash(code);
                        Call2<ApiResponse<EDSignin>> call = viewModel.repository.publicApi.signin(migration);
                        ResponseMapper mapper = new ResponseMapper(22);
                        result = new MappedOperator(call, mapper, 1).runOn(Schedulers.IO);
                    } catch (NoSuchAlgorithmException | InvalidKeyException e) {
                        result = Call2.error(e);
                    }
                    return result;
                }
            // Passes the prediction list on unchanged and returns Unit.
            case 10:
                {
                    PlaceSearchViewModel viewModel = (PlaceSearchViewModel) target;
                    List list = (List) value;
                    viewModel.predictions.i(list);
                    return Unit.INSTANCE;
                }
            // Rebuilds the per-type filter map from the new list of types and returns the same
            // mapParams object, now updated.
            case 11:
                {
                    MapViewModel viewModel = (MapViewModel) target;
                    List list = (List) value;
                    MapFilter mapFilter = viewModel.mapParams;
                    HashMap map = new HashMap<>();
                    // An existing filter is reused when its id is still present, which keeps its
                    // state, and a new one is created otherwise. Ids missing from the list are
                    // dropped. Example: filters for ids 1 and 2 plus types 2 and 3 give {2: the
                    // old filter, 3: a new filter}. An empty list leaves an empty map.
                    for (PoiType type : (List<PoiType>) list) {
                        PoiTypeFilter typeFilter = (PoiTypeFilter) mapFilter.poiTypeFilters.get(type.getId());
                        if (typeFilter == null) {
                            typeFilter = new PoiTypeFilter(type);
                        }
                        map.put(type.getId(), typeFilter);
                    }
                    mapFilter.poiTypeFilters = map;
                    return viewModel.mapParams;
                }
            // Sorts the list in place with SortingComparator(24) before passing it on. A null list
            // is passed through untouched.
            case 15:
                {
                    LiveDataHolderViewModel viewModel = (LiveDataHolderViewModel) target;
                    List list = (List) value;
                    if (list != null) {
                        // A list of zero or one element is already ordered, so sorting is skipped.
                        if (list.size() > 1) {
                            list.sort(new SortingComparator(24));
                        }
                    }
                    viewModel.liveData.i(list);
                    return Unit.INSTANCE;
                }
            // Settings branch, used for any kind not matched above.
            default:
                {
                    SettingsViewModel viewModel = (SettingsViewModel) target;
                    // The list is stored on the view model before it is published.
                    List list = viewModel.items = (List) value;
                    viewModel.liveData.i(list);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * The container argument is ignored; the same stored instance is returned on each call.
     */
    @Override
    public Object create(DependencyContainer lookup) {
        return target;
    }

    /**
     * Returns true when either action ran. Collapse is only tried when expand was refused, and
     * false means the handle offered neither.
     */
    @Override
    public boolean perform(View view) {
        BottomSheetDragHandleView handleView = (BottomSheetDragHandleView) target;
        // The handle registers its own expand or collapse action, whichever the sheet allows; running it toggles the sheet.
        return ViewCompat.performAccessibilityAction(handleView, AccessibilityNodeInfoCompat.ACTION_EXPAND, null)
                || ViewCompat.performAccessibilityAction(handleView, AccessibilityNodeInfoCompat.ACTION_COLLAPSE, null);
    }

    /**
     * Every call shares the one listener held in target.
     */
    @Override
    public EventListener create(Call call) {
        return (EventListener) target;
    }

    /**
     * Passes the argument to the owner's listener when one is set. If settings.h is set, owner.o()
     * is called, except that when settings.g is true the method first returns early as soon as any
     * child in owner.c has g false and b null. When settings.h is null, s is called with status.b
     * only if status.a is true.
     */
    @Override
    public void d(h6_2 span) {
        d6_2 owner = (d6_2) target;
        io.sentry.k_2 listener = owner.q;
        if (listener != null) {
            listener.b(span);
        }
        c6_2 status = owner.f;
        r6_2 settings = owner.r;
        if (settings.h != null) {
            if (settings.g) {
                ListIterator iterator = owner.c.listIterator();
                while (iterator.hasNext()) {
                    h6_2 child = (h6_2) iterator.next();
                    if (!child.g && child.b == null) {
                        return;
                    }
                }
            }
            owner.o();
            return;
        }
        if (status.a) {
            owner.s(status.b, null);
        }
    }

    /**
     * The store is loaded only when the emitter is not yet disposed. A RuntimeException from
     * loading or emitting is reported only while the emitter is still live; if it is disposed, the
     * exception is dropped.
     */
    @Override
    public void subscribe(CallbackObserver emitter) {
        MessagingViewModel viewModel = (MessagingViewModel) target;
        try {
            if (!emitter.isDisposed()) {
                emitter.trySuccess(viewModel.messageStore.load());
                return;
            }
        } catch (RuntimeException e) {
            if (!emitter.isDisposed()) {
                emitter.reportUnhandled(e);
            }
        }
    }

    /**
     * Each database branch runs inside one transaction. setTransactionSuccessful is reached only
     * when the body does not throw, and endTransaction in the finally block always closes the
     * transaction, so a failure rolls back every write in that branch.
     */
    @Override
    public Object execute() {
        int currentKind = kind;
        Object currentTarget = this.target;
        switch (currentKind) {
            // Starts a builder with no window, no global metrics, an empty namespace and an empty
            // source list. DropRecordReader fills the builder and the map from every row of
            // log_event_dropped, and the snapshot it produces is returned.
            case 17:
                {
                    EventDatabase store = (EventDatabase) currentTarget;
                    MetricsBuilder builder = new MetricsBuilder();
                    builder.window = null;
                    builder.sources = new ArrayList<>();
                    builder.globalMetrics = null;
                    builder.namespace = "";
                    HashMap map = new HashMap<>();
                    SQLiteDatabase database = store.openDatabase();
                    database.beginTransaction();
                    MetricsSnapshot snapshot;
                    try {
                        snapshot = (MetricsSnapshot) EventDatabase.readCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                                new String[0]), new DropRecordReader(store, map, builder, 22));
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    return snapshot;
                }
            // Removes events older than the configured maximum age and returns the number of
            // deleted rows.
            case 18:
                {
                    EventDatabase store = (EventDatabase) currentTarget;
                    // Example: a clock time of 1,000,000 ms and maxAgeMillis of 600,000 give a
                    // cutoff of 400,000, so only rows with timestamp_ms below 400,000 qualify.
                    long cutoff = store.clock.getTime() - store.config.maxAgeMillis;
                    SQLiteDatabase database = store.openDatabase();
                    database.beginTransaction();
                    int delete;
                    try {
                        String[] args = {String.valueOf(cutoff)};
                        // The rows are counted per transport_name before they are deleted, and
                        // each count is recorded as MESSAGE_TOO_OLD. Because this happens in the
                        // same transaction and uses the same arguments as the delete, the recorded
                        // totals match the removed rows.
                        Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                                args);
                        try {
                            while (cursor.moveToNext()) {
                                int count = cursor.getInt(0);
                                String transportName = cursor.getString(1);
                                store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName);
                            }
                        } finally {
                            cursor.close();
                        }
                        // delete returns the number of rows it removed, which is the branch's
                        // result, boxed as an Integer.
                        delete = database.delete("events", "timestamp_ms < ?", args);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    return delete;
                }
            // Clears the dropped-event counters and stamps the last metrics upload time with the
            // current clock value. The shared transaction means both writes apply or neither does.
            case 19:
                {
                    EventDatabase store = (EventDatabase) ((MetricsUploadJob) currentTarget).metricsStore;
                    SQLiteDatabase database = store.openDatabase();
                    database.beginTransaction();
                    try {
                        // This runs after the dropped counters have been read for upload, so
                        // deleting every row resets them all to zero.
                        database.compileStatement("DELETE FROM log_event_dropped").execute();
                        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms="
                                + store.clock.getTime()).execute();
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    return null;
                }
            // Any other kind is treated as an UploadTask. Each delivery context returned by the
            // store's transaction is handed to the scheduler with the arguments 1 and false. The
            // branch returns null.
            default:
                {
                    UploadTask task = (UploadTask) currentTarget;
                    for (DeliveryContext context : (Iterable<DeliveryContext>) ((EventDatabase) task.eventStore).inTransaction(new n2_2(22))) {
                        ((TransportRequest) task.scheduler).schedule(context, 1, false);
                    }
                    return null;
                }
        }
    }

    /**
     * Completes the adapter's future when the deferred finishes. CallbackToFutureAdapter uses the
     * returned string only as a debug label for that future.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Deferred task = (Deferred) this.target;
        task.invokeOnCompletion(new CompletionForwarder(1, completer, task));
        return "Deferred.asListenableFuture";
    }

    /**
     * Kind 24 is set by the two-argument constructor. Kind 28 and the default branch read the
     * start date of the transaction returned by scope.q().
     */
    @Override
    public void g(io.sentry.x0_2 scope) {
        switch (kind) {
            // Queues a ScopeTask holding the hub and this scope through scope.J.
            case 24:
                {
                    i1_2 hub = (i1_2) this.target;
                    scope.J(new ScopeTask(3, hub, scope));
                    return;
                }
            // The start time is written at most once: a value that is still 0 is replaced by the
            // transaction date in milliseconds, and any non-zero value is left alone. If there is
            // no transaction or no date, the value stays 0 and a later call can set it.
            case 28:
                {
                    AtomicLong startTime = ((io.sentry.android.core.o0_2) this.target).q;
                    // Cloning the date only serves the null check; the stored millisecond value is
                    // the same as the original date's.
                    if (startTime.get() == 0L) {
                        g6_2 transaction = scope.q();
                        if (transaction != null) {
                            Date started = transaction.q;
                            if ((started == null ? null : (Date) started.clone()) != null) {
                                startTime.set((started != null ? (Date) started.clone() : null).getTime());
                            }
                        }
                    }
                    return;
                }
            // Sets the flag once a transaction with a start date is present. The flag is never
            // reset to false here.
            default:
                {
                    AtomicBoolean flag = (AtomicBoolean) this.target;
                    g6_2 transaction = scope.q();
                    if (transaction != null) {
                        Date started = transaction.q;
                        if ((started == null ? null : (Date) started.clone()) != null) {
                            flag.set(true);
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Both branches call complete only when the emitter is not cancelled. The network calls block
     * through blockingGet, so this method is meant to run off the main thread.
     */
    @Override
    public void subscribe(CancellableEmitter emitter) {
        switch (kind) {
            // Collects the people to message: recipients of every selected group are fetched one
            // at a time, then individually selected people are merged in, and the de-duplicated
            // list is published.
            case 13:
                {
                    RecipientIdViewModel viewModel = (RecipientIdViewModel) this.target;
                    HashMap map = new HashMap<>();
                    androidx.lifecycle.f0_2 selectionData = viewModel.selectedIdsLive;
                    ComposeSelection selection = (ComposeSelection) selectionData.d();
                    ArrayList ids = new ArrayList<>();
                    // Only groups marked as selected count, and their ids are turned into strings
                    // for the recipient request. An absent selection or an empty group list leaves
                    // no ids.
                    if (selection != null && ListUtils.isNotEmpty(selection.groups)) {
                        for (MessageGroupFilter contact : (ArrayList<MessageGroupFilter>) selection.groups) {
                            if (contact.selected) {
                                ids.add(String.valueOf(contact.group.id));
                            }
                        }
                    }
                    if (ListUtils.isNotEmpty(ids)) {
                        for (String id : (ArrayList<String>) ids) {
                            // Cancellation is checked before each request, so a cancelled emitter
                            // stops further network calls but keeps the recipients already
                            // gathered.
                            if (emitter.isCancelled()) {
                                break;
                            }
                            try {
                                Call2 call = viewModel.repository.authApi.getGroupRecipientList(id);
                                ResponseMapper mapper = new ResponseMapper(15);
                                List recipients = (List) new MappedOperator(call, mapper, 1).runOn(Schedulers.IO).blockingGet();
                                if (ListUtils.isNotEmpty(recipients)) {
                                    for (EDMessageRecipients.Recipient recipient : (List<EDMessageRecipients.Recipient>) recipients) {
                                        Integer signinId = recipient.signinId;
                                        // The map is keyed by signinId, so a person who belongs to
                                        // several selected groups appears once, and the entry from
                                        // the group processed last wins.
                                        map.put(signinId,
                                                new MessagePerson(signinId.intValue(), recipient.recipientId.intValue(),
                                                recipient.fname, recipient.lname));
                                    }
                                }
                            } catch (RuntimeException e) {
                                // A failure for one group is reported through onError only while
                                // the emitter is live, and the loop goes on with the next id.
                                if (!emitter.isCancelled()) {
                                    emitter.onError(e);
                                }
                            }
                        }
                    }
                    // The selection is read again here, and people that are selected individually
                    // overwrite any group-derived entry with the same signinId. Example: groups
                    // yield ids 4 and 7 and person 7 is also selected directly; the result has 4
                    // from its group and 7 as the selected person object.
                    if (!emitter.isCancelled()) {
                        ComposeSelection currentSelection = (ComposeSelection) selectionData.d();
                        ArrayList people = new ArrayList<>();
                        if (currentSelection != null && ListUtils.isNotEmpty(currentSelection.persons)) {
                            for (PersonSelection group : (ArrayList<PersonSelection>) currentSelection.persons) {
                                if (group.selected) {
                                    people.add(group.person);
                                }
                            }
                        }
                        if (ListUtils.isNotEmpty(people)) {
                            for (MessagePerson person : (ArrayList<MessagePerson>) people) {
                                map.put(person.signinId, person);
                            }
                        }
                        // Publishes a new list copied from the map's values, so the published list
                        // does not share storage with the local map.
                        viewModel.peopleLive.i(new ArrayList<>(map.values()));
                    }
                    if (!emitter.isCancelled()) {
                        emitter.complete();
                    }
                    return;
                }
            // Any kind other than 13: sends each queued point upload to the server and updates the
            // local cache with the outcome.
            default:
                {
                    PoiCacheViewModel holder = (PoiCacheViewModel) this.target;
                    CacheDatabase cacheDatabase = holder.database;
                    // Reads the pending uploads through the category DAO's database. An empty or
                    // missing list skips straight to completion.
                    List uploads = (List) w3_2.z((CacheDatabase_Impl) cacheDatabase.getPoiCategoryDao().db, true, false, new CacheQueryFunction(14));
                    if (ListUtils.isNotEmpty(uploads)) {
                        for (PoiUpload upload : (List<PoiUpload>) uploads) {
                            try {
                                if (false) {
                                    throw (IOException) null;
                                }
                                EDNewPoi poi = new EDNewPoi(upload.getPoi());
                                Call2<ApiResponse<EDPoiResponse>> call = holder.repository.authApi.addPoi(poi);
                                ResponseMapper mapper = new ResponseMapper(21);
                                EDPoiResponse response = (EDPoiResponse) new MappedOperator(call, mapper, 1).runOn(Schedulers.IO).blockingGet();
                                // On a non-null response, the point built from the server response
                                // is written first, and only then is the upload row removed by id.
                                // A null response leaves the upload row in place.
                                if (response != null) {
                                    PoiLoader poiLoader = cacheDatabase.getPriorityFtsDao();
                                    Poi newPoi = poi.getNewPoi(response);
                                    w3_2.z((CacheDatabase_Impl) poiLoader.database, false, true, new c1(17, poiLoader, newPoi));
                                    MessengerIpcClient uploadDao = cacheDatabase.getPoiCategoryDao();
                                    int id = upload.id;
                                    w3_2.z((CacheDatabase_Impl) uploadDao.db, false, true, new EntityLoader(id, 12));
                                }
                            } catch (HttpException e) {
                                // An HTTP error keeps the upload row, now carrying the status code
                                // and the time of the attempt, and writes it back through the same
                                // DAO.
                                SupportDiagnostics.logThrowable(e);
                                upload.httpCode = e.statusCode;
                                upload.lastAttempted = Clock.now();
                                MessengerIpcClient uploadDao = cacheDatabase.getPoiCategoryDao();
                                w3_2.z((CacheDatabase_Impl) uploadDao.db, false, true, new c1(18, uploadDao, upload));
                            } catch (IOException | RuntimeException e) {
                                // Other I/O or runtime failures are only logged and leave the
                                // upload row unchanged, so the loop continues with the next upload
                                // and onError is never called in this branch.
                                SupportDiagnostics.logThrowable(e);
                            }
                        }
                    }
                    // Completion is signalled even when individual uploads failed; their outcome
                    // is only visible in the cache rows.
                    if (!emitter.isCancelled()) {
                        emitter.complete();
                    }
                    return;
                }
        }
    }

    /**
     * Posts the gzip-compressed JSON batch; encoding failures map to 400, connection failures to 500.
     */
    public BackendResponse send(TransportRequest request) throws IOException {
        // target must be a TransportBackend, which supplies the read timeout and the JSON encoder;
        // the request supplies the URL, the optional key and the batch.
        TransportBackend backend = (TransportBackend) this.target;
        URL url = (URL) request.url;
        String tag = "TRuntime.".concat("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        // The connect timeout is fixed at 30,000 ms, while the read timeout comes from the
        // backend.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed here; a 301, 302 or 307 is returned to the caller together
        // with the Location URL.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.2.0 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        // The key header is added only when the request carries a key.
        String apiKey = (String) request.apiKey;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // Both streams are closed when the block ends, which finishes the gzip trailer. Opening
        // the output stream is also what connects, so connection failures land in the catch
        // clauses below.
        try (OutputStream outputStream = connection.getOutputStream();
                OutputStream stream = new GZIPOutputStream(outputStream)) {
            EncoderHolder encoder = backend.encoder;
            LogBatch batch = (LogBatch) request.batch;
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stream));
            EncoderConfig config = (EncoderConfig) encoder.config;
            JsonEncodingContext context = new JsonEncodingContext(writer, config.objectEncoders, config.valueEncoders,
                    config.fallbackEncoder, config.ignoreNulls);
            context.add(batch);
            context.finish();
            context.writer.flush();
        } catch (ConnectException | UnknownHostException e) {
            // ConnectException and UnknownHostException are IOExceptions, so they must be caught
            // before the broader clause; they are reported as status 500 with no wait time.
            w3_2.n("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new BackendResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            // Any other encoding or I/O failure while writing the body is reported as status 400.
            w3_2.n("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new BackendResponse(400, null, 0L);
        }
        // An IOException from reading the status is not caught here and propagates to the caller.
        int responseCode = connection.getResponseCode();
        String statusTag = "TRuntime.".concat("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        w3_2.j("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        w3_2.j("CctTransportBackend", "Content-Encoding: %s",
                connection.getHeaderField("Content-Encoding"));
        // The three redirect codes skip to the Location handling at the end. Any other status
        // besides 200 is returned with no redirect URL and a wait of 0.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new BackendResponse(responseCode, null, 0L);
            }
            // The response body is decompressed only when the server says it is gzip-encoded;
            // otherwise the raw stream is parsed.
            try (InputStream inputStream = connection.getInputStream();
                    InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                            ? new GZIPInputStream(inputStream)
                            : inputStream) {
                // Only the wait time is taken from the parsed response. Example: a 200 response
                // whose body gives waitMillis 5000 yields BackendResponse(200, null, 5000).
                long waitMillis = LogResponse.parse(new BufferedReader(new InputStreamReader(stream))).waitMillis;
                return new BackendResponse(responseCode, null, waitMillis);
            }
        }
        // new URL throws MalformedURLException, an IOException, when the Location header is
        // missing or cannot be parsed.
        String location = connection.getHeaderField("Location");
        return new BackendResponse(responseCode, new URL(location), 0L);
    }

    /**
     * Kinds 25 and 26 read field q of their target, and any other kind reads field a of an i0_2
     * target; the chosen value is passed to n0_2.a, whose result is returned.
     */
    @Override
    public Object run() {
        switch (kind) {
            case 25:
                return n0_2.a(((u_2) target).q);
            case 26:
                return n0_2.a(((g0_2) target).q);
            default:
                return n0_2.a(((i0_2) target).a);
        }
    }
}
