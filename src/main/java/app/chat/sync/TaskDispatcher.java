/*
 * Gathers many small callbacks into one class. An instance holds an id and two captured objects,
 * receiver and argument. Most callback methods switch on id, cast those two objects to the types
 * that case expects, and act on them. The work spans UI updates on fragments and activities,
 * mappers that start further server calls, writes into the cache database, and bridges that run a
 * coroutine block for an Rx-style emitter. The caller must pair each id with matching receiver and
 * argument types, because every case casts without checking and a mismatch throws
 * ClassCastException when the callback fires. Only the inset handling keeps state across calls, in
 * three private fields.
 */
package app.chat.sync;

import app.observables.ObservableFlatMap;
import app.operators.MappedOperator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.c1;

import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.internal.measurement.w3_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.button.MaterialButton;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.data.models.CadAlert;
import com.zalsator.meltavan.data.models.CadAlertMinimal;
import com.zalsator.meltavan.data.models.CallerLocation;
import com.zalsator.meltavan.data.models.Detector;
import com.zalsator.meltavan.data.models.Organization;
import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.data.models.Subscriber;
import com.zalsator.meltavan.data.models.SubscriberOrganization;
import com.zalsator.meltavan.data.models.legacy.EDApiResponse;
import com.zalsator.meltavan.data.models.legacy.EDKey;
import com.zalsator.meltavan.data.models.legacy.EDNewPoi;
import com.zalsator.meltavan.data.models.legacy.EDOrganization;
import com.zalsator.meltavan.data.models.legacy.EDPoiResponse;
import com.zalsator.meltavan.data.models.legacy.EDSubscribers;
import com.zalsator.meltavan.ui.MainActivity;
import com.zalsator.meltavan.ui.account.AccountFragment;

import app.async.Call2;
import app.rx.core.Source;
import app.core.OnFilterButtonClickListener;
import app.async.ResultCallback;

import app.functions.Action;
import functions.ActionCallback;
import app.functions.Consumer;

import app.helpers.AppUtils;
import app.alerts.DateUtils2;
import app.diagnostics.SupportDiagnostics;
import app.chat.MultiTaskCallback;
import app.disposables.AtomicDisposable;
import app.rx.CallbackObserver;
import app.dispatch.ui.LocationBiasRequest;
import app.dispatch2.BasePlaybackActivity;
import app.dispatch2.BottomSheetFragment;
import app.dispatch2.BaseFragment2;
import app.dispatch2.DoneCallback;
import app.dispatch2.RespondBottomFragment;
import app.meltavan.net.MatrixApi;
import app.meltavan.net.MultiStepCallback;
import app.alert.AudioAlertFragment;
import app.alert.BaseAlertFragment;
import app.alert.CadAlertFragment;
import app.alert.CallerDialogFragment;
import app.alert.LocationSearchAudioFragment;
import app.alert.LocationSearchCadFragment;
import app.alert.MarkerIconPair;
import app.alert.MarkerUpdateRequest;
import app.alert.PlaybackStreamFragment;
import app.alert.ResponderMarker;
import app.alert.StateViewModel;
import app.cache.schema.EntityInserter;
import app.cache.schema.PoiLoader;
import account.AccountSettingsViewModel;
import account.AccountViewModel;
import account.Credentials;
import account.LinkedAccountViewModel;
import api.ApiRepository;
import api.ResponseMapper2;
import bridge.CoroutineCancellable;
import bridge.EmitterCoroutine;
import coroutines.BaseCoroutine;
import coroutines.CoroutineContexts;
import coroutines.CoroutineDispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineDispatcher;
import app.emitters.CancellableEmitter;
import androidx.core.graphics.Insets;
import app.api.ApiResponse;
import app.emitters.Emitter;
import app.dialog.MessageDialogs;
import push.IntentHandler;
import push.RequestTracker;
import roomrx.CompletableBlock;
import roomrx.SingleBlock;
import app.disposables.DisposableHelper;
import app.rx.internal.IoScheduler;
import app.rx.Schedulers;
import app.dispatch2.BaseActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import tasks.TaskContinuation;
import app.coroutines.ListUtils;
import app.viewcompat.InsetsListener;
import viewcompat.WindowInsetsState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.me.edispatchesapp.R;

