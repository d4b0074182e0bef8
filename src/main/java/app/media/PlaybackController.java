/*
 * Drives a single player instance for AudioPlaybackService and reports its state to a
 * MediaPlayerListener as PlaybackStateCompat, with the actions allowed in each state. Audio
 * attributes come from one static holder, shared by the focus listener built in the constructor
 * and by getVolumeStream. play, pause and stop come from PlaybackBase, while setVolume and
 * seekRelative act on the player only while it exists. release detaches eventListener, tears down
 * the player's internal components and then drops the reference.
 */
package app.media;

import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Surface;

import com.zalsator.meltavan.services.audio.AudioPlaybackService;

import f6.j;

import g6.o_2;

import h6.v_2;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import n5.a0_2;
import n5.m_2;
import n5.t0_2;
import n5.t_2;
import n5.z_2;

import app.cache.schema.MediaPlayerListener;

public final class PlaybackController extends PlaybackBase {

    public static final p5.d_2 attributesHolder = new p5.d_2(1);

    /**
     * The volume control stream follows from the shared attributes, the same ones the focus
     * listener sends with its requests.
     */
    public static int getVolumeStream() {
        return ((AudioAttributes) attributesHolder.a().q).getVolumeControlStream();
    }

    public final MediaPlayerListener listener;
    public final PlayerListener eventListener;

    public t_2 player;
    public MediaMetadataCompat metadata;
    public Uri mediaUri;
    /**
     * The last state passed to updatePlaybackState, starting at STATE_NONE. setError builds its
     * actions from it, and seekRelative re-reports it.
     */
    public int state;

    /**
     * Cleared by release. updatePlaybackState adds duration extras only while it is true.
     */
    public boolean prepared;

    /**
     * Set whenever STATE_STOPPED is reported, and nothing in this class clears it.
     */
    public boolean wasPlaying;

    public PlaybackController(AudioPlaybackService service, MediaPlayerListener listener) {
        super(service);

        eventListener = new PlayerListener(this);
        state = PlaybackStateCompat.STATE_NONE;

        this.listener = listener;
        AudioAttributes audioAttributes = (AudioAttributes) attributesHolder.a().q;
        // Assigned here so that the PlaybackBase methods, which dereference focusListener, find it
        // set.
        focusListener = new AudioFocusListener(this, audioAttributes);
    }

    @Override
    public final boolean isPlaying() {
        // Playback state 4 is ended, 1 is idle.
        return player != null
                && player.x() != 4
                && player.x() != 1
                && player.w();
    }

