/*
 * Handles media session commands for the audio service and decides what plays when a new item
 * arrives while another is playing. Items enter through onAddQueueItem, which makes them the
 * PlayQueue's current item, appends them to its pending list, or replaces a playing stream.
 * onPrepare turns the current item's description into session metadata, and onPlay hands that
 * metadata to the service's PlaybackController, building an ExoPlayer source when the URI changed.
 * onStop moves on through the queue via addAndPlay, and onPause turns pending items into
 * finished-audio notifications. The queue, the playing and closed flags and currentMetadata are
 * shared by these callbacks, and PlayerListener calls onStop when playback ends.
 */
package app.media;

import app.async.Call2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.zalsator.meltavan.services.audio.AudioPlaybackService;

import app.alerts.Clock;
import app.alerts.VolumeOverride;
import app.coroutines.ListUtils;
import app.diagnostics.SupportDiagnostics;
import app.callbacks.ActionCallbacks;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;

import functions.DefaultFunctions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.me.edispatchesapp.R;

public final class MediaSessionCallback extends MediaSessionCompat.Callback {
    
    /**
     * Shared play state: the current item, a previous item saved when a stream is interrupted, and
     * the pending list of items waiting to play.
     */
    public final PlayQueue queue = new PlayQueue();
    public final AudioPlaybackService service;
    /**
     * onPlay sets this true, and onStop, onPause and the close action set it false; onAddQueueItem
     * reads it to choose between replacing the current item and queueing behind it.
     */
    public final AtomicBoolean playing = new AtomicBoolean(false);
    /**
     * The close custom action sets this, and onAddQueueItem clears it for every item it receives.
     */
    public boolean closed = false;

