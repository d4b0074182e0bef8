/*
 * Supplies the Rx callbacks for an AbstractPriorityMessageFragment, with the kind choosing the
 * reaction. As a Consumer, kinds 2 and 3 report a refresh error, kinds 4 and 6 mark loading done
 * and set the "start a message" empty summary, and every other kind only marks loading done. As an
 * Action, kind 0 picks the empty-list summary from the active filter, and any other kind refreshes
 * the UI.
 */
package app.messaging;

import org.me.edispatchesapp.R;

import app.functions.Action;
import app.functions.Consumer;

public final class MessageListCallbacks implements Action, Consumer {
  public final int kind;
  public final AbstractPriorityMessageFragment owner;

  public MessageListCallbacks(AbstractPriorityMessageFragment composeMessageListFragment,int i) {
    this.kind=i;
    this.owner=composeMessageListFragment;
  }

  @Override
  public void accept(Object p0) {
    MessageListCallbacks messageListCallbacks;
    switch (kind) {
    case 1: {
      messageListCallbacks=this;
      messageListCallbacks.owner.onMessageLoaded();
      break;
    }
    case 2: {
      messageListCallbacks=this;
      // The value must be a Throwable for kinds 2 and 3; both report it under the same context
      // text.
      Throwable cl=(Throwable) p0;
      messageListCallbacks.owner.reportError("refreshing messages from server", cl);
      break;
    }
    case 3: {
      messageListCallbacks=this;
      Throwable cl=(Throwable) p0;
      messageListCallbacks.owner.reportError("refreshing messages from server", cl);
      break;
    }
    case 4: {
      messageListCallbacks=this;
      AbstractPriorityMessageFragment fr=messageListCallbacks.owner;
      fr.onMessageLoaded();
      // emptyView may be null, so the summary is set only when it exists.
      if(fr.emptyView!=null) {
        fr.emptyView.setSummary(R.string.descr_no_message_start);
      }
      break;
    }
    case 6: {
      messageListCallbacks=this;
      AbstractPriorityMessageFragment fr=messageListCallbacks.owner;
      fr.onMessageLoaded();
      if(fr.emptyView!=null) {
        fr.emptyView.setSummary(R.string.descr_no_message_start);
      }
      break;
    }
    default: {
      messageListCallbacks=this;
      messageListCallbacks.owner.onMessageLoaded();
      break;
    }
    }
  }

  @Override
  public void run() {
    MessageListCallbacks messageListCallbacks;
    switch (kind) {
    case 0:
    messageListCallbacks=this;
    AbstractPriorityMessageFragment composeMessageListFragment = messageListCallbacks.owner;
    // The summary changes only when the list has no items and emptyView exists. A null filter, or
    // one with no active filters, gives the "none" text; an active filter gives the "filter" text.
    if (composeMessageListFragment.hasNoItems() && composeMessageListFragment.emptyView!=null) {
      // The cast requires store.repository.settings to hold a MessageFilter or null.
      MessageFilter filter= (MessageFilter) composeMessageListFragment.store.repository.settings;
      composeMessageListFragment.emptyView
                  .setSummary((filter == null || !filter.hasFilters())
                          ? R.string.descr_no_message_none
                          : R.string.descr_no_message_filter);
    }
    break;
    default:
    messageListCallbacks=this;
    messageListCallbacks.owner.refreshUi();
    break;
    }
  }
}
