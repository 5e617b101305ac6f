/*
 * Maps a file extension to a MIME type, answering HEIF and HEIC from a fixed table before asking
 * the platform map.
 */
package app.mime;

import android.webkit.MimeTypeMap;

import com.facebook.common.internal.ImmutableMap;

import java.util.Map;

public abstract class MimeTypes {
    public static final MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
    public static final Map<String, String> mimeToExtension = ImmutableMap.of("image/heif", "heif", "image/heic", "heic");
    public static final Map<String, String> extensionToMime = ImmutableMap.of("heif", "image/heif", "heic", "image/heic");

    /**
     * For example, "heic" gives "image/heic" from the table, while "png" falls through to
     * MimeTypeMap, which returns null for unknown extensions.
     */
    public static String getMimeType(String str) {
        String str2 = extensionToMime.get(str);
        return str2 != null ? str2 : mimeTypeMap.getMimeTypeFromExtension(str);
    }
}
