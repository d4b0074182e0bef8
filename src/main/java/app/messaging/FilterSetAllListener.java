/*
 * Sets every entry in one group of message-filter options to the stored boolean and saves the
 * filter to savedStateHandle. Kind 0 applies it to all recipients, and any other kind applies it
 * to both the any-type and any-status flags.
 */
package app.messaging;

import android.view.View;

import app.coroutines.ListUtils;

public final class FilterSetAllListener implements View.OnClickListener {
  public final int kind;
  public final MessageFilterFragment fragment;
  /**
   * The value written to every target: true selects all, false clears all.
   */
  public final boolean enabled;

  public FilterSetAllListener(MessageFilterFragment messageFilterFragment,boolean bl,int i) {
    this.kind=i;
    this.fragment=messageFilterFragment;
    this.enabled=bl;
  }

  @Override
  public final void onClick(View v) {
    FilterSetAllListener filterSetAllListener;
    switch (kind) {
    case 0:
    filterSetAllListener=this;
    if (v != null) {
      v.setEnabled(false);
    }
    MessageFilterViewModel viewModel=filterSetAllListener.fragment.filterViewModel;
    if (viewModel != null) {
      MessageFilter filter=viewModel.data;
      // An empty or null recipient list is skipped, but the filter is still saved.
      if (ListUtils.isNotEmpty(filter.recipients)) {
        for (RecipientItem entry : filter.recipients) {
          entry.selected=filterSetAllListener.enabled;
        }
      }
      viewModel.savedStateHandle.set("MessageFilterViewModel.filter", viewModel.data);
    }
    if (v != null) {
      v.setEnabled(true);
    }
    break;
    default:
    filterSetAllListener=this;
    MessageFilterFragment fragment=this.fragment;
    if (v != null) {
      v.setEnabled(false);
    }
    viewModel=fragment.filterViewModel;
    if (viewModel != null) {
      viewModel.data.anyType=filterSetAllListener.enabled;
      // anyStatus copies anyType, so both flags always end up equal after this branch.
      viewModel.data.anyStatus=viewModel.data.anyType;
      viewModel.savedStateHandle.set("MessageFilterViewModel.filter", viewModel.data);
    }
    if (v != null) {
      v.setEnabled(true);
    }
    break;
  }
  }
}
