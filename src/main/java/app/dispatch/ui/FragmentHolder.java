/*
 * Wraps a LocationSearchFragment so it can be passed to the two MultiListAdapter instances built
 * in onViewCreated.
 */
package app.dispatch.ui;

public final class FragmentHolder {
    public FragmentHolder(LocationSearchFragment fragment) {
        this.fragment = fragment;
    }

    public final LocationSearchFragment fragment;
}
