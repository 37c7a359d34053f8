package base.tools.android.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public class MediaPlayerUtils {

    /**
     * A prepared player for uri, or null when it can't be played.
     */
    public static MediaPlayer create(Context context, Uri uri) {
        return MediaPlayer.create(context, uri);
    }
}
