// Stands in for Play services' OnSuccessListener under its shortened name: onSuccess with a task's result.
package s7;

import com.google.android.gms.tasks.OnSuccessListener;

public interface g_2 extends OnSuccessListener<Object> {
}