    public final void release() {
        // Cleared first. The player null check below makes a second call a no-op.
        prepared = false;
        t_2 player = this.player;
        if (player != null) {
            // Detach the player listener.
            player.J();
            h6.g_2 listenerSet = player.B;
            listenerSet.f();
            CopyOnWriteArraySet<h6.f_2> holders = listenerSet.d;
            // Removing while iterating is allowed, because a CopyOnWriteArraySet iterator walks a
            // snapshot.
            for (h6.f_2 holder : holders) {
                if (holder.a.equals(eventListener)) {
                    h6.e_2 iterationFinishedEvent = listenerSet.c;
                    holder.d = true;
                    if (holder.c) {
                        holder.c = false;
                        iterationFinishedEvent.d(holder.a, holder.b.e());
                    }
                    holders.remove(holder);
                }
            }

            // Release the player and its components.
            StringBuilder builder = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(player))).append(" [ExoPlayerLib/2.19.1] [")
                    .append(v_2.e).append("] [");
            String registeredModules;
            synchronized (a0_2.class) {
                registeredModules = a0_2.b;
            }
            h6.h_2.m("ExoPlayerImpl", builder.append(registeredModules).append("]").toString());
            player.J();
            int sdkInt = v_2.a;
            // The separately held audio track is released here only below API level 21.
            if (sdkInt < 21) {
                AudioTrack track = player.Z;
                if (track != null) {
                    track.release();
                    player.Z = null;
                }
            }
            player.M.c();
            n5.c_2 audioFocusManager = player.N;
            audioFocusManager.c = null;
            audioFocusManager.a();
            z_2 internalPlayer = player.A;
            boolean releasedCleanly;
            synchronized (internalPlayer) {
                // When the internal player is already released or its thread has died, the release
                // counts as clean without waiting on that thread.
                if (!internalPlayer.y && internalPlayer.j.getThread().isAlive()) {
                    internalPlayer.h.d(7);
                    internalPlayer.f0(new io.sentry.android.core.internal.gestures.c_2(internalPlayer, 13), internalPlayer.u);
                    releasedCleanly = internalPlayer.y;
                } else {
                    releasedCleanly = true;
                }
            }
            if (!releasedCleanly) {
                player.B.e(10, new kc.v_2(11));
            }
            player.B.d();
            player.y.a.removeCallbacksAndMessages(null);
            g6.e_2 bandwidthMeter = player.I;
            o5.f_2 analyticsCollector = player.G;
            CopyOnWriteArrayList<g6.d_2> meterListeners = ((o_2) bandwidthMeter).b.a;
            // Same snapshot iteration as above, so entries for the analytics collector can be
            // removed inside the loop.
            for (g6.d_2 entry : meterListeners) {
                if (entry.b == analyticsCollector) {
                    entry.c = true;
                    meterListeners.remove(entry);
                }
            }
            t0_2 playbackInfo = player.m0;
            if (playbackInfo.o) {
                player.m0 = playbackInfo.a();
            }
            t0_2 idleInfo = player.m0.f(1);
            player.m0 = idleInfo;
            t0_2 loadingInfo = idleInfo.b(idleInfo.b);
            player.m0 = loadingInfo;
            loadingInfo.p = loadingInfo.r;
            player.m0.q = 0L;
            o5.f_2 collector = player.G;
            h6.t_2 collectorHandler = collector.x;
            h6.h_2.h(collectorHandler);
            collectorHandler.c(new io.sentry.logger.c_2(collector, 3));
            f6.o_2 trackSelector = (f6.o_2) player.x;
            synchronized (trackSelector.s) {
                if (sdkInt >= 32) {
                    j spatializer = trackSelector.w;
                    if (spatializer != null) {
                        spatializer.e();
                    }
                }
            }
            trackSelector.q = null;
            trackSelector.r = null;
            Surface ownedSurface = player.b0;
            // The owned surface is released and cleared, so it isn't released twice.
            if (ownedSurface != null) {
                ownedSurface.release();
                player.b0 = null;
            }
            player.k0_2 = true;
            // With the reference gone, isPlaying returns false, setVolume and seekRelative do
            // nothing, and updatePlaybackState reports position 0.
            this.player = null;
        }
    }


    @SuppressWarnings("unused")
    public final void setError(String errorMessage) {
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(getPlaybackStateActions(state));
        stateBuilder.setErrorMessage(10, errorMessage);
        stateBuilder.setState(PlaybackStateCompat.STATE_ERROR, -1, 1, SystemClock.elapsedRealtime());
        listener.onPlaybackStateChanged(stateBuilder.build());
    }

    /**
     * Maps stopped, paused and playing to fixed action masks. Every other state, including
     * STATE_NONE and STATE_ERROR, gets the default mask.
     */
    private long getPlaybackStateActions(int state) {
        final long actions;
        switch (state) {
            case PlaybackStateCompat.STATE_STOPPED:
                actions = 3126L;
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                actions = 3125L;
                break;
            case PlaybackStateCompat.STATE_PLAYING:
                actions = 3379L;
                break;
            default:
                actions = 3639L;
                break;
        }
        return actions;
    }

    /**
     * For example, after stop releases the player, this reports STATE_STOPPED at position 0 with
     * no extras. With a prepared player in the ready state and a positive duration, the extras
     * carry the duration and the media id, so metadata must be set then.
     */
    public final void updatePlaybackState(int state) {
        this.state = state;
        if (state == PlaybackStateCompat.STATE_STOPPED) {
            wasPlaying = true;
        }
        if (listener != null) {
            PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                    .setActions(getPlaybackStateActions(state));
            // The elapsed-realtime timestamp and speed 1 let clients extrapolate the position
            // between updates.
            stateBuilder.setState(this.state, player == null ? 0 : player.r(), 1, SystemClock.elapsedRealtime());
            // Playback state 3 is ready.
            if (player != null && prepared && player.x() == 3) {
                long duration = player.v();
                if (duration > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("max_duration", duration);
                    bundle.putString("duration_id", metadata.getDescription().getMediaId());
                    stateBuilder.setExtras(bundle);
                }
            }
            listener.onPlaybackStateChanged(stateBuilder.build());
        }
    }

    public final void setVolume(float level) {
        t_2 player = this.player;
        if (player != null) {
            player.J();
            // Clamps to the range 0 to 1, so 1.5 becomes 1.0 and -0.2 becomes 0.0. An unchanged
            // volume skips both the update and the listener event. AudioFocusListener passes 0.2
            // for ducking and 1.0 on regaining focus.
            float volume = Math.max(0.0F, Math.min(level, 1.0F));
            if (player.g0 != volume) {
                player.g0 = volume;
                // Apply the volume scaled by the audio focus multiplier and notify listeners.
                player.D(1, 2, player.N.e * volume);
                player.B.e(22, new m_2(volume));
            }
        }
    }

    /**
     * Clamps the target between 0 and the duration. At 3000 ms a step of -5000 lands at 0, and at
     * 58000 of 60000 a step of 5000 lands at 60000. The unchanged state is re-reported so clients
     * see the new position.
     */
    public final void seekRelative(int milliseconds) {
        if (player != null) {
            long position = player.r();
            position += milliseconds;
            if (position < 0) {
                position = 0;
            }
            long duration = player.v();
            if (position > duration) {
                position = duration;
            }
            player.j(position);
            updatePlaybackState(state);
        }
    }
}
