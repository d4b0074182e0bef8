/*
 * Holds five constant int arrays of attribute ids, filled once by the static initializer when the
 * class loads. The class is abstract, so it is only read through its static fields, and the values
 * inside each array run in ascending order.
 */
package attrs;

// Attribute id arrays used for styled attribute lookups.
public abstract class AttrIds
{
    public static final int[] ATTRS_GROUP_A;
    public static final int[] ATTRS_GROUP_B;
    public static final int[] ATTRS_GROUP_C;
    public static final int[] ATTRS_GROUP_D;
    public static final int[] ATTRS_GROUP_E;

    static {
        ATTRS_GROUP_A = new int[] { 16843173, 16843551, 16844359, 2130968631, 2130969336 };
        ATTRS_GROUP_B = new int[] { 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207 };
        ATTRS_GROUP_C = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969199, 2130969208, 2130969209, 2130969210, 2130970101 };
        ATTRS_GROUP_D = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
        // The first value here is also the first value of ATTRS_GROUP_A.
        ATTRS_GROUP_E = new int[] { 16843173, 16844052 };
    }
}