public final class TaskDispatcher implements ActionCallback, Action, InsetsListener, ResultCallback, OnCompleteListener, TaskContinuation, Consumer, DoneCallback, OnFilterButtonClickListener, Source {
    /**
     * Selects the branch in each switching callback; the same number means different work in
     * different methods, e.g. 2 is a case in run() but falls to the default branch in apply().
     */
    public final int id;
    /**
     * Cast per branch to a fragment, activity, repository, coroutine context, list or handler.
     */
    public final Object receiver;
    public final Object argument;
    /**
     * Set on the first inset dispatch so the two base values below are captured only once.
     */
    private boolean insetBasesSaved;
    private int baseTitlePaddingTop;
    private int baseButtonBottomMargin;

    public TaskDispatcher(int id, Object receiver, Object argument) {
        this.id = id;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Handles ids 2, 3, 4, 5 and 7; every other id is treated as a request to start the audio
     * alert's live stream for a Detector.
     */
    @Override // app.functions.Action
    public void run() {
        switch (this.id) {
            case 2: {
                BottomSheetFragment bottomSheetFragment = (BottomSheetFragment) this.receiver;
                View view = (View) this.argument;
                // Re-enables the view only if isFragmentReady() is true; otherwise the view is
                // left unchanged.
                if (bottomSheetFragment.isFragmentReady()) {
                    view.setEnabled(true);
                }
                return;
            }
            case 3: {
                BaseFragment2 fragment = (BaseFragment2) this.receiver;
                View view = (View) this.argument;
                // Same rule as id 2, but gated by isFragmentActive() on a BaseFragment2.
                if (fragment.isFragmentActive()) {
                    view.setEnabled(true);
                }
                return;
            }
            case 4: {
                MainActivity mainActivity = (MainActivity) this.receiver;
                String token = (String) this.argument;
                int requestCode = MainActivity.DEFAULT_STATE;
                mainActivity.registerPushToken(token);
                return;
            }
            case 5: {
                MainActivity mainActivity = (MainActivity) this.receiver;
                Detector detector = (Detector) this.argument;
                int requestCode = MainActivity.DEFAULT_STATE;
                mainActivity.playDetectorStream(detector);
                return;
            }
            case 7: {
                AccountFragment accountFragment = (AccountFragment) this.receiver;
                View view = (View) this.argument;
                // Progress is hidden in every case; the view may be null, and then only the
                // progress changes.
                accountFragment.hideProgress();
                if (view != null) {
                    view.setEnabled(true);
                }
                return;
            }
            default: {
                AudioAlertFragment audioAlertFragment = (AudioAlertFragment) this.receiver;
                Detector detector = (Detector) this.argument;
                int noId = AudioAlertFragment.NO_ID;
                BasePlaybackActivity activity = (BasePlaybackActivity) audioAlertFragment.getActivity();
                // Streaming needs all three conditions: the detector reports online, c_2.u returns
                // false for its stream URL, and the fragment is attached to a
                // BasePlaybackActivity. If any one fails, the offline snackbar is shown instead.
                if (detector.isOnline() && !com.bumptech.glide.c_2.u(detector.getStreamUrl()) && activity != null) {
                    // For media type 451 no player fragment is added and the buttons are left
                    // alone, but the item is still queued below.
                    if (audioAlertFragment.getMediaType() != 451) {
                        PlaybackStreamFragment playbackStreamFragment = new PlaybackStreamFragment();
                        FragmentManager childFragmentManager = audioAlertFragment.getChildFragmentManager();
                        childFragmentManager.getClass();
                        // The transaction is made on the child fragment manager, so the player
                        // fragment goes into a container inside this fragment's layout.
                        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(childFragmentManager);
                        transaction.k(R.id.layout_controls_container, playbackStreamFragment, null);
                        transaction.c(null);
                        transaction.e(false);
                        // Once the player is added, liveStreamButton is hidden and audioButton
                        // shown; either may be null and is then skipped.
                        View streamPlaceholder = audioAlertFragment.liveStreamButton;
                        if (streamPlaceholder != null) {
                            streamPlaceholder.setVisibility(View.GONE);
                        }
                        View controlsContainer = audioAlertFragment.audioButton;
                        if (controlsContainer != null) {
                            controlsContainer.setVisibility(View.VISIBLE);
                        }
                    }
                    // Queues the detector's media description on the activity whatever the media
                    // type was.
                    activity.queueItem(detector.toMediaItem(activity).getDescription());
                } else {
                    // The message is the format string filled with the detector's publicName.
                    String message = String.format(audioAlertFragment.getString(R.string.error_stream_offline_fmt), detector.publicName);
                    MessageDialogs.showSnackbar(audioAlertFragment.getView(), message);
                }
                return;
            }
        }
    }

    /**
     * Maps a value emitted upstream (obj) to a result; ids 0, 1, 10 and 11 have cases, and any
     * other id builds an ObservableFlatMap.
     */
    @Override // functions.ActionCallback
    public Object apply(Object obj) {
        switch (this.id) {
            case 0: {
                PoiAttachmentRepository poiAttachmentRepository = (PoiAttachmentRepository) this.receiver;
                EDNewPoi eDNewPoi = (EDNewPoi) this.argument;
                EDPoiResponse eDPoiResponse = (EDPoiResponse) obj;
                // When a reply arrives, a Poi is built from the original request plus the reply
                // and handed with the poiLoader to w3_2.z on the cache database.
                if (eDPoiResponse != null) {
                    PoiLoader poiLoader = poiAttachmentRepository.poiDao;
                    Poi newPoi = eDNewPoi.getNewPoi(eDPoiResponse);
                    w3_2.z((CacheDatabase_Impl) poiLoader.database, false, true, new c1(17, poiLoader, newPoi));
                } else {
                    poiAttachmentRepository.getClass();
                }
                return eDPoiResponse.poiID;
            }
            case 1: {
                BaseActivity activity = (BaseActivity) this.receiver;
                File file = (File) this.argument;
                Bitmap bitmap = (Bitmap) obj;
                // try-with-resources closes the stream returned by ListUtils.wrapStream after
                // compression, also when compression fails.
                try (FileOutputStream fileOutputStream = ListUtils.wrapStream(new FileOutputStream(file), file)) {
                    // PNG is lossless, so the quality value 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                } catch (IOException e) {
                    // A write failure is only logged; the URI below is still returned, so the file
                    // behind it may be empty or partial.
                    SupportDiagnostics.logThrowable(e);
                }
                // The authority string must match the FileProvider declared for the app, or
                // getUriForFile throws IllegalArgumentException.
                return FileProvider.getUriForFile(activity, "com.zalsator.meltavan.fileprovider", file);
            }
            case 10: {
                AccountSettingsViewModel accountSettingsViewModel = (AccountSettingsViewModel) this.receiver;
                String str = (String) this.argument;
                String str2 = (String) obj;
                ApiRepository apiRepository = accountSettingsViewModel.repository;
                // Argument order matters: the emitted value goes first and the captured string
                // second.
                return apiRepository.checkEmail(str2, str);
            }
            case 11: {
                LinkedAccountViewModel linkedAccountViewModel = (LinkedAccountViewModel) this.receiver;
                String str3 = (String) this.argument;
                Credentials credentials = (Credentials) obj;
                ApiRepository apiRepository2 = linkedAccountViewModel.repository;
                String str4 = credentials.email;
                String str5 = credentials.password;
                // Chains three steps: fetch a random key from the public API, pass it with the
                // email, password and captured string to MultiTaskCallback (mode 0), then map the
                // result with ResponseMapper2(20), all subscribed on Schedulers.io.
                Call2<ApiResponse<EDKey>> keyCall = apiRepository2.publicApi.getRandomKey();
                MultiTaskCallback multiTaskCallback = new MultiTaskCallback(apiRepository2, str4, str5, str3, 6);
                keyCall.getClass();
                MappedOperator chainOperator = new MappedOperator(keyCall, multiTaskCallback, 0);
                ResponseMapper2 resultMapper = new ResponseMapper2(20);
                return new MappedOperator(chainOperator, resultMapper, 1).subscribeOn(Schedulers.io);
            }
            default: {
                BaseAlertFragment baseAlertFragment = (BaseAlertFragment) this.receiver;
                List list = (List) this.argument;
                String str6 = (String) obj;
                // The captured list and the emitted string go to MultiStepCallback code 7, which
                // the flat map is built from with mode 0.
                MultiStepCallback multiStepCallback = new MultiStepCallback(7, baseAlertFragment, list, str6);
                return new ObservableFlatMap(multiStepCallback, 0);
            }
        }
    }

    /**
     * Consumes one emitted value; ids 14, 19 and 20 have cases, and any other id draws a caller's
     * marker on the dialog's map.
     */
    @Override // app.functions.Consumer
    public void accept(Object obj) {
        switch (this.id) {
            case 14:
                BaseAlertFragment baseAlertFragment = (BaseAlertFragment) this.receiver;
                Integer num = (Integer) this.argument;
                MarkerUpdateRequest markerUpdateRequest = (MarkerUpdateRequest) obj;
                StateViewModel stateViewModel = baseAlertFragment.alertMapModel;
                // Updates that arrive before the view model or the map exist are dropped, not
                // queued; otherwise the Integer argument is the key into responderMarkers, and the
                // stored ResponderMarker applies the update.
                if (stateViewModel == null || baseAlertFragment.googleMap == null) {
                    return;
                }
                ((ResponderMarker) stateViewModel.responderMarkers.get(num)).applyUpdate(markerUpdateRequest);
                break;
            case 19:
                AudioAlertFragment audioAlertFragment = (AudioAlertFragment) this.receiver;
                AudioAlert audioAlert = (AudioAlert) this.argument;
                Optional optional = (Optional) obj;
                int i = AudioAlertFragment.NO_ID;
                audioAlertFragment.getClass();
                int i8 = audioAlert.id;
                // An empty Optional passes null as the bias to the dialog.
                LocationBiasRequest locationBiasRequest = (LocationBiasRequest) optional.orElse(null);
                String str = audioAlert.geocodedAddress;
                LocationSearchAudioFragment locationSearchAudioFragment = new LocationSearchAudioFragment();
                // Audio alerts (id 19) and CAD alerts (id 20) build their search dialogs the same
                // way, from the alert's id, its geocoded address and the bias.
                locationSearchAudioFragment.alertId = i8;
                locationSearchAudioFragment.geocodedAddress = str;
                locationSearchAudioFragment.viewModelFactory = locationBiasRequest;
                audioAlertFragment.showDialogFragment(locationSearchAudioFragment);
                break;
            case 20:
                CadAlertFragment cadAlertFragment = (CadAlertFragment) this.receiver;
                CadAlert cadAlert = (CadAlert) this.argument;
                Optional optional2 = (Optional) obj;
                int i10 = CadAlertFragment.DEFAULT_ALERT_ID;
                cadAlertFragment.getClass();
                int i11 = cadAlert.id;
                LocationBiasRequest locationBiasRequest2 = (LocationBiasRequest) optional2.orElse(null);
                String str2 = cadAlert.geocodedAddress;
                LocationSearchCadFragment locationSearchCadFragment = new LocationSearchCadFragment();
                locationSearchCadFragment.alertId = i11;
                locationSearchCadFragment.geocodedAddress = str2;
                locationSearchCadFragment.viewModelFactory = locationBiasRequest2;
                cadAlertFragment.showDialogFragment(locationSearchCadFragment);
                break;
            default:
                CallerDialogFragment callerDialogFragment = (CallerDialogFragment) this.receiver;
                CallerLocation callerLocation = (CallerLocation) this.argument;
                l7.e_2 markerOptions = (l7.e_2) obj;
                q3.e_2 googleMapWrapper = callerDialogFragment.googleMap;
                // With no map the value is ignored; otherwise the map is cleared before the marker
                // is added. The camera then moves with the value f4_2.i builds from the caller's
                // position and 16.0f.
                if (googleMapWrapper != null) {
                    googleMapWrapper.clear();
                    callerDialogFragment.googleMap.addMarker(markerOptions);
                    callerDialogFragment.googleMap.moveCamera(f4_2.i(callerLocation.getLatLng(), 16.0f));
                    break;
                }
                break;
        }
    }

    /**
     * id 21 builds marker data from a list of caller locations; any other id runs a SingleBlock
     * coroutine that reports through the observer.
     */
    @Override
    public void subscribe(CallbackObserver emitter) {
        switch (this.id) {
            case 21:
                List list = (List) this.receiver;
                Context context = (Context) this.argument;
                try {
                    ArrayList arrayList = new ArrayList();
                    Iterator it = list.iterator();
                    // Builds one MarkerIconPair per CallerLocation, in list order; an empty list
                    // emits an empty list.
                    while (it.hasNext()) {
                        CallerLocation callerLocation = (CallerLocation) it.next();
                        MarkerIconPair markerIconPair = new MarkerIconPair();
                        LatLng latLng = callerLocation.getLatLng();
                        l7.e_2 markerOptions = new l7.e_2();
                        markerOptions.position(latLng);
                        // Every marker uses the same breadcrumb drawable, resolved again through
                        // AppUtils.getBitmapDescriptor for each location.
                        markerOptions.t = AppUtils.getBitmapDescriptor(R.drawable.marker_caller_breadcrumb, context);
                        markerOptions.u = 0.5f;
                        markerOptions.v = 0.5f;
                        markerOptions.D = 99.0f;
                        markerIconPair.icon = markerOptions;
                        // This writes to the CallerLocation objects from the input list itself, so
                        // the flag stays set on them after this returns.
                        callerLocation.isBreadcrumb = true;
                        markerIconPair.tag = callerLocation;
                        arrayList.add(markerIconPair);
                    }
                    // Nothing is delivered once the observer is disposed; a RuntimeException
                    // thrown while building is passed to reportUnhandled under the same check.
                    if (!emitter.isDisposed()) {
                        emitter.trySuccess(arrayList);
                    }
                } catch (RuntimeException e) {
                    if (!emitter.isDisposed()) {
                        emitter.reportUnhandled(e);
                    }
                }
                break;
            default:
                CoroutineContext coroutineContext = (CoroutineContext) this.receiver;
                SingleBlock block = (SingleBlock) this.argument;
                // The receiver context is merged onto an empty context before the dispatcher
                // check.
                CoroutineContext context2 = CoroutineContexts.newContext(EmptyCoroutineContext.INSTANCE, coroutineContext, true);
                CoroutineDispatcher defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
                // A context with no ContinuationInterceptor gets the default dispatcher added, so
                // the block always has a dispatcher; a context that is the default dispatcher
                // itself is kept as it is.
                if (context2 != defaultDispatcher && context2.get(ContinuationInterceptor.Key) == null) {
                    context2 = context2.plus(defaultDispatcher);
                }
                // Mode 2 is used for the SingleBlock bridge; the CompletableBlock bridges use 0
                // and 1.
                BaseCoroutine coroutine = new EmitterCoroutine(context2, emitter, 2);
                CoroutineCancellable cancellable = new CoroutineCancellable(coroutine);
                // The cancellable that wraps the coroutine is registered on the emitter before
                // start, so it is already in place when the block begins.
                DisposableHelper.setCancellable(emitter, new AtomicDisposable(cancellable, 1));
                coroutine.start(CoroutineStart.DEFAULT, coroutine, block);
                break;
        }
    }

    /**
     * Runs the captured IntentHandler on the captured Intent once the task completes; the task's
     * result and any failure are not read.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        ((IntentHandler) this.receiver).handle((Intent) this.argument);
    }

    /**
     * Wraps the platform insets in WindowInsetsState, does the work in the overload below, and
     * returns the impl of its result.
     */
    @Override // app.viewcompat.InsetsListener
    public androidx.core.view.WindowInsetsCompat onApplyInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        return onApplyInsets(view, new WindowInsetsState(insets)).impl;
    }

