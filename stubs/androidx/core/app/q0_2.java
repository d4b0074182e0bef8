// Stands in for core's messaging style message: one message's text, time and sender.
package androidx.core.app;

public final class q0_2 {
    public final CharSequence text;
    public final long timestamp;
    public final m1_2 sender;

    public q0_2(CharSequence text, long timestamp, m1_2 sender) {
        this.text = text;
        this.timestamp = timestamp;
        this.sender = sender;
    }

    NotificationCompat.MessagingStyle.Message toMessage() {
        return new NotificationCompat.MessagingStyle.Message(text, timestamp, sender != null ? sender.toPerson() : null);
    }
}
