package backend;

import android.content.Context;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The tests' device has Play services, which the app's maps and location clients need. */
@Implements(GoogleApiAvailabilityLight.class)
public class PlayServicesPresent {
    @Implementation
    protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        return 0;
    }
}
