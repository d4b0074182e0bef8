package app.shared.common.ui.drawer;

import androidx.fragment.app.Fragment;

/** What the drawer's content asks of the drawer that hosts it. */
public interface DrawerCallback {
    void close();

    void replaceDrawerContent(Fragment fragment);

    void clearBackStack();
}
