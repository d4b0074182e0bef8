// Stands in for AppCompat's MenuPresenter.Callback under its shortened name: b when a menu closes (onCloseMenu), i when a submenu opens (onOpenSubMenu).
package m;

public interface w_2 {
    void b(l_2 menu, boolean allMenusAreClosing);

    boolean i(l_2 subMenu);
}
