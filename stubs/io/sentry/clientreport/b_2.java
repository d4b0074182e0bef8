// Stands in for Sentry's ClientReport (counts of dropped items) under its shortened name; the served report holds the values.
package io.sentry.clientreport;

public final class b_2 {
    public final ClientReport report;

    public b_2(ClientReport report) {
        this.report = report;
    }
}
