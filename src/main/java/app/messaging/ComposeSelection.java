/*
 * Value object holding the compose screen's group and person choices as two lists, either of which
 * may be null. equals and hashCode compare both lists element by element using each entry's own
 * equals, so two selections match only when they hold equal entries in the same order.
 * ComposeClickListener uses this comparison to tell whether the selection changed.
 */
package app.messaging;

import com.zalsator.meltavan.data.models.MessageGroup;
import com.zalsator.meltavan.data.models.MessagePerson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class ComposeSelection {
    public ArrayList groups;
    public ArrayList persons;

    /** Deep copy of another selection. */
    public ComposeSelection(ComposeSelection composeSelection) {
        // A null source list stays null in the copy rather than becoming empty, so the copy still
        // equals its source.
        ArrayList arrayList = composeSelection.groups;
        if (arrayList != null) {
            this.groups = new ArrayList(arrayList.size());
            Iterator it = composeSelection.groups.iterator();
            while (it.hasNext()) {
                MessageGroupFilter messageGroupFilter = (MessageGroupFilter) it.next();
                ArrayList arrayList4 = this.groups;
                // Each entry is rebuilt as a new filter object that gets a new MessageGroup from
                // that type's constructor when the source has a group, plus the source's selected
                // flag; a null group stays null.
                MessageGroupFilter messageGroupFilter2 = new MessageGroupFilter();
                messageGroupFilter2.selected = false;
                MessageGroup messageGroup = messageGroupFilter.group;
                if (messageGroup != null) {
                    messageGroupFilter2.group = new MessageGroup(messageGroup);
                }
                messageGroupFilter2.selected = messageGroupFilter.selected;
                arrayList4.add(messageGroupFilter2);
            }
        }
        ArrayList arrayList2 = composeSelection.persons;
        if (arrayList2 != null) {
            this.persons = new ArrayList(arrayList2.size());
            Iterator it2 = composeSelection.persons.iterator();
            while (it2.hasNext()) {
                PersonSelection personSelection = (PersonSelection) it2.next();
                ArrayList arrayList3 = this.persons;
                PersonSelection personSelection2 = new PersonSelection();
                personSelection2.selected = false;
                MessagePerson messagePerson2 = personSelection.person;
                if (messagePerson2 != null) {
                    personSelection2.person = new MessagePerson(messagePerson2);
                }
                personSelection2.selected = personSelection.selected;
                arrayList3.add(personSelection2);
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ComposeSelection.class != obj.getClass()) {
            return false;
        }
        ComposeSelection composeSelection = (ComposeSelection) obj;
        return Objects.equals(this.groups, composeSelection.groups) && Objects.equals(this.persons, composeSelection.persons);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.groups, this.persons);
    }

    /**
     * Leaves both lists null; SelectionCombiner fills them only for non-empty inputs.
     */
    public ComposeSelection() {
    }
}
