/*
 * Runs as a PrivilegedAction and returns a Field array filtered from the class's
 * getDeclaredFields.
 */
package gb;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.security.PrivilegedAction;
import java.util.ArrayList;

/** Collects the enum constant fields of a class and makes them accessible. */
public final class t_2 implements PrivilegedAction {
    public final Class a;

    public t_2(Class cls) {
        this.a = cls;
    }

    @Override
    public final Object run() {
        Class cls = this.a;
        Field[] declaredFields = cls.getDeclaredFields();
        // The list is sized for every declared field, though only enum constants are kept; a class
        // with none returns an empty array.
        ArrayList arrayList = new ArrayList(declaredFields.length);
        for (Field field : declaredFields) {
            if (field.isEnumConstant()) {
                arrayList.add(field);
            }
        }
        Field[] fieldArr = (Field[]) arrayList.toArray(new Field[0]);
        // The same array that is returned is made accessible in a single call.
        AccessibleObject.setAccessible(fieldArr, true);
        return fieldArr;
    }
}
