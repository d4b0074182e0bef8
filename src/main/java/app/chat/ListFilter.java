/*
 * Implements one Filter for several adapters, choosing the code path by the mode given at
 * construction. Android's Filter runs performFiltering on a worker thread and publishResults on
 * the UI thread. The list modes copy matching items into a new list while holding the adapter's
 * lock and record the constraint; publishResults then hands the result to the adapter and notifies
 * it. Any mode other than 0 to 4 queries a Cursor instead, and passes it to the source only when
 * it changes.
 */
package app.chat;

import android.database.Cursor;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.l3_2;

import app.coroutines.ListUtils;
import app.cursor.CursorHost;
import app.messaging.ChecklistAdapter;
import app.messaging.MessageGroupFilter;
import app.messaging.PersonSelection;
import com.bumptech.glide.c_2;
import com.zalsator.meltavan.data.models.ChatUser;
import com.zalsator.meltavan.data.models.legacy.AvailabilityRecipient;
import com.zalsator.meltavan.ui.availability.AvailabilitiesAdapter;
import com.zalsator.meltavan.ui.chat.SlashCommand;
import io.sentry.android.core.p0_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter shared by several adapters; the mode tells which kind of adapter the source is.
 */
public final class ListFilter extends Filter {
    /**
     * Modes: 0 ChatUserAdapter, 1 SlashCommandAdapter, 2 AvailabilitiesAdapter, 3 and 4
     * ChecklistAdapter holding group or person items. Any other value treats source as l3_2 and
     * CursorHost.
     */
    public Filterable source;
    /**
     * The mode is fixed at construction and selects the branch in all three overridden methods.
     */
    public final int mode;

    /**
     * This constructor uses mode 5 and leaves source null, so source must be set before any
     * filtering, because every branch reads from it.
     */
    public ListFilter() {
        this.mode = 5;
    }

