/*
 * Receives toggle changes from the filter dialog, writes them into the MessageFilter and saves it
 * to savedStateHandle. Kind 0 handles the type and status switches; any other kind flips a single
 * recipient found by id.
 */
package app.messaging;

import app.coroutines.ListUtils;
import app.dispatch2.StateListener;

public final class FilterToggleListener implements StateListener {
  public final int kind;
  public final MessageFilterFragment fragment;

  public FilterToggleListener(MessageFilterFragment fragment,int i) {
    this.kind=i;
    this.fragment=fragment;
  }

  @Override
  public final void onStateChanged(int id,boolean state) {
    switch (kind) {
    case 0:
    MessageFilterViewModel viewModel= fragment.filterViewModel;
    if (viewModel != null) {
      androidx.lifecycle.SavedStateHandle savedstate=viewModel.savedStateHandle;
      // Id 0 means the type flag; any other id, such as 1, updates the status flag.
      if (id == 0) {
        viewModel.data.anyType=state;
        savedstate.set("MessageFilterViewModel.filter", viewModel.data);
      } else {
        viewModel.data.anyStatus=state;
        savedstate.set("MessageFilterViewModel.filter", viewModel.data);
      }
    }
    break;
    default:
    viewModel=fragment.filterViewModel;
    if (viewModel!=null) {
      MessageFilter msg= viewModel.data;
      if (ListUtils.isNotEmpty(msg.recipients)) {
        // the toggled id is the hash code of the recipient's name
        for (RecipientItem entry : msg.recipients) {
          if (entry.recipient.getName().hashCode() == id) {
            entry.selected=state;
            // Only the first recipient whose name hash matches changes. When none matches, nothing
            // changes, but the filter is still saved.
            break;
          }
        }
      }
      viewModel.savedStateHandle.set("MessageFilterViewModel.filter", viewModel.data);
    }
    }
  }
}
