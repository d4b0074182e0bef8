/*
 * Runs the map edit screen. onViewCreated binds the map and controls, gives each button a
 * MapEditClickListener with its own index, restores the first-zoom flag, registers the menu, and
 * observes two sources: the activity-scoped PoiEditViewModel's "PoiEditViewModel.poiEdit" entry
 * and a live query on the "acls" table. isFirstZoom links onMapReady, moveCameraIfReady and
 * onSaveInstanceState, so only the first location after a fresh start animates the camera. POI
 * taps pass through onPoiClick and then onPoiSelected, which opens an editable PoiDialogFragment.
 */
package com.zalsator.meltavan.ui.map.edit

import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.fragment.app.h1_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.f1_2
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.zalsator.meltavan.data.database.CacheDatabase_Impl
import com.zalsator.meltavan.data.models.PoiDetails
import com.zalsator.meltavan.ui.map.MapBaseFragment
import com.zalsator.meltavan.ui.map.driving.MapDrivingActivity
import app.cache.schema.CacheQueryFunction
import errors.ExceptionUtils
import l7.d_2 as LiveDataEvent
import adapters.Observer as ActionObserver
import app.chat.ViewEnabler
import androidx.appcompat.app.AppCompatActivity as HostActivity
import q3.e_2 as GoogleMapWrapper
import app.callbacks.ActionCallbacks
import consumer.ConsumerObserver
import org.me.edispatchesapp.R
import app.dispatch.ui.PoiDialogFragment
import app.poi.MapEditCallback
import app.poi.MapEditClickListener
import app.poi.MapEditObserver
import app.poi.MapSearchDialog
import app.poi.PoiEditViewModel
import app.db.queries.DatabaseQuery
import androidx.activity.result.ActivityResultLauncher
import io.reactivex.rxjava3.exceptions.Exceptions as FatalErrors
import app.mainthread.MainScheduler
import transitions.Supplier
import androidx.core.view.MenuProvider

class MapEditFragment : MapBaseFragment(R.layout.fragment_map_edit), MenuProvider {

  companion object {
    const val DEFAULT_REQUEST_CODE = 0
  }

  @JvmField var newPoiCard: MaterialCardView? = null
  @JvmField var newLastPoiButton: ImageButton? = null
  @JvmField var newPoiSeparator: View? = null
  @JvmField var crosshairView: ImageView? = null
  /**
   * Registered in onCreate and cleared in onDestroy, so it is non-null only between those two
   * callbacks.
   */
  @JvmField var activityResultLauncher: ActivityResultLauncher<*>? = null
  @JvmField var drivingModeCard: MaterialCardView? = null
  @JvmField var drivingModeButton: ImageButton? = null

