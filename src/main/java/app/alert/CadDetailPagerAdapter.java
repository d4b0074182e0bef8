/*
 * Supplies the two pages of the alert detail pager: a plain-text page at position 0 and a tabular
 * page at any other position. Each page is created fresh with the detail text in its arguments.
 */
package app.alert;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.pager.PageFragmentAdapter;

final public class CadDetailPagerAdapter extends PageFragmentAdapter {
    public final String delimiter;
    public final String detail;
    public CadDetailPagerAdapter(FragmentActivity activity, String detail, String delimiter) {
        super(activity);
        this.detail = detail;
        this.delimiter = delimiter;
    }

    @Override
    public final Fragment createPage(int position) {
        final Fragment fragment = position == 0 ? new PlainTextDetailFragment() : new TabularDetailFragment();
        Bundle bundle = new Bundle();
        // Both page types read the detail under this same key.
        bundle.putString("CadDetailPlainTextFragment.detail", detail);
        // Only the tabular page needs the delimiter.
        if (position != 0) {
            bundle.putString("CadDetailPlainTextFragment.delimiter", delimiter);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final int getItemCount() {
        // Fixed at two, so a pager using this adapter only asks for positions 0 and 1.
        return 2;
    }
}
