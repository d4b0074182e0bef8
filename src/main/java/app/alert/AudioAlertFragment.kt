/*
 * Shows a single audio alert: detector, organization, time and date texts, a respond button with
 * the stored response status, the address and scene location, and a child fragment with playback
 * controls. onViewCreated finds the views, restores pendingScene (the alert id) from saved state
 * and runs initViews. It then creates AudioAlertViewModel keyed by pendingScene and observes its
 * alerts. bindAlert fills the views from one AudioAlert, stores mediaDescription and calls
 * updateControls, which uses mediaType from the activity's media controller queue to choose a
 * controls fragment. getCurrentLocation, setupAdditionalViews and onSceneSearch read the alert
 * from the view model's alerts value, and subscriptions are added to disposables.
 */
package app.alert

import app.chat.ActionClickListener2 as AlertClickListener
import app.chat.DispatchingObserver as FragmentObserver
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.zalsator.meltavan.data.database.CacheDatabase_Impl
import com.zalsator.meltavan.data.models.AudioAlert
import com.zalsator.meltavan.ui.UglyButton
import com.zalsator.meltavan.ui.availability.ContextAction
import com.zalsator.meltavan.ui.map.MapViewModel
import java.util.Optional
import app.alerts.MediaControllers
import org.me.edispatchesapp.R
import app.cache.schema.AlertResponseStatusUpdate
import app.cache.schema.EntityLoader
import app.cache.schema.ChatQuery
import app.chat.sync.TaskDispatcher as BoundConsumer
import app.alert.DetectorEventConsumer as FragmentConsumer
import app.alert.DetectorClickListener as ControlsClickListener
import app.alert.PlaybackStreamFragment as MediaStreamFragment
import app.alert.PlaybackAlertFragment as AudioControlsFragment
import app.dispatch2.ViewModelFactory as AlertViewModelFactory
import app.dispatch2.MediaPlayerFragment as MediaControlsFragment
import actions.NoOpAction
import app.dispatch2.RefreshableControls
import app.dispatch2.RxCallback

