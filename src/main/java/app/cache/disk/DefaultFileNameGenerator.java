package app.cache.disk;

import utils.CacheUtils;

import android.text.TextUtils;

public class DefaultFileNameGenerator implements FileNameGenerator {
    @Override
    public String generate(String imageUri) {
        String extension = getExtension(imageUri);
        String name = CacheUtils.toFileName(imageUri);
        return TextUtils.isEmpty(extension) ? name: name + "." + extension;
    }

    // Extension after the last '.' of the last path segment, only if shorter than five characters
    public final String getExtension(String url) {
        int dotPos = url.lastIndexOf('.');
        int slPos = url.lastIndexOf('/');
        // For "a/b.jpeg", the dot is at 3 and the length is 8, so 9 > 8 yields "jpeg"; a dot
        // before the last '/' yields "".
        return dotPos != -1 && dotPos > slPos && dotPos + 6 > url.length() ? url.substring(dotPos + 1) : "";
    }
}
