// Stands in for a shrunk-build lambda class under a shortened name; kind 12 is Guava's Splitter.on(CharMatcher) strategy: a part ends where the matcher (target) matches.
package aa;

public final class i {
    public final Object target;
    public final int kind;
    /** As Tink's MonitoringAnnotations.Builder: the annotation entries added so far. */
    public final java.util.HashMap<String, String> r = new java.util.HashMap<>();

    public i(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
