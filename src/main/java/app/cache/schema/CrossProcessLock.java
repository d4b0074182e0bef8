/*
 * Holds two untyped fields whose meaning depends on which constructor built the object, and each
 * method casts them to the types its role needs. Built by acquire, the fields hold a file channel
 * and an exclusive lock on a file in the app's files directory, which release2 gives back. Built
 * with two objects, the class forwards ResultCallback2 events or posts font results. Built with a
 * CacheDatabase_Impl, it runs chat room queries on that database.
 */
package app.cache.schema;

import app.callbacks.ResultCallback2;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.google.android.gms.internal.measurement.b5_2;
import com.google.android.gms.internal.measurement.f4_2;
import com.google.android.gms.internal.measurement.w3_2;
import com.zalsator.meltavan.data.database.CacheDatabase_Impl;
import com.zalsator.meltavan.data.models.ChatRoom;
import com.zalsator.meltavan.data.models.ChatRoomSpace;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;
import app.callbacks.ActionCallbacks;
import app.collections.BatchIterator;
import app.collections.KeyCollection;
import app.collections.KeySetView;
import app.collections.KeyedMap;
import app.disposables.Completion;
import app.fonts.FontLoadResult;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import app.text.StringTransformer;
import io.sentry.android.core.p0_2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Iterator;

public final class CrossProcessLock implements ResultCallback2 {
    public final Object fileChannel;
    public final Object fileLock;

    public CrossProcessLock(Object fileChannel, Object fileLock) {
        this.fileChannel = fileChannel;
        this.fileLock = fileLock;
    }

    /**
     * FileChannel.lock blocks until this process holds an exclusive lock on the whole file, so a
     * second process calling acquire waits until the first one releases. A second lock attempt
     * inside the same JVM throws OverlappingFileLockException instead.
     */
    public static CrossProcessLock acquire(Context c) {
        FileChannel channel = null;
        FileLock lock = null;
        try {
            File lockFile = new File(c.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(lockFile, "rw").getChannel();
            lock = channel.lock();
            return new CrossProcessLock(channel, lock);
        } catch (IOException | Error | OverlappingFileLockException exception) {
            p0_2.d("CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring", exception);
        }
        // Reached only after a failure. Whatever was opened before the error is released and
        // closed, and any failure while doing so is ignored.
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException e) {
            }
        }
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * Valid only for an object made by acquire. The lock is released before its channel is closed,
     * and an IOException is logged rather than thrown.
     */
    public void release2() {
        try {
            ((FileLock) this.fileLock).release();
            ((FileChannel) this.fileChannel).close();
        } catch (IOException e) {
            p0_2.d("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * myLooper returns null on a thread that has no Looper, so fileLock can be null here.
     */
    public CrossProcessLock() {
        this.fileChannel = Choreographer.getInstance();
        this.fileLock = Looper.myLooper();
    }

    @Override
    public void onSubscribe(Completion completion) {
        // The completion goes to hd.a_2.d together with fileChannel as ActionCallbacks. The other
        // three events go straight to fileLock as ResultCallback2.
        hd.a_2.d((ActionCallbacks) this.fileChannel, completion);
    }

    @Override
    public void onComplete() {
        ((ResultCallback2) this.fileLock).onComplete();
    }

    @Override
    public void onError(Throwable th) {
        ((ResultCallback2) this.fileLock).onError(th);
    }

    @Override
    public void onSuccess(Object obj) {
        ((ResultCallback2) this.fileLock).onSuccess(obj);
    }

    /**
     * fileChannel holds the database used by findChatRoom, and fileLock holds a new SizedPool(4).
     */
    public CrossProcessLock(CacheDatabase_Impl cacheDatabase) {
        this.fileChannel = cacheDatabase;
        this.fileLock = new SizedPool(4);
    }

    /**
     * Fills lists that already exist in keyedMap. Each key is a parentId, and every
     * chat_room_space row with that parentId is appended to its list as a ChatRoomSpace. An empty
     * map does nothing.
     */
    public void loadChatRoomSpaces(SQLiteConnection connection, KeyedMap keyedMap) throws Exception {
        KeySetView keySetView = (KeySetView) keyedMap.keySet();
        KeyCollection keys = keySetView.keys;
        if (!keys.isEmpty()) {
            // More than 999 keys are handed to f4_2.l with a callback that holds this object and
            // the connection, and no query runs in this call. Up to 999 keys go into a single IN
            // list.
            if (keyedMap.count > 999) {
                f4_2.l(keyedMap, true, new androidx.lifecycle.c1(8, this, connection));
                return;
            }
            StringBuilder builder = StringTransformer.builderOf("SELECT `id`,`parentId`,`roomId` FROM `chat_room_space` WHERE `parentId` IN (");
            // v_2.d receives the key count for the IN list. The loop below binds one key per
            // position, from 1 up to that count, in iteration order.
            com.google.common.util.concurrent.v_2.d(keys.count, builder);
            builder.append(")");
            SQLiteStatement statement = connection.prepare(builder.toString());
            Iterator iterator = keySetView.iterator();
            int index = 1;
            while (true) {
                BatchIterator batchIterator = (BatchIterator) iterator;
                if (!batchIterator.hasNext()) {
                    break;
                }
                String key = (String) batchIterator.next();
                if (key == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindText(index, key);
                }
                index++;
            }
            try {
                int parentIdIndex = b5_2.m(statement, "parentId");
                // Without a parentId column the method returns early, and the finally block still
                // closes the statement.
                if (parentIdIndex == -1) {
                    return;
                }
                while (statement.step()) {
                    String parentId = statement.isNull(parentIdIndex) ? null : statement.getText(parentIdIndex);
                    if (parentId != null) {
                        ArrayList arrayList = (ArrayList) keyedMap.get(parentId);
                        if (arrayList != null) {
                            // Columns are read by position in SELECT order: 0 is id, 1 is parentId
                            // and 2 is roomId. Example: the row (7, "p1", "r9") adds
                            // ChatRoomSpace("p1", "r9") with id 7 to the list under key "p1".
                            String spaceParentId = statement.isNull(1) ? null : statement.getText(1);
                            String roomId = statement.isNull(2) ? null : statement.getText(2);
                            ChatRoomSpace chatRoomSpace = new ChatRoomSpace(spaceParentId, roomId);
                            chatRoomSpace.id = (int) statement.getLong(0);
                            arrayList.add(chatRoomSpace);
                        }
                    }
                }
            } finally {
                statement.close();
            }
        }
    }

    /**
     * Runs ChatQuery in mode 2 for str through w3_2.z on the stored database and casts the result
     * to ChatRoom. It passes the flags true, false, where the writes in this package pass false,
     * true.
     */
    public ChatRoom findChatRoom(String str) {
        return (ChatRoom) w3_2.z((CacheDatabase_Impl) this.fileChannel, true, false, new ChatQuery(str, 2));
    }

    /**
     * Needs a FontRequestCallback in fileChannel and a Handler in fileLock. Result code 0 posts
     * the typeface, and any other code posts the code itself. Either way the callback runs later
     * on the handler's thread, not inside this call.
     */
    public void deliverFontResult(FontLoadResult result) {
        Handler handler = (Handler) this.fileLock;
        FontRequestCallback multiAdapter = (FontRequestCallback) this.fileChannel;
        int resultCode = result.resultCode;
        if (resultCode == 0) {
            Typeface typeface = result.typeface;
            handler.post(new androidx.core.app.h_2(9, multiAdapter, typeface));
        } else {
            handler.post(new com.google.android.material.datepicker.i(resultCode, 3, multiAdapter));
        }
    }
}