    public MediaSessionCallback(AudioPlaybackService service) {
        this.service = service;
    }
    /**
     * The three steps run in the order they depend on: add sets queue.current, prepare builds
     * currentMetadata from it, and play hands that metadata to the controller. When the add step
     * only appends to the pending list or restarts a replay, prepare and play act on the item that
     * was already current.
     */
    public void addAndPlay(MediaDescriptionCompat next) {
        onAddQueueItem(next);
        onPrepare();
        onPlay();
    }
    // Media types 453 and 454 run with the volume override applied
    public void restoreVolumeIfAlert() {
        // Reads the type from the metadata of the item last prepared, so it must run before
        // currentMetadata is replaced; a missing type reads as 0 and restores nothing.
        if (currentMetadata != null) {
            long mediaType = currentMetadata.getBundle().getLong("com.zalsator.meltavan.media.type", 0);
            if (mediaType == 453L || mediaType == 454L) {
                VolumeOverride.restoreVolume(PlaybackController.getVolumeStream(), service);
            }
        }
    }
    /**
     * While something is playing, a 452 item with the current item's media id restarts playback
     * and is not added. 452, 451, 455 and 456 replace the current item. 453 and 454 join the
     * pending list, unless the current item is 451, 455 or 456, in which case they replace it. Any
     * other type leaves the queue unchanged. When nothing is playing, any item becomes current. A
     * null description is ignored.
     */
    @Override
    public void onAddQueueItem(MediaDescriptionCompat desc) {
        SupportDiagnostics.logVerbose("MediaSessionCallback::onAddQueueItem");
        // Any new item reopens the session after a close action.
        closed = false;
        if (desc != null) {
            // Missing extras leave the type at 0, which matches none of the branches below while
            // something is playing.
            long loadingMediaType = 0;
            Bundle loadingBundle = desc.getExtras();
            if (loadingBundle != null) {
                loadingMediaType = loadingBundle.getLong("com.zalsator.meltavan.media.type", 0);
            }
            if (playing.get()) {
                MediaSessionCompat.QueueItem current = queue.current;
                if (current != null) {
                    MediaDescriptionCompat playingDesc = current.getDescription();
                    String desc_id = desc.getMediaId();
                    // Matching media id plus type 452 is treated as a replay: the player seeks to
                    // 0 and the current state is published again, with no duplicate queue item.
                    if (playingDesc != null && desc_id != null && desc_id.equals(playingDesc.getMediaId()) && loadingMediaType == 452L) {
                        SupportDiagnostics.logVerbose("MediaSessionCallback::onAddQueueItem manual MediaDescription, already playing");
                        PlaybackController controller = service.playbackController;
                        ExoPlayer player = controller.player;
                        if (player != null) {
                            player.seekTo(0L);
                            controller.updatePlaybackState(controller.state);
                        }
                        return;
                    }
                }
                // 452: manual, 451: stream, 455/456: pblast
                if (loadingMediaType == 452L || loadingMediaType == 451L
                    || loadingMediaType == 455L || loadingMediaType == 456L) {
                    SupportDiagnostics.logVerbose("MediaSessionCallback::onAddQueueItem manual MediaDescription, playing");
                    // The description's hashCode becomes the queue id, and the session queue is
                    // reset to this single item.
                    MediaSessionCompat.QueueItem newQItem = new MediaSessionCompat.QueueItem(desc, desc.hashCode());
                    queue.current = newQItem;
                    service.mediaSession.setQueue(Collections.singletonList(newQItem));
                    return;
                } else if (loadingMediaType == 453L || loadingMediaType == 454L) {
                    // The current item's type decides whether an arriving 453 or 454 item must
                    // wait or may interrupt; a current item with no description or extras reads as
                    // 0 and makes it wait.
                    long mediaType = 0;
                    if (current != null) {
                        MediaDescriptionCompat desc_playing = current.getDescription();
                        if (desc_playing != null) {
                            Bundle desc_bundle = desc_playing.getExtras();
                            if (desc_bundle != null) {
                                mediaType = desc_bundle.getLong("com.zalsator.meltavan.media.type", 0);
                            }
                        }
                    }
                    // Example: with a 452 item current (type 452), a 453 arrival is appended and
                    // plays later from onStop; with a 451 stream current it takes over at once.
                    if (mediaType != 451L && mediaType != 455L && mediaType != 456L) {
                        SupportDiagnostics.logVerbose("MediaSessionCallback::onAddQueueItem already playing, adding to queue");
                        MediaSessionCompat.QueueItem newQItem = new MediaSessionCompat.QueueItem(desc, desc.hashCode());
                        queue.queue.add(newQItem);
                    } else {
                        SupportDiagnostics.logVerbose("MediaSessionCallback::onAddQueueItem already playing stream pr pblast, interrupting stream");
                        // Only an interrupted 451 stream is kept in queue.previous; a replaced 455
                        // or 456 item is overwritten.
                        if (mediaType == 451L) {
                            long current_type = 0;
                            if (current != null) {
                                MediaDescriptionCompat desc_playing = current.getDescription();
                                if (desc_playing != null) {
                                    Bundle desc_bundle = desc_playing.getExtras();
                                    if (desc_bundle != null) {
                                        current_type = desc_bundle.getLong("com.zalsator.meltavan.media.type", 0);
                                    }
                                }
                                // Keep the interrupted stream so it resumes after the queue drains
                                if (current_type == 451L) {
                                    queue.previous = queue.current;
                                    queue.current = null;
                                }
                            }
                        }
                        MediaSessionCompat.QueueItem newQItem = new MediaSessionCompat.QueueItem(desc, desc.hashCode());
                        queue.current = newQItem;
                        service.mediaSession.setQueue(Collections.singletonList(newQItem));
                    }
                }
            } else {
                // With nothing playing, the new item replaces whatever was current, including an
                // item left there by a pause.
                SupportDiagnostics.logVerbose("MediaSessionCallback::onAddQueueItem nothing playing");
                MediaSessionCompat.QueueItem newQItem = new MediaSessionCompat.QueueItem(desc, desc.hashCode());
                queue.current = newQItem;
                service.mediaSession.setQueue(Collections.singletonList(newQItem));
            }
        }
    }
    @Override
    public void onRemoveQueueItem(MediaDescriptionCompat desc) {
        SupportDiagnostics.logVerbose("MediaSessionCallback::onRemoveQueueItem");
        // The whole session queue is cleared, whatever description is passed; the local PlayQueue
        // is not touched.
        service.mediaSession.setQueue(null);
    }
    /**
     * Built by onPrepare and refreshed from the controller in onPlay; it is null until the first
     * prepare and after skip commands, which makes the next onPlay prepare again.
     */
    public MediaMetadataCompat currentMetadata;
    /**
     * Does nothing when there is no current item or description, and then leaves currentMetadata
     * as it was.
     */
    @Override
    public void onPrepare() {
        SupportDiagnostics.logVerbose("MediaSessionCallback::onPrepare");
        if (queue.current != null) {
            MediaDescriptionCompat mediaDescription = queue.current.getDescription();
            if (mediaDescription != null) {
                Uri mediaUri = mediaDescription.getMediaUri();
                CharSequence title = mediaDescription.getTitle();
                CharSequence subtitle = mediaDescription.getSubtitle();
                String mediaId = mediaDescription.getMediaId();
                CharSequence description = mediaDescription.getDescription();
                MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
                if (mediaUri != null) {
                    builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, mediaUri.toString());
                }
                if (!com.bumptech.glide.c_2.t(title)) {
                    builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, title.toString());
                    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, title.toString());
                }
                if (!com.bumptech.glide.c_2.t(subtitle))
                    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, subtitle.toString());
                if (!com.bumptech.glide.c_2.t(description))
                    builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, description.toString());
                if (!com.bumptech.glide.c_2.u(mediaId))
                    builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId);

                // Every item gets the same bundled album art, decoded again on each prepare.
                Bitmap artBitmap = BitmapFactory.decodeResource(service.getResources(), R.drawable.default_album_art);
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, artBitmap);
                // Custom extras are copied into the metadata under the same keys, so later steps
                // can read the type from currentMetadata.getBundle(). Missing values default to 0
                // or null. Without extras, no album or artist is set.
                Bundle bundle = mediaDescription.getExtras();
                long responseExpiry = 0;
                if (bundle != null) {
                    long mediaType = bundle.getLong("com.zalsator.meltavan.media.type", 0);
                    builder.putLong("com.zalsator.meltavan.media.type", mediaType);
                    responseExpiry = bundle.getLong("com.zalsator.meltavan.media.responseExpiry", 0);
                    builder.putLong("com.zalsator.meltavan.media.responseExpiry", responseExpiry);
                    builder.putLong("com.zalsator.meltavan.media.alertTime", bundle.getLong("com.zalsator.meltavan.media.alertTime", 0));
                    builder.putLong("com.zalsator.meltavan.media.eventLinkId", bundle.getLong("com.zalsator.meltavan.media.eventLinkId", 0));
                    builder.putString("com.zalsator.meltavan.media.timezone", bundle.getString("com.zalsator.meltavan.media.timezone", null));
                    // 451 gets the stream label, 455 and 456 the pblast label, and every other
                    // type, including 0, the alert label.
                    if (mediaType == 451L) {
                        builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, service.getString(R.string.title_stream_album));
                        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, service.getString(R.string.title_stream_album));
                    } else if (mediaType == 455L || mediaType == 456L) {
                        builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, service.getString(R.string.title_pblast_album));
                        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, service.getString(R.string.title_pblast_album));
                    } else {
                        builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, service.getString(R.string.title_alert_album));
                        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, service.getString(R.string.title_alert_album));
                    }
                    // Example: an expiry of 1_000_120 with Clock.nowSeconds() at 1_000_000 gives a
                    // delta of 120, so a one-shot timer fires after 120 seconds. An expiry already
                    // in the past schedules nothing.
                    if (responseExpiry > 0) {
                        long now = (Clock.nowSeconds());
                        Bundle expiryBundle = mediaDescription.getExtras();
                        long expiry = expiryBundle != null && expiryBundle.containsKey("com.zalsator.meltavan.media.responseExpiry")
                                ? expiryBundle.getLong("com.zalsator.meltavan.media.responseExpiry") : 0;
                        long responseExpiryDelta = expiry - now;
                        if (responseExpiryDelta > 0) {
                            try {
                                final AudioPlaybackService s = service;
                                Call2 timer = Call2.timer(responseExpiryDelta, TimeUnit.SECONDS);
                                ActionCallbacks callbacks = new ActionCallbacks(1, (app.functions.Consumer) (x) -> {
                                    // When the timer fires, the notification is dismissed and the
                                    // volume restored only if the controller is no longer
                                    // playing.
                                    if (!s.playbackController.isPlaying()) {
                                        s.stopForegroundService();
                                        VolumeOverride.restoreVolume(PlaybackController.getVolumeStream(), s);
                                    }
                                }, ActionCallbacks.DEFAULT);
                                // The subscription is added to the service's disposables
                                // collection along with the callbacks.
                                timer.subscribe(callbacks);
                                s.disposables.add(callbacks);
                            } catch (RuntimeException e) {
                                // A scheduling failure is only logged, and the metadata is still
                                // published below.
                                SupportDiagnostics.logThrowable(e);
                            }
                        }
                    }
                }
                // Publishing and activation happen after any timer is scheduled; setActive is
                // skipped when the session is already active.
                currentMetadata = builder.build();
                service.mediaSession.setMetadata(currentMetadata);
                if (!service.mediaSession.isActive()) {
                    service.mediaSession.setActive(true);
                }
            }
        }
    }
    /**
     * Does nothing without a current item. For 453 and 454 the volume override is applied first.
     * The controller's player is reused when the URI is unchanged and already prepared; otherwise
     * it is released and given a new progressive source for the URI.
     */
    @Override
    public void onPlay() {
        SupportDiagnostics.logVerbose("MediaSessionCallback::onPlay");
        if (queue.current != null) {
            SupportDiagnostics.logVerbose("MediaSessionCallback::play");
            // Prepares lazily when the metadata was cleared, for example by a skip command.
            if (currentMetadata == null) {
                onPrepare();
            }
            long mediaType = currentMetadata.getBundle().getLong("com.zalsator.meltavan.media.type", 0);
            if (mediaType == 453L || mediaType == 454L) {
                VolumeOverride.applyVolumeOverride(PlaybackController.getVolumeStream(), service);
            }

            PlaybackController controller = service.playbackController;
            MediaMetadataCompat metadata = currentMetadata;
            Context context = controller.context;
            controller.metadata = metadata;
            Uri mediaUri = metadata.getDescription().getMediaUri();
            // A null URI always counts as changed, and a set wasPlaying flag forces one rebuild
            // before it is cleared.
            boolean uriChanged = mediaUri == null || !mediaUri.equals(controller.mediaUri);
            if (controller.wasPlaying) {
                controller.wasPlaying = false;
                uriChanged = true;
            }
            if (uriChanged || !controller.prepared) {
                controller.release();
                controller.mediaUri = mediaUri;
                SupportDiagnostics.logVerbose("uri: " + controller.mediaUri);
                controller.updatePlaybackState(PlaybackStateCompat.STATE_CONNECTING);
                // A new player on the main looper is built only when the controller has none after
                // release.
                if (controller.player == null) {
                    ExoPlayer newPlayer = controller.player = new ExoPlayer.Builder(context).setLooper(Looper.getMainLooper()).build();
                    newPlayer.addListener(controller.eventListener);
                    // Focus is handled by the controller, not by the player.
                    newPlayer.setAudioAttributes(PlaybackController.attributesHolder, false);
                }
                try {
                    String userAgent = Util.getUserAgent(context, "meltaVan");
                    DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
                    // Lets a redirect switch between http and https.
                    httpFactory.setAllowCrossProtocolRedirects(true);
                    DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context.getApplicationContext(), httpFactory);
                    ProgressiveMediaSource source = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(controller.mediaUri));
                    controller.player.setMediaSource(source);
                    controller.player.prepare();
                    controller.prepared = true;
                } catch (RuntimeException e) {
                    // A runtime error while building the source becomes the controller's error
                    // message instead of propagating out of the callback.
                    controller.setError(e.getMessage());
                }
            }
            if (controller.prepared) {
                controller.play();
            }
            // playing is set even when the controller was not prepared, and currentMetadata is
            // refreshed from controller.metadata so the session shows what the controller holds.
            playing.set(true);
            currentMetadata = service.playbackController.metadata;
            service.mediaSession.setMetadata(currentMetadata);
        }
    }
    /**
     * Stops playback and restores volume for alert types, then advances. With no saved previous
     * item and no pending items it ends there. Otherwise it plays queue.next(), and a finished 453
     * item shows the post-alert notification first. Without currentMetadata nothing advances.
     */
    @Override
    public void onStop() {
        SupportDiagnostics.logVerbose("MediaSessionCallback::onStop");
        service.playbackController.stop();
        playing.set(false);
        service.mediaSession.setActive(false);
        restoreVolumeIfAlert();
        if (currentMetadata != null) {
            long mediaType = currentMetadata.getBundle().getLong("com.zalsator.meltavan.media.type", 0);
            if (mediaType == 453L) {
                if (queue.previous == null && queue.queue.isEmpty()) {
                    // Only a finished 453 item clears queue.current when nothing follows.
                    queue.current = null;
                    return;
                }
                service.maybeShowPostAlertNotification();
                addAndPlay(queue.next());
            } else {
                // Types other than 453, including 454, keep queue.current when nothing follows.
                if (queue.previous == null && queue.queue.isEmpty()) {
                    return;
                }
                addAndPlay(queue.next());
            }
        }
    }
    /**
     * Pausing empties the pending list: each queued description becomes a finished-audio
     * notification and the list is cleared, while queue.current stays for a later play.
     */
    @Override
    public void onPause() {
        SupportDiagnostics.logVerbose("MediaSessionCallback::onPause");
        service.playbackController.pause();
        playing.set(false);
        restoreVolumeIfAlert();
        if (!queue.queue.isEmpty()) {
            // Descriptions are copied out before the clear so the notifications can be built
            // afterwards.
            ArrayList<MediaDescriptionCompat> queuedDescriptions = new ArrayList<>();
            LinkedList<MediaSessionCompat.QueueItem> pending = queue.queue;
            if (!pending.isEmpty()) {
                for (MediaSessionCompat.QueueItem item : pending) {
                    queuedDescriptions.add(item.getDescription());
                }
                pending.clear();
            }
            if (ListUtils.isNotEmpty(queuedDescriptions)) {
                for (MediaDescriptionCompat desc : queuedDescriptions) {
                    MediaDescriptionBundle callback = new MediaDescriptionBundle(desc);
                    AudioNotificationFactory.showFinishedAudioPost(service, callback);
                }
            }
        }
    }
    /**
     * Skipping only clears the metadata; the next onPlay then prepares again from the same
     * queue.current.
     */
    @Override
    public void onSkipToNext() {
        currentMetadata = null;
    }
    @Override
    public void onSkipToPrevious() {
        currentMetadata = null;
    }
    /**
     * Does nothing when no player exists; otherwise it seeks and publishes controller.state again
     * after the seek.
     */
    @Override
    public void onSeekTo(long millis) {
        PlaybackController controller = service.playbackController;
        ExoPlayer player = controller.player;
        if (player != null) {
            player.seekTo(millis);
            controller.updatePlaybackState(controller.state);
        }
    }
    /**
     * Replay and forward move 5000 ms back or ahead through seekRelative. Close stops playback and
     * the foreground service, leaves the queue as it is, and marks the session closed until the
     * next add. Unknown actions are only logged.
     */
    @Override
    public void onCustomAction(String action, Bundle extras) {
        switch (action) {
            case "com.zalsator.meltavan.audio.replay":
                service.playbackController.seekRelative(-5000);
                break;
            case "com.zalsator.meltavan.audio.forward":
                service.playbackController.seekRelative(5000);
                break;
            case "com.zalsator.meltavan.audio.close":
                closed = true;
                service.playbackController.stop();
                service.stopForegroundService();
                // The volume is restored while currentMetadata still holds the closed item's type.
                restoreVolumeIfAlert();
                playing.set(false);
                break;
            default:
                SupportDiagnostics.logInfo("Unsupported action: " + action);
        }
    }
}
