// Stands in for Zendesk classic messaging's backend (the conversation source the event buffer is built from).
package app.state;

import android.content.Context;

import app.store.LocalStore;

public class MessagingBackend {
    public final Context context;
    public final LocalStore store;

    public MessagingBackend(Context context, LocalStore store) {
        this.context = context;
        this.store = store;
    }
}
