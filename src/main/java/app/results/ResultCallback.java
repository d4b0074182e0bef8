package app.results;

import androidx.activity.result.ActivityResultCallback;

/** Receives an activity result (a permission grant) under the name the map screens use. */
public interface ResultCallback extends ActivityResultCallback<Object> {
    void onPermissionResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onPermissionResult(result);
    }
}
