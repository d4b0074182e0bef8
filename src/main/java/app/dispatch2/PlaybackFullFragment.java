/*
 * Drives the full-size playback panel. onViewCreated binds the seek bar, buttons and text views,
 * most of them fields inherited from BasePlaybackFragment. Each button gets a
 * PlaybackClickListener with its own code. onMetadataUpdated later fills the title, alert time and
 * description from the current media metadata. onPlaybackClick asks the hosting MainActivity to
 * hide the player.
 */
package app.dispatch2;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalsator.meltavan.ui.MainActivity;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.TimeZone;

import org.me.edispatchesapp.R;

import app.time.TimeFormats;
import time.TimeFormatter;

public class PlaybackFullFragment extends BasePlaybackFragment {
    public TextView alertTimeView;

    @Override
    public final void onMetadataUpdated(MediaMetadataCompat metadata) {
        // Updates that arrive with no metadata, or while isActive() is false, are dropped without
        // touching any view.
        if (metadata == null || !isActive()) return;

        String id = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        String title = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE);
        String subtitle = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE);
        String description = metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION);
        Uri mediaUri = Uri.parse(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
        Bundle extras = metadata.getBundle();
        Bitmap icon = metadata.getBitmap(MediaMetadataCompat.METADATA_KEY_ART);

        if (titleView != null) {
            // The title view shows the display subtitle rather than the display title.
            titleView.setText(subtitle);
        }

        if (alertTimeView != null) {
            // Read as epoch seconds, with 0 when the extra is absent.
            long alertTime = extras.getLong("com.zalsator.meltavan.media.alertTime", 0);
            // When no zone is given, or ZoneId.of does not recognise it, the device's default zone
            // ID is used.
            String timeZone = extras.getString("com.zalsator.meltavan.media.timezone", TimeZone.getDefault().getID());
            timeZone = TimeFormatter.knownZoneId(timeZone);

            // A value of 0 or less clears the text. A positive value becomes a local date-time in
            // the resolved zone and is formatted together with that zone's ID.
            alertTimeView.setText(alertTime > 0
                    ? TimeFormats.format(LocalDateTime.ofInstant(
                            Instant.ofEpochSecond(alertTime), ZoneId.of(timeZone)), timeZone)
                    : "");
        }

        if (descriptionView != null) {
            descriptionView.setText(description);
        }
    }

    @Override
    public final void onPlaybackClick() {
        // The cast requires the host to be a MainActivity. When there is no activity, or it is
        // finishing, the click does nothing.
        MainActivity activity = (MainActivity)getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.hideCadPlayer();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_bottom_playback_full, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These IDs must exist in fragment_bottom_playback_full. If one is missing, findViewById
        // returns null and the listener call on the next line throws.
        seekBar = view.findViewById(R.id.sb_playback_full);
        seekBar.setOnSeekBarChangeListener(seekListener);
        playButton = view.findViewById(R.id.ib_play_playback_full);
        // Every button shares PlaybackClickListener, and the second argument tells it which button
        // it is on: 0 play, 1 clear, 2 minimize, 3 forward, 4 replay.
        playButton.setOnClickListener(new PlaybackClickListener(this, 0));
        progressBar = view.findViewById(R.id.pb_playback_full);

        ImageButton clearButton = view.findViewById(R.id.ib_clear_playback_full);
        clearButton.setOnClickListener(new PlaybackClickListener(this, 1));

        ImageButton minimizeButton = view.findViewById(R.id.ib_full_playback_minimize);
        minimizeButton.setOnClickListener(new PlaybackClickListener(this, 2));

        elapsedTimeView = view.findViewById(R.id.tv_playtime_elapsed);
        remainingTimeView = view.findViewById(R.id.tv_playtime_remaining);
        descriptionView = view.findViewById(R.id.tv_description_playback_full);
        titleView = view.findViewById(R.id.tv_title_playback_full);
        // Until this runs, these views are null, so metadata that arrives earlier is skipped by
        // the null checks in onMetadataUpdated.
        alertTimeView = view.findViewById(R.id.tv_time_playback_full);

        TextView forwardButton = view.findViewById(R.id.tv_full_forward_button);
        forwardButton.setOnClickListener(new PlaybackClickListener(this, 3));

        TextView replayButton = view.findViewById(R.id.tv_full_replay_button);
        replayButton.setOnClickListener(new PlaybackClickListener(this, 4));
    }
}
