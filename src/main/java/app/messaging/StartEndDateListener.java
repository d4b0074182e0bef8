/*
 * Receives the day picked in a filter date picker, converts it with Clock.fromPickerDate and saves
 * it into the MessageFilter in savedStateHandle. Kind 0 sets startMillis and any other kind sets
 * endMillis.
 */
package app.messaging;

import app.alerts.Clock;

public final class StartEndDateListener implements com.google.android.material.datepicker.t_2<Long> {
  public final int kind;

  public final MessageFilterFragment fragment;

  public StartEndDateListener(MessageFilterFragment messageFilterFragment,int i) {
    this.kind=i;
    this.fragment=messageFilterFragment;
  }

  @Override
  public final void a(Long l) {
    StartEndDateListener startEndDateListener;
    long longValue;
    switch (kind) {
    case 0:
    startEndDateListener= this;
    // A null selection or a missing view model leaves the filter unchanged and unsaved.
    if (l != null) {
      MessageFilterFragment messageFilterFragment = startEndDateListener.fragment;
      MessageFilterViewModel viewModel = messageFilterFragment.filterViewModel;
      if (viewModel != null) {
        longValue= l;
        // Picker values are converted back with fromPickerDate, matching the toPickerDate
        // conversion the filter dialog applies before showing the picker.
        viewModel.data.startMillis = Clock.fromPickerDate(longValue);
        viewModel.savedStateHandle.set("MessageFilterViewModel.filter", viewModel.data);
      }
    }
    break;
    default:
    startEndDateListener= this;
    if (l != null) {
      MessageFilterFragment messageFilterFragment = startEndDateListener.fragment;
      MessageFilterViewModel viewModel = messageFilterFragment.filterViewModel;
      if (viewModel != null) {
        longValue= l;
        viewModel.data.endMillis = Clock.fromPickerDate(longValue);
        viewModel.savedStateHandle.set("MessageFilterViewModel.filter", viewModel.data);
      }
    }
    break;
    }
  }
}
