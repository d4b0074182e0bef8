// Stands in for Firebase Analytics' internal consent sources (not served); value is the character each is written as.
package app.analytics;

public enum ConsentSource {
    UNSET('0'),
    REMOTE_DEFAULT('1'),
    REMOTE_DELEGATION('2'),
    MANIFEST('3'),
    INITIALIZATION('4'),
    API('5'),
    CHILD_ACCOUNT('6'),
    TCF('7'),
    REMOTE_ENFORCED_DEFAULT('8'),
    FAILSAFE('9');

    public final char value;

    ConsentSource(char value) {
        this.value = value;
    }
}
