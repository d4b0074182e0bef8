// Stands in for Sentry's AbnormalExit hint under its shortened name: e the mechanism of the abnormal exit (mechanism).
package io.sentry.hints;

public interface a_2 extends AbnormalExit {
    default String e() {
        return mechanism();
    }
}
