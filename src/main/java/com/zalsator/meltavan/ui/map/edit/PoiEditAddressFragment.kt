/*
 * Edits a POI address through six text fields. onViewCreated takes the starting address from the
 * saved "PoiEditAddressFragment.address" entry, or else from the edited POI in the activity-scoped
 * PoiEditViewModel, and fills the fields with fillAddressInputs. onSaveInstanceState writes
 * readAddressFromInputs back under that key, so typed text outlives recreation. The update,
 * cancel, reset and toolbar-back controls share PoiEditAddressClickListener with indices 0 to 3,
 * and goBack hides the keyboard before popping the navigation stack.
 */
package com.zalsator.meltavan.ui.map.edit

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.c_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.zalsator.meltavan.data.models.Address
import app.disposables.DisposableSet
import app.dispatch2.ErrorHandlingFragment
import insets.InsetsListener as OnApplyInsetsListener
import org.me.edispatchesapp.R
import app.poi.PoiEditAddressClickListener
import app.poi.PoiEditViewModel
import androidx.core.view.ViewCompat
import app.alerts.hideKeyboard

public class PoiEditAddressFragment : ErrorHandlingFragment(
  R.layout.fragment_poi_edit_address
) {

  @JvmField var progressIndicator: LinearProgressIndicator? = null
  @JvmField var addressViewModel: PoiEditViewModel? = null
  @JvmField var address1Input: TextInputEditText? = null
  @JvmField var address2Input: TextInputEditText? = null
  @JvmField var unitInput: TextInputEditText? = null
  @JvmField var cityInput: TextInputEditText? = null
  @JvmField var stateInput: TextInputEditText? = null
  @JvmField var countryInput: TextInputEditText? = null
  /**
   * Cleared on every onStop, and disposed in onDestroy only while its disposed flag is still
   * false.
   */
  @JvmField val disposables = DisposableSet(0)

  override fun onDestroy() {
    if (!disposables.disposed) {
      disposables.dispose()
    }
    super.onDestroy()
  }

  override fun onStop() {
    disposables.clear()
    super.onStop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val button = view.findViewById<Button>(R.id.mb_edit_poi_address_update)
    button.setOnClickListener(
      PoiEditAddressClickListener(this, 0)
    )
    val button2 = view.findViewById<Button>(R.id.mb_edit_poi_address_cancel)
    button2.setOnClickListener(
      PoiEditAddressClickListener(this, 1)
    )
    val button3 = view.findViewById<MaterialButton>(R.id.bt_reset_address)
    button3.setOnClickListener(
      PoiEditAddressClickListener(this, 2)
    )
    progressIndicator = view.findViewById(R.id.lpi_edit_poi_address)
    address1Input = view.findViewById(R.id.tet_edit_poi_address1)
    address2Input = view.findViewById(R.id.tet_edit_poi_address2)
    unitInput = view.findViewById(R.id.tet_edit_poi_unit)
    cityInput = view.findViewById(R.id.tet_edit_poi_city)
    stateInput = view.findViewById(R.id.tet_edit_poi_state)
    countryInput = view.findViewById(R.id.tet_edit_poi_country)

    val toolbar = view.findViewById<Toolbar>(R.id.tb_edit_poi_address)
    toolbar.setNavigationIcon(R.drawable.ic_back)
    toolbar.setNavigationOnClickListener(
      PoiEditAddressClickListener(this, 3)
    )

    val bottomButtons = view.findViewById<View>(R.id.fl_bottom_buttons)
    val insetsListener = OnApplyInsetsListener(5)
    val viewMap = q0.y0_2.a
    ViewCompat.setOnApplyWindowInsetsListener(bottomButtons, insetsListener)

    // Requested from the activity, so it is the same PoiEditViewModel instance the map edit
    // fragment gets in that activity.
    val model = ViewModelProvider(
      requireActivity()
    ).get(
      PoiEditViewModel::class.java
    )
    addressViewModel = model

    // Saved text wins over the model. After a rotation the fields show what was typed, even if the
    // edited POI holds another address. On first creation the edited POI's address is used, and if
    // both are null the fields stay as inflated.
    var poiAddress: Address? = if (savedInstanceState != null) {
      savedInstanceState.getParcelable<Address>("PoiEditAddressFragment.address")
    } else {
      null
    }
    if (poiAddress == null) {
      poiAddress = model.getPoiEdit()?.edited?.poi?.address
    }
    if (poiAddress != null) {
      fillAddressInputs(poiAddress)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Saves the current field contents, including edits not yet applied, which onViewCreated then
    // prefers on restore.
    outState.putParcelable("PoiEditAddressFragment.address", readAddressFromInputs())
  }

  override fun goBack() {
    // Both steps are skipped when isFragmentActive is false.
    if (isFragmentActive()) {
      hideKeyboard(requireActivity())
      NavHostFragment.findNavController(this).popBackStack()
    }
  }

  /**
   * Builds a fresh Address on each call, reading every field through c_2.m.
   */
  fun readAddressFromInputs(): Address {
    val address = Address()
    address.address1 = c_2.m(address1Input)
    address.address2 = c_2.m(address2Input)
    address.unit = c_2.m(unitInput)
    address.city = c_2.m(cityInput)
    address.state = c_2.m(stateInput)
    address.country = c_2.m(countryInput)
    return address
  }

  fun showError(what: String, error: Throwable) = reportError(what, error)

  /**
   * A null address leaves the fields untouched. Otherwise onViewCreated must already have bound
   * the fields, since each is dereferenced with !!.
   */
  fun fillAddressInputs(address: Address?) {
    if (address != null) {
      address1Input!!.setText(address.address1)
      address2Input!!.setText(address.address2)
      unitInput!!.setText(address.unit)
      cityInput!!.setText(address.city)
      stateInput!!.setText(address.state)
      countryInput!!.setText(address.country)
    }
  }
}
