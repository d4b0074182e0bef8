package com.zalsator.meltavan.ui.availability;

/**
 * Progress and error callbacks of the status screen's refreshes, by kind: 0 and 10 run as a
 * refresh starts and 7 when it ends, so the spinner shows while any refresh runs; 9 and 11 take
 * the error of the summaries and on-duty refreshes.
 */
public final class StatusCallbacks implements app.functions.Consumer, app.functions.Action {
    public final StatusFragment fragment;
    public final int kind;

    public StatusCallbacks(StatusFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
            case 10:
                fragment.beginRefresh();
                return;
            case 9:
                fragment.reportError("refreshing availability summaries", (Throwable) value);
                return;
            case 11:
                fragment.reportError("refreshing on-duty settings", (Throwable) value);
                return;
            default:
                throw new IllegalStateException("Unknown callback kind " + kind);
        }
    }

    @Override
    public void run() {
        fragment.endRefresh();
    }
}
