package app.messaging;

import java.util.ArrayList;

/**
 * What the recipient picker holds: GroupSelection entries in groups and PersonSelection entries
 * in people. Either list may be null when nothing of that kind was offered.
 */
public final class RecipientSelection {
    public ArrayList groups;
    public ArrayList people;
}
