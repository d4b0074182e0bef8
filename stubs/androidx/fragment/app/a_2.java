// Stands in for the fragment library's back stack record; a FragmentTransaction does the work.
package androidx.fragment.app;

public final class a_2 {
    public final FragmentTransaction transaction;

    public a_2(FragmentManager fragmentManager) {
        this.transaction = fragmentManager.beginTransaction();
    }

    /** Replaces what the container holds with the fragment, under the tag. */
    public a_2 k(int containerViewId, Fragment fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    /** Adds the transaction to the back stack under the name (addToBackStack). */
    public a_2 c(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** Commits; with allowStateLoss it may run after the host saved its state. */
    public int e(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
