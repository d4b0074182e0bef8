/*
 * Two untyped slots, target and state, take their meaning from the constructor that ran, and kind
 * records which one it was. The path constructor stores a lock file name, and acquireLock opens,
 * locks and keeps its channel in state. When target holds a Handler, notifyDisabled posts counters
 * to it. When it holds an insets listener, l hands that listener a copy of the padding kept in
 * state.
 */
package app.cache.schema;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.zalsator.meltavan.data.database.CacheDatabase_Impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import q0.e2_2;

public final class FileLockHolder implements q0.x_2 {
    public Object target;
    public Object state;
    public final int kind;

    public FileLockHolder(int kind, Object target, Object state) {
        this.kind = kind;
        this.target = target;
        this.state = state;
    }

    public FileLockHolder(CacheDatabase_Impl cacheDatabase_Impl) {
        this.kind = 0;
        this.target = cacheDatabase_Impl;
        this.state = new SizedPool(6);
    }

    public FileLockHolder() {
        this.kind = 1;
        this.target = new Rect();
        this.state = new Rect();
    }

    public FileLockHolder(String str) {
        this.kind = 2;
        // state stays null here, which lets the first acquireLock open the file; for "db" the lock
        // file is "db.lck".
        this.target = str.concat(".lck");
    }

    public FileLockHolder(v.d_2 row) {
        this.kind = 5;
        this.state = row;
    }

    public final void acquireLock() throws IOException {
        String str = (String) this.target;
        // Only the first call opens and locks; once state holds a channel, later calls return at
        // once, so the lock lasts as long as that channel stays open.
        if (((FileChannel) this.state) == null) {
            try {
                File file = new File(str);
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    parentFile.mkdirs();
                }
                FileChannel channel = i3.s_2.f(new FileOutputStream(file), file).getChannel();
                this.state = channel;
                if (channel != null) {
                    channel.lock();
                }
            } catch (Throwable th) {
                // On any failure the channel, if opened, is closed and state reset to null, so a
                // later call starts over instead of reusing a half-opened channel.
                FileChannel fileChannel = (FileChannel) this.state;
                if (fileChannel != null) {
                    fileChannel.close();
                }
                this.state = null;
                throw new IllegalStateException(a0.h_2.p("Unable to lock file: '", str, "'."), th);
            }
        }
    }

    public final void notifyDisabled(com.google.android.exoplayer2.decoder.DecoderCounters counters) {
        // Synchronizes with writers of the counters before they are handed on.
        synchronized (counters) {
        }
        // Nothing happens when no Handler is held; otherwise the counters are delivered later on
        // the handler's thread.
        Handler handler = (Handler) this.target;
        if (handler != null) {
            handler.post(new io.sentry.cache.f_2(11, this, counters));
        }
    }

    @Override // q0.x_2
    public final e2_2 l(View view, e2_2 insets) {
        m8.r_2 listener = (m8.r_2) this.target;
        m8.s_2 padding = (m8.s_2) this.state;
        // The listener gets a fresh copy, so changes it makes to the padding never reach the
        // values stored for the next insets pass.
        m8.s_2 paddingCopy = new m8.s_2();
        paddingCopy.a = padding.a;
        paddingCopy.b = padding.b;
        paddingCopy.c = padding.c;
        paddingCopy.d = padding.d;
        return listener.d(view, insets, paddingCopy);
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 5:
                String str = "[ ";
                // With target null the loop is skipped and the result is "[ ] null"; otherwise the
                // nine x entries are listed, each followed by a space, before target itself.
                if (((v.f_2) this.target) != null) {
                    for (int i = 0; i < 9; i++) {
                        StringBuilder builder = v.e_2.b(str);
                        builder.append(((v.f_2) this.target).x[i]);
                        builder.append(" ");
                        str = builder.toString();
                    }
                }
                StringBuilder result = a0.h_2.u(str, "] ");
                result.append((v.f_2) this.target);
                return result.toString();
            default:
                return super.toString();
        }
    }
}
