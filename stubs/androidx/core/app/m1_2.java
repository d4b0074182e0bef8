// Stands in for core's person builder: the fields of one conversation participant, made into a Person.
package androidx.core.app;

import androidx.core.graphics.drawable.IconCompat;

public final class m1_2 {
    public CharSequence a;
    public IconCompat b;
    public String c;
    public String d;
    public boolean e;
    public boolean f;

    Person toPerson() {
        return new Person.Builder().setName(a).setIcon(b).setUri(c).setKey(d).setBot(e).setImportant(f).build();
    }
}
