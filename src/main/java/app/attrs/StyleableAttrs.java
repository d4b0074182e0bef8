/*
 * Exposes two constant int arrays as public static fields; Java arrays stay writable, so any
 * caller can change their entries for the whole process.
 */
package app.attrs;

public abstract class StyleableAttrs {
    public static final int[] colorAttrs = {2130969335, 2130969858};
    public static final int[] themeAttrs = {16842931, 2130969356, 2130969357, 2130969358, 2130969407, 2130969420, 2130969421};
}
