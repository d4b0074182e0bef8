/*
 * A LiveData observer that rewrites two toolbar views on every change of the recipient list: a
 * plural count text and a comma-joined line of display names. A null list is treated as an empty
 * one.
 */
package app.common.core.ui.messaging;

import android.view.View;

import androidx.lifecycle.Observer;

import com.zalsator.meltavan.data.models.MessagePerson;
import com.zalsator.meltavan.ui.messaging.MessagingActivity;

import java.util.List;

import org.me.edispatchesapp.R;

/**
 * Shows the recipients in the activity's toolbar: their number and their names.
 */
public final class RecipientsObserver implements Observer<List<MessagePerson>> {

  public final MessagingActivity activity;

  public RecipientsObserver(MessagingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged(List<MessagePerson> people) {
    // Null counts as zero, so the loop below never touches the list and the title takes its zero
    // form.
    int count = people == null ? 0 : people.size();
    if (activity.composeCountView != null) {
      activity.composeCountView.setText(
          activity.getResources().getQuantityString(R.plurals.title_number_of_people, count, count));
    }
    if (activity.composeListView != null) {
      StringBuilder names = new StringBuilder();
      // Example: Ann and Bo give "Ann, Bo"; the separator goes before every name except the first.
      for (int i = 0; i < count; i++) {
        if (i > 0) {
          names.append(", ");
        }
        names.append(people.get(i).getDisplayName());
      }
      activity.composeListView.setText(names);
      // With no recipients the name line is removed from the layout (GONE) rather than left blank.
      activity.composeListView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
  }
}
