/*
 * Pairs a MessagePerson with a selected flag and compares on both, so toggling selected changes
 * equals and hashCode. An entry stored in a hash-based collection must not be changed while it is
 * there.
 */
package app.messaging;

import com.zalsator.meltavan.data.models.MessagePerson;

import java.util.Objects;

public final class PersonSelection {
    public MessagePerson person;
    public boolean selected;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || PersonSelection.class != obj.getClass()) {
            return false;
        }
        PersonSelection personSelection = (PersonSelection) obj;
        return this.selected == personSelection.selected && Objects.equals(this.person, personSelection.person);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.person, Boolean.valueOf(this.selected));
    }
}