class AudioAlertFragment : BaseAlertFragment(R.layout.fragment_audio_alert),
    Refreshable {

    override fun getScreenName(): String = "AudioAlertFragment"

    /**
     * Needs viewModel to be set; the query uses minutesBack and the current pendingScene (the
     * alert id).
     */
    override fun fetchAlerts(minutesBack: Int): dd.a_2 {
        val model = viewModel!!
        val alertId = pendingScene
        // The Room database is reached by casting the helper's q to AlertCallbackHelper and its
        // delegate to RoomDatabase, and either cast throws ClassCastException on a mismatch. The
        // request carries minutesBack, the alert id held in pendingScene at call time, and a final
        // 0.
        return k2.c_2.a((model.helper.q as app.cache.schema.AlertCallbackHelper).delegate as androidx.room.RoomDatabase, AlertResponseStatusUpdate(minutesBack, alertId, 0))
    }

    /**
     * Created in onViewCreated through ViewModelProvider with a factory keyed by pendingScene. It
     * stays null if there is no activity at that point, and every !! on it then throws.
     */
    @JvmField
    var viewModel: AudioAlertViewModel? = null
    @JvmField
    var orgView: TextView? = null
    @JvmField
    var detectorView: TextView? = null
    @JvmField
    var timeView: TextView? = null
    @JvmField
    var dateView: TextView? = null
    /**
     * updateControls and showLiveStreamControls toggle these two buttons so that exactly one is
     * VISIBLE: audioButton when mediaType is 451, and liveStreamButton otherwise.
     */
    @JvmField
    var audioButton: UglyButton? = null
    @JvmField
    var liveStreamButton: UglyButton? = null

    /**
     * Built from the alert in bindAlert when the alertUrl check passes. showLiveStreamControls
     * hands it to the controls fragment, and it places nothing while this is null.
     */
    @JvmField
    var mediaDescription: MediaDescriptionCompat? = null

    /**
     * The value is 0 when there is no activity, no media controller, or hasActiveQueue rejects the
     * controller. Otherwise it is the first queue item's long extra under the media-type key,
     * narrowed to Int, or 452 when the extras or the key are missing. For example, an extra of
     * 451L gives 451.
     */
    val mediaType: Int get() = activity
        ?.let(MediaControllerCompat::getMediaController)
        ?.takeIf(MediaControllers::hasActiveQueue)
        ?.let {
            val description = it.queue[0].description
            description.extras?.getLong("com.zalsator.meltavan.media.type", 452L)?.toInt()
                ?: 452
        } ?: 0

    /**
     * Does nothing without a context. The ContextAction built from the view model's helper, mode
     * and context is wrapped, scheduled and subscribed, and the observer goes into disposables.
     * viewModel!! throws if onViewCreated did not create the model.
     */
    override fun onStart() {
        super.onStart()
        val ctx = context ?: return
        val model = viewModel!!
        val action = ContextAction(model.helper, model.mode, ctx)
        val completable: dd.a_2 = kd.c_2(action, 0)
        val io = ud.e_2.c
        val scheduled = completable.f(io).f(io).c(cd.b_2.a())
        val observer = jd.c_2(0, RxCallback(26), NoOpAction.INSTANCE)
        scheduled.d(observer)
        disposables.a(observer)
    }

    /**
     * Runs only when the activity has a media controller; without one, the container and both
     * buttons are left as they are.
     */
    fun updateControls() {
        val activity = activity ?: return
        MediaControllerCompat.getMediaController(activity) ?: return

        // mediaType 451 places a new MediaStreamFragment in layout_controls_container and shows
        // audioButton. 0, 452 or any other value goes to showLiveStreamControls.
        if (mediaType == 451) {
            val fragment = MediaStreamFragment()
            val transaction = androidx.fragment.app.a_2(childFragmentManager)
            transaction.k(R.id.layout_controls_container, fragment, null)
            transaction.c(null)
            transaction.e(false)
            liveStreamButton?.visibility = View.GONE
            audioButton?.visibility = View.VISIBLE
        } else {
            showLiveStreamControls()
        }
        audioButton?.isEnabled = true
        liveStreamButton?.isEnabled = true
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // pendingScene is restored in onViewCreated before initViews and the view model factory read
        // it.
        savedInstanceState.putInt("AudioAlertFragment.alertId", pendingScene)
    }

    /**
     * Binds only while a context exists and isFragmentActive is true, and ignores a null alert.
     * The steps run in order: header texts, playback controls, response section, address row, then
     * map location.
     */
    fun bindAlert(alert: AudioAlert?) {
        val ctx = context
        if (ctx != null && isFragmentActive) {
            alert?.let {
                resumeReady = !it.isActive
                detectorView!!.text = it.getDescription(ctx)
                orgView!!.text = it.org
                timeView!!.text = it.timeOfDay
                dateView!!.text = it.date

                // When the alertUrl check fails, mediaDescription keeps its previous value and the
                // controls are not redone.
                if (!com.bumptech.glide.c_2.u(it.alertUrl)) {
                    mediaDescription = it.toMediaDescription(ctx)
                    updateControls()
                }

                // Response-enabled alerts first initialise the alert model from the event ids.
                // Active ones then get a live respond button, a timer to expires, the map and
                // nearby points; expired ones get a disabled button.
                if (it.isResponseEnabled()) {
                    initAlertModel(it.eventId, it.eventLinkId)

                    if (it.isActive) {
                        respondButton!!.setOnClickListener(AlertClickListener(14, this, it))
                        scheduleTimer(it.expires)

                        // The subtitle follows responseStatusId: 1 gives action_station, 2 gives
                        // action_scene and 3 gives action_unable. Any other id is still stored in
                        // currentStatusId but leaves the subtitle unchanged.
                        if (it.hasResponded()) {
                            this.currentStatusId = it.responseStatusId
                            when (currentStatusId) {
                                1 -> respondButton!!.setSubtitle(R.string.action_station)

                                2 -> respondButton!!.setSubtitle(R.string.action_scene)

                                3 -> respondButton!!.setSubtitle(R.string.action_unable)
                            }
                        } else {
                            respondButton!!.setSubtitle(R.string.action_not_responded)
                        }

                        respondButton!!.isEnabled = true

                        loadAlertMap()
                        loadNearbyPois()
                    } else {
                        // For expired alerts the map is not loaded here, and nearby points load
                        // only while hasLoadedOnce is false.
                        if (!hasLoadedOnce) {
                            loadNearbyPois()
                        }

                        respondButton!!.setSubtitle(R.string.descr_expired)
                        respondButton!!.isEnabled = false
                    }
                } else if (!it.needsDetails()) {
                    this.respondButton!!.visibility = View.GONE
                    this.responsesList!!.visibility = View.GONE
                    this.noResponseText!!.setText(R.string.descr_no_responses_disabled)
                    this.noResponseText!!.visibility = View.VISIBLE
                    this.filterButton!!.isEnabled = false
                }

                if (it.hasAddress()) {
                    val address = it.address
                    // Drop a trailing ZIP code and country from the shown address.
                    val addressComponents = address.split(" [0-9]{5}, USA".toRegex()).dropLastWhile { it.isEmpty() }
                    // A trailing match splits the address into the leading text and an empty tail,
                    // which dropLastWhile removes. For example, "1 Main St, Town 12345, USA" shows
                    // as "1 Main St, Town". With no match the single part is the whole address; a
                    // mid-string match leaves two or more parts, so the full address is shown.
                    navigateButton!!.text = if (addressComponents.size == 1) addressComponents[0] else address
                    navigateDivider!!.visibility = View.VISIBLE
                    navigateButton!!.visibility = View.VISIBLE
                } else {
                    navigateDivider!!.visibility = View.GONE
                    navigateButton!!.visibility = View.GONE
                }

                if (it.hasLatLng()) {
                    val location = it.location
                    alertMapModel?.let { model ->
                        model.sceneLocation.i(location)
                    }
                } else {
                    // Without coordinates, the scene marker is reset only under the same context
                    // and active check, and hideMap runs either way.
                    if (context != null && isFragmentActive) {
                        alertMapModel?.let { model ->
                            model.sceneMarker.reset()
                        }
                    }
                    hideMap()
                }
            }
        }
    }

    /**
     * Reruns updateControls, then asks the fragment now in layout_controls_container to refresh if
     * it implements RefreshableControls; any other fragment, or none, is skipped.
     */
    override fun refresh() {
        updateControls()
        (childFragmentManager.findFragmentById(R.id.layout_controls_container) as? RefreshableControls)?.refreshControls()
    }

    /**
     * Places an AudioControlsFragment carrying mediaDescription in the container, or leaves the
     * container as is when mediaDescription is null. In both cases liveStreamButton is shown and
     * audioButton hidden.
     */
    fun showLiveStreamControls() {
        mediaDescription?.let {
            val fragment: MediaControlsFragment = AudioControlsFragment()
            fragment.mediaDescription = it
            val transaction = androidx.fragment.app.a_2(childFragmentManager)
            transaction.k(R.id.layout_controls_container, fragment, null)
            transaction.c(null)
            transaction.e(false)
        }

        liveStreamButton?.visibility = View.VISIBLE
        audioButton?.visibility = View.GONE
    }

    /**
     * Prefers the location of the alert held by the view model. With no view model or no alert it
     * reads from googleMap, whose !! throws if the map is not set.
     */
    override fun getCurrentLocation(): LatLng? {
        viewModel?.let { model ->
            val alert = model.alerts.value as AudioAlert?
            if (alert != null) {
                return alert.location
            }
        }
        return googleMap!!.f().q
    }

    /**
     * Nothing runs without a view model. The query uses an EntityLoader built from the view
     * model's mode and 3, its result goes to FragmentConsumer with index 0, and the observer joins
     * disposables.
     */
    override fun refreshMap() {
        viewModel?.let { model ->
            val single = k2.c_2.c((model.helper.q as app.cache.schema.AlertCallbackHelper).delegate as androidx.room.RoomDatabase, false, EntityLoader(model.mode, 3))
                .g(ud.e_2.c).d(cd.b_2.a())
            val observer = jd.c_2(1, FragmentConsumer(this, 0), RxCallback(25))
            single.e(observer)
            disposables.a(observer)
        }
    }

    /**
     * The clicked view is disabled while openNavigation runs and re-enabled after it. Navigation
     * starts only for an alert with an address, using that alert's location and address.
     */
    override fun setupAdditionalViews(view: View?) {
        view?.isEnabled = false
        viewModel?.let { model ->
            val alert = model.alerts.value as AudioAlert?
            if (alert != null && alert.hasAddress()) {
                openNavigation(alert.location, alert.address)
            }
        }
        view?.isEnabled = true
    }

    override fun showNearbyPois(location: LatLng?) {
        logEventWithType("alert_nearby_pois", "alert_type", "audio")
        // Map type 1 is used when no map is loaded.
        val optimizedRadius = googleMap?.i() ?: 1
        val f = NearbyPoiFragment()
        f.latLng = location
        f.mapType = optimizedRadius
        showDialogFragment(f)
    }

    /**
     * The view is re-enabled right after subscribing, not when the result arrives. Without a
     * mapViewModel the result is built directly from an empty Optional. With one, the
     * organization's query on the POI database is mapped and paired with an empty-Optional
     * fallback. Both paths deliver to one observer holding this fragment and the alert.
     */
    override fun onSceneSearch(view: View?) {
        view?.isEnabled = false
        viewModel?.let { model ->
            val alert = model.alerts.value as AudioAlert?
            if (alert != null) {
                logEventWithType("alert_search_address", "alert_type", "audio")
                val mapModel: MapViewModel? = mapViewModel
                val single = if (mapModel == null) {
                    dd.o_2.c(Optional.empty<Any>())
                } else {
                    val organization = alert.organization
                    val query = k2.c_2.b(mapModel.repository.poiDao.database as CacheDatabase_Impl, ChatQuery(organization, 17))
                        .I(ud.e_2.c)
                    val mapped = md.e_2(query, RxCallback(28), 0)
                    val fallback = dd.o_2.c(Optional.empty<Any>())
                    md.g_2(0, mapped, fallback)
                }
                val observer = jd.c_2(1, BoundConsumer(19, this, alert), FragmentConsumer(this, 1))
                single.e(observer)
                disposables.a(observer)
            }
        }
        view?.isEnabled = true
    }

    override fun updateMenuItems() {
        if (viewModel != null) {
            toolbar?.setTitle(R.string.title_audio_alert)
        }
    }

    /**
     * The order matters: views and click listeners come first, then pendingScene from saved state,
     * then initViews, then the view model whose factory reads pendingScene.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        audioButton = view.findViewById(R.id.ub_audio_alert)
        audioButton!!.setOnClickListener(ControlsClickListener(this, 0))

        liveStreamButton = view.findViewById(R.id.ub_live_stream)
        liveStreamButton!!.setOnClickListener(ControlsClickListener(this, 1))
        orgView = view.findViewById(R.id.card_audio_alert_org)
        timeView = view.findViewById(R.id.card_audio_alert_time)
        dateView = view.findViewById(R.id.card_audio_alert_date)
        detectorView = view.findViewById(R.id.card_audio_alert_detector)

        // pendingScene must be restored before initViews and before the factory below reads it.
        if (savedInstanceState != null && savedInstanceState.containsKey("AudioAlertFragment.alertId")) {
            pendingScene = savedInstanceState.getInt("AudioAlertFragment.alertId")
        }

        initViews(view, savedInstanceState)

        (activity as h.n_2?)?.let {
            val factory = AlertViewModelFactory(it.application, pendingScene, 1)
            // ViewModelProvider returns any instance already in viewModelStore, so the factory and
            // its pendingScene take effect only when the model is first created.
            viewModel = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
                .get(AudioAlertViewModel::class.java)

            // Observing with viewLifecycleOwner stops delivery once the fragment's view is
            // destroyed.
            viewModel!!.alerts.observe(viewLifecycleOwner, FragmentObserver(this, 27))
        }
    }

    companion object {
        const val NO_ID = 0
    }
}
