/*
 * Turns a tabular detail fragment's text into an on-screen table. subscribe splits the fragment's
 * cadDetail with its delimiter through TextParser and emits the rows, or an empty list when either
 * field is null. accept then rebuilds the fragment's TableLayout, or shows the no-items view when
 * the list is empty. TabularDetailFragment uses one instance as the source, subscribed on the io
 * scheduler, and a second instance as the consumer on the main thread, because accept creates and
 * adds views.
 */
package app.alert;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import app.alerts.TextParser;
import app.coroutines.ListUtils;
import app.maps.internal.ViewUtils;
import app.rx.CallbackObserver;
import app.rx.core.Source;
import app.functions.Consumer;
import app.colors.WorkStateUtils;

import java.util.ArrayList;
import java.util.List;

import org.me.edispatchesapp.R;

/**
 * Acts as both producer and consumer. subscribe parses the fragment's detail text into rows,
 * and accept renders those rows into the table.
 */
public final class TableRowConsumer implements Consumer, Source {

    public final TabularDetailFragment fragment;

    public TableRowConsumer(TabularDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object o) {
        // Expects the List<List<String>> that subscribe emits.
        List<List<String>> rows = (List<List<String>>) o;

        TabularDetailFragment fragment = this.fragment;

        final Context context = fragment.getContext();

        // Rendering is skipped when the fragment has no context or is no longer active.
        if (context != null) {
            if (fragment.isFragmentActive()) {
                if (ListUtils.isEmpty(rows)) {
                    fragment.scrollView.setVisibility(View.GONE);

                    fragment.noItems.setVisibility(View.VISIBLE);
                }
                else {
                    // 5 dp converted to pixels for the screen density, for example 10 px at
                    // density 2.0; the same padding goes on all four sides of every cell.
                    final int padding = ViewUtils.dpToPx(5, context);

                    // Old rows are removed first, so a repeat delivery rebuilds the table instead
                    // of adding to it.
                    fragment.table.removeAllViews();

                    for (int i = 0, s = rows.size(); i < s; i++) {
                        TableRow row = new TableRow(context);

                        // Body rows default to the theme's colorTextPrimary text on a background
                        // of 0.
                        int color = com.bumptech.glide.d_2.h(
                            row,

                            R.attr.colorTextPrimary
                        );

                        int background = 0;

                        Typeface typeface = Typeface.DEFAULT;

                        // First row is the header; even rows below it are striped.
                        if (i == 0) {
                            background = com.bumptech.glide.d_2.h(
                                row,

                                R.attr.colorPrimary
                            );

                            color = com.bumptech.glide.d_2.h(
                                row,

                                R.attr.colorOnPrimary
                            );

                            typeface = Typeface.DEFAULT_BOLD;
                        }
                        else if ((i % 2) == 0) {
                            background = WorkStateUtils.getColor(
                                6,

                                context
                            );
                        }

                        row.setBackgroundColor(background);

                        // Each string in a row becomes one cell; nothing pads the rows, so rows
                        // can have different numbers of cells.
                        for (String value : rows.get(i)) {
                            TextView textView = new TextView(context);

                            textView.setPadding(padding, padding, padding, padding);

                            textView.setText(value);

                            textView.setTypeface(typeface);

                            textView.setTextColor(color);

                            row.addView(textView);
                        }

                        fragment.table.addView(row);
                    }

                    // The no-items view is hidden and the scroll view shown only after every row
                    // has been added.
                    fragment.noItems.setVisibility(View.GONE);

                    fragment.scrollView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void subscribe(CallbackObserver subscriber) {
        TabularDetailFragment fragment = this.fragment;

        try {
            List<List<String>> results = new ArrayList<>();

            // Both the delimiter and the detail come from the fragment's arguments; if either is
            // null, the empty list is emitted and accept shows the no-items view.
            String delimiter = fragment.delimiter;

            if (delimiter != null) {
                String detail = fragment.cadDetail;

                if (detail != null) {
                    results = TextParser.parseTable(delimiter, detail);
                }
            }

            // Results are emitted only while the subscriber is not disposed.
            if (!subscriber.isDisposed()) {
                subscriber.trySuccess(results);
            }
        }
        catch (RuntimeException e) {
            // A runtime exception from parsing is reported instead of emitted, so accept is not
            // called for it.
            if (!subscriber.isDisposed()) {
                subscriber.reportUnhandled(e);
            }
        }
    }
}
