/*
 * Routes one result of building a message filter to a MessagesFragment: in mode 0 the object is a
 * MessageFilter whose dialog is opened, and in any other mode it is a Throwable that gets
 * reported.
 */
package app.messaging;

public final class MessageFilterConsumer implements app.functions.Consumer {

    public final int mode;
    public final MessagesFragment fragment;

    public MessageFilterConsumer(MessagesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object object) {
        switch (mode) {
            case 0: {
                MessageFilter filter = (MessageFilter) object;
                // The dialog is shown only while the fragment is active; otherwise the filter is
                // silently dropped.
                if (fragment.isFragmentActive()) {
                    //noinspection ConstantConditions
                    MessageFilterFragment.newInstance(filter).showDialog(fragment.getChildFragmentManager(), "dialog_message_filter");
                }
                return;
            }
            default: {
                Throwable error = (Throwable) object;
                fragment.reportError("Building message filter", error);
                return;
            }
        }
    }
}
