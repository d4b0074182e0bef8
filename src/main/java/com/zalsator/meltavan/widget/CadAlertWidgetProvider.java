/*
 * Runs a home-screen widget that shows the latest CAD alert. System update broadcasts and taps on
 * the widget's refresh button both enqueue CadAlertWidgetUpdateService under one job id. That
 * service calls back into the static show methods here to draw one of three states: an alert, an
 * empty state, or a sign-in prompt. Each show method builds a fresh CadWidgetViews, fills in text
 * and click targets, and pushes the result to the widget. Enabling and disabling the widget also
 * keep an activation counter in shared preferences and report it to analytics.
 */
package com.zalsator.meltavan.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import androidx.core.app.JobIntentService;

import app.dispatch2.MultiTypeWrapper;
import app.auth.AuthStore;
import app.widget.CadWidgetViews;

import com.bumptech.glide.c_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalsator.meltavan.data.models.CadAlert;
import com.zalsator.meltavan.ui.MainActivity;

import java.time.DateTimeException;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import app.text.StringUtils;

import org.me.edispatchesapp.R;

public class CadAlertWidgetProvider extends AppWidgetProvider {

    /**
     * Custom action on the refresh button's broadcast; onReceive matches on it to tell refresh
     * taps apart from the standard widget broadcasts.
     */
    private static final String REFRESH_ACTION = "com.zalsator.meltavan.widget.cad.refresh";

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Refresh taps are handled here and not passed to super, which dispatches the standard
        // AppWidget actions such as update, enable and disable.
        if (REFRESH_ACTION.equals(intent.getAction())) {
            final Intent service = new Intent();
            // JobIntentService needs the same job id for every enqueue of one service class, so
            // onUpdate uses 7929 too; the empty Intent carries nothing because the service works
            // from sign-in state and the cache.
            JobIntentService.enqueueWork(context, CadAlertWidgetUpdateService.class, 7929, service);
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final Intent service = new Intent();
        // Updates go through the service instead of drawing here, so its one-minute server
        // throttle applies to them as well.
        JobIntentService.enqueueWork(context, CadAlertWidgetUpdateService.class, 7929, service);
    }

    @Override
    public final void onEnabled(Context context) {
        super.onEnabled(context);
        final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        if (analytics != null) {
            analytics.a("widget_cad_enabled", null);
        }

        // Usage tracking:
        io.sentry.config.a_2.D(context);
        // onEnabled runs when the first instance of this widget is added, so the stored count
        // rises once per enable cycle, not once per widget placed.
        final SharedPreferences prefs = context.getSharedPreferences("org.me.edispatchesapp_install_preferences", 0);
        int activationCount = prefs.getInt("cadWidgetActiveCount", 0);
        activationCount++;
        final SharedPreferences.Editor e = prefs.edit();
        e.putInt("cadWidgetActiveCount", activationCount);
        e.apply();

        MultiTypeWrapper.logEvent(context, "widget_cad", Integer.toString(activationCount));

        // Draws a state straight away without waiting for the service: a signed-in user gets the
        // empty state with its refresh button, anyone else the sign-in prompt.
        if (AuthStore.isSignedIn(context)) {
            showEmptyState(context);
        } else {
            showLoginRequired(context);
        }
    }

    @Override
    public final void onDisabled(Context context) {
        io.sentry.config.a_2.D(context);
        // Usage tracking:
        final SharedPreferences prefs = context.getSharedPreferences("org.me.edispatchesapp_install_preferences", 0);
        int activationCount = prefs.getInt("cadWidgetActiveCount", 0);
        // Clamped at zero so a disable with no matching enable can't make the stored count
        // negative: a stored 0 stays 0, and a stored 2 becomes 1.
        if (activationCount > 0) {
            activationCount--;
        }
        final SharedPreferences.Editor e = prefs.edit();
        e.putInt("cadWidgetActiveCount", activationCount);
        e.apply();

        MultiTypeWrapper.logEvent(context, "widget_cad", Integer.toString(activationCount));

        final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        if (analytics != null) {
            analytics.a("widget_cad_disabled", null);
        }

        super.onDisabled(context);
    }

