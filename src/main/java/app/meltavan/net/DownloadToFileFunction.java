/*
 * Saves an HTTP response body to a fixed file and returns a FileProvider content URI for it, using
 * the Context held in the ChatService's secondary field. Both values of mode take the same steps:
 * a null body fails with "empty body", the bytes are written by writeAll, and only then is the URI
 * built.
 */
package app.meltavan.net;

import android.content.Context;

import androidx.core.content.FileProvider;

import functions.ActionCallback;

import app.cache.schema.ChatService;

import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.io.FileNotFoundException;

import okhttp3.ResponseBody;

public final class DownloadToFileFunction implements ActionCallback {
    public final int mode;
    public final ChatService context;
    public final File file;

    public DownloadToFileFunction(ChatService chatService, File file, int i) {
        this.mode = i;
        this.context = chatService;
        this.file = file;
    }

    @Override
    public final Object apply(Object obj) throws java.io.IOException {
        int i = this.mode;
        ResponseBody responseBody = (ResponseBody) obj;
        switch (i) {
            case 0:
                // A null body fails before the sink is opened, so the target file is neither
                // created nor truncated.
                if (responseBody == null) {
                    throw new RuntimeException("empty body");
                }
                File target = this.file;
                // Okio.sink opens a FileOutputStream, which creates the file or truncates an
                // existing one before any bytes arrive.
                BufferedSink out = Okio.buffer(Okio.sink(target));
                writeAll(out, responseBody, target);
                // The URI is built only after writeAll returns normally, so a failed write ends
                // with its exception and no URI.
                return FileProvider.getUriForFile((Context) this.context.secondary, "com.example.app.fileprovider", target);
            default:
                ChatService chatService = this.context;
                ResponseBody body = (ResponseBody) obj;
                // Calling getClass() only forces a NullPointerException here if chatService is
                // null, before the file is touched.
                chatService.getClass();
                if (body == null) {
                    throw new RuntimeException("empty body");
                }
                File file = this.file;
                BufferedSink sink = Okio.buffer(Okio.sink(file));
                writeAll(sink, body, file);
                Context appCtx = (Context) chatService.secondary;
                return FileProvider.getUriForFile(appCtx, "com.example.app.fileprovider", file);
        }
    }

    /**
     * Writes the body through the sink into the file. Closing flushes buffered bytes, so the file is
     * complete before its URI is returned; on a failure the sink is closed and the partial file
     * deleted.
     */
    private static void writeAll(BufferedSink sink, ResponseBody body, File file) throws java.io.IOException {
        try {
            sink.writeAll(body.source());
            sink.close();
        } catch (java.io.IOException | RuntimeException e) {
            // A failure from closing is swallowed, so the original write failure is the one
            // rethrown.
            try {
                sink.close();
            } catch (java.io.IOException ignored) {
            }
            file.delete();
            throw e;
        }
    }
}
