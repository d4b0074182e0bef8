/*
 * Tells whether a filter's recipient list holds anyone who has not read the message.
 */
package app.messaging;

import app.coroutines.ListUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class UnreadRecipientChecker {
    /**
     * One day in seconds minus one: 86400 - 1 = 86399.
     */
    public static final long MAX_DAY_SECONDS = TimeUnit.DAYS.toSeconds(1) - 1L;
    public final MessageFilter dataModel;

    public UnreadRecipientChecker(MessageFilter dataModel) {
        this.dataModel = dataModel;
    }

    /**
     * Stops at the first unread recipient; an empty list or one where all have read gives false.
     */
    public final boolean hasUnreadRecipient() {
        List recipients = dataModel.recipients;
        if (ListUtils.isNotEmpty(recipients)) {
            for (RecipientItem recipient : (List<RecipientItem>) recipients) {
                if (!recipient.read) {
                    return true;
                }
            }
        }
        return false;
    }
}
