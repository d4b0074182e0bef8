/*
 * Base screen for searching places. A SearchView reports query changes, an address list and a
 * suggestion list are shown through two MultiListAdapter instances, and a progress bar and a
 * no-results text report state. Subclasses decide what happens when an address or a suggestion is
 * picked. Query handling here only toggles the clear button and otherwise leaves the SearchView's
 * defaults in place. View fields are bound in onViewCreated and are null before it runs.
 */
package app.dispatch.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.alerts.WindowUtils;
import app.coroutines.ListUtils;
import app.dispatch2.ErrorHandlingFragment;
import app.maps.internal.ViewUtils;
import decoration.DividerDecoration;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.zalsator.meltavan.ui.availability.MultiListAdapter;

import java.util.List;

import org.me.edispatchesapp.R;

public abstract class LocationSearchFragment extends ErrorHandlingFragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    public LocationSearchFragment() {
        super(R.layout.fragment_location_search);
    }

    public View separator;

    public TextView suggestionsHeader;

    public TextView noResultsText;

    public RecyclerView suggestionList;

    public RecyclerView addressList;

    public MultiListAdapter suggestionAdapter;

    public SearchView searchView;

    public Button clearButton;

    public MultiListAdapter addressAdapter;

    public LinearProgressIndicator progressIndicator;

    /**
     * A query to place into the SearchView when the view is created; only onViewCreated reads it.
     */
    public String pendingQuery;

    public abstract void onAddressSelected(LabeledStrings address);

    public abstract void onSuggestionSelected(AddressLocation suggestion);

    /**
     * The adapter always receives the new list, even an empty one, and notifyDataSetChanged
     * redraws every row. Visibility codes are View constants: 0 VISIBLE, 4 INVISIBLE, 8 GONE.
     */
    public final void showResults(List results) {
        if (ListUtils.isNotEmpty(results)) {
            this.noResultsText.setVisibility(8);
            this.addressList.setVisibility(0);
        } else {
            String queryStr = this.searchView.getQuery().toString();
            // On empty results, the message, filled with the current query text, is shown only
            // when this check on the query fails. Otherwise both views keep their previous
            // visibility.
            if (!com.bumptech.glide.c_2.u(queryStr)) {
                this.addressList.setVisibility(8);
                String msg = String.format(getString(R.string.no_results_yet_fmt), queryStr);
                this.noResultsText.setText(msg);
                this.noResultsText.setVisibility(0);
            }
        }
        MultiListAdapter adapter = this.addressAdapter;
        adapter.onDutyItems = results;
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing once the fragment is no longer active; the keyboard is hidden before the parent
     * manager's back stack is popped.
     */
    public void navigateBack() {
        if (isFragmentActive()) {
            WindowUtils.hideKeyboard(getActivity());
            FragmentManager fmSupportFm = getParentFragmentManager();
            fmSupportFm.popBackStack();
        }
    }

    /**
     * Unlike hideProgress, this does not check isFragmentActive, only that the indicator was
     * bound.
     */
    public final void showProgress() {
        LinearProgressIndicator linearProgressIndicator = this.progressIndicator;
        if (linearProgressIndicator != null) {
            linearProgressIndicator.setVisibility(0);
        }
    }

    public final void hideProgress() {
        if (isFragmentActive()) {
            LinearProgressIndicator linearProgressIndicator = this.progressIndicator;
            if (linearProgressIndicator != null) {
                // INVISIBLE keeps the bar's space in the layout, so the views below it do not
                // shift.
                linearProgressIndicator.setVisibility(4);
            }
        }
    }

    @Override
    public final boolean onQueryTextSubmit(String str) {
        // Returning false lets the SearchView run its default submit handling.
        return false;
    }

    @Override
    public boolean onClose() {
        // False leaves closing to the SearchView's default handling.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String str) {
        Button button = this.clearButton;
        if (button != null) {
            // The clear button's visibility follows the same check applied to the new query text.
            button.setVisibility(com.bumptech.glide.c_2.u(str) ? 4 : 0);
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = getContext();
        if (context != null) {
            this.addressAdapter = new MultiListAdapter(new FragmentHolder(this), 1);
            this.addressList = (RecyclerView) view.findViewById(R.id.rv_addresses);
            this.suggestionAdapter = new MultiListAdapter(new FragmentHolder(this), 2);
            this.suggestionList = (RecyclerView) view.findViewById(R.id.rv_suggestions);
            this.suggestionsHeader = (TextView) view.findViewById(R.id.tv_header_suggestions);
            this.separator = view.findViewById(R.id.sep_header_suggestions);
            // One decoration instance is shared by both lists.
            DividerDecoration suggestionDecoration = new DividerDecoration(context);
            this.addressList.addItemDecoration(suggestionDecoration);
            this.suggestionList.addItemDecoration(suggestionDecoration);
            this.suggestionList.setAdapter(this.suggestionAdapter);
            this.suggestionList.setNestedScrollingEnabled(false);
            this.addressList.setAdapter(this.addressAdapter);
            this.addressList.setNestedScrollingEnabled(false);
            this.clearButton = (Button) view.findViewById(R.id.ib_location_search_clear);
            this.clearButton.setOnClickListener(new ClickActionListener(this, 0));
            this.searchView = (SearchView) view.findViewById(R.id.srv_location_search);
            // The query is set before setOnQueryTextListener, so onQueryTextChange does not run
            // for it and the clear button has to be shown by hand. Passing false sets the text
            // without submitting it.
            if (!com.bumptech.glide.c_2.u(this.pendingQuery)) {
                this.searchView.setQuery(this.pendingQuery, false);
                this.clearButton.setVisibility(0);
            }
            this.searchView.setOnQueryTextListener(this);
            this.searchView.setOnCloseListener(this);
            ((Button) view.findViewById(R.id.ib_location_search_back)).setOnClickListener(new ClickActionListener(this, 1));
            ImageView attributionImageView = (ImageView) view.findViewById(R.id.iv_attribution);
            // Light themes keep the default attribution image; dark themes swap in the dark
            // variant.
            if (ViewUtils.isDarkTheme(context)) {
                attributionImageView.setImageResource(R.drawable.places_powered_by_google_dark);
            }
        }
        // These two views are bound even when getContext returned null and the rest of the setup
        // was skipped.
        this.noResultsText = (TextView) view.findViewById(R.id.tv_no_results);
        this.progressIndicator = (LinearProgressIndicator) view.findViewById(R.id.lpi_location_search);
    }
}
