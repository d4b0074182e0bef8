// Stands in for Sentry's CheckIn (a cron monitor check-in an envelope item carries) under its shortened name; the served check-in holds the values.
package io.sentry;

public final class c5_2 {
    public final CheckIn checkIn;

    public c5_2(CheckIn checkIn) {
        this.checkIn = checkIn;
    }
}
