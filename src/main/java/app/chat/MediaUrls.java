package app.chat;

import android.net.Uri;

/**
 * Turns Matrix content addresses (mxc://server/mediaId) into the chat server's media URLs. Any
 * other address is returned unchanged; null stays null.
 */
public final class MediaUrls {
    static final String MEDIA_BASE = "https://chat.example/_matrix/media/v3/";

    private MediaUrls() {
    }

    /** A thumbnail scaled to fit width by height. */
    public static String resizedUrl(int width, int height, String mxcUrl) {
        String path = mediaPath(mxcUrl);
        if (path == null) {
            return mxcUrl;
        }
        return MEDIA_BASE + "thumbnail/" + path + "?width=" + width + "&height=" + height + "&method=scale";
    }

    /**
     * The file itself, under fileName when one is given. allowRedirect asks the server to answer
     * with a redirect to the file's own location where it has one.
     */
    public static String directUrl(String mxcUrl, String fileName, boolean allowRedirect) {
        String path = mediaPath(mxcUrl);
        if (path == null) {
            return mxcUrl;
        }
        String url = MEDIA_BASE + "download/" + path;
        if (fileName != null) {
            url += "/" + Uri.encode(fileName);
        }
        return allowRedirect ? url + "?allow_redirect=true" : url;
    }

    /** "server/mediaId" of an mxc address, or null for anything else. */
    static String mediaPath(String mxcUrl) {
        if (mxcUrl == null || !mxcUrl.startsWith("mxc://")) {
            return null;
        }
        return mxcUrl.substring("mxc://".length());
    }
}