  @JvmField var poiEditViewModel: PoiEditViewModel? = null
  /**
   * Starts true and is cleared by the first animated camera move. It survives recreation under the
   * "MapEditFragment.mIsFirstZoom" key.
   */
  @JvmField var isFirstZoom = true
  @JvmField var hasPendingZoom = false
  @JvmField var pendingPoiEvent: LiveDataEvent? = null
  @JvmField var lastEvent: LiveDataEvent? = null
  @JvmField var editingPanel: MaterialCardView? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Activity result callers must be registered before the fragment is started, hence onCreate.
    // Results go to the MapEditCallback created with index 3.
    activityResultLauncher = registerForActivityResult(
      h1_2(4),
      MapEditCallback(this, 3)
    )
  }

  override fun onDestroy() {
    activityResultLauncher = null
    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    mapView = view.findViewById<MapView>(R.id.mv_edit)
    currentLocationButton = view.findViewById<FloatingActionButton>(R.id.fab_map_edit_current_location)
    val progressIndicator = view.findViewById<CircularProgressIndicator>(R.id.cpi_map_edit)

    val newPoiButton = view.findViewById<ImageButton>(R.id.ib_new_poi)
    // Indices per control: 0 new POI, 1 driving mode, 2 new last POI, 3 place, 4 cancel.
    newPoiButton.setOnClickListener(
      MapEditClickListener(this, 0)
    )
    newPoiCard = view.findViewById(R.id.mcv_new_poi)

    drivingModeCard = view.findViewById(R.id.mcv_driving_mode)
    drivingModeButton = view.findViewById(R.id.ib_driving_mode)
    drivingModeButton!!.setOnClickListener(
      MapEditClickListener(this, 1)
    )

    newLastPoiButton = view.findViewById(R.id.ib_new_last_poi)
    newLastPoiButton!!.setOnClickListener(
      MapEditClickListener(this, 2)
    )
    newPoiSeparator = view.findViewById(R.id.v_new_poi_sep)

    crosshairView = view.findViewById(R.id.iv_new_crosshair)

    editingPanel = view.findViewById(R.id.mcv_map_edit_place)
    val placeButton = view.findViewById<MaterialButton>(R.id.mb_map_edit_place)
    placeButton.setOnClickListener(
      MapEditClickListener(this, 3)
    )

    val cancelButton = view.findViewById<MaterialButton>(R.id.mb_map_edit_cancel)
    cancelButton.setOnClickListener(
      MapEditClickListener(this, 4)
    )

    initMap(savedInstanceState)

    // The key is written only when a map existed at save time. A state saved before the map was
    // ready therefore leaves isFirstZoom at its initial true.
    if (savedInstanceState != null &&
      savedInstanceState.containsKey("MapEditFragment.mIsFirstZoom")
    ) {
      isFirstZoom = savedInstanceState.getBoolean("MapEditFragment.mIsFirstZoom")
    }

    // The nullable cast gives null only when the fragment has no activity. Returning then skips
    // the menu and both observers, and poiEditViewModel stays null.
    val hostActivity = activity as HostActivity?
    if (hostActivity == null) {
      return
    }
    // Tied to the view lifecycle and RESUMED, so the menu items show only while this view is
    // resumed and are removed when the view is destroyed.
    hostActivity.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)

    // Scoped to the host activity, so fragments that request PoiEditViewModel from the same
    // activity share this instance and its saved state.
    val model = ViewModelProvider(hostActivity).get(PoiEditViewModel::class.java)
    poiEditViewModel = model
    model.savedState.getLiveData<Any?>("PoiEditViewModel.poiEdit").observe(
      viewLifecycleOwner,
      MapEditObserver(this, 0)
    )
    // Room's invalidation tracker reruns DatabaseQuery(6) whenever the "acls" table changes while
    // the data is observed. The result passes through f1_2.a with CacheQueryFunction(26) before it
    // reaches observer index 1.
    f1_2.a(
      (com.zalsator.meltavan.data.database.CacheDatabase.getDatabase(requireContext()) as CacheDatabase_Impl).invalidationTracker
        .createLiveData(arrayOf("acls"), false, DatabaseQuery(6)),
      CacheQueryFunction(26)
    ).observe(
      viewLifecycleOwner,
      MapEditObserver(this, 1)
    )
  }

  override fun onMapReady(map: GoogleMapWrapper) {
    super.onMapReady(map)
    // Points load only while isFirstZoom is true. A recreated fragment whose saved flag is false
    // skips loadPois.
    if (isFirstZoom) {
      loadPois()
    }
    u()
  }

  /**
   * Returns false only for items other than search and map layers. Both handled items return true
   * on every path, even with no action view or an inactive fragment.
   */
  override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
    val itemId = menuItem.itemId
    if (itemId == R.id.menu_search_location) {
      val buttonView = menuItem.actionView
      if (buttonView != null) {
        buttonView.isEnabled = false
      }
      if (isFragmentActive()) {
        MapSearchDialog().show(childFragmentManager, "dialog_map_search")
      }
      if (buttonView != null) {
        onLocateClick(buttonView)
        return true
      }
    } else {
      if (itemId != R.id.menu_map_layers) {
        return false
      }
      val buttonView = menuItem.actionView
      val model = mapViewModel
      if (model != null && isFragmentActive()) {
        // observeOn delivers the callbacks on the main thread. MapEditCallback 0 and 1 are the
        // success and error paths grouped in ActionCallbacks, and both ViewEnabler wrappers hold
        // the action view.
        val source = model.createSearchSource(requireContext()).observeOn(MainScheduler.mainThread())
        val finallyHandler = ViewEnabler(buttonView, 10)
        val subscribeHandler = ViewEnabler(buttonView, 11)
        val onSuccess = MapEditCallback(this, 0)
        val onError = MapEditCallback(this, 1)
        val actionCallbacks = ActionCallbacks(1, onSuccess, onError)
        // Subscribes through the wrapping observers; unexpected failures surface as NullPointerException
        try {
          val consumerObserver = ConsumerObserver(actionCallbacks, subscribeHandler, 1)
          try {
            source.subscribe(ActionObserver(consumerObserver, finallyHandler))
          } catch (e1: NullPointerException) {
            throw e1
          } catch (e1: Throwable) {
            // throwIfFatal rethrows errors RxJava treats as fatal, such as VirtualMachineError,
            // unchanged. Any other throwable becomes the cause of the new NullPointerException.
            FatalErrors.throwIfFatal(e1)
            val e2: Throwable = NullPointerException("subscribeActual failed")
            e2.initCause(e1)
            throw e2
          }
        } catch (e1: NullPointerException) {
          throw e1
        } catch (e1: Throwable) {
          throw ExceptionUtils.toNullPointerException(e1, "subscribeActual failed", e1)
        }
        // Adding the callbacks to the base class's disposables ends the subscription whenever that
        // set is disposed or cleared.
        disposables.add(actionCallbacks)
        return true
      }
    }
    return true
  }

  /**
   * Does nothing without a context or a bound driving-mode card. Otherwise MapDrivingActivity
   * opens with a scale-up transition from the card's full width and height.
   */
  fun startDrivingMode() {
    val context = context
    if (context != null) {
      val cardView: View? = drivingModeCard
      if (cardView != null) {
        val options = Supplier.makeScaleUp(cardView, cardView.width, cardView.height)
        context.startActivity(
          Intent(context, MapDrivingActivity::class.java),
          (options.activityOptions as ActivityOptions).toBundle()
        )
      }
    }
  }

  fun D(): Boolean = isFragmentActive()

  // A granted or denied fine-location permission switches the driving-mode button's image.
  fun enableDrivingMode() = showLocationEnabled()

  fun disableDrivingMode() = showLocationDisabled()

  fun reenableView(view: View) {
    view.isEnabled = true
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    if (googleMap != null) {
      outState.putBoolean("MapEditFragment.mIsFirstZoom", isFirstZoom)
    }
  }

  /**
   * The location state is reset on every tap. A PoiDetails item is kept in pendingPoiEvent and
   * returns false; any other item returns true.
   */
  override fun onPoiClick(dataEvent: LiveDataEvent): Boolean {
    val model = mapViewModel
    model?.resetLocationState()
    if (dataEvent.getItem() is PoiDetails) {
      pendingPoiEvent = dataEvent
      return false
    }
    return true
  }

  /**
   * Opens the dialog only for a PoiDetails item, with an attached activity, an active fragment and
   * an existing map. The dialog gets the POI id, editable set to true, and the map's current type.
   */
  override fun onPoiSelected(dataEvent: LiveDataEvent) {
    val item = dataEvent.getItem()
    if (item is PoiDetails) {
      val parentActivity = activity
      if (parentActivity != null && isFragmentActive()) {
        val googleMapWrapper = googleMap
        if (googleMapWrapper != null) {
          val id = item.poi.id
          val mapType = googleMapWrapper.getMapType()
          val poiFragment = PoiDialogFragment()
          poiFragment.poiId = id
          poiFragment.editable = true
          poiFragment.mapType = mapType
          poiFragment.show(parentActivity.supportFragmentManager, "dialog_poi")
        }
      }
    }
  }

  override fun showLocationEnabled() {
    super.showLocationEnabled()
    // currentLocationButton is only set in onViewCreated, so this guard keeps the !! on
    // drivingModeButton from running before the view exists.
    if (currentLocationButton != null) {
      drivingModeButton!!.setImageResource(R.drawable.ic_drive_mode)
    }
  }

  override fun onResume() {
    super.onResume()
    if (isFragmentActive()) {
      val hostActivity = activity as HostActivity?
      if (hostActivity != null && isFragmentActive()) {
        val supportActionBar = hostActivity.supportActionBar
        if (supportActionBar != null) {
          // setDisplayOptions replaces every action bar display option with the value 8 before the
          // title is set.
          supportActionBar.setDisplayOptions(8)
          supportActionBar.setTitle(R.string.title_nav_map)
        }
      }
    }
  }

  /**
   * Null locations and a missing map are ignored. The first accepted location animates to zoom 17
   * and clears isFirstZoom; later ones jump straight to zoom 17 without animation.
   */
  override fun moveCameraIfReady(latLng: LatLng?) {
    if (latLng != null && googleMap != null) {
      if (isFirstZoom) {
        animateToLocation(latLng, 17.0f)
        isFirstZoom = false
        return
      }
      moveCamera(latLng, 17.0f)
    }
  }

  override fun showLocationDisabled() {
    super.showLocationDisabled()
    val button: ImageView? = drivingModeButton
    button?.setImageResource(R.drawable.ic_drive_mode_no_perm)
  }

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    menuInflater.inflate(R.menu.maps_menu, menu)
  }
}
