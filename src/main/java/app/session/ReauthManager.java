/*
 * Keeps a session token fresh for one of two token kinds, chosen by mode: mode 3 works on the auth
 * token held in secure storage, and any other mode works on the chat token kept in plain
 * preferences. clearSession wipes the stored credentials for the current kind and then throws that
 * kind's reauthentication exception. reauthenticate lets many threads ask for a refresh while only
 * one does the work. It compares the token read before and after taking a shared lock, so threads
 * that waited on the lock see the refreshed token and do not refresh again. initAsync separately
 * starts a background task on a one-thread pool.
 */
package app.session;

import app.meltavan.net.WrapperAdapter;

import android.content.Context;
import android.content.SharedPreferences;

import api.AuthenticationLock;

import app.auth.AuthStore;
import app.auth.SecurePreferences;

import app.cache.schema.ChatService;

import com.zalsator.meltavan.clients.ReauthenticationException;
import com.zalsator.meltavan.clients.matrix.ChatReauthenticationException;

import app.coroutines.ListUtils;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import loaders.ContextAuthenticator;

import app.diagnostics.SupportDiagnostics;

import app.rx.ZipOperator;

import app.prefs.DefaultPreferences;

import app.observables.ObservableFlatMap;

import startup.AsyncInitializer;

import app.cache.CacheUtils;

import app.login.ContextTask;

import concurrency.NamedThreadFactory;

import app.maps.internal.ViewUtils;

public final class ReauthManager implements d4.v_2, AsyncInitializer {
    public final Context context;
    /**
     * 3 selects the secure auth-token paths in every switch below; every other value falls to the
     * default chat-token paths.
     */
    public final int mode;

    public ReauthManager(Context context, int i) {
        this.mode = i;
        this.context = context;
    }

