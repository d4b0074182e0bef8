/*
 * Handles taps on the CAD alert screen's action buttons. The kind fixed at construction picks the
 * behaviour. Kind 0 opens a dialog of extra alert fields. Kind 1 sends an ESO report request,
 * whose subscription, completion and error land in FragmentTaskHandler kinds 1, 2 and 3. Kinds 2
 * and 3 stop live-stream playback. Any other kind starts the live stream, and the code itself uses
 * 4 for this. Starting records the listening time for the detector and swaps the button's listener
 * to kind 2, while kinds 2 and 3 swap it back to kind 4, so one button toggles between start and
 * stop.
 */
package app.alert;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import api.ApiRepository;
import api.ResponseMapper;
import app.core.ValueHolder;
import app.cache.schema.ChatService;
import app.cache.schema.UpdateDetectorLastListened;
import app.dialog.MessageDialogs;
import app.alerts.Clock;
import app.dispatch2.BasePlaybackActivity;
import app.dispatch2.ErrorSnackbars;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.CadAlert;
import com.zalsator.meltavan.data.models.CadAlertMinimal;
import com.zalsator.meltavan.data.models.legacy.EDResultResponse;

import org.me.edispatchesapp.R;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 3 have their own branch, and every other value
     * takes the default branch, which starts the stream.
     */
    public final int kind;
    /**
     * Fragment whose views, view model and disposables each branch reads and changes. It is used
     * without a null check.
     */
    public final CadAlertFragment fragment;

    public ActionClickListener2(CadAlertFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CadAlertMinimal alertData;
                CadAlertFragment cadAlertFragment = this.fragment;
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                // The view is disabled while the dialog is built and re-enabled afterwards,
                // whether or not a dialog was shown. A null view is tolerated on both sides.
                if (view != null) {
                    view.setEnabled(false);
                }
                cadAlertFragment.logEvent("alert_cad_other");
                FragmentActivity activity = cadAlertFragment.getActivity();
                // Nothing is shown when the fragment has no activity or is not active, because the
                // dialog needs the activity's fragment manager.
                if (activity != null && cadAlertFragment.isFragmentActive()) {
                    CadAlertOtherViewModel cadAlertOtherViewModel = cadAlertFragment.viewModel;
                    androidx.lifecycle.LiveData alertLiveData = cadAlertOtherViewModel.alertData;
                    // Either the LiveData holder or its current value may be null, and both cases
                    // end with no dialog. A non-null value is cast to CadAlert, so it must be one.
                    if (alertLiveData != null) {
                        alertData = (CadAlert) alertLiveData.getValue();
                    } else {
                        alertData = null;
                    }
                    if (alertData != null) {
                        int i = alertData.id;
                        // Only the alert id travels to the dialog, as the int argument under the
                        // key CadAlertOtherFieldsDialog.cadId.
                        CadAlertOtherFieldsDialog dialog = new CadAlertOtherFieldsDialog();
                        Bundle args = new Bundle();
                        args.putInt("CadAlertOtherFieldsDialog.cadId", i);
                        dialog.setArguments(args);
                        dialog.show(activity.getSupportFragmentManager(), "dialog_cad_other");
                    }
                }
                if (view != null) {
                    view.setEnabled(true);
                    return;
                }
                return;
            }
            case 1: {
                CadAlertFragment cadAlertFragment = this.fragment;
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                ed.a_2 disposableSet = cadAlertFragment.disposables;
                CadAlertOtherViewModel cadAlertOtherViewModel = cadAlertFragment.viewModel;
                ValueHolder apiHolder = cadAlertOtherViewModel.apiHolder;
                int cadId = cadAlertOtherViewModel.cadId;
                // The ESO result request is built for the view model's cadId, and its response
                // passes through ResponseMapper mode 10. apiHolder.value must hold an
                // ApiRepository.
                dd.o_2<app.api.ApiResponse<EDResultResponse>> request = ((ApiRepository) apiHolder.value).authApi.getEsoCadResult(cadId);
                ResponseMapper mapper = new ResponseMapper(10);
                dd.a_2 completable = new kd.a_2(4, request, mapper);
                pd.j io = ud.e_2.c;
                kd.h_2 observed = completable.f(io).f(io).c(cd.b_2.a());
                // Kind 1 runs at subscription and disables the ESO button with an hourglass icon.
                // Kind 2 runs on completion, restores the button and shows a confirmation dialog.
                // Kind 3 reports errors under the label "sending eso report".
                FragmentTaskHandler onSubscribe = new FragmentTaskHandler(cadAlertFragment, 1);
                dd.a_2 withSubscribe = new kd.j(observed, onSubscribe, id.b_2.d, id.b_2.c);
                FragmentTaskHandler onComplete = new FragmentTaskHandler(cadAlertFragment, 2);
                FragmentTaskHandler onError = new FragmentTaskHandler(cadAlertFragment, 3);
                jd.c_2 observer = new jd.c_2(0, onError, ErrorSnackbars.errorConsumer);
                // A NullPointerException is rethrown unchanged. Any other throwable is passed to a
                // helper, and the helper's result is thrown.
                try {
                    withSubscribe.d(new consumer.ConsumerObserver(observer, onComplete, 0));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw r6.n_2.f(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                }
                disposableSet.a(observer);
                return;
            }
            // Stops live playback. The button goes back to the stream icon, and its listener goes
            // back to kind 4 before the stop is sent, so the next tap starts the stream again. The
            // host activity must be a BasePlaybackActivity, or the cast fails. A null activity or
            // media controller skips only the stop.
            case 2: {
                MediaControllerCompat mediaControllerCompat;
                CadAlertFragment cadAlertFragment = this.fragment;
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                cadAlertFragment.liveStreamButton.setIcon(R.drawable.ic_stream);
                cadAlertFragment.liveStreamButton.setOnClickListener(new ActionClickListener2(cadAlertFragment, 4));
                cadAlertFragment.liveStreamButton.setEnabled(true);
                BasePlaybackActivity basePlaybackActivity = (BasePlaybackActivity) cadAlertFragment.getActivity();
                if (!(basePlaybackActivity == null || (mediaControllerCompat = basePlaybackActivity.mediaController) == null)) {
                    mediaControllerCompat.getTransportControls().stop();
                    return;
                }
                return;
            }
            // Same steps as kind 2: reset the button to start the stream, then stop the
            // controller's playback if there is one.
            case 3: {
                MediaControllerCompat mediaControllerCompat2;
                CadAlertFragment cadAlertFragment = this.fragment;
                int maxAgeMinutes = CadAlertFragment.DEFAULT_ALERT_ID;
                cadAlertFragment.liveStreamButton.setIcon(R.drawable.ic_stream);
                cadAlertFragment.liveStreamButton.setOnClickListener(new ActionClickListener2(cadAlertFragment, 4));
                cadAlertFragment.liveStreamButton.setEnabled(true);
                BasePlaybackActivity basePlaybackActivity2 = (BasePlaybackActivity) cadAlertFragment.getActivity();
                if (!(basePlaybackActivity2 == null || (mediaControllerCompat2 = basePlaybackActivity2.mediaController) == null)) {
                    mediaControllerCompat2.getTransportControls().stop();
                    return;
                }
                return;
            }
            // Starts the live stream. A missing detector, or one with an id of 0 or below, shows
            // the no-streams snackbar and leaves the button untouched.
            default: {
                CadAlertFragment cadAlertFragment = this.fragment;
                if (cadAlertFragment.detector == null || cadAlertFragment.detector.id <= 0) {
                    MessageDialogs.showSnackbar(cadAlertFragment.getView(), R.string.error_no_streams);
                    return;
                }
                // Until playback begins the button is disabled and shows an hourglass. Its
                // listener already points at kind 2, so the next tap stops the stream.
                cadAlertFragment.liveStreamButton.setEnabled(false);
                cadAlertFragment.liveStreamButton.setIcon(R.drawable.ic_hourglass);
                cadAlertFragment.liveStreamButton.setOnClickListener(new ActionClickListener2(cadAlertFragment, 2));
                ed.a_2 disposableSet2 = cadAlertFragment.disposables;
                CadAlertOtherViewModel cadAlertOtherViewModel2 = cadAlertFragment.viewModel;
                int i2 = cadAlertFragment.detector.id;
                // dbHolder.value must be a ChatService whose primary database is a
                // CacheDatabase_Impl. The detector's last-listened time, taken from Clock.now(),
                // is written through it.
                ChatService chatService = (ChatService) cadAlertOtherViewModel2.dbHolder.value;
                long now = Clock.now();
                dd.a_2 update = k2.c_2.a((CacheDatabase_Impl) chatService.primary, new UpdateDetectorLastListened(i2, now));
                pd.j io = ud.e_2.c;
                dd.a_2 j = update.f(io).f(io).c(cd.b_2.a());
                // Kind 9 leads into the default branch of FragmentTaskHandler.run(). That branch
                // either queues the detector's stream or shows the stream error. ErrorLogHandler
                // is passed alongside it.
                FragmentTaskHandler fragmentTaskHandler2 = new FragmentTaskHandler(cadAlertFragment, 9);
                ErrorLogHandler errorLogHandler = new ErrorLogHandler(0);
                jd.c_2 observer = new jd.c_2(0, errorLogHandler, fragmentTaskHandler2);
                j.d(observer);
                disposableSet2.a(observer);
                return;
            }
        }
    }
}
