// Stands in for Firebase messaging's intent service callback: handles one delivered intent once the work started for it has finished.
package push;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
