/*
 * Static set of adapter objects for common JDK value types, all created once in the static
 * initializer when the class is first used. Most fields pass a Class and an adapter to q_2, or a
 * primitive class, its boxed class and an adapter to r_2. The rest are plain db.i instances or
 * wrappers with no Class. Every db.i is built with its own distinct int code.
 */
package gb;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

/** Shared adapters and adapter factories for common JDK types. */
public abstract class u_2 {
    public static final q_2 a;
    public static final q_2 b;
    public static final db.i c;
    public static final r_2 d;
    public static final r_2 e;
    public static final r_2 f;
    public static final r_2 g;
    public static final q_2 h;
    public static final q_2 i;
    public static final q_2 j;
    public static final db.i k;
    public static final r_2 l;
    public static final db.i m;
    public static final db.i n;
    public static final db.i o;
    public static final q_2 p;
    public static final q_2 q;
    public static final q_2 r;
    public static final q_2 s;
    public static final q_2 t;
    public static final q_2 u;
    public static final q_2 v;
    public static final q_2 w;
    public static final j x;
    public static final q_2 y;
    public static final db.i z;
    public static final q_2 A;
    public static final a_2 B;

    static {
        // Class, BitSet, the three atomic types and Currency are given to q_2 only after their
        // adapter is wrapped in db.j with 2. String, StringBuilder, StringBuffer, URL, URI,
        // InetAddress, UUID and Locale pass theirs in directly.
        Class<Class> classType = Class.class;
        db.i classAdapter = new db.i(13);
        db.j classWrapped = new db.j(classAdapter, 2);
        a = new q_2(classType, classWrapped, 0);
        Class<BitSet> bitSetType = BitSet.class;
        db.i bitSetAdapter = new db.i(23);
        db.j bitSetWrapped = new db.j(bitSetAdapter, 2);
        b = new q_2(bitSetType, bitSetWrapped, 0);
        // booleanAdapter is kept only inside d, while c holds a separate db.i built with 25.
        db.i booleanAdapter = new db.i(24);
        c = new db.i(25);
        // Each r_2 gets the primitive class, its boxed class and one adapter; the fields d, e, f,
        // g and l cover boolean, byte, short, int and char.
        d = new r_2(boolean.class, Boolean.class, booleanAdapter);
        db.i byteAdapter = new db.i(26);
        e = new r_2(byte.class, Byte.class, byteAdapter);
        db.i shortAdapter = new db.i(27);
        f = new r_2(short.class, Short.class, shortAdapter);
        db.i integerAdapter = new db.i(28);
        g = new r_2(int.class, Integer.class, integerAdapter);
        Class<AtomicInteger> atomicIntegerType = AtomicInteger.class;
        // s_2 code 1 selects AtomicInteger and code 0 AtomicBoolean, matching the Class each is
        // paired with.
        s_2 atomicIntegerAdapter = new s_2(1);
        db.j atomicIntegerWrapped = new db.j(atomicIntegerAdapter, 2);
        h = new q_2(atomicIntegerType, atomicIntegerWrapped, 0);
        Class<AtomicBoolean> atomicBooleanType = AtomicBoolean.class;
        s_2 atomicBooleanAdapter = new s_2(0);
        db.j atomicBooleanWrapped = new db.j(atomicBooleanAdapter, 2);
        i = new q_2(atomicBooleanType, atomicBooleanWrapped, 0);
        Class<AtomicIntegerArray> atomicIntegerArrayType = AtomicIntegerArray.class;
        db.i atomicIntegerArrayAdapter = new db.i(3);
        db.j atomicIntegerArrayWrapped = new db.j(atomicIntegerArrayAdapter, 2);
        j = new q_2(atomicIntegerArrayType, atomicIntegerArrayWrapped, 0);
        // k, m, n, o and z are plain db.i instances with no Class attached.
        k = new db.i(4);
        db.i characterAdapter = new db.i(7);
        l = new r_2(char.class, Character.class, characterAdapter);
        db.i stringAdapter = new db.i(8);
        m = new db.i(9);
        n = new db.i(10);
        o = new db.i(11);
        p = new q_2(String.class, stringAdapter, 0);
        Class<StringBuilder> stringBuilderType = StringBuilder.class;
        db.i stringBuilderAdapter = new db.i(12);
        q = new q_2(stringBuilderType, stringBuilderAdapter, 0);
        Class<StringBuffer> stringBufferType = StringBuffer.class;
        db.i stringBufferAdapter = new db.i(14);
        r = new q_2(stringBufferType, stringBufferAdapter, 0);
        Class<URL> urlType = URL.class;
        db.i urlAdapter = new db.i(15);
        s = new q_2(urlType, urlAdapter, 0);
        Class<URI> uriType = URI.class;
        db.i uriAdapter = new db.i(16);
        t = new q_2(uriType, uriAdapter, 0);
        Class<InetAddress> inetAddressType = InetAddress.class;
        db.i inetAddressAdapter = new db.i(17);
        // InetAddress here and db.o_2 in field A are the only q_2 entries built with 1 instead of
        // 0.
        u = new q_2(inetAddressType, inetAddressAdapter, 1);
        Class<UUID> uuidType = UUID.class;
        db.i uuidAdapter = new db.i(18);
        v = new q_2(uuidType, uuidAdapter, 0);
        Class<Currency> currencyType = Currency.class;
        db.i currencyAdapter = new db.i(19);
        db.j currencyWrapped = new db.j(currencyAdapter, 2);
        w = new q_2(currencyType, currencyWrapped, 0);
        db.i factoryAdapter = new db.i(20);
        // x wraps db.i code 20 in type j rather than q_2, with no Class.
        x = new j(factoryAdapter, 2);
        Class<Locale> localeType = Locale.class;
        db.i localeAdapter = new db.i(21);
        y = new q_2(localeType, localeAdapter, 0);
        // z is exposed by itself and also used as the adapter inside A, so both fields share one
        // instance.
        z = new db.i(22);
        A = new q_2(db.o_2.class, z, 1);
        // B is an a_2 built with 2 and has no Class attached here.
        B = new a_2(2);
    }
}
