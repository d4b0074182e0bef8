/*
 * Keeps a BaseComposeFragment's recipient UI in step with observed values, with mode choosing how
 * each value is read. In mode 0 a recipient list sets the count button text and whether the action
 * button is enabled. In any other mode a ComposeSelection first starts a recipients load if the
 * view model has none, passing RecipientsLoadCallback instances in modes 0, 1 and 2 into the load
 * chain. It then rebuilds the chips in the fragment's ComposeRecipientsView from the selected
 * groups and people.
 */
package app.messaging;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.zalsator.meltavan.data.models.MessageGroup;
import com.zalsator.meltavan.data.models.MessagePerson;
import com.zalsator.meltavan.ui.messaging.ComposeRecipientsView;

import app.coroutines.ListUtils;
import app.dispatch2.ErrorSnackbars;
import app.maps.internal.ViewUtils;
import app.transport.TaskDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.me.edispatchesapp.R;

/**
 * Mode 0 reacts to the recipient list. Any other mode reacts to a ComposeSelection: it loads all
 * recipients when needed and redraws the chips.
 */
public final class RecipientsObserver implements Observer {

    public final int mode;
    public final BaseComposeFragment fragment;

    public RecipientsObserver(BaseComposeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Called when the data is changed.
     *  @param data The new data
     */
    @Override
    public final void onChanged(Object data) {
        switch (mode) {
            case 0: {
                List recipients = (List) data;
                // Nothing is updated while the fragment is inactive, and each button is
                // null-checked before use.
                if (fragment.isFragmentActive()) {
                    int numRecipients = recipients.size();
                    if (fragment.composeCountButton != null) {
                        //noinspection ConstantConditions
                        String text = ViewUtils.getPluralString(R.plurals.title_number_of_people, fragment.requireContext(), numRecipients);
                        fragment.composeCountButton.setText(text);
                        fragment.composeCountButton.setVisibility(View.VISIBLE);
                    }
                    if (fragment.actionButton != null) {
                        // The button is enabled only with content and at least one recipient, so 3
                        // recipients with content enables it, while 0 recipients disables it even
                        // with content.
                        fragment.actionButton.setEnabled(fragment.hasContent() && numRecipients > 0);
                    }
                }
                return;
            }
            default: {
                ComposeSelection selection = (ComposeSelection) data;
                // The chip redraw below runs whether or not a load starts here, and it does not
                // wait for the load to finish.
                if (!fragment.viewModel.hasRecipients()) {
                    // Load all recipients in the background, showing progress meanwhile
                    app.disposables.DisposableSet disposables = fragment.disposables;
                    kd.h_2 loading = new kd.c_2(new TaskDispatcher(fragment.viewModel, 13), 0)
                            .f(ud.e_2.c)
                            .c(cd.b_2.a());
                    dd.a_2 source = new kd.j(loading, new RecipientsLoadCallback(fragment, 0), id.b_2.d, id.b_2.c);
                    // Mode 1 runs as an Action that hides progress and shows the count button, and
                    // mode 2 reports the error through the fragment.
                    RecipientsLoadCallback onFinished = new RecipientsLoadCallback(fragment, 1);
                    RecipientsLoadCallback onError = new RecipientsLoadCallback(fragment, 2);
                    jd.c_2 observer = new jd.c_2(0, onError, ErrorSnackbars.errorConsumer);
                    try {
                        source.d(new consumer.ConsumerObserver(observer, onFinished, 0));
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw r6.n_2.f(e, e, "Actually not, but can't pass out an exception otherwise...", e);
                    }
                    // The observer is added to the fragment's DisposableSet only after
                    // subscription returns without throwing.
                    disposables.a(observer);
                }
                ComposeRecipientsView recipientsView = fragment.recipientsView;
                ArrayList<MessageGroup> groups = new ArrayList<>();
                // Only entries with selected set are kept, so groups [A selected, B not] yield a
                // single chip for A, and lists failing ListUtils.isNotEmpty contribute nothing.
                if (ListUtils.isNotEmpty(selection.groups)) {
                    for (MessageGroupFilter groupSelection : (List<MessageGroupFilter>) selection.groups) {
                        if (groupSelection.selected) {
                            groups.add(groupSelection.group);
                        }
                    }
                }
                ArrayList<MessagePerson> people = new ArrayList<>();
                if (ListUtils.isNotEmpty(selection.persons)) {
                    for (PersonSelection personSelection : (List<PersonSelection>) selection.persons) {
                        if (personSelection.selected) {
                            people.add(personSelection.person);
                        }
                    }
                }
                ColorStateList chipBackground = recipientsView.strokeColors;
                View emptyView = recipientsView.recipientsLabel;
                ChipGroup chipGroup = recipientsView.recipientChips;
                // Old chips are cleared first so each change redraws from scratch instead of
                // appending.
                chipGroup.removeAllViews();
                // With no selected groups and no selected people, the chip group is hidden and the
                // recipients label is shown instead.
                if (!ListUtils.isNotEmpty(groups) && !ListUtils.isNotEmpty(people)) {
                    chipGroup.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    // Group chips come before person chips and use primaryColor for text and
                    // stroke, and every chip is non-interactive and skips the minimum touch target
                    // size.
                    for (MessageGroup group : groups) {
                        String messagingName = group.getMessagingName();
                        Chip chip = new Chip(recipientsView.getContext(), null);
                        chip.setText(messagingName);
                        chip.setEnsureMinTouchTargetSize(false);
                        chip.setClickable(false);
                        chip.setFocusable(false);
                        int groupColor = recipientsView.primaryColor;
                        chip.setTextColor(groupColor);
                        chip.setChipStrokeColor(ColorStateList.valueOf(groupColor));
                        chip.setChipBackgroundColor(chipBackground);
                        chipGroup.addView(chip);
                    }
                    // Person chips differ from group chips by having no stroke and surfaceColor
                    // text, and both share the background taken from strokeColors.
                    for (MessagePerson person : people) {
                        String displayName = person.getDisplayName();
                        Chip chip = new Chip(recipientsView.getContext(), null);
                        chip.setEnsureMinTouchTargetSize(false);
                        chip.setText(displayName);
                        chip.setClickable(false);
                        chip.setFocusable(false);
                        chip.setChipStrokeWidth(0.0F);
                        chip.setChipBackgroundColor(chipBackground);
                        chip.setTextColor(recipientsView.surfaceColor);
                        chipGroup.addView(chip);
                    }
                    // The label and chip group swap visibility, the reverse of the empty branch.
                    emptyView.setVisibility(View.GONE);
                    chipGroup.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }
}
