// Stands in for a Zendesk messaging-screen helper (not served) under its shortened name, made for the screen's activity.
package pf;

import h.n_2;

public final class h_2 {
    public final n_2 activity;

    public h_2(n_2 activity) {
        this.activity = activity;
    }
}
