/*
 * Holds four i0_2 holders for the change-email screen's result, error, status and loading state,
 * with no logic of its own.
 */
package account;

import androidx.lifecycle.i0_2;
import androidx.lifecycle.ViewModel;

public class ChangeEmailViewModel extends ViewModel {
    public final i0_2 emailResult = new i0_2();
    public final i0_2 emailError = new i0_2();
    public final i0_2 emailStatus = new i0_2();
    public final i0_2 emailLoading = new i0_2();
}
