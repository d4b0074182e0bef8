package app.messaging;

/**
 * A distinct message sender, read from the cached priority messages; the message filter lists one
 * per sender. Either name part may be null.
 */
public final class Recipient {
    public final String firstName;
    public final String lastName;

    public Recipient(String firstName, String lastName) {
        this.firstName = firstName;
        this.lastName = lastName;
    }

    /** The display name: the non-null parts joined by a space. */
    public String getName() {
        if (firstName == null) {
            return lastName == null ? "" : lastName;
        }
        return lastName == null ? firstName : firstName + " " + lastName;
    }

    /** Senders are told apart by their whole name, so the name serves as the id. */
    public String getId() {
        return getName();
    }
}
