package app.activityresult;

import androidx.activity.result.ActivityResultCallback;

/** Gets the result of an activity result contract (a permission answer, a picked or captured file). */
public interface PermissionCallback extends ActivityResultCallback<Object> {
    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onResult(result);
    }
}
