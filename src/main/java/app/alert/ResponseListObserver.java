/*
 * Observes LiveData lists for LocationSearchCadFragment. Index 0 hands the list to showResults.
 * Any other index shows or hides the suggestion list, separator and header together, depending on
 * whether the list has items, then gives the list to the suggestion adapter and refreshes it.
 */
package app.alert;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

import app.coroutines.ListUtils;

public final class ResponseListObserver implements Observer {

    public final int index;
    public final LocationSearchCadFragment owner;

    public ResponseListObserver(LocationSearchCadFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onChanged(final Object value) {
        switch (this.index) {
            case 0:
                this.owner.showResults((List) value);
                break;
            default:
                final List items = (List) value;
                final var fragment = this.owner;
                final var listViews = fragment.suggestionList;
                final var dividerView = fragment.separator;
                final var recentLabel = fragment.suggestionsHeader;
                // All three views switch together so the header and separator never appear over an
                // empty list. The adapter still receives the list either way.
                if (ListUtils.isNotEmpty(items)) {
                    dividerView.setVisibility(View.VISIBLE);
                    recentLabel.setVisibility(View.VISIBLE);
                    listViews.setVisibility(View.VISIBLE);
                }
                else {
                    dividerView.setVisibility(View.GONE);
                    recentLabel.setVisibility(View.GONE);
                    listViews.setVisibility(View.GONE);
                }
                final var suggestionAdapter = fragment.suggestionAdapter;
                suggestionAdapter.onDutyItems = items;
                // notifyDataSetChanged rebinds every row, because no diff is computed between the
                // old and new lists.
                suggestionAdapter.notifyDataSetChanged();
        }
    }
}