    public WindowInsetsState onApplyInsets(View view, WindowInsetsState windowInsets) {
        Insets systemBars = windowInsets.impl.getInsets(7);
        // The receiver must be a root view containing R.id.tv_whats_new_title, and the argument a
        // button whose layout params are MarginLayoutParams.
        View titleView = ((View) this.receiver).findViewById(R.id.tv_whats_new_title);
        // Insets are added to the padding and margin the views had on the first dispatch.
        MaterialButton button = (MaterialButton) this.argument;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
        if (!insetBasesSaved) {
            baseTitlePaddingTop = titleView.getPaddingTop();
            baseButtonBottomMargin = marginLayoutParams.bottomMargin;
            insetBasesSaved = true;
        }
        // With a saved title padding of 24 px and a top inset of 63 px, the padding becomes 87; a
        // later dispatch with a top inset of 0 returns it to 24, not 87.
        titleView.setPadding(titleView.getPaddingLeft(), baseTitlePaddingTop + systemBars.top, titleView.getPaddingRight(), titleView.getPaddingBottom());
        // Only the top padding and the bottom margin change; the other padding edges keep their
        // current values.
        marginLayoutParams.bottomMargin = baseButtonBottomMargin + systemBars.bottom;
        button.setLayoutParams(marginLayoutParams);
        // Returns CONSUMED instead of the incoming insets.
        return WindowInsetsState.CONSUMED;
    }

