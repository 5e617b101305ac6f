/*
 * Contract that maps an image URI string to a cache file name.
 */
package app.cache.disk;

public interface FileNameGenerator {

    String generate(String imageUri);
}