    @Override
    public void initAsync(CacheUtils cacheUtils) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        // Zero core threads with a maximum of one means the task runs on a single worker, and the
        // unbounded deque queues anything else submitted to it.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        // Lets the worker end after 15 seconds idle, so the pool holds no thread once the task is
        // done.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The executor is passed along with this and cacheUtils, so the task can hand further work
        // to the same single worker.
        threadPoolExecutor.execute(new androidx.fragment.app.e_2(this, cacheUtils, threadPoolExecutor, 8));
    }

    public String getToken() {
        switch (this.mode) {
            case 3:
                return (String) AuthStore.getSecureValue(this.context, "authToken").get();
            default:
                // An empty string is returned when no chat token is stored.
                return ViewUtils.getStringPreference(this.context, "matrixToken", "");
        }
    }

    /**
     * Never returns normally: each branch removes its stored values and then throws, so callers
     * see the exception for the session kind that was cleared.
     */
    public void clearSession() {
        try {
            int i = this.mode;
            Context context = this.context;
            switch (i) {
                case 3: {
                    List list = AuthStore.protectedKeys;
                    SharedPreferences.Editor editor = ViewUtils.getPreferencesEditor(context);
                    SecurePreferences.removeSecure(editor, "authToken");
                    SecurePreferences.removeSecure(editor, "username");
                    SecurePreferences.removeSecure(editor, "password");
                    SecurePreferences.removeSecure(editor, "signinId");
                    SecurePreferences.removeSecure(editor, "adminId");
                    SecurePreferences.removeSecure(editor, "adminLinkName");
                    editor.remove("authToken");
                    editor.remove("username");
                    editor.remove("adminId");
                    editor.remove("adminLinkName");
                    editor.remove("signinId");
                    editor.remove("priorityBlastEnabled");
                    editor.remove("priorityTextEnabled");
                    // apply writes the removals back without waiting for the disk write, so they
                    // are visible in memory before the throw below.
                    editor.apply();
                    throw new ReauthenticationException();
                }
                default:
                    ViewUtils.removePreference(context, "matrixNextBatch");
                    ViewUtils.removePreference(context, "matrixUser");
                    ViewUtils.removePreference(context, "matrixToken");
                    throw new ChatReauthenticationException();
            }
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the exception unchanged, so callers get the same
            // reauthentication exception without this method declaring it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public d4.u_2 d(d4.a0_2 registry) {
        // The registry argument is ignored; each call returns a new authenticator built on this
        // context.
        return new ContextAuthenticator(this.context, 0);
    }

    /**
     * Returns true when a usable token exists after the call, either because this thread refreshed
     * it or because another thread changed it while this one waited. Returns false on a timeout,
     * an interrupt, a failed refresh or an empty token.
     */
    public boolean reauthenticate() {
        switch (this.mode) {
            case 3: {
                // Double-checked creation, so racing threads end up sharing one lock instance.
                if (AuthenticationLock.instance == null) {
                    synchronized (AuthenticationLock.class) {
                        if (AuthenticationLock.instance == null) {
                            AuthenticationLock.instance = new AuthenticationLock(0);
                        }
                    }
                }
                AuthenticationLock authenticationLock = AuthenticationLock.instance;
                Context context = this.context;
                ReentrantLock reentrantLock = authenticationLock.lock;
                // Read before locking so it can be compared with the value read once the lock is
                // held. For example, threads A and B both read "x"; A locks and refreshes the
                // token to "y"; B then locks, reads "y", and returns true without refreshing.
                String oldToken = (String) AuthStore.getSecureValue(context, "authToken").get();
                boolean success = false;
                boolean locked = false;
                try {
                    // Waits up to 10 seconds. On timeout, locked stays false but the token is
                    // still compared, so a refresh done by the lock holder can still count as
                    // success.
                    locked = reentrantLock.tryLock(10L, TimeUnit.SECONDS);
                    String newToken = (String) AuthStore.getSecureValue(context, "authToken").get();
                    // When this check on the newly read token passes, the session is treated as
                    // logged out and false is returned.
                    if (com.bumptech.glide.c_2.u(newToken)) {
                        SupportDiagnostics.logVerbose("AuthenticationInterceptor authtoken blank, reauth failed, logged out");
                    } else if (oldToken.equals(newToken)) {
                        SupportDiagnostics.logVerbose("AuthenticationInterceptor authtoken hasnt changed, need to reauth");
                        // only the thread holding the lock re-authenticates
                        if (locked) {
                            try {
                                if (AuthStore.hasAuthToken(context)) {
                                    ContextTask contextTask = new ContextTask(context, 11);
                                    ObservableFlatMap observableFlatMap = new ObservableFlatMap(contextTask, 1);
                                    ContextTask contextTask2 = new ContextTask(context, 16);
                                    // Blocks this thread until the combined operation emits, and
                                    // uses its Boolean as the result.
                                    success = (Boolean) new ZipOperator(observableFlatMap, contextTask2, 0).blockingGet();
                                }
                            } catch (RuntimeException e) {
                                SupportDiagnostics.logThrowable(e);
                            }
                        }
                    } else {
                        SupportDiagnostics.logVerbose("AuthenticationInterceptor authtoken has changed, do not need to reauth");
                        success = true;
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that the wait cleared, so callers can still see
                    // it; false is returned.
                    Thread.currentThread().interrupt();
                } finally {
                    // Unlocks only when tryLock succeeded, because unlocking a lock this thread
                    // does not hold would throw.
                    if (locked) {
                        reentrantLock.unlock();
                    }
                }
                return success;
            }
            default: {
                if (WrapperAdapter.instance == null) {
                    synchronized (WrapperAdapter.class) {
                        if (WrapperAdapter.instance == null) {
                            WrapperAdapter.instance = new WrapperAdapter(0);
                        }
                    }
                }
                WrapperAdapter wrapperAdapter = WrapperAdapter.instance;
                Context context = this.context;
                ReentrantLock reentrantLock = (ReentrantLock) wrapperAdapter.target;
                // Both reads use the "matrixToken" key with an empty default, so a missing token
                // compares as "".
                String oldChatToken = ViewUtils.getStringPreference(context, "matrixToken", "");
                boolean success = false;
                boolean locked = false;
                try {
                    locked = reentrantLock.tryLock(10L, TimeUnit.SECONDS);
                    String newChatToken = DefaultPreferences.get(context).getString("matrixToken", "");
                    if (com.bumptech.glide.c_2.u(newChatToken)) {
                        SupportDiagnostics.logVerbose("MatrixSessionLock newChatToken blank, reauth failed, logged out");
                    } else if (oldChatToken.equals(newChatToken)) {
                        SupportDiagnostics.logVerbose("MatrixSessionLock newChatToken hasnt changed, need to reauth");
                        // only the thread holding the lock re-authenticates
                        if (locked) {
                            try {
                                if (AuthStore.isLoggedIn(context)) {
                                    // Runs the sync flow on this thread; success is set only when
                                    // it returns without throwing.
                                    new ChatService(context, 4).buildSyncFlow().execute();
                                    success = true;
                                }
                            } catch (RuntimeException e) {
                                SupportDiagnostics.logThrowable(e);
                            }
                        }
                    } else {
                        SupportDiagnostics.logVerbose("MatrixSessionLock chattoken has changed, do not need to reauth");
                        success = true;
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } finally {
                    if (locked) {
                        reentrantLock.unlock();
                    }
                }
                return success;
            }
        }
    }

    /**
     * Sets mode 2, which takes the chat-token paths, and keeps the application context rather than
     * the caller's context.
     */
    public ReauthManager(Context context) {
        this.mode = 2;
        this.context = context.getApplicationContext();
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked under erasure, so the throwable propagates as is; the
        // RuntimeException return type lets callers write "throw sneakyThrow(...)" to satisfy the
        // compiler.
        throw (T) thrown;
    }
}
