package com.vallezo.android.sdk.utils;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public class MimeTypeUtils {

    /**
     * An audio file by its extension ("mp3", "wav"...), in any case.
     */
    public static boolean isAudioFile(String extension) {
        if (extension == null) {
            return false;
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        return mimeType != null && mimeType.startsWith("audio/");
    }
}
