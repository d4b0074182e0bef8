/*
 * Feeds LiveData values into MainActivity, with kind deciding what a value means. Kind 0 takes a
 * Boolean that hides or shows the map and messaging tabs. Kind 1 takes a Boolean that is cached in
 * cachedSponsorOnly. Any other kind takes an Integer unread count for the messaging badge. Each
 * branch reads MainActivity fields directly, so the badge branch relies on the navigation bar
 * already existing.
 */
package app.dispatch2;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.lifecycle.Observer;

import com.zalsator.meltavan.ui.MainActivity;

import org.me.edispatchesapp.R;

public final class MainActivityObserver implements Observer {
    public final int kind;
    public final MainActivity activity;

    public MainActivityObserver(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // The value is unboxed, so it must be non-null. True hides both tabs with GONE, so
                // the other tabs take their space; false shows them again.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                MainActivity mainActivity = this.activity;
                View view = mainActivity.navigationBarView;
                // Without a navigation bar yet, the value has no effect.
                if (view != null) {
                    if (booleanValue) {
                        view.findViewById(R.id.menu_map).setVisibility(View.GONE);
                        mainActivity.navigationBarView.findViewById(R.id.menu_messaging).setVisibility(View.GONE);
                        return;
                    }
                    view.findViewById(R.id.menu_map).setVisibility(View.VISIBLE);
                    mainActivity.navigationBarView.findViewById(R.id.menu_messaging).setVisibility(View.VISIBLE);
                    return;
                }
                return;

            case 1:
                Boolean bool = (Boolean) obj;
                MainActivity mainActivity2 = this.activity;
                // A null value leaves the previously cached flag as it was.
                if (bool != null) {
                    mainActivity2.cachedSponsorOnly = bool;
                } else {
                    int i = MainActivity.DEFAULT_FLAGS;
                    mainActivity2.getClass();
                }
                return;

            default:
                MainActivity mainActivity3 = this.activity;
                Integer num = (Integer) obj;
                int i2 = MainActivity.DEFAULT_FLAGS;
                // Badge updates are skipped once the activity is finishing or destroyed.
                if (mainActivity3.isFinishing() || mainActivity3.isDestroyed()) {
                    return;
                }
                // Show the unread count on the messaging tab, or remove the badge when there is none
                if (num != null && num.intValue() != 0) {
                    // The badge is created once per menu id and reused after that. Negative
                    // counts are shown as 0.
                    mainActivity3.navigationBarView.getOrCreateBadge(R.id.menu_messaging).setNumber(Math.max(0, num.intValue()));
                } else {
                    // The stored badge is removed too, so the next non-zero count builds a fresh
                    // one.
                    mainActivity3.navigationBarView.removeBadge(R.id.menu_messaging);
                }
                return;

        }
    }
}
