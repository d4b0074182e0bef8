/*
 * Builds the RemoteViews for the widget_cad_layout by turning five visibility flags into VISIBLE
 * or GONE on the matching views. Callers set the public flags and then call buildViews. buildViews
 * applies the flags to the same RemoteViews instance on every call and returns that instance.
 */
package app.widget;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import org.me.edispatchesapp.R;

public final class CadWidgetViews {
    public boolean cadButtonVisible = false;
    public boolean timeVisible = false;
    public boolean incidentNoVisible = false;
    public boolean addressVisible = false;
    public boolean natureVisible = false;

    /**
     * One RemoteViews is reused, so each build adds visibility settings to the actions it already
     * holds.
     */
    public final RemoteViews views;

    public CadWidgetViews(Context context) {
        this.views = new RemoteViews(
                context.getPackageName(), R.layout.widget_cad_layout
        );
    }

    public final RemoteViews buildViews() {
        if (cadButtonVisible) {
            views.setViewVisibility(R.id.widget_cad_button, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.widget_cad_button, View.GONE);
        }

        if (timeVisible) {
            views.setViewVisibility(R.id.widget_cad_time_text, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.widget_cad_time_text, View.GONE);
        }

        // The details container shows when any of the three detail flags is set. When none is set
        // it is hidden and the method returns early, leaving the three inner rows as they were.
        if (incidentNoVisible || addressVisible || natureVisible) {
            views.setViewVisibility(R.id.widget_cad_details_layout, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.widget_cad_details_layout, View.GONE);

            return views;
        }

        // Example: with only addressVisible true, the details container and the address row show,
        // while the incident number and nature rows are hidden.
        if (incidentNoVisible) {
            views.setViewVisibility(R.id.widget_incident_no_layout, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.widget_incident_no_layout, View.GONE);
        }

        if (addressVisible) {
            views.setViewVisibility(R.id.widget_cad_address_layout, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.widget_cad_address_layout, View.GONE);
        }

        if (natureVisible) {
            views.setViewVisibility(R.id.widget_cad_nature_layout, View.VISIBLE);
        } else {
            views.setViewVisibility(R.id.widget_cad_nature_layout, View.GONE);
        }

        return views;
    }
}
