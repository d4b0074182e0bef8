package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import app.media.PlaybackBase;

import com.zalsator.meltavan.services.audio.AudioPlaybackService;

/**
 * The audio player's broadcast receivers, by kind. Kind 5: the notification's replay, forward and
 * close buttons, handled as the media session's custom actions. Kind 6: audio is about to become
 * noisy (headphones unplugged), so playback pauses.
 */
public final class NoisyReceiver extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public NoisyReceiver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 5: {
                AudioPlaybackService service = (AudioPlaybackService) owner;
                if (service.mediaSessionCallback != null && intent.getAction() != null) {
                    service.mediaSessionCallback.onCustomAction(intent.getAction(), intent.getExtras());
                }
                return;
            }
            case 6:
                if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                    ((PlaybackBase) owner).pause();
                }
                return;
            default:
                throw new IllegalStateException("Unknown receiver kind " + kind);
        }
    }
}
