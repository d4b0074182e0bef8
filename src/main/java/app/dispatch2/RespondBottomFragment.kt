/*
 * Bottom sheet that shows how many responders are at the station, on scene or unable to respond
 * for one event, and sends the user's own status. onViewCreated binds the count views and row
 * listeners and builds a DispatchViewModel from eventLinkId. Each onStart fetches the summary
 * through refreshResponses, and all requests share one disposable set that onStop clears and
 * onDestroy disposes. updateStatus posts a status code and, given location permission, starts the
 * location service for whichever alert is set. The host sets eventLinkId, the alerts and
 * dismissListener before the view is created.
 */
package app.dispatch2

import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.alert.BaseAlertFragment
import app.auth.AuthStore
import app.helpers.AppUtils
import app.maps.internal.ViewUtils
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.zalsator.meltavan.data.models.AudioAlert
import com.zalsator.meltavan.data.models.CadAlertMinimal
import com.zalsator.meltavan.data.models.legacy.EDSubaccountResponseUnified
import com.zalsator.meltavan.services.location.ResponderStatusService
import com.zalsator.meltavan.ui.availability.ScrollOnLayoutListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.me.edispatchesapp.R

class RespondBottomFragment: LoggingFragment() {

    /**
     * Stays null until onViewCreated runs with an attached activity; every use goes through ?.let,
     * so earlier calls do nothing.
     */
    var viewModel: DispatchViewModel? = null
    /**
     * Assigned in onViewCreated; reading them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var stationCountView: TextView
    lateinit var sceneCountView: TextView
    lateinit var unableCountView: TextView
    lateinit var progressIndicator: LinearProgressIndicator
    @JvmField
    var eventLinkId: Int = 0

    /**
     * cadAlert and audioAlert are read only by updateStatus to build the location intent.
     */
    @JvmField
    var cadAlert: CadAlertMinimal? = null
    @JvmField
    var audioAlert: AudioAlert? = null

    /**
     * When non-null, it must be a BaseAlertFragment, because both uses cast it.
     */
    @JvmField
    var dismissListener: AlertSheetCallbacks? = null

    /**
     * clear in onStop keeps the set usable for the next onStart, while after dispose in onDestroy
     * any added subscription is disposed at once.
     */
    val disposables = CompositeDisposable()

    override fun getScreenName(): String = "RespondBottomFragment"

    override fun onDestroy() {
        if (!disposables.isDisposed)
            disposables.dispose()
        super.onDestroy()
    }

    override fun onCancel(dialog: DialogInterface) {
        if (dismissListener != null) {
            (dismissListener as BaseAlertFragment).reloadIfNeeded()
        }
    }

    /**
     * Refetching on every start keeps the counts current after the sheet returns to view.
     */
    override fun onStart() {
        super.onStart()
        refreshResponses()
    }

    /** Requests the station, scene and unable counts again. */
    fun refreshResponses() {
        if (isFragmentReady()) {
            // A null view model skips the request silently.
            viewModel?.let { viewModel ->
                disposables.add(
                    viewModel.mediaRepository.authApi.getSubaccountResponse(viewModel.variant)
                        .map { response -> response.body!! }
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { progressIndicator.show() }
                        .doFinally { progressIndicator.hide() }
                        .subscribe({ data ->
                            // Summary categories 1, 2 and 3 are the station, scene and unable counts.
                            ResponseCallback(this, 7).accept((data as EDSubaccountResponseUnified).data.toEventSummary())
                        }, { error ->
                            (error as Throwable).printStackTrace()
                        })
                )
            }
        }
    }

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, getState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.bottomsheet_response, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each row gets the same listener class, with 0, 1 and 2 for station, scene and unable.
        view.findViewById<RelativeLayout>(R.id.rl_station).setOnClickListener(
            SummaryFilterClickListener(this@RespondBottomFragment, 0)
        )
        view.findViewById<RelativeLayout>(R.id.rl_scene).setOnClickListener(
            SummaryFilterClickListener(this@RespondBottomFragment, 1)
        )
        view.findViewById<RelativeLayout>(R.id.rl_unable).also { layout ->
            layout.setOnClickListener(
                SummaryFilterClickListener(this@RespondBottomFragment, 2)
            )
            layout.viewTreeObserver.addOnGlobalLayoutListener(
                ScrollOnLayoutListener(this@RespondBottomFragment, layout, 1)
            )
        }


        // onStart always follows onViewCreated, so these views are bound before refreshResponses
        // touches progressIndicator.
        stationCountView = view.findViewById(R.id.tv_station_count)
        sceneCountView = view.findViewById(R.id.tv_scene_count)
        unableCountView = view.findViewById(R.id.tv_unable_count)
        progressIndicator = view.findViewById(R.id.lpi_response_bottomsheet)

        // eventLinkId must be set before this point, because the factory reads it here. The view
        // model is scoped to this fragment.
        activity?.let { activity ->
            val factory = ViewModelFactory(activity.application, eventLinkId, 0)
            // The provider returns the existing view model for this fragment when there is one, so
            // the factory and eventLinkId matter only on first creation.
            viewModel = ViewModelProvider(
                this@RespondBottomFragment, factory
            )[DispatchViewModel::class.java]
        }
    }


    /**
     * Runs two independent actions: the network response and the location service start, which
     * happens at once without waiting for the response.
     */
    fun updateStatus(code: Int) {
        viewModel?.let { viewModel ->
            val responder = AuthStore.getSecureValue(requireContext(), "signinId")

            // The stored sign-in id is read asynchronously, cast to String and fed into respond;
            // the progress bar shows from subscription until success or error.
            disposables.add(
                responder.flatMap { responderId ->
                    viewModel.mediaRepository.respond(viewModel.variant, code, responderId as String)
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { progressIndicator.show() }
                    .doFinally { progressIndicator.hide() }
                    .subscribe({ sent ->
                        // DispatchCallback records a taken status on the cached alert, or reports
                        // a refused one.
                        com.zalsator.meltavan.ui.availability.DispatchCallback(code, 4, this).accept(sent)
                        // The listener reloads only after a successful send.
                        dismissListener?.let {
                            (it as BaseAlertFragment).reloadIfNeeded()
                        }
                    }, { error ->
                        (error as Throwable).printStackTrace()
                        // The fragment may be detached when the error arrives; with no context the
                        // toast is skipped.
                        context?.let { app.toast.Toasts.showError(it, R.string.response_sent_failed) }
                    })
            )
        }

        // Without location permission no service is started, though the response request above
        // still runs.
        context?.let { context ->
            if (AppUtils.hasLocationPermission(context)) {
                // An audio alert takes precedence over a CAD alert
                val alert = audioAlert
                if (alert != null) {
                    ViewUtils.startForegroundIntent(context, ResponderStatusService.createLocationIntent(context, alert, code))
                } else {
                    // With neither alert set, no location service is started.
                    cadAlert?.let { minimal ->
                        ViewUtils.startForegroundIntent(context, ResponderStatusService.createLocationIntent(context, minimal, code))
                    }
                }
            }
        }
    }
}
