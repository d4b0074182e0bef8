/*
 * Callback object for the CAD alert screen's background work. The kind fixed at construction picks
 * the branch. The class serves as a consumer through accept, an action through run and a mapping
 * function through apply. Most error kinds pass the throwable to reportError with a label. The
 * caller-location flow starts at kind 15, which splits a location list into the current position
 * and breadcrumbs. It then starts tasks whose results come back to kind 5 or 16 for the caller
 * marker, and to kind 7 for the breadcrumb markers.
 */
package app.alert;

import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;

import api.ApiRepository;
import api.ResponseMapper;
import app.dialogs.DialogButtonListener;
import app.tasks.TaskCallable;
import app.state.MultiHolder;
import app.tasks.CallableTask;
import app.dispatch2.BasePlaybackActivity;
import app.dispatch2.MultiTypeWrapper;
import app.collections.CollectionUtils;

import com.zalsator.meltavan.data.models.CadAlert;
import com.zalsator.meltavan.data.models.CallerLocation;
import com.zalsator.meltavan.data.models.Detector;
import com.zalsator.meltavan.data.models.legacy.EDCaller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.me.edispatchesapp.R;

public final class FragmentTaskHandler implements app.functions.Consumer, app.functions.Action, functions.ActionCallback {
    /**
     * accept has branches for kinds 0, 1, 3 to 8, 10 to 13 and 15. Any other kind falls to the
     * MarkerUpdateRequest branch. run has a branch only for kind 2, and every other kind takes its
     * stream-start branch.
     */
    public final int kind;
    public final CadAlertFragment fragment;

