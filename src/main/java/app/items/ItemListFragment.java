package app.items;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ListAdapter;

/** A screen showing one list; DispatchingObserver kind 24 hands it the items while its UI is ready. */
public abstract class ItemListFragment extends Fragment {
    public ListAdapter itemAdapter;

    public abstract boolean isUiReady();
}
