package com.zalsator.meltavan.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.IntentCompat;

import app.auth.AuthStore;

import com.zalsator.meltavan.data.models.AudioAlert;
import com.zalsator.meltavan.services.audio.AudioPlaybackService;
import com.zalsator.meltavan.ui.MainActivity;

import org.me.edispatchesapp.R;

/**
 * Widget provider for the audio alert widget. The playback service and the alert queue send it
 * the alert's media description with one of the show actions; the widget draws the alert and a
 * control button that plays it (paused or failed) or closes playback (playing). Like the CAD
 * widget, each show method replaces the views of every instance at once.
 */
public class AudioAlertWidgetProvider extends AppWidgetProvider {
    private static final String SHOW_PLAY = "com.zalsator.meltavan.widget.audio.show_play";
    private static final String SHOW_PAUSE = "com.zalsator.meltavan.widget.audio.show_pause";
    private static final String SHOW_ERROR = "com.zalsator.meltavan.widget.audio.show_error";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (SHOW_PLAY.equals(action) || SHOW_PAUSE.equals(action) || SHOW_ERROR.equals(action)) {
            MediaDescriptionCompat description = IntentCompat.getParcelableExtra(intent, "audioAlertWidget", MediaDescriptionCompat.class);
            if (description != null) {
                showAlert(context, description, action);
            }
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Nothing is fetched: until an alert arrives the widget shows the sign-in state.
        if (AuthStore.isSignedIn(context)) {
            showEmptyState(context);
        } else {
            showLoginRequired(context);
        }
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        // The cached "is a widget placed" answers are dropped so alerts start reaching this one.
        io.sentry.config.a_2.D(context);
    }

    @Override
    public final void onDisabled(Context context) {
        io.sentry.config.a_2.D(context);
        super.onDisabled(context);
    }

    /** The widget's payload for a playing item: its media description. */
    public static MediaDescriptionCompat toWidgetData(MediaMetadataCompat metadata) {
        return metadata.getDescription();
    }

    /** A new audio alert: the widget shows it with a play button. */
    public static void sendUpdatedBroadcast(Context context, AudioAlert alert) {
        Intent intent = new Intent(context, AudioAlertWidgetProvider.class);
        intent.setAction(SHOW_PLAY);
        intent.putExtra("audioAlertWidget", alert.toMediaDescription(context));
        context.sendBroadcast(intent);
    }

    /** Signed-out state: the error button and the whole layout open the app. */
    public static void showLoginRequired(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_audio_layout);
        views.setTextViewText(R.id.widget_audio_title_text, context.getString(R.string.widget_needs_login));
        views.setViewVisibility(R.id.widget_audio_detail_text, View.GONE);
        views.setViewVisibility(R.id.widget_audio_media_control_button, View.VISIBLE);
        views.setImageViewResource(R.id.widget_audio_media_control_button, R.drawable.ic_error_circle);
        views.setOnClickPendingIntent(R.id.widget_audio_media_control_button, PendingIntent.getActivity(context, R.id.widget_audio_media_control_button,
                MainActivity.createIntent(context), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        setLaunchApp(context, views);
        update(context, views);
    }

    /** Signed in with no alert yet: only the text and the tap that opens the app. */
    private static void showEmptyState(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_audio_layout);
        views.setTextViewText(R.id.widget_audio_title_text, context.getString(R.string.widget_no_audio_alerts));
        views.setViewVisibility(R.id.widget_audio_detail_text, View.GONE);
        views.setViewVisibility(R.id.widget_audio_media_control_button, View.GONE);
        setLaunchApp(context, views);
        update(context, views);
    }

    /**
     * SHOW_PAUSE (playing) gives a stop button that closes playback through the service's close
     * action; SHOW_PLAY (paused, or a new alert) and SHOW_ERROR give a button that hands the
     * description back to the playback service, which plays it when it carries a media uri.
     */
    private static void showAlert(Context context, MediaDescriptionCompat description, String action) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_audio_layout);
        views.setTextViewText(R.id.widget_audio_title_text, description.getTitle());
        CharSequence subtitle = description.getSubtitle();
        views.setViewVisibility(R.id.widget_audio_detail_text, subtitle != null && subtitle.length() > 0 ? View.VISIBLE : View.GONE);
        views.setTextViewText(R.id.widget_audio_detail_text, subtitle);
        views.setViewVisibility(R.id.widget_audio_media_control_button, View.VISIBLE);
        PendingIntent control;
        if (SHOW_PAUSE.equals(action)) {
            views.setImageViewResource(R.id.widget_audio_media_control_button, R.drawable.ic_stop_circle);
            Intent close = new Intent("com.zalsator.meltavan.audio.close").setPackage(context.getPackageName());
            control = PendingIntent.getBroadcast(context, R.id.widget_audio_media_control_button, close, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            views.setImageViewResource(R.id.widget_audio_media_control_button, SHOW_ERROR.equals(action) ? R.drawable.ic_error_circle : R.drawable.ic_play_circle);
            Intent play = new Intent(context, AudioPlaybackService.class);
            play.putExtra("audioAlertWidget", description);
            // Started as a foreground service, which the service enters on this extra.
            play.putExtra("isStartForeground", true);
            control = PendingIntent.getForegroundService(context, R.id.widget_audio_media_control_button, play, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        views.setOnClickPendingIntent(R.id.widget_audio_media_control_button, control);
        setLaunchApp(context, views);
        update(context, views);
    }

    private static void setLaunchApp(Context context, RemoteViews views) {
        views.setOnClickPendingIntent(R.id.widget_audio_all_layout, PendingIntent.getActivity(context, R.id.widget_audio_all_layout,
                MainActivity.createIntent(context), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    private static void update(Context context, RemoteViews views) {
        AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, AudioAlertWidgetProvider.class), views);
    }
}
