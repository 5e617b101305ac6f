/*
 * Reads and writes a named config value through SystemProps, backed by a file under the
 * .SystemConfig directory.
 */
package app.storage;

import util.StringUtils;

import java.io.File;

public abstract class SystemConfig {
    public static String getConfig(String str) {
        String str2 = "";
        try {
            str2 = SystemProps.readProperty(str);
        } catch (Throwable th) {
        }
        // str2 is still "" when the property read threw, so an empty or failed read both fall back
        // to the file.
        if (StringUtils.isEmpty(str2)) {
            str2 = FileConfig.readFile(".SystemConfig" + File.separator + str);
        }
        return str2;
    }

    public static void setConfig(String str, String str2) {
        try {
            SystemProps.writeProperty(str, str2);
        } catch (Throwable th) {
        }
        // Property write errors are ignored, and the file copy is written only when FileConfig
        // reports it is available.
        if (FileConfig.isAvailable()) {
            FileConfig.writeFile(".SystemConfig" + File.separator + str, str2);
        }
    }
}
