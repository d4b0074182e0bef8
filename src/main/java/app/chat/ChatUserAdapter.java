/*
 * Lists chat users in a RecyclerView, binding each row's name and avatar from displayedUsers and
 * returning a filter tied to the adapter. Row count and binding read only displayedUsers, so a
 * replaced list needs a notify call before it shows. Each bind starts an avatar load whose
 * observer is kept both in the shared disposables set and on the holder. This lets a later bind of
 * the same holder delete the old load.
 */
package app.chat;

import app.async.Call2;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch2.ErrorSnackbars;
import app.dispatch2.MultiTypeWrapper;
import app.disposables.DisposableSet;
import app.functions.Transformation;
import app.callbacks.ActionCallbacks;
import app.avatar.AvatarUtils;
import app.ui.AvatarLoader;
import com.google.android.material.imageview.ShapeableImageView;
import com.zalsator.meltavan.data.models.ChatUser;

import java.util.List;

import org.me.edispatchesapp.R;

public final class ChatUserAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Users as matched by the filter and suitable for display.
     */
    public List displayedUsers;
    /**
     * All chat users
     */
    public List allUsers;

    public final MultiTypeWrapper avatarLoader = new MultiTypeWrapper(1);

    public CharSequence lastConstraint;

    /**
     * Holds the observers of avatar loads still tied to rows. A holder's entry is deleted when
     * that holder is bound again.
     */
    public final DisposableSet disposables = new DisposableSet(0);

    public final Object lock = new Object();

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        final View v = a0.h_2.inflate(parent, R.layout.item_chat_user, parent, false);

        // The holder looks up its child views once here, so binds only set their content.
        return new ChatUserViewHolder(v);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return displayedUsers != null ? displayedUsers.size() : 0;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ChatUserViewHolder viewHolder = (ChatUserViewHolder) holder;
        // A position at or past the end of the list leaves the holder's previous content and
        // avatar load untouched.
        if (displayedUsers == null || displayedUsers.size() <= position) {
            return;
        }

        ChatUser user = (ChatUser) displayedUsers.get(position);
        // A null entry is also skipped, so the row keeps whatever was bound to it before.
        if (user != null) {
            viewHolder.userName.setText(user.getDisplayName());
            ShapeableImageView avatarImage = viewHolder.avatar;
            String description = user.getDisplayName();
            MultiTypeWrapper loader = avatarLoader;

            final MultiTypeWrapper castLoader = loader;
            final ShapeableImageView castView = avatarImage;
            final Context context = castView.getContext();
            final String displayName = description;
            final String mxc = user.avatarMxcUrl;
            // The avatar background colour is chosen from the user's id and passed to the loader
            // along with the name.
            int backgroundColor =
                    AvatarUtils.getColor(
                            context,
                            IdUtils.colorResForId(user.id));
            // Each bind starts a new avatar load and ends the holder's previous one, so a late
            // load cannot draw another user's avatar into a recycled view.
            if (viewHolder.avatarLoad != null) {
                disposables.delete(viewHolder.avatarLoad);
            }
            // The load is started with the user's mxc avatar URL, display name and colour. Its
            // errors go to the shared error consumer through the observer.
            final Call2 disposable = new AvatarLoader(1).load(castView, mxc, displayName, backgroundColor);
            final Transformation consumer = new Transformation(1);
            ActionCallbacks observer =
                    new ActionCallbacks(
                            0, consumer, ErrorSnackbars.errorConsumer);
            disposable.subscribe(observer);
            disposables.add(observer);
            // Keeping the observer on the holder is what lets the next bind find it and delete it.
            viewHolder.avatarLoad = observer;
        }
    }

    @Override
    public final Filter getFilter() {
        // A new filter bound to this adapter is returned on each call.
        return new ListFilter(this, 0);
    }

}
