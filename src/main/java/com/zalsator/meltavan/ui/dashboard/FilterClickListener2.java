/*
 * Handles the buttons of the dashboard filter dialog, with mode choosing the action: apply the
 * edited filter to the parent dashboard, cancel, reset every field, open the start or end date
 * picker, or clear only the dates. Edits are made on the dialog view model's filter and written
 * back to its savedStateHandle. Only applying hands that filter to DashboardViewModel and
 * publishes it through filterLiveData. Each branch disables the clicked view while it works and
 * enables it again at the end.
 */
package com.zalsator.meltavan.ui.dashboard;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.util.Iterator;

import org.me.edispatchesapp.R;

import app.dispatch2.MaxDateValidator;
import app.dispatch2.QueuedItem;
import app.dispatch2.RangeDateValidator;
import app.dialog.MessageDialogs;
import app.alerts.Clock;

public final class FilterClickListener2 implements View.OnClickListener {
    public final int mode;
    public final DashboardFilterFragment fragment;

    public FilterClickListener2 (@NonNull DashboardFilterFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                if (view != null) {
                    view.setEnabled(false);
                }
                fragment.logScreenEvent("dashboard_filter");
                Fragment existing = fragment.getParentFragment();
                // Applying needs the dialog to sit inside a DashboardFragment; otherwise a message
                // is shown and the dialog stays open.
                if (existing instanceof DashboardFragment) {
                    DashboardFragment fragment1 = (DashboardFragment)existing;
                    // The dialog's filter object is handed over as is, not copied.
                    DashboardFilter filter = fragment.viewModel.filter;
                    if (fragment1.viewModel != null && fragment1.isFragmentActive()) {
                        DashboardViewModel viewModel = fragment1.viewModel;
                        viewModel.filter = filter;
                        // A filtered result gets 3 placeholder rows; an unfiltered one keeps
                        // whatever placeholderCount it had before.
                        if (filter.isFiltered()) {
                            viewModel.dashboardState.placeholderCount = 3;
                        }
                        // The alert sources in DashboardViewModel derive from filterLiveData, not
                        // from the filter field, so publishing here is what reaches them.
                        viewModel.filterLiveData.k(viewModel.filter);
                        fragment1.updateActionBar();
                    }
                    // The dialog closes even when the dashboard was inactive and nothing was
                    // applied.
                    fragment.dismiss();
                } else {
                    Activity activity = fragment.getActivity();
                    MessageDialogs.showMessage(activity != null ? activity.findViewById(android.R.id.content) : null,
                            "Could not apply Alerts filter");
                }
                if (view != null) {
                    view.setEnabled(true);
                }
                break;
            }
            case 1: {
                if (view != null) {
                    view.setEnabled(false);
                }
                fragment.dismiss();
                if (view != null) {
                    view.setEnabled(true);
                }
                break;
            }
            case 2: {
                if (view != null) {
                    view.setEnabled(false);
                }
                DashboardFilterViewModel vm = fragment.viewModel;
                if (vm != null) {
                    DashboardFilter filter = vm.filter;
                    // The reset matches the defaults DashboardViewModel starts with. It also sets
                    // autoPlay on every organization and clears isResponseFiltered, and it
                    // requires organizations to be non-null.
                    filter.isShowingAudio = true;
                    filter.isShowingCad = true;
                    filter.endTime = null;
                    filter.keywords = null;
                    filter.startTime = null;
                    Iterator iterator = filter.organizations.iterator();
                    while (iterator.hasNext()) {
                        ((QueuedItem) iterator.next()).autoPlay = true;
                    }
                    filter.isResponseFiltered = false;
                    // Written back so the savedStateHandle entry matches the reset filter.
                    vm.savedStateHandle.set("DashboardFilterViewModel.filter", vm.filter);
                }
                // Clears the search text without submitting it; this runs even when the view model
                // is null.
                fragment.searchView.setQuery("", false);
                if (view != null) {
                    view.setEnabled(true);
                }
                break;
            }
            case 3: {
                if (view != null) {
                    view.setEnabled(false);
                }
                CalendarConstraints.Builder builder = new CalendarConstraints.Builder();
                Long startTime = fragment.viewModel.filter.startTime;
                // Both stored times pass through Clock.localStartOfDay before being used as picker
                // dates.
                Long startDate = startTime != null ? Clock.localStartOfDay(startTime) : null;
                Long endTime = fragment.viewModel.filter.endTime;
                Long endDate = endTime != null ? Clock.localStartOfDay(endTime) : null;
                long now = System.currentTimeMillis();
                if (endDate == null) {
                    endDate = now;
                }
                // open at the start date, otherwise at the end date or today, whichever is earlier
                long openSelection;
                // With no dates set, endDate becomes now and the picker opens at now. With only an
                // end date of yesterday's day start, that value is below now, so the picker opens
                // there. Any start date takes precedence over both.
                if (startDate == null) {
                    openSelection = endDate < now ? endDate : now;
                } else {
                    openSelection = startDate;
                }
                // MaxDateValidator receives endDate, and setEnd ends the calendar at that date's
                // month, or at the current month when no end date is set.
                MaxDateValidator dateValidator = new MaxDateValidator(endDate);
                builder.setValidator(dateValidator);
                builder.setOpenAt(openSelection);
                builder.setEnd(endDate);
                MaterialDatePicker.Builder<Long> picker = MaterialDatePicker.Builder.datePicker();
                picker.setCalendarConstraints(builder.build());
                picker.setTitleText(R.string.title_start_date);
                if (startDate != null) {
                    picker.setSelection(startDate);
                }
                MaterialDatePicker<Long> dialog = picker.build();
                // Listener mode 0 takes the chosen start date; mode 1 in the end picker takes the
                // end date.
                DateSelectionListener listener = new DateSelectionListener(fragment, 0);
                dialog.addOnPositiveButtonClickListener(listener);
                dialog.show(fragment.getChildFragmentManager(), "StartDatePicker");
                if (view != null) {
                    view.setEnabled(true);
                }
                break;
            }
            case 4: {
                if (view != null) {
                    view.setEnabled(false);
                }
                CalendarConstraints.Builder builder = new CalendarConstraints.Builder();
                Long startTime = fragment.viewModel.filter.startTime;
                Long startDate = startTime != null ? Clock.localStartOfDay(startTime) : null;
                Long endTime = fragment.viewModel.filter.endTime;
                Long endDate = endTime != null ? Clock.localStartOfDay(endTime) : null;
                long now = System.currentTimeMillis();
                // With a start date, the calendar begins at its month and RangeDateValidator
                // receives the start and now. Without one, only MaxDateValidator(now) applies.
                if (startDate != null) {
                    RangeDateValidator dateValidator = new RangeDateValidator(startDate, now);
                    builder.setValidator(dateValidator);
                    builder.setStart(startDate);
                } else {
                    MaxDateValidator dateValidator = new MaxDateValidator(now);
                    builder.setValidator(dateValidator);
                }
                // Opens at the end date, else the start date, else today. For example, a start
                // date with no end date opens at the start day.
                builder.setOpenAt(endDate != null ? endDate : startDate != null ? startDate : now);
                // Unlike the start picker, the end picker's calendar always stops at the current
                // month.
                builder.setEnd(now);
                MaterialDatePicker.Builder<Long> picker = MaterialDatePicker.Builder.datePicker();
                picker.setCalendarConstraints(builder.build());
                picker.setTitleText(R.string.title_end_date);
                if (endDate != null) {
                    picker.setSelection(endDate);
                }
                MaterialDatePicker<Long> dialog = picker.build();
                DateSelectionListener listener = new DateSelectionListener(fragment, 1);
                dialog.addOnPositiveButtonClickListener(listener);
                dialog.show(fragment.getChildFragmentManager(), "EndDatePicker");
                if (view != null) {
                    view.setEnabled(true);
                }
                break;
            }
            default: {
                if (view != null) {
                    view.setEnabled(false);
                }
                DashboardFilterViewModel vm = fragment.viewModel;
                if (vm != null) {
                    DashboardFilter filter = vm.filter;
                    // Only the date range is cleared. Media types, keywords and organizations keep
                    // their edited values, and the search box is left as it is.
                    filter.endTime = null;
                    filter.startTime = null;
                    vm.savedStateHandle.set("DashboardFilterViewModel.filter", filter);
                }
                if (view != null) {
                    view.setEnabled(true);
                }
                break;
            }
        }
    }
}
