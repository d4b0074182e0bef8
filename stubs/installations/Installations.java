// Stands in for Firebase installations (FirebaseInstallations): makes the installation id (FID) here instead of asking Firebase's servers.
package installations;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public final class Installations implements InstallationsApi {
    /** Guards making the id, so concurrent callers get the same one. */
    public static final Object lock = new Object();
    // One id per process, made on first request.
    private static String fid;

    /** Built by the installations registrar from the component container. */
    public Installations(Object container) {
    }

    /**
     * The installation id: 22 URL-safe base64 characters from 17 random bytes whose first four
     * bits are 0111, the form Firebase gives its ids.
     */
    @Override
    public Task<String> getId() {
        synchronized (lock) {
            if (fid == null) {
                byte[] bytes = new byte[17];
                new SecureRandom().nextBytes(bytes);
                bytes[0] = (byte) (0x70 | (bytes[0] & 0x0f));
                fid = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING).substring(0, 22);
            }
            return Tasks.forResult(fid);
        }
    }
}