    public FragmentTaskHandler(CadAlertFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                Throwable e = (Throwable) obj;
                CadAlertFragment cadAlertFragment = this.fragment;
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                cadAlertFragment.reportError("setting caller map bounds", e);
                return;
            }
            case 1: {
                // Subscription callback for the ESO request. The disposable it receives is not
                // used; only the button state changes.
                ed.b_2 disposable = (ed.b_2) obj;
                this.fragment.esoReportButton.setEnabled(false);
                this.fragment.esoReportButton.setIcon(R.drawable.ic_hourglass);
                return;
            }
            case 3: {
                Throwable e2 = (Throwable) obj;
                CadAlertFragment cadAlertFragment = this.fragment;
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                cadAlertFragment.reportError("sending eso report", e2);
                return;
            }
            case 4: {
                Throwable e3 = (Throwable) obj;
                CadAlertFragment cadAlertFragment = this.fragment;
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                cadAlertFragment.reportError("adding caller location", e3);
                return;
            }
            case 5: {
                // Adds the single caller marker from a prepared icon. Nothing happens when the
                // view model or map is gone, or when addMarker returns null, so
                // callerMarkers.marker keeps its earlier value.
                MarkerIconPair marker = (MarkerIconPair) obj;
                CadAlertFragment cadAlertFragment = this.fragment;
                if (cadAlertFragment.viewModel != null) {
                    q3.e_2 map = cadAlertFragment.googleMap;
                    if (map != null) {
                        l7.d_2 mapMarker = map.addMarker(marker.icon);
                        if (mapMarker != null) {
                            mapMarker.setTag(marker.tag);
                            cadAlertFragment.viewModel.callerMarkers.marker = mapMarker;
                            return;
                        }
                    }
                }
                return;
            }
            case 6: {
                Throwable e4 = (Throwable) obj;
                CadAlertFragment cadAlertFragment = this.fragment;
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                cadAlertFragment.reportError("updating caller location", e4);
                return;
            }
            case 7: {
                // Replaces all breadcrumb markers. Entries for which addMarker returns null are
                // dropped, so the stored list can be shorter than the input: 5 pairs with one
                // failure store 4 markers. A missing view model or map, or an input that fails
                // hasItems, leaves the old markers in place.
                List list = (List) obj;
                CadAlertOtherViewModel cadAlertOtherViewModel2 = this.fragment.viewModel;
                if (cadAlertOtherViewModel2 != null && this.fragment.googleMap != null && CollectionUtils.hasItems(list)) {
                    ArrayList arrayList = new ArrayList(list.size());
                    for (MarkerIconPair markerIconPair : (List<MarkerIconPair>) list) {
                        l7.d_2 mapMarker = this.fragment.googleMap.addMarker(markerIconPair.icon);
                        if (mapMarker != null) {
                            mapMarker.setTag(markerIconPair.tag);
                            arrayList.add(mapMarker);
                        }
                    }
                    MultiHolder multiHolder = this.fragment.viewModel.breadcrumbMarkers;
                    multiHolder.clearListeners();
                    multiHolder.value = arrayList;
                    return;
                }
                return;
            }
            case 8: {
                Throwable e5 = (Throwable) obj;
                CadAlertFragment cadAlertFragment = this.fragment;
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                cadAlertFragment.reportError("updating breadcrumb caller location", e5);
                return;
            }
            case 10: {
                // Shows the live-stream button only when the fragment is active and the detector
                // has a positive id. Otherwise the detector field keeps its earlier value and the
                // button is left as it was.
                Detector detector = (Detector) obj;
                CadAlertFragment cadAlertFragment = this.fragment;
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                if (cadAlertFragment.isFragmentActive() && detector != null && detector.id > 0) {
                    cadAlertFragment.detector = detector;
                    cadAlertFragment.liveStreamButton.setEnabled(true);
                    cadAlertFragment.liveStreamButton.setVisibility(0);
                    cadAlertFragment.liveStreamButton.setSubtitle(detector.getName());
                    // The media controller comes from the hosting activity and may be null, in
                    // which case no callback is registered. When the session is already ready, its
                    // current playback state is applied at once, so the fragment does not have to
                    // wait for the next state change.
                    MediaControllerCompat mediaControllerCompat = MediaControllerCompat.getMediaController(cadAlertFragment.requireActivity());
                    cadAlertFragment.mediaController = mediaControllerCompat;
                    if (mediaControllerCompat != null) {
                        mediaControllerCompat.registerCallback(cadAlertFragment.mediaCallback);
                        if (cadAlertFragment.mediaController.isSessionReady()) {
                            cadAlertFragment.onPlaybackStateChanged(cadAlertFragment.mediaController.getPlaybackState());
                            return;
                        }
                    }
                }
                return;
            }
            case 11: {
                Throwable e6 = (Throwable) obj;
                CadAlertFragment cadAlertFragment = this.fragment;
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                cadAlertFragment.reportError("registering with server", e6);
                return;
            }
            case 12: {
                Boolean bool = (Boolean) obj;
                CadAlertFragment cadAlertFragment = this.fragment;
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                // Only false (no location found) hides the map. true does nothing.
                if (!bool.booleanValue()) {
                    cadAlertFragment.hideMap();
                    return;
                }
                return;
            }
            case 13: {
                CadAlert alert = (CadAlert) obj;
                CadAlertFragment cadAlertFragment = this.fragment;
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                cadAlertFragment.bindAlert(alert);
                return;
            }
            case 15: {
                // The list is sorted in place, so CallerLocation must be comparable, and the list
                // passed in is modified. After sorting, the first entry becomes the current caller
                // location and is removed; the rest become breadcrumbs. For example, with three
                // locations one drives the caller marker and two go to the breadcrumb task.
                List list2 = (List) obj;
                ed.a_2 disposableSet = this.fragment.disposables;
                Context context = this.fragment.getContext();
                // Nothing runs unless there is a context, the list passes
                // CollectionUtils.hasItems, and both the view model and the map exist.
                if (context != null && CollectionUtils.hasItems(list2) && this.fragment.viewModel != null && this.fragment.googleMap != null) {
                    Collections.sort(list2);
                    CallerLocation callerLocation = (CallerLocation) list2.get(0);
                    list2.remove(0);
                    this.fragment.viewModel.callerLocation.k(callerLocation);
                    // An existing marker is updated through TaskCallable, and its result
                    // reaches kind 16 (the default branch). Otherwise a marker is built from the
                    // current map state, and its result reaches kind 5.
                    if (this.fragment.viewModel.callerMarkers.hasMarker()) {
                        CallerMarker markerManager = this.fragment.viewModel.callerMarkers;
                        markerManager.caller = callerLocation;
                        // TaskCallable mode 4 works from the marker manager, the context and the
                        // new location. Errors on this path report under kind 4's label, "adding
                        // caller location".
                        TaskCallable callable = new TaskCallable(markerManager, context, callerLocation, 4);
                        dd.o_2 single = new nd.z_2(callable, 3).g(ud.e_2.b).d(cd.b_2.a());
                        FragmentTaskHandler onSuccess = new FragmentTaskHandler(this.fragment, 16);
                        FragmentTaskHandler onError = new FragmentTaskHandler(this.fragment, 4);
                        jd.c_2 observer = new jd.c_2(1, onSuccess, onError);
                        single.e(observer);
                        disposableSet.a(observer);
                    } else {
                        CadAlertOtherViewModel cadAlertOtherViewModel3 = this.fragment.viewModel;
                        MultiTypeWrapper mapState = this.fragment.googleMap.getProjection();
                        CallerMarker markerManager2 = cadAlertOtherViewModel3.callerMarkers;
                        markerManager2.caller = callerLocation;
                        // The map projection is read here, before the task is scheduled, and
                        // handed to MarkerCallable mode 0. Errors on this path report under kind
                        // 6's label, "updating caller location".
                        MarkerCallable task = new MarkerCallable(markerManager2, context, callerLocation, mapState, 0);
                        dd.o_2 single2 = new nd.z_2(task, 3).g(ud.e_2.b).d(cd.b_2.a());
                        FragmentTaskHandler onSuccess2 = new FragmentTaskHandler(this.fragment, 5);
                        FragmentTaskHandler onError2 = new FragmentTaskHandler(this.fragment, 6);
                        jd.c_2 observer2 = new jd.c_2(1, onSuccess2, onError2);
                        single2.e(observer2);
                        disposableSet.a(observer2);
                    }
                    // The remaining locations go to CallableTask mode 21, even when none are left.
                    // Its result reaches kind 7, and its errors reach kind 8.
                    CallableTask breadcrumbTask = new CallableTask(21, list2, context);
                    dd.o_2 single3 = new nd.z_2(breadcrumbTask, 1).g(ud.e_2.b).d(cd.b_2.a());
                    FragmentTaskHandler onSuccess3 = new FragmentTaskHandler(this.fragment, 7);
                    FragmentTaskHandler onError3 = new FragmentTaskHandler(this.fragment, 8);
                    jd.c_2 observer3 = new jd.c_2(1, onSuccess3, onError3);
                    single3.e(observer3);
                    disposableSet.a(observer3);
                    return;
                }
                return;
            }
            default: {
                // Reached by kind 16 and by any other kind without its own branch. The update is
                // applied to the caller marker manager only while both the view model and the map
                // exist.
                MarkerUpdateRequest request = (MarkerUpdateRequest) obj;
                CadAlertOtherViewModel cadAlertOtherViewModel4 = this.fragment.viewModel;
                if (cadAlertOtherViewModel4 != null && this.fragment.googleMap != null) {
                    cadAlertOtherViewModel4.callerMarkers.applyUpdate(request);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public void run() {
        switch (this.kind) {
            // Completes the ESO report. The button gets its normal icon back and is re-enabled,
            // then a confirmation dialog with an OK button is shown. requireContext throws if the
            // fragment is not attached.
            case 2: {
                this.fragment.esoReportButton.setIcon(R.drawable.ic_eso_report);
                this.fragment.esoReportButton.setEnabled(true);
                f8.b_2 materialAlertDialogBuilder = new f8.b_2(this.fragment.requireContext(), 0);
                materialAlertDialogBuilder.x(R.string.title_eso_sent_confirm);
                materialAlertDialogBuilder.p(R.string.descr_eso_sent_confirm);
                materialAlertDialogBuilder.v(R.string.action_ok, new DialogButtonListener(4));
                materialAlertDialogBuilder.n();
                return;
            }
            default: {
                // Reached through kind 9 after the last-listened time is saved, and the detector
                // must be non-null here. An offline detector, a stream URL that fails the
                // com.bumptech.glide helper check, or a missing activity shows the stream error.
                // Otherwise the detector's media item description is queued on the activity, which
                // must be a BasePlaybackActivity.
                CadAlertFragment cadAlertFragment = this.fragment;
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                BasePlaybackActivity basePlaybackActivity = (BasePlaybackActivity) cadAlertFragment.getActivity();
                if (!cadAlertFragment.detector.isOnline() || com.bumptech.glide.c_2.u(cadAlertFragment.detector.getStreamUrl()) || basePlaybackActivity == null) {
                    cadAlertFragment.showStreamError();
                    return;
                } else {
                    basePlaybackActivity.queueItem(cadAlertFragment.detector.toMediaItem(basePlaybackActivity).getDescription());
                    return;
                }
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        Long l = (Long) obj;
        CadAlertOtherViewModel cadAlertOtherViewModel = this.fragment.viewModel;
        int i = cadAlertOtherViewModel.cadId;
        dd.o_2<app.api.ApiResponse<EDCaller>> x = ((ApiRepository) cadAlertOtherViewModel.apiHolder.value).authApi.getCallerByCadId(i);
        ResponseMapper mapper = new ResponseMapper(23);
        dd.o_2 cVar = new od.c_2(x, mapper, 1);
        pd.j io = ud.e_2.c;
        return cVar.g(io).g(io).g(io);
    }
}
