package app.messaging;

import com.zalsator.meltavan.data.models.MessageGroup;

/** A message group in the recipient picker and whether it is chosen. */
public final class GroupSelection {
    public MessageGroup group;
    public boolean selected;
}
