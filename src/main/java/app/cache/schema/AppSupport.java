/*
 * Keeps one of several unrelated roles in the same two final Object fields, primary and secondary,
 * and the constructor that runs decides which. The roles are an AES key and IV for decrypt,
 * Android resources and a package name for getStringResource, a mapper pair for split, a
 * CacheDatabase with a SizedPool, or two io.sentry objects for dumpThreads. Each method casts the
 * fields to the types its own constructor stored. Calling it on an instance built another way
 * fails with ClassCastException.
 */
package app.cache.schema;

import android.content.Context;
import android.content.res.Resources;
import android.util.Base64;

import com.zalsator.meltavan.data.database.CacheDatabase;

import io.sentry.e2_2;
import io.sentry.v5_2;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.me.edispatchesapp.R;

public final class AppSupport {

    public final Object secondary;
    public final Object primary;

    /**
     * Builds a splitting instance: an aa.i made from a f9.d_2 around the separator goes into
     * secondary, where split reads it, and f9.b_2.t goes into primary.
     */
    public static AppSupport fromChar(char separator) {
        f9.d_2 matcher = new f9.d_2(separator);
        aa.i mapper = new aa.i(matcher, 12);
        return new AppSupport(mapper, f9.b_2.t);
    }

    /**
     * Both arrays go straight into the JCA specs, so decrypt needs a key length AES accepts and a
     * 16-byte IV, or Cipher.init throws.
     */
    public AppSupport(EncryptionDetails encryptionDetails) {
        byte[] ivBytes = (byte[]) encryptionDetails.iv;
        byte[] keyBytes = (byte[]) encryptionDetails.key;
        this.primary = new IvParameterSpec(ivBytes);
        this.secondary = new SecretKeySpec(keyBytes, "AES");
    }

    public AppSupport(aa.i mapper, f9.c_2 trimMatcher) {
        this.secondary = mapper;
        this.primary = trimMatcher;
    }

    public AppSupport(CacheDatabase database) {
        this.primary = database;
        this.secondary = new SizedPool(20);
    }

    public AppSupport(e2_2 stackTraceFactory, v5_2 options) {
        this.primary = stackTraceFactory;
        this.secondary = options;
    }

    /**
     * Decodes the text with Base64.DEFAULT, decrypts it with AES/CBC/PKCS5Padding under the stored
     * key and IV, and reads the plaintext as UTF-8. A fresh Cipher is made per call, so calls
     * share no cipher state. A wrong key or damaged input usually surfaces as BadPaddingException.
     */
    public String decrypt(String cipherKey)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, (SecretKeySpec) this.secondary, (IvParameterSpec) this.primary);
        byte[] plainText = cipher.doFinal(Base64.decode(cipherKey, Base64.DEFAULT));
        return new String(plainText, "UTF-8");
    }

    public AppSupport(Context context) {
        r6.f0_2.h(context);
        primary = context.getResources();
        // The package name comes from a resource id the app itself defines, so later name lookups
        // search that same package.
        secondary = ((Resources) primary).getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    public String getStringResource(String name) {
        Resources resources = (Resources) this.primary;
        // getIdentifier yields 0 when no string resource of that name exists in the package, which
        // the check below turns into a null result.
        int resId = resources.getIdentifier(name, "string", (String) this.secondary);

        if (resId == 0) {
            return null;
        }

        return resources.getString(resId);
    }

    //String manipulation
    public List split(CharSequence seq) {
        // Fails with NullPointerException up front for a null input, before any iterator is built.
        seq.getClass();
        aa.i mapper = (aa.i) this.secondary;
        f9.o_2 parts = new f9.o_2(mapper, this, seq);
        ArrayList list = new ArrayList();
        while (parts.hasNext()) {
            list.add((String) parts.next());
        }
        // The caller gets a read-only list, so adding to it throws UnsupportedOperationException.
        return Collections.unmodifiableList(list);
    }
    //end string manipulation

    public ArrayList dumpThreads(Map allThreads, ArrayList ignoredThreads, boolean addInApp) {
        final Thread currentThread = Thread.currentThread();

        if (allThreads.isEmpty()) {
            return null;
        }
        final ArrayList<io.sentry.protocol.z_2> threads = new ArrayList<>();
        if (!allThreads.containsKey(currentThread)) {
            // make sure we have the current thread included
            allThreads.put(currentThread, currentThread.getStackTrace());
        }
        for (Object entry : allThreads.entrySet()) {
            Map.Entry thread = (Map.Entry) entry;
            // When addInApp is true neither flag can be set, so no thread gets u = true. With
            // addInApp false, the calling thread and any thread whose id is in ignoredThreads are
            // marked.
            boolean isCurrentThread = thread.getKey() == currentThread && !addInApp;
            boolean isIgnoredThread =
                    ignoredThreads != null
                            && ignoredThreads.contains(((Thread) thread.getKey()).getId())
                            && !addInApp;
            final boolean snapshot = isCurrentThread || isIgnoredThread;
            final Thread thread1 = ((Thread) thread.getKey());
            final StackTraceElement[] stacktrace = ((StackTraceElement[]) thread.getValue());

            final io.sentry.protocol.z_2 sentryThread = new io.sentry.protocol.z_2();
            sentryThread.s = thread1.getName();
            sentryThread.r = thread1.getPriority();
            sentryThread.q = thread1.getId();
            sentryThread.w = thread1.isDaemon();
            sentryThread.t = thread1.getState().name();
            sentryThread.u = snapshot;

            final e2_2 sentryStackTraceFactory = (e2_2) this.primary;
            final ArrayList sentryStackFrames = sentryStackTraceFactory.b(stacktrace, false);

            final boolean attachStacktrace = ((v5_2) this.secondary).isAttachStacktrace();
            // A stack trace is attached only when the options in secondary enable it and the
            // factory in primary returned at least one frame. A thread with an empty trace gets
            // none.
            final boolean shouldAttachStacktrace =
                    attachStacktrace && sentryStackFrames != null && !sentryStackFrames.isEmpty();

            if (shouldAttachStacktrace) {
                final io.sentry.protocol.y_2 sentryStackTrace =
                        new io.sentry.protocol.y_2(sentryStackFrames);
                sentryStackTrace.s = Boolean.TRUE;
                sentryThread.y = sentryStackTrace;
            }
            threads.add(sentryThread);
        }
        return threads;
    }

}