    public ListFilter(final Filterable source, final int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final FilterResults performFiltering(final CharSequence constraint) {
        final Filterable source = this.source;
        switch (mode) {
            case 0: {
                final FilterResults filteredList;
                final ChatUserAdapter castSource = (ChatUserAdapter) source;
                // The lock is held while allUsers is read and lastConstraint is written, so two
                // filter runs on the same adapter cannot overlap in this section.
                synchronized (castSource.lock) {
                    final ArrayList<ChatUser> items = new ArrayList<>();
                    // When c_2.t holds for the constraint, every user is copied unfiltered.
                    // Otherwise a user is kept if its display name contains the lowercased
                    // constraint anywhere; for example, "Jo" keeps "John" and "Mojo" but not
                    // "Anna".
                    if (c_2.t(constraint)) {
                        if (ListUtils.isNotEmpty(castSource.allUsers)) {
                            items.addAll(castSource.allUsers);
                        }
                    } else {
                        if (ListUtils.isNotEmpty(castSource.allUsers)) {
                            for (final ChatUser item : (List<ChatUser>) castSource.allUsers) {
                                // Lowercasing uses the default locale and is repeated for each
                                // item.
                                final String value = constraint.toString().toLowerCase();
                                if (item.getDisplayName().toLowerCase()
                                        .contains(value)) {
                                    items.add(item);
                                }
                            }
                        }
                    }
                    filteredList = new FilterResults();
                    filteredList.values = items;
                    filteredList.count = items.size();
                    castSource.lastConstraint = constraint;
                }
                return filteredList;
            }
            case 1: {
                FilterResults results = null;
                // A null constraint produces null results, which publishResults handles the same
                // way as no matches.
                if (null != constraint) {
                    SlashCommandAdapter castSource = (SlashCommandAdapter) source;
                    ArrayList<SlashCommand> values = new ArrayList<>();
                    for (SlashCommand sud : (List<SlashCommand>) castSource.items) {
                        // This is a prefix match on "/" plus the command, and only the constraint
                        // is lowercased. For example, "/AW" becomes "/aw" and matches the command
                        // "away", while "aw" without the slash matches nothing. An empty
                        // constraint matches every command.
                        if (("/" + sud.getCommand())
                                .startsWith(constraint.toString().toLowerCase())) {
                            values.add(sud);
                        }
                    }
                    results = new FilterResults();
                    results.values = values;
                    results.count = values.size();
                }
                return results;
            }
            case 2: {
                final FilterResults filterResults;
                AvailabilitiesAdapter castSource = (AvailabilitiesAdapter) source;
                // Works like mode 0, but it searches the adapter's filteredItems and matches on
                // fullName. The result is later written to the adapter's items field, and the
                // constraint is kept in filterConstraint.
                synchronized (castSource.filterLock) {
                    final List<AvailabilityRecipient> filteredItems = new ArrayList<>();
                    if (c_2.t(constraint)) {
                        if (ListUtils.isNotEmpty(castSource.filteredItems)) {
                            filteredItems.addAll(castSource.filteredItems);
                        }
                    } else {
                        if (ListUtils.isNotEmpty(castSource.filteredItems)) {
                            for (final AvailabilityRecipient item : (ArrayList<AvailabilityRecipient>) castSource.filteredItems) {
                                final String value = constraint.toString().toLowerCase();
                                if (item.fullName.toLowerCase()
                                        .contains(value)) {
                                    filteredItems.add(item);
                                }
                            }
                        }
                    }
                    filterResults = new FilterResults();
                    filterResults.values = filteredItems;
                    filterResults.count = filteredItems.size();
                    castSource.filterConstraint = constraint;
                }
                return filterResults;
            }
            case 3: {
                final FilterResults filterResults;
                ChecklistAdapter castSource = (ChecklistAdapter) source;
                // Modes 3 and 4 share ChecklistAdapter's items, lock and query fields. Mode 3
                // matches on the group name of MessageGroupFilter items, and mode 4 on the
                // person's display name in PersonSelection items, so items must hold the type its
                // mode expects or the loop cast fails.
                synchronized (castSource.lock) {
                    final List<MessageGroupFilter> filteredItems = new ArrayList<>();
                    if (c_2.t(constraint)) {
                        if (ListUtils.isNotEmpty(castSource.items)) {
                            filteredItems.addAll(castSource.items);
                        }
                    } else {
                        if (ListUtils.isNotEmpty(castSource.items)) {
                            for (final MessageGroupFilter item : (List<MessageGroupFilter>) castSource.items) {
                                final String value = constraint.toString().toLowerCase();
                                if (item.group.name.toLowerCase()
                                        .contains(value)) {
                                    filteredItems.add(item);
                                }
                            }
                        }
                    }
                    filterResults = new FilterResults();
                    filterResults.values = filteredItems;
                    filterResults.count = filteredItems.size();
                    castSource.query = constraint;
                }

                return filterResults;
            }
            case 4: {
                final FilterResults filterResults;
                ChecklistAdapter castSource = (ChecklistAdapter) source;
                synchronized (castSource.lock) {
                    final List<PersonSelection> filteredItems = new ArrayList<>();
                    if (c_2.t(constraint)) {
                        if (ListUtils.isNotEmpty(castSource.items)) {
                            filteredItems.addAll(castSource.items);
                        }
                    } else {
                        if (ListUtils.isNotEmpty(castSource.items)) {
                            for (final PersonSelection item : (List<PersonSelection>) castSource.items) {
                                final String value = constraint.toString().toLowerCase();
                                if (item.person.getDisplayName().toLowerCase()
                                        .contains(value)) {
                                    filteredItems.add(item);
                                }
                            }
                        }
                    }
                    filterResults = new FilterResults();
                    filterResults.values = filteredItems;
                    filterResults.count = filteredItems.size();
                    castSource.query = constraint;
                }

                return filterResults;
            }
            default: {
                // No query runs unless the view read from the source is visible and its window is
                // visible; otherwise the cursor stays null and the result is empty.
                final l3_2 castSource = (l3_2) source;
                final View view = castSource.A;
                final String queryString = constraint == null ? "" : constraint.toString();
                Cursor cursor;
                // if the view is visible and on a window . . . search
                if (view.getVisibility() == View.VISIBLE && view.getWindowVisibility() == View.VISIBLE) {
                    try {
                        cursor = castSource.g(castSource.B, queryString);
                        if (cursor != null) {
                            // getCount is called inside the try, so a failure while the cursor is
                            // counted is caught, logged and turned into a null cursor instead of
                            // escaping the worker thread.
                            cursor.getCount();
                        }
                    } catch (final RuntimeException e) {
                        p0_2.l("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                        cursor = null;
                    }
                } else {
                    cursor = null;
                }

                final FilterResults results = new FilterResults();
                // A null cursor gives a count of 0 and null values.
                if (cursor != null) {
                    results.count = cursor.getCount();
                    results.values = cursor;
                } else {
                    results.count = 0;
                    results.values = null;
                }
                return results;
            }
        }
    }

    @Override
    public final void publishResults(final CharSequence constraint, final FilterResults results) {
        final Filterable source = this.source;
        switch (mode) {
            case 0: {
                final ChatUserAdapter castSource = (ChatUserAdapter) source;
                // The filtered copy replaces the displayed list; filtering only reads allUsers and
                // never changes it.
                castSource.displayedUsers = (List<ChatUser>) results.values;
                castSource.notifyDataSetChanged();
                return;
            }
            case 1: {
                final SlashCommandAdapter adapter = (SlashCommandAdapter) source;
                // Mode 1 stores nothing from the results; it only signals whether anything
                // matched, with notifyDataSetChanged when count is above 0 and
                // notifyDataSetInvalidated for zero or null results.
                if (results != null && results.count > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetInvalidated();
                }
                return;
            }
            case 2: {
                final AvailabilitiesAdapter castSource = (AvailabilitiesAdapter) source;
                // Results go into items, while filtering reads from filteredItems.
                castSource.items = (List<AvailabilityRecipient>) results.values;
                castSource.notifyDataSetChanged();
                return;
            }
            case 3: {
                final ChecklistAdapter castSource = (ChecklistAdapter) source;
                // Results go into filteredItems, which leaves items as the full list for the next
                // run.
                castSource.filteredItems = (List<MessageGroupFilter>) results.values;
                castSource.notifyDataSetChanged();
                return;
            }
            case 4: {
                final ChecklistAdapter castSource = (ChecklistAdapter) source;
                castSource.filteredItems = (List<PersonSelection>) results.values;
                castSource.notifyDataSetChanged();
                return;
            }
            default: {
                CursorHost castSource = (CursorHost) source;
                final Cursor oldCursor = castSource.cursor;
                // A null result, or the cursor the source already holds, leaves the source
                // unchanged; only a new non-null cursor is passed to b.
                if (results.values != null && results.values != oldCursor) {
                    ((l3_2) castSource).b((Cursor) results.values);
                }
                return;
            }
        }
    }

    @Override
    public CharSequence convertResultToString(final Object resultValue) {
        final Filterable source = this.source;
        switch (mode) {
            // Only mode 5 converts through the source's c. Every other mode, including other
            // cursor modes, falls back to Filter's default, which returns the object's toString,
            // or an empty string for null.
            case 5: {
                CursorHost castSource = (CursorHost) source;
                return ((l3_2) castSource).c((Cursor) resultValue);
            }
            default: {
                return super.convertResultToString(resultValue);
            }
        }
    }
}
