/*
 * Turns a pattern plus alternating key and value arguments into one log string; debug() runs that
 * formatting only while enabled is set.
 */
package app.log;

public abstract class Logger {
    /**
     * When set, debug() formats its arguments.
     */
    public static boolean enabled = false;

    public static void debug(String pattern, Object... args) {
        if (enabled) {
            Logger.format(pattern, args);
        }
    }

    public static String format(String pattern, Object... args) {
        // Both null yields an empty string; a null pattern alone prints as a dash.
        if (pattern == null && args == null) return "";
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%s", pattern == null ? "-" : pattern));
        if (args != null) {
            var size = args.length;
            var i = 0;
            // Example: format("p", "a", 1, "b") yields "pa=1,b", with no separator after the
            // pattern and an odd last argument appended bare.
            while ((i+1) < args.length) {
                var key = args[i++];
                var value = args[i++];
                sb.append(formatPair(key, value));
                // separator unless the value was the last element
                if (i < size) {
                    sb.append(",");
                }
            }
            if (i == args.length-1)
                sb.append(args[i++]);
        }
        return sb.toString();
    }

    public static String formatPair(Object key, Object val) {
        return String.format("%s=%s", key == null ? "" : key, val == null ? "" : val);
    }
}
