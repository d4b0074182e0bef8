/*
 * Places the home-screen CAD alert widget under Robolectric, sends the provider its enabled
 * broadcast, runs the widget's update work to completion and then reads the texts in the widget's
 * views. The ProviderWideUpdates shadow, registered through @Config, routes each update sent for
 * the whole provider to every placed widget id, so getViewFor(id) shows what the update work
 * wrote. The test seeds one subscriber, station, member and alert, so the widget has exactly one
 * alert to show.
 */
package com.zalsator.meltavan.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.TextView;
import backend.BackendState;
import backend.TestBackend;
import devicekeystore.AndroidKeyStoreProvider;
import java.util.Map;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.me.edispatchesapp.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

/** The home-screen CAD alert widget. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.ProviderWideUpdates.class)
public class WidgetTest {

    /** The launcher's widget host applies an update for a whole provider to each of its widgets; Robolectric's does not. */
    @Implements(AppWidgetManager.class)
    public static class ProviderWideUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Looks up every widget id of the provider and applies the views to each through the
            // per-id overload, which the base shadow does record.
            updateAppWidget(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()).getAppWidgetIds(provider), views);
        }
    }

    /**
     * Runs once before the test, so the backend state and the key store provider exist before any
     * widget code runs.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.state();
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void placedWidgetShowsTheLatestAlert() throws Exception {
        BackendState state = TestBackend.state();
        int org = state.addSubscriber("Hill Fire");
        int station = state.addSubAccount(org, "Engine 9", 0, true);
        int user = state.addUser("ivan", "secret", "Ivan", "Cole", "ivan@mail.test", "555-0109");
        state.addRecipient(user, org, station, 1, 1, 6, 1, 1);
        // The alert's street address and the subscriber's name are the texts the widget must show
        // at the end.
        state.deliverCadAlert(org, station, Map.of("nature", "Brush fire", "street_address", "7 Ridge Rd"), 30);
        TestBackend.signIn("ivan", "secret");
        Context context = RuntimeEnvironment.getApplication();

        // The launcher places the widget, and the host runs the update work its provider enqueues.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // createWidget places one widget of the given layout and returns its id, used below to
        // read its views.
        int id = widgets.createWidget(CadAlertWidgetProvider.class, R.layout.widget_cad_layout);
        // The enabled broadcast is the one a launcher sends when the provider's first widget is
        // placed; the provider enqueues its update work in response.
        new CadAlertWidgetProvider().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
        CadAlertWidgetUpdateService work = Robolectric.buildService(CadAlertWidgetUpdateService.class).create().get();
        // The update work runs on its own thread, and join waits until it has finished before the
        // views are read.
        Thread worker = new Thread(() -> work.onHandleWork(new Intent()));
        worker.start();
        worker.join();
        // Idling the main looper runs what the update work posted there, including the widget
        // update itself.
        ShadowLooper.idleMainLooper();

        TextView address = widgets.getViewFor(id).findViewById(R.id.widget_cad_address_text);
        // "7 Ridge Rd" and "Hill Fire" come from the seeded alert's street_address and the
        // subscriber's name.
        assertEquals("7 Ridge Rd", address.getText().toString());
        assertEquals("Hill Fire", ((TextView) widgets.getViewFor(id).findViewById(R.id.widget_cad_header_text)).getText().toString());
    }
}
