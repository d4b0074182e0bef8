package app.files;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import api.LongTimeoutClient;
import api.RetryInterceptor;
import api.UserAgentInterceptor;
import app.async.Call2;
import app.chat.MultiCallback;
import app.observables.ObservableFlatMap;
import com.zalsator.meltavan.data.models.PoiAttachment;
import okhttp3.OkHttpClient;

/**
 * The files of POI attachments.
 */
public final class AttachmentFiles {
    private AttachmentFiles() {
    }

    /**
     * Downloads the attachment into its cache file (PoiAttachment.getFile) and gives the file as a
     * content Uri; the download runs when subscribed, with the long timeouts uploads use.
     */
    public static Call2 loadAttachment(Context context, PoiAttachment attachment) {
        LongTimeoutClient client = new LongTimeoutClient(new OkHttpClient.Builder()
                .readTimeout(360, TimeUnit.SECONDS)
                .writeTimeout(360, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new UserAgentInterceptor())
                .addInterceptor(new RetryInterceptor())
                .retryOnConnectionFailure(false)
                .build());
        return new ObservableFlatMap(new MultiCallback(client, context, attachment, 2), 1);
    }
}
