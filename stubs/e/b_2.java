// Stands in for androidx activity's ActivityResultCallback under its shortened name (b: the result arrives).
package e;

public interface b_2 extends androidx.activity.result.ActivityResultCallback<Object> {
    void b(Object result);

    @Override
    default void onActivityResult(Object result) {
        b(result);
    }
}
