/*
 * Serves ViewPager2 pages from subclasses: FragmentStateAdapter calls createFragment when it needs
 * a page, and createFragment passes the position unchanged to createPage, so a subclass supplies
 * only the fragments and the item count.
 */
package app.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/** A ViewPager2 adapter whose subclasses build each page's fragment in createPage. */
public abstract class PageFragmentAdapter extends FragmentStateAdapter {

    public PageFragmentAdapter(@NonNull FragmentActivity host) {
        super(host);
    }

    @NonNull
    public abstract Fragment createPage(int position);

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        return createPage(position);
    }
}