    /**
     * Both branches dismiss open dialogs first and may then show the response sheet; id 15 takes a
     * CadAlertMinimal, and every other id takes an AudioAlert.
     */
    @Override // app.dispatch2.DoneCallback
    public void onDone() {
        switch (this.id) {
            case 15: {
                BaseAlertFragment baseAlertFragment = (BaseAlertFragment) this.receiver;
                CadAlertMinimal cadAlert = (CadAlertMinimal) this.argument;
                baseAlertFragment.dismissDialogs();
                FragmentActivity activity = baseAlertFragment.getActivity();
                // The sheet is shown only while attached to an activity and while the fragment is active.
                if (activity != null && baseAlertFragment.isFragmentActive()) {
                    RespondBottomFragment respondBottomFragment = new RespondBottomFragment();
                    respondBottomFragment.eventLinkId = cadAlert.eventLinkId;
                    respondBottomFragment.cadAlert = cadAlert;
                    // The alert fragment becomes the sheet's dismissListener, and the sheet is
                    // shown under the tag "sheet_response".
                    respondBottomFragment.dismissListener = baseAlertFragment;
                    respondBottomFragment.show(activity.getSupportFragmentManager(), "sheet_response");
                }
                return;
            }
            default: {
                BaseAlertFragment baseAlertFragment = (BaseAlertFragment) this.receiver;
                AudioAlert audioAlert = (AudioAlert) this.argument;
                baseAlertFragment.dismissDialogs();
                FragmentActivity activity = baseAlertFragment.getActivity();
                if (activity != null && baseAlertFragment.isFragmentActive()) {
                    RespondBottomFragment respondBottomFragment = new RespondBottomFragment();
                    respondBottomFragment.eventLinkId = audioAlert.eventLinkId;
                    respondBottomFragment.audioAlert = audioAlert;
                    respondBottomFragment.dismissListener = baseAlertFragment;
                    respondBottomFragment.show(activity.getSupportFragmentManager(), "sheet_response");
                }
                return;
            }
        }
    }

