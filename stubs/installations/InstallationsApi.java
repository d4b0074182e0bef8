// Stands in for Firebase installations' service interface (FirebaseInstallationsApi): the id of this app installation.
package installations;

import com.google.android.gms.tasks.Task;

public interface InstallationsApi {
    Task<String> getId();
}
