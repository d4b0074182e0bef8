/*
 * Holds one enabled flag. It is a boxed Boolean, so the no-argument constructor leaves it null
 * rather than false.
 */
package com.zalsator.meltavan.clients.matrix.data;

public class EnabledData {
    public Boolean enabled;

    public EnabledData() { }

    public EnabledData(boolean enabled) {
        this.enabled = enabled;
    }
}
