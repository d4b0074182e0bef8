// Stands in for Play services' OnCanceledListener under its shortened name: onCanceled when a task is cancelled.
package s7;

import com.google.android.gms.tasks.OnCanceledListener;

public interface h_2 extends OnCanceledListener {
}
