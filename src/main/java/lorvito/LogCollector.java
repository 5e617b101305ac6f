/*
 * Uploads a reference to the most recent finished log file in a directory and deletes older ones.
 * startUpload runs uploadPendingLogs on a new thread through LogUploadRunnable and runUpload.
 * Because the method is synchronized, runs on the same collector go one after another. File names
 * are sorted as strings, which puts names from todayLogFileName (eight date digits plus ".log") in
 * date order.
 */
package lorvito;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import utils.FileUtils;
import upload.LogUploader;

public class LogCollector {
    public File logDir = null;
    public LogUploader uploader = null;

    public LogCollector(String logDir, LogUploader uploader) {
        this.logDir = new File(logDir);
        this.uploader = uploader;
    }

    public static void runUpload(final LogCollector collector) throws JSONException {
        collector.uploadPendingLogs();
    }

    public static String buildErrorJson(final String fullFilename) {
        final JSONObject obj = new JSONObject();

        try {
            obj.put("type", "id");
            obj.put("error", fullFilename);
        } catch (final Exception ex) {
            return "";
        }

        return obj.toString();
    }

    public static String todayLogFileName() {
        Date d = Calendar.getInstance().getTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        return formatter.format(d) + ".log";
    }


    public void startUpload(final Context context) {
        final Thread worker = new Thread(new LogUploadRunnable(this));
        worker.start();
    }

    /**
     * Reports the newest log file other than today's, then deletes the older files
     * (and the reported one too if the upload succeeded).
     */
    public final synchronized void uploadPendingLogs() throws JSONException {
        if (this.logDir == null)
            return;
        if (!this.logDir.exists() || !this.logDir.isDirectory() || this.logDir.list().length == 0)
            return;

        List<String> listFilenames = new ArrayList();
        for (String filename : this.logDir.list())
            listFilenames.add(filename);
        Collections.sort(listFilenames);

        // Trace with files a, b and today's file: lastFilename becomes b and size becomes 2. If
        // logCollect returns false, size drops to 1 and only a is deleted; otherwise a and b go,
        // and today's file is kept in both cases.
        String lastFilename = listFilenames.get(listFilenames.size() - 1);
        int size = listFilenames.size();
        if (lastFilename.equals(todayLogFileName())) {
            if (listFilenames.size() < 2)
                return;
            lastFilename = listFilenames.get(listFilenames.size() - 2);
            --size;
        }

        // Only the path is sent, as the "error" value of a JSON object, and buildErrorJson gives
        // an empty string if building it fails.
        String json = buildErrorJson(FileUtils.joinPath(this.logDir.getAbsolutePath(), lastFilename));
        if (!uploader.logCollect(json))
            --size;
        for (int i = 0; i < size; ++i) {
            String fname = listFilenames.get(i);
            final File file = new File(this.logDir, fname);
            file.delete();
        }
    }
}
