package app.messaging;

import com.zalsator.meltavan.data.models.MessageGroup;

/** A contact group whose members are loaded when it is chosen, and whether it is chosen. */
public final class ContactSelection {
    public MessageGroup contact;
    public boolean selected;
}
