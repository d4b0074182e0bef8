/*
 * Drives the buttons of the message filter dialog. Each click edits the MessageFilter held by the
 * fragment's filterViewModel, opens a MaterialDatePicker, or hands the filter to the parent
 * fragment. Edits made here are written back to the view model's SavedStateHandle under
 * MessageFilterViewModel.filter. Picked dates come back through StartEndDateListener, and each
 * picker reads the other date to set its bounds.
 */
package app.messaging;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.alerts.Clock;
import app.coroutines.ListUtils;
import app.dispatch2.MaxDateValidator;
import app.dispatch2.RangeDateValidator;
import app.dialog.MessageDialogs;

import org.me.edispatchesapp.R;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;

/**
 * kind 0 applies the filter and 1 dismisses the dialog. Kind 2 resets everything, 3 and 4 open
 * the start and end pickers, and any other kind clears both dates. Each disables the clicked view
 * while it runs.
 */
public final class FilterFragmentClickListener implements View.OnClickListener {
  public final int kind;

  public final MessageFilterFragment fragment;

  public FilterFragmentClickListener(MessageFilterFragment messageFilterFragment,int i) {
    this.kind=i;
    this.fragment=messageFilterFragment;
  }

  @Override
  public final void onClick(View v) {
    FilterFragmentClickListener filterFragmentClickListener;
    switch (kind) {
    case 0: {
      filterFragmentClickListener=this;
      // The null checks let the handler run without a view. Where there is one, it is disabled
      // only for the length of this synchronous work.
      if (v != null) {
        v.setEnabled(false);
      }
      MessageFilterFragment filterFragment = filterFragmentClickListener.fragment;
      filterFragment.logScreenEvent("message_filter");
      Fragment fragment = filterFragment.getParentFragment();
      // Applying needs a parent fragment that implements FilterCallback. That parent receives the
      // view model's own filter object and the dialog closes. Otherwise the dialog stays open and
      // a message is shown on the activity's content view, or with a null view when the fragment
      // has no activity.
      if (fragment instanceof FilterCallback) {
        MessageFilterViewModel viewModel = filterFragment.filterViewModel;
        ((FilterCallback) fragment).onFilterSelected(viewModel.data);
        filterFragment.dismiss();
      } else {
        String str = "Could not apply Alerts filter";
        Activity activity = filterFragment.getActivity();
        MessageDialogs.showMessage(activity != null ? activity.findViewById(android.R.id.content) : null, str);
      }
      if (v != null) {
        v.setEnabled(true);
        return;
      }
      break;
    }
    case 1: {
      filterFragmentClickListener=this;
      if (v != null) {
        v.setEnabled(false);
      }
      filterFragmentClickListener.fragment.dismiss();
      if (v != null) {
        v.setEnabled(true);
        return;
      }
      break;
    }
    case 2: {
      filterFragmentClickListener=this;
      if (v != null) {
        v.setEnabled(false);
      }
      MessageFilterFragment recipientFilterFragment=filterFragmentClickListener.fragment;
      MessageFilterViewModel viewModel=recipientFilterFragment.filterViewModel;
      // A missing view model skips the reset, but the search box below is still cleared.
      if (viewModel != null) {
        MessageFilter filter=viewModel.data;
        // Reset means any type and any status, no dates and no text, and every recipient marked
        // selected rather than removed.
        filter.anyType=true;
        filter.anyStatus=true;
        filter.endMillis=null;
        filter.text = null;
        filter.startMillis=null;
        if (ListUtils.isNotEmpty(filter.recipients)) {
          for (RecipientItem entry : filter.recipients) {
            entry.selected=true;
          }
        }
        // The same object is written back under the saved-state key so the reset state is kept in
        // the SavedStateHandle.
        viewModel.savedStateHandle.set("MessageFilterViewModel.filter", viewModel.data);
      }
      // The false argument sets the query text without submitting it.
      recipientFilterFragment.searchView.setQuery("", false);
      if (v != null) {
        v.setEnabled(true);
        return;
      }
      break;
    }
    case 3: {
      filterFragmentClickListener=this;
      if (v != null) {
        v.setEnabled(false);
      }
      CalendarConstraints.Builder calendarConstraints$Builder=new CalendarConstraints.Builder();
      MessageFilterFragment fragment = filterFragmentClickListener.fragment;
      // Both stored dates pass through Clock.toPickerDate before being used as picker bounds or as
      // the selection. A null date stays unset.
      Long startMillis=fragment.filterViewModel.data.startMillis;
      if(startMillis!=null) {
        startMillis= Clock.toPickerDate(startMillis);
      }

      Long endMillis=fragment.filterViewModel.data.endMillis;
      if(endMillis!=null) {
        endMillis= Clock.toPickerDate(endMillis);
      }

      long timeMillis=System.currentTimeMillis();
      // l is the end date or, when none is set, now. Both the validator and the end of the range
      // use it, so the start date is limited by the end date.
      Long l=endMillis;
      if(endMillis==null) {
        l=timeMillis;
      }

      // open at the start date, otherwise at the earlier of today and the end date
      long min=timeMillis;
      if(startMillis==null) {
        // Example: with no start and an end date one day before now, l is that end date and min
        // becomes the same value, so the calendar opens at the end date.
        if(l<min) {
          min=l;
        }
      } else {
        min=startMillis;
      }
      calendarConstraints$Builder.setValidator(new MaxDateValidator(l));
      calendarConstraints$Builder.setOpenAt(min);
      calendarConstraints$Builder.setEnd(l);
      MaterialDatePicker.Builder<Long> materialDatePicker$Builder=MaterialDatePicker.Builder.datePicker();
      materialDatePicker$Builder.setCalendarConstraints(calendarConstraints$Builder.build());
      materialDatePicker$Builder.setTitleText(R.string.title_start_date);
      if(startMillis!=null) {
        materialDatePicker$Builder.setSelection(startMillis);
      }

      MaterialDatePicker<Long> materialDatePicker=materialDatePicker$Builder.build();
      // On confirm, the chosen start comes back through StartEndDateListener kind 0. The tag names
      // this picker in the child fragment manager.
      StartEndDateListener listener=new StartEndDateListener(fragment, 0);

      materialDatePicker.addOnPositiveButtonClickListener(listener);
      materialDatePicker.show(fragment.getChildFragmentManager(), "StartDatePicker");
      if (v != null) {
        v.setEnabled(true);
        return;
      }
      break;
    }
    case 4: {
      filterFragmentClickListener=this;
      if (v != null) {
        v.setEnabled(false);
      }
      CalendarConstraints.Builder calendarConstraints$Builder2=new CalendarConstraints.Builder();
      MessageFilterFragment fragment=filterFragmentClickListener.fragment;
      Long startDateTimestamp=fragment.filterViewModel.data.startMillis;
      if(startDateTimestamp!=null) {
        startDateTimestamp= Clock.toPickerDate(startDateTimestamp);
      }

      Long endDateTimestamp=fragment.filterViewModel.data.endMillis;
      if(endDateTimestamp!=null) {
        endDateTimestamp= Clock.toPickerDate(endDateTimestamp);
      }

      long now=System.currentTimeMillis();
      // With no start date only MaxDateValidator(now) applies. With a start date,
      // RangeDateValidator gets the start and now, and the calendar is also bounded to begin at
      // the start. The end bound is now either way.
      if(startDateTimestamp==null) {
        calendarConstraints$Builder2.setValidator(new MaxDateValidator(now));
      } else {
        calendarConstraints$Builder2.setValidator(new RangeDateValidator(startDateTimestamp,now));
        calendarConstraints$Builder2.setStart(startDateTimestamp);
      }

      // open at the end date, otherwise at the start date, otherwise today
      long min=now;
      // Example: with a start set and no end, min is the start date, so the picker opens where the
      // allowed range begins.
      if(endDateTimestamp!=null){
        min=endDateTimestamp;
      } else if(startDateTimestamp!=null){
        min=startDateTimestamp;
      }

      calendarConstraints$Builder2.setOpenAt(min);
      calendarConstraints$Builder2.setEnd(now);
      MaterialDatePicker.Builder<Long> materialDatePicker$Builder3=MaterialDatePicker.Builder.datePicker();
      materialDatePicker$Builder3.setCalendarConstraints(calendarConstraints$Builder2.build());
      materialDatePicker$Builder3.setTitleText(R.string.title_end_date);
      if(endDateTimestamp!=null) {
        materialDatePicker$Builder3.setSelection(endDateTimestamp);
      }

      MaterialDatePicker<Long> materialDatePicker2=materialDatePicker$Builder3.build();
      // Kind 1 routes the confirmed end date back to the fragment.
      StartEndDateListener listener2=new StartEndDateListener(fragment, 1);

      materialDatePicker2.addOnPositiveButtonClickListener(listener2);
      materialDatePicker2.show(fragment.getChildFragmentManager(), "EndDatePicker");
      if (v != null) {
        v.setEnabled(true);
        return;
      }
      break;
    }
    default: {
      MessageFilterFragment filterFragment = this.fragment;
      if (v != null) {
        v.setEnabled(false);
      }
      // Only the dates are cleared; type, status, text and recipients are kept. The change is
      // saved under the same key as the full reset.
      MessageFilterViewModel viewModel = filterFragment.filterViewModel;
      if (viewModel != null) {
        viewModel.data.endMillis = null;
        viewModel.data.startMillis = null;
        androidx.lifecycle.SavedStateHandle savedState = viewModel.savedStateHandle;
        savedState.set("MessageFilterViewModel.filter", viewModel.data);
      }
      if (v != null) {
        v.setEnabled(true);

        return;
      }
      break;
    }
    }
  }
}