    /**
     * id 8 logs out, id 9 copies subscribers into the cache, and any other id runs a
     * CompletableBlock coroutine; the first two block the subscribing thread on their server
     * calls.
     */
    @Override
    public void subscribe(CancellableEmitter emitter) {
        switch (this.id) {
            case 8: {
                AccountViewModel accountViewModel = (AccountViewModel) this.receiver;
                Context context = (Context) this.argument;
                accountViewModel.getClass();
                try {
                    Call2<ApiResponse<EDApiResponse>> logoutCall = accountViewModel.repository.authApi.logout();
                    ResponseMapper2 resultMapper = new ResponseMapper2(23);
                    logoutCall.getClass();
                    Call2 call2 = new MappedOperator(logoutCall, resultMapper, 1);
                    IoScheduler ioScheduler = Schedulers.io;
                    // blockingGet waits on this thread; the returned flag is not used, and the
                    // local logout below runs regardless.
                    Boolean loggedOut = (Boolean) call2.subscribeOn(ioScheduler).blockingGet();
                    // The MatrixApi logout is tried only when ListUtils.isConnected reports a
                    // connection, and the code waits for it to finish.
                    if (ListUtils.isConnected(context)) {
                        ((MatrixApi) accountViewModel.client.primary).logout().subscribeOn(ioScheduler).blockingAwait();
                    }
                } catch (Exception e) {
                    // Any failure in the server calls is logged; it stops neither the local logout
                    // nor the completion.
                    SupportDiagnostics.logThrowable(e);
                }
                // Local logout always runs, after the remote attempts.
                AccountViewModel.logout(context);
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
                break;
            }
            case 9: {
                ApiRepository apiRepository = (ApiRepository) this.receiver;
                CacheDatabase cacheDatabase = (CacheDatabase) this.argument;
                try {
                    // Waits for the subscriber list. An exception here or in any database write is
                    // logged and the rest is skipped, but rows already written stay and the
                    // emitter still completes.
                    List list = (List) apiRepository.getSubscribers().blockingGet();
                    // arrayList collects subscribers and arrayList2 the subscriber-organization
                    // link rows.
                    ArrayList arrayList = new ArrayList();
                    ArrayList arrayList2 = new ArrayList();
                    if (ListUtils.isNotEmpty(list)) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            EDSubscribers.EDSubscriber eDSubscriber = (EDSubscribers.EDSubscriber) it.next();
                            ArrayList arrayList3 = new ArrayList();
                            EDOrganization[] eDOrganizationArr = eDSubscriber.organizations;
                            boolean hasOrganizations = false;
                            // A null or empty organizations array skips the loop, so that
                            // subscriber adds no organizations and no links.
                            if (eDOrganizationArr != null && eDOrganizationArr.length > 0) {
                                hasOrganizations = true;
                            }
                            if (hasOrganizations) {
                                for (EDOrganization eDOrganization : eDOrganizationArr) {
                                    arrayList3.add(Organization.mapFromEd(eDOrganization));
                                    // If toIntOrNull gives null for the subscriber id, its
                                    // organizations are stored but no link rows are made.
                                    Integer subscriberId = DateUtils2.toIntOrNull(eDSubscriber.id);
                                    if (subscriberId != null) {
                                        arrayList2.add(new SubscriberOrganization(subscriberId.intValue(), eDOrganization.id));
                                    }
                                }
                            }
                            // Organizations are written once per subscriber, as soon as that
                            // subscriber is processed and before any links or subscribers.
                            if (ListUtils.isNotEmpty(arrayList3)) {
                                w3_2.z(cacheDatabase, false, true, insertAll(11, arrayList3));
                            }
                            arrayList.add(Subscriber.mapFromEd(eDSubscriber));
                        }
                    }
                    // After the loop, links are written before subscribers. For example, a
                    // subscriber with id "12" and organizations 3 and 5 gives two organization
                    // rows, links (12, 3) and (12, 5), and one subscriber row.
                    if (ListUtils.isNotEmpty(arrayList2)) {
                        w3_2.z(cacheDatabase, false, true, insertAll(22, arrayList2));
                    }
                    if (ListUtils.isNotEmpty(arrayList)) {
                        w3_2.z(cacheDatabase, false, true, insertAll(21, arrayList));
                    }
                } catch (Exception e6) {
                    SupportDiagnostics.logThrowable(e6);
                }
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
                break;
            }
            default: {
                CoroutineContext coroutineContext = (CoroutineContext) this.receiver;
                CompletableBlock completableBlock = (CompletableBlock) this.argument;
                // Same bridge as the SingleBlock path, but with a CompletableBlock and
                // EmitterCoroutine mode 0.
                CoroutineContext context2 = CoroutineContexts.newContext(EmptyCoroutineContext.INSTANCE, coroutineContext, true);
                CoroutineDispatcher defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
                if (context2 != defaultDispatcher && context2.get(ContinuationInterceptor.Key) == null) {
                    context2 = context2.plus(defaultDispatcher);
                }
                BaseCoroutine coroutine = new EmitterCoroutine(context2, emitter, 0);
                CoroutineCancellable cancellable = new CoroutineCancellable(coroutine);
                DisposableHelper.setCancellable(emitter, new AtomicDisposable(cancellable, 1));
                coroutine.start(CoroutineStart.DEFAULT, coroutine, completableBlock);
                break;
            }
        }
    }

    /** Writes the rows with the EntityInserter of the kind (11 organizations, 21 subscribers, 22 their links). */
    static kotlin.jvm.functions.Function1<Object, Object> insertAll(int kind, List rows) {
        // A new EntityInserter is built on every call, and the function returns null as its
        // result.
        return connection -> {
            new EntityInserter(kind).insertAll((androidx.sqlite.SQLiteConnection) connection, rows);
            return null;
        };
    }

    /**
     * Removes the captured key from the tracker's requests and passes the task through unchanged,
     * so the continuation's result equals its input.
     */
    @Override // tasks.TaskContinuation
    public Object then(Object task) {
        RequestTracker requestTracker = (RequestTracker) this.receiver;
        String str = (String) this.argument;
        // Locking the tracker instance serializes this removal with any other code that
        // synchronizes on the same object.
        synchronized (requestTracker) {
            requestTracker.requests.remove(str);
        }
        return task;
    }

    /**
     * Same coroutine bridge as the CompletableBlock branch above, but with no id switch and with
     * EmitterCoroutine mode 1.
     */
    @Override
    public void subscribe(Emitter emitter) {
        CoroutineContext coroutineContext = (CoroutineContext) this.receiver;
        CompletableBlock completableBlock = (CompletableBlock) this.argument;
        CoroutineContext context = CoroutineContexts.newContext(EmptyCoroutineContext.INSTANCE, coroutineContext, true);
        CoroutineDispatcher defaultDispatcher = CoroutineDispatchers.defaultDispatcher;
        if (context != defaultDispatcher && context.get(ContinuationInterceptor.Key) == null) {
            context = context.plus(defaultDispatcher);
        }
        BaseCoroutine coroutine = new EmitterCoroutine(context, emitter, 1);
        CoroutineCancellable cancellable = new CoroutineCancellable(coroutine);
        DisposableHelper.setCancellable(emitter, new AtomicDisposable(cancellable, 1));
        coroutine.start(CoroutineStart.DEFAULT, coroutine, completableBlock);
    }
}
