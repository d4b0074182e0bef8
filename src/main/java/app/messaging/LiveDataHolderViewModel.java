/*
 * Keeps one i0_2 instance that lives as long as this ViewModel.
 */
package app.messaging;

import androidx.lifecycle.ViewModel;

public class LiveDataHolderViewModel extends ViewModel {
	
	public final androidx.lifecycle.i0_2 liveData = new androidx.lifecycle.i0_2();
}
