/*
 * Appends one line per call to logFileName inside logDir, made of header followed by each entry
 * after a comma and space. configure must set a non-empty file name and header first; until then
 * every write returns without touching disk. All public methods synchronize on the class, so
 * writes through it run one at a time.
 */
package lorvito;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import android.text.TextUtils;

public abstract class CrashLogWriter {
    public static String logDir = "";
    public static String header = "";
    public static String logFileName = "";

    public static synchronized void log(final String message) {
        List<String> list = new ArrayList<>();
        list.add(message);
        writeEntries(list);
    }

    public static synchronized void logThrowable(final Throwable throwable) {
        List<String> list = new ArrayList<>();
        list.add(stackTraceToString(throwable));
        writeEntries(list);
    }

    public static synchronized void configure(final String logDir, final String logFileName, final String header) {
        CrashLogWriter.logDir = logDir;
        CrashLogWriter.logFileName = logFileName;
        CrashLogWriter.header = header;
    }

    public static synchronized void writeEntries(final List newEntries) {
        if (TextUtils.isEmpty(CrashLogWriter.logFileName))
            return;
        if (TextUtils.isEmpty(CrashLogWriter.header))
            return;

        final StringBuffer entries = new StringBuffer();

        entries.append(header);
        for (String entry : (List<String>) newEntries)
            entries.append(", " + entry);
        entries.append("\n");

        try {
            File dir = new File(logDir);
            if (!dir.exists())
                dir.mkdirs();
            final File file = new File(logDir, logFileName);
            if (!file.exists())
                file.createNewFile();

            // Append while the file stays within 50 KB, otherwise start it over.
            FileWriter logFileWriter;
            long fileSize = file.length();
            // entries.length() counts characters while file.length() counts bytes. A 51000-byte
            // file and a 300-character line give 51300 > 51200, so the file is truncated and then
            // holds only the new line.
            if (fileSize + entries.length() <= 51200L)
                logFileWriter = new FileWriter(file, true);
            else
                logFileWriter = new FileWriter(file);
            try {
                logFileWriter.write(entries.toString());
                logFileWriter.flush();
            } finally {
                logFileWriter.close();
            }
        } catch (final Exception ex) {
            // Write failures are ignored.
        }
    }

    /**
     * Returns an empty string for null, so logThrowable(null) still writes a header line.
     */
    public static String stackTraceToString(final Throwable throwable) {
        if (throwable != null) {
            StringWriter errors = new StringWriter();
            throwable.printStackTrace(new PrintWriter(errors));
            return errors.toString();
        }
        return "";
    }
}
