/*
 * Streams the data behind an Android content Uri as an OkHttp request body. The stream is opened
 * through the context's ContentResolver only when writeTo runs. The length passed in is reported
 * as the content length without checking it.
 */
package api;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import app.cache.CacheUtils;

public final class UriRequestBody extends RequestBody {

    public final ContentResolver contentResolver;
    public final Uri fileUri;
    public MediaType mediaType;
    public final long length;

    public UriRequestBody(Context context, Uri fileUri, MediaType mediaType, long length) {
        contentResolver = context.getContentResolver();
        this.fileUri = fileUri;

        // mediaType is assigned only when c_2.u returns false for the Uri's resolved content type;
        // otherwise it stays null and contentType() returns null.
        if (!com.bumptech.glide.c_2.u(CacheUtils.getContentType(context, fileUri))) {
            this.mediaType = mediaType;
        }

        this.length = length;
    }

    @Override
    public final long contentLength() {
        return length;
    }

    @Override
    public final MediaType contentType() {
        return mediaType;
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        // Closing the Okio source also closes the opened stream once writeAll finishes. A
        // SecurityException from opening the Uri is wrapped in the IOException that writeTo
        // declares.
        try (Source source = Okio.source(contentResolver.openInputStream(fileUri))) {
            sink.writeAll(source);
        } catch (SecurityException e) {
            throw new IOException(e);
        }
    }
}
