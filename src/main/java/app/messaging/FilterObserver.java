/*
 * Observes LiveData for a MessageDetailFragment. Kind 0 swaps the recipient adapter's whole list
 * and redraws it; any other kind binds a PriorityMessage to the fragment.
 */
package app.messaging;

import androidx.lifecycle.Observer;

import com.zalsator.meltavan.data.models.PriorityMessage;

import java.util.List;

public final class FilterObserver implements Observer {
  public final int kind;
  public final MessageDetailFragment owner;

  public FilterObserver(MessageDetailFragment routeDetailFragment,int i) {
    this.kind=i;
    this.owner=routeDetailFragment;
  }

  @Override
  public final void onChanged(Object x) {
    switch (kind) {
    case 0:
    MessageDetailFragment detailFragment=owner;
    // The value must be a List; items is replaced and notifyDataSetChanged redraws every row.
    List items=(List) x;
    RecipientAdapter adapter=detailFragment.detailsAdapter;
    adapter.items=items;
    adapter.notifyDataSetChanged();
    break;
    default:
    detailFragment=owner;
    PriorityMessage msg=(PriorityMessage) x;
    detailFragment.bindMessage(msg);
    break;
    }
  }
}
