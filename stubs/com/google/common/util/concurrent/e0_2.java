// Stands in for a shrunk-build result holder under Guava's package: kind 2 is the shared result of work that gives no value.
package com.google.common.util.concurrent;

public final class e0_2 {
    public final int kind;

    public e0_2(int kind) {
        this.kind = kind;
    }
}
