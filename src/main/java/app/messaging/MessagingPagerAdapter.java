/*
 * Supplies the two pages of the messaging pager. Position 0 creates a MessagesFragment and any
 * other position creates a SentMessagesFragment, matching tabs 0 and 1 chosen in
 * MessagingMenuItemListener.
 */
package app.messaging;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.pager.PageFragmentAdapter;

public final class MessagingPagerAdapter extends PageFragmentAdapter {

    public MessagingPagerAdapter(@NonNull FragmentActivity host) {

        super(host);

    }

    @Override
    public final int getItemCount() {

        return 2;

    }

    @NonNull
    @Override
    public final Fragment createPage(int position) {

        if(position == 0) {

            return new MessagesFragment();

        } else {

            return new SentMessagesFragment();

        }

    }

}
