package app.dispatch2;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.lifecycle.Observer;

import app.badge.BadgeStateHolder;
import app.badge.BadgeStateValues;
import app.badge.CountBadge;
import app.navbar.MenuItemBaseView;
import app.navbar.NavMenuView;
import com.zalsator.meltavan.ui.MainActivity;

import org.me.edispatchesapp.R;

/**
 * kind decides what the observed value means. 0 is a Boolean that hides the map and messaging
 * tabs, 1 is a Boolean cached on the activity, and any other kind is an Integer unread count.
 */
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
                boolean booleanValue = ((Boolean) obj).booleanValue();
                MainActivity mainActivity = this.activity;
                View view = mainActivity.navigationBarView;
                // Without a navigation bar the change is dropped, not deferred.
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
                // A null value keeps the previously cached value.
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
                // Updates that arrive while the activity is going away are skipped.
                if (mainActivity3.isFinishing() || mainActivity3.isDestroyed()) {
                    return;
                }
                // Show the unread count on the messaging tab, or remove the badge when there is none
                if (num != null && num.intValue() != 0) {
                    // The badge is created once per menu id and reused after that.
                    NavMenuView menuView = mainActivity3.navigationBarView.menuView;
                    menuView.getClass();
                    int[] stateSet = NavMenuView.STATE_SET;
                    SparseArray sparseArray = menuView.badges;
                    CountBadge badgeDrawable = (CountBadge) sparseArray.get(R.id.menu_messaging);
                    if (badgeDrawable == null) {
                        Context context = menuView.getContext();
                        badgeDrawable = new CountBadge(context, null);
                        sparseArray.put(R.id.menu_messaging, badgeDrawable);
                    }
                    MenuItemBaseView itemView = menuView.findItemView();
                    if (itemView != null) {
                        itemView.setBadge(badgeDrawable);
                    }
                    // Negative counts are shown as 0.
                    int max = Math.max(0, num.intValue());
                    BadgeStateHolder badge = badgeDrawable.state;
                    BadgeStateValues badgeState = badge.currentState;
                    // The badge is redrawn only when the number actually changes.
                    if (badgeState.number != max) {
                        badge.overridingState.number = max;
                        badgeState.number = max;
                        if (!badge.hasText()) {
                            badgeDrawable.textHelper.textWidthDirty = true;
                            badgeDrawable.updateCenter();
                            badgeDrawable.refreshText();
                            badgeDrawable.invalidateSelf();
                        }
                    }
                } else {
                    NavMenuView menuView2 = mainActivity3.navigationBarView.menuView;
                    menuView2.getClass();
                    int[] stateSet2 = NavMenuView.STATE_SET;
                    MenuItemBaseView itemView2 = menuView2.findItemView();
                    if (itemView2 != null) {
                        View view2 = itemView2.icon;
                        if (itemView2.badge != null) {
                            if (view2 != null) {
                                // The badge is detached from the custom parent's foreground or
                                // from the icon overlay, whichever it was attached to.
                                itemView2.setClipChildren(true);
                                itemView2.setClipToPadding(true);
                                CountBadge badgeDrawable = itemView2.badge;
                                if (badgeDrawable != null) {
                                    if (badgeDrawable.getCustomParent() != null) {
                                        badgeDrawable.getCustomParent().setForeground(null);
                                    } else {
                                        view2.getOverlay().remove(badgeDrawable);
                                    }
                                }
                            }
                            itemView2.badge = null;
                        }
                    }
                    // The stored badge is cleared too, so the next non-zero count builds a fresh
                    // one.
                    menuView2.badges.put(R.id.menu_messaging, null);
                }
                return;

        }
    }
}