    public static void showEmptyState(Context context) {
        CadWidgetViews widget = new CadWidgetViews(context);
        String text = context.getString(R.string.widget_no_cad_alerts);
        widget.views.setTextViewText(R.id.widget_cad_header_text, text);

        // Make the widget launch the activity when clicked
        final Intent intent = MainActivity.createIntent(context);
        // FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent with this request code so
        // the newest one is used. Newer Android versions require FLAG_IMMUTABLE or FLAG_MUTABLE.
        final PendingIntent launchAppIntent = PendingIntent.getActivity(context, R.id.widget_cad_all_layout, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        widget.views.setOnClickPendingIntent(R.id.widget_cad_all_layout, launchAppIntent);

        widget.cadButtonVisible = true;
        widget.views.setImageViewResource(R.id.widget_cad_button, R.drawable.ic_refresh);

        // Targets this provider class explicitly, so the broadcast reaches onReceive, where
        // REFRESH_ACTION enqueues the update service.
        final Intent refreshIntent = new Intent(context, CadAlertWidgetProvider.class);
        refreshIntent.setAction(REFRESH_ACTION);
        final PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, R.id.widget_audio_media_control_button, refreshIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        widget.views.setOnClickPendingIntent(R.id.widget_cad_button, refreshPendingIntent);

        final ComponentName widgetComponent = new ComponentName(context, CadAlertWidgetProvider.class);
        final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        final RemoteViews remoteViews = widget.buildViews();

        // Updating by ComponentName sets the views of every placed instance of this widget, so all
        // copies show the same state.
        widgetManager.updateAppWidget(widgetComponent, remoteViews);
    }

    /**
     * Each row (nature, time, address, incident number) gets its visible flag set together with
     * its text before buildViews() is called; the header shows the organisation.
     */
    public static void showAlert(Context context, CadAlert cadAlert) {
        CadWidgetViews widget = new CadWidgetViews(context);

        String nature = cadAlert.getNature();
        if (c_2.u(nature)) {
            nature = context.getString(R.string.title_nature_unknown);
        }
        widget.natureVisible = true;
        widget.views.setTextViewText(R.id.widget_cad_nature_text, nature);

        String timeStr = cadAlert.displayTime;
        String timeZone = cadAlert.displayTimeZone;

        // The time is converted only when both a zone id and a time string are present; otherwise
        // displayTime is used as stored.
        if (StringUtils.hasText(timeZone) && timeStr != null) {
            final DateTimeFormatter fromFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            final DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss z");
            try {
                // The input must match yyyy-MM-dd HH:mm:ss as wall-clock time in the given zone;
                // the output pattern adds the zone name, so a UTC zone ends in "UTC".
                final LocalDateTime localDateTime = LocalDateTime.parse(timeStr, fromFormat);
                final ZoneId zoneId = ZoneId.of(timeZone);
                final ZonedDateTime local = localDateTime.atZone(zoneId);
                timeStr = local.format(format);
            } catch (DateTimeException ignored) {
                timeStr = null;
            }
        }
        if (!c_2.u(timeStr)) {
            widget.timeVisible = true;
            widget.views.setTextViewText(R.id.widget_cad_time_text, timeStr);
        }

        widget.views.setTextViewText(R.id.widget_cad_header_text, cadAlert.getOrg());

        String addressLocation = cadAlert.getAddress();
        if (c_2.u(addressLocation)) {
            addressLocation = context.getString(R.string.title_location_unknown);
        }
        addressLocation = c_2.b(addressLocation,
                c_2.b(cadAlert.city, cadAlert.state, ", "), "\n");
        addressLocation = c_2.b(addressLocation, cadAlert.unit, "\n");
        if (!c_2.u(addressLocation)) {
            widget.addressVisible = true;
            widget.views.setTextViewText(R.id.widget_cad_address_text, addressLocation);
        }

        if (!c_2.u(cadAlert.incidentNumber)) {
            final String incidentNumber = cadAlert.incidentNumber;
            widget.incidentNoVisible = true;
            widget.views.setTextViewText(R.id.widget_incident_no_text, incidentNumber);
        }

        // Make the widget launch the activity when clicked
        final Intent intent = MainActivity.createCadAlertIntent(context, cadAlert);
        // Reuses the layout id as request code, so FLAG_CANCEL_CURRENT replaces a matching launch
        // intent left by an earlier state.
        final PendingIntent launchAppIntent = PendingIntent.getActivity(context, R.id.widget_cad_all_layout, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        widget.views.setOnClickPendingIntent(R.id.widget_cad_all_layout, launchAppIntent);

        final ComponentName widgetComponent = new ComponentName(context, CadAlertWidgetProvider.class);
        final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        final RemoteViews remoteViews = widget.buildViews();

        widgetManager.updateAppWidget(widgetComponent, remoteViews);
    }

    public static void showLoginRequired(Context context) {
        CadWidgetViews widget = new CadWidgetViews(context);
        widget.cadButtonVisible = true;
        widget.views.setImageViewResource(R.id.widget_cad_button, R.drawable.ic_error_circle);
        widget.views.setTextViewText(R.id.widget_cad_header_text, context.getString(R.string.widget_needs_login));
        // Make the widget launch the activity when clicked
        final Intent intent = MainActivity.createIntent(context);
        // The button and the layout each get their own request code. Both Intents come from
        // createIntent and could match, and with FLAG_CANCEL_CURRENT a shared code would cancel
        // the button's PendingIntent.
        final PendingIntent launchAppIntent = PendingIntent.getActivity(context, R.id.widget_cad_button, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        widget.views.setOnClickPendingIntent(R.id.widget_cad_button, launchAppIntent);
        final PendingIntent launchAppLayoutIntent = PendingIntent.getActivity(context, R.id.widget_cad_all_layout, MainActivity.createIntent(context), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        widget.views.setOnClickPendingIntent(R.id.widget_cad_all_layout, launchAppLayoutIntent);

        final ComponentName widgetComponent = new ComponentName(context, CadAlertWidgetProvider.class);
        final AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        final RemoteViews remoteViews = widget.buildViews();

        widgetManager.updateAppWidget(widgetComponent, remoteViews);
    }
}
