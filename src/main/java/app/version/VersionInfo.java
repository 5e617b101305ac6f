/*
 * Static map of version parts keyed by name, built once at class load, holding 0, 79 and 5 plus a
 * null prerelease entry.
 */
package app.version;

import app.shake.MapUtils;
import java.util.Map;

public abstract class VersionInfo {
    /**
     * Version components keyed by name.
     */
    public static final Map versionMap = MapUtils.mapOf4Pairs(
            "major", 0,
            "minor", 79,
            "patch", 5,
            "prerelease", null
    );
}
