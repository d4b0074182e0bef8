/*
 * Two-step function for RecipientFilterViewModel. The two-argument apply merges a recipient list
 * and a group list into a ComposeSelection, turning recipients into PersonSelection entries and
 * groups into MessageGroupFilter entries. The one-argument apply then passes that selection to
 * viewModel.selection.
 */
package app.messaging;

import com.zalsator.meltavan.data.models.MessageGroup;
import com.zalsator.meltavan.data.models.MessagePerson;
import com.zalsator.meltavan.data.models.legacy.EDGroups;
import com.zalsator.meltavan.data.models.legacy.EDMessageRecipients;
import com.zalsator.meltavan.ui.availability.SortingComparator;

import java.util.ArrayList;
import java.util.List;

import app.coroutines.ListUtils;

/** Builds a fresh, unselected selection from recipients and groups, and publishes it. */
public final class SelectionCombiner implements gd.b_2, functions.ActionCallback {
    public final RecipientFilterViewModel viewModel;

    public SelectionCombiner(RecipientFilterViewModel recipientFilterViewModel) {
        this.viewModel = recipientFilterViewModel;
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        List<EDMessageRecipients.Recipient> list = (List) obj;
        List<EDGroups.EDGroup> list2 = (List) obj2;
        this.viewModel.getClass();
        ComposeSelection composeSelection = new ComposeSelection();
        // A null or empty recipient list leaves persons null rather than empty, and the group step
        // below does the same for groups.
        if (ListUtils.isNotEmpty(list)) {
            // The sort happens in place, so the caller's list is reordered with
            // SortingComparator(21); groups use code 22.
            list.sort(new SortingComparator(21));
            int size = list.size();
            composeSelection.persons = new ArrayList(size);
            for (EDMessageRecipients.Recipient recipient : list) {
                // Each person is built from the recipient's signinId, recipientId, fname and
                // lname.
                MessagePerson messagePerson = new MessagePerson(recipient.signinId, recipient.recipientId, recipient.fname, recipient.lname);
                ArrayList arrayList = composeSelection.persons;
                PersonSelection personSelection = new PersonSelection();
                personSelection.selected = false;
                personSelection.person = messagePerson;
                arrayList.add(personSelection);
            }
        }
        if (ListUtils.isNotEmpty(list2)) {
            list2.sort(new SortingComparator(22));
            int size2 = list2.size();
            composeSelection.groups = new ArrayList(size2);
            for (EDGroups.EDGroup eDGroup : list2) {
                MessageGroup messageGroup = new MessageGroup(eDGroup.id, eDGroup.name, eDGroup.numberOfRecipients);
                ArrayList arrayList2 = composeSelection.groups;
                MessageGroupFilter messageGroupFilter = new MessageGroupFilter();
                messageGroupFilter.selected = false;
                messageGroupFilter.group = messageGroup;
                arrayList2.add(messageGroupFilter);
            }
        }
        return composeSelection;
    }

    @Override
    public Object apply(Object obj) {
        ComposeSelection composeSelection = (ComposeSelection) obj;
        // After passing the selection to viewModel.selection through i, the method returns the
        // fixed kd.e_2.a.
        this.viewModel.selection.i(composeSelection);
        return kd.e_2.a;
    }
}
