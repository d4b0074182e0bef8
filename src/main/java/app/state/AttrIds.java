/*
 * Holds a constant array of four integer values under ATTR_IDS.
 */
package app.state;

public abstract class AttrIds {
    public static final int[] ATTR_IDS = {2130968890, 2130969635, 2130969636, 2130969986};
}
