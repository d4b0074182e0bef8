/*
 * Starts MessagingActivity. launch records the given configuration list, parks pendingData in
 * ConfigStore under a random UUID, builds a MessagingConfig carrying that UUID, and sends it as
 * the "ZENDESK_CONFIGURATION" intent extra. flags, themeId and requestCode must be set before
 * launch, because MessagingConfig copies them when it is constructed.
 */
package app.state;

import android.content.Intent;

import java.util.List;
import java.util.UUID;

import androidx.appcompat.app.AppCompatActivity;
import zendesk.classic.messaging.MessagingActivity;

public final class MessagingLauncher {
    public int flags;
    public int themeId;
    public int requestCode;
    public List configurations;
    public Object pendingData;

    public void launch(AppCompatActivity hostActivity, List list) {
        // Must come before new MessagingConfig, which reads configurations from this launcher.
        this.configurations = list;
        ConfigStore configStore = ConfigStore.INSTANCE;
        // pendingData must be a List or null; anything else throws ClassCastException.
        List list2 = (List) this.pendingData;
        // Each call adds one more entry to the shared map, keyed by a new random UUID.
        String uuid = UUID.randomUUID().toString();
        configStore.configurations.put(uuid, list2);
        MessagingConfig messagingConfig = new MessagingConfig(this, uuid);
        Intent intent = new Intent(hostActivity, MessagingActivity.class);
        intent.putExtra("ZENDESK_CONFIGURATION", messagingConfig);
        hostActivity.startActivity(intent);
    }
}
