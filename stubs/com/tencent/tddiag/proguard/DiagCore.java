// Stands in for TDDiag's DiagCore (Tencent, not served; the source copy needs Tencent's diagnosis and COS servers): an upload packs the requested log files into one zip and hands it over to the outbox folder.
package com.tencent.tddiag.proguard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tddiag.TDDiagConfig;
import com.tencent.tddiag.protocol.LoggerAdapter;
import com.tencent.tddiag.protocol.UploadListener;
import com.tencent.tddiag.upload.UploadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DiagCore {
    /** Failure reasons given to UploadListener.onFail. */
    public static final int FAIL_NO_FILES = 1;
    public static final int FAIL_SPACE_LIMIT = 2;
    public static final int FAIL_IO = 3;

    private static Context context;
    private static LoggerAdapter loggerAdapter;
    private static String guid = "";
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Context app, TDDiagConfig config, boolean isHostProcess) {
        context = app;
        loggerAdapter = config.getLoggerAdapter();
    }

    public static Context getAppContext() {
        if (context == null) throw new IllegalStateException("TDDiag.initialize was not called");
        return context;
    }

    public static void setGuid(String id) {
        guid = id;
    }

    /** Pushed commands come from the diagnosis server, which is not here. */
    public static void onPush(String data) {
    }

    /** There is no diagnosis server to fetch a log config from: nothing changes. */
    public static boolean sync(boolean force) {
        return false;
    }

    /** The folder that receives finished uploads. */
    public static File outbox() {
        return new File(getAppContext().getFilesDir(), "tddiag/outbox");
    }

    /** Packs the task's files; with saveSync on the calling thread, else in the background. */
    public static void upload(UploadTask task, boolean saveSync) {
        if (saveSync) pack(task);
        else executor.execute(() -> pack(task));
    }

    private static void pack(UploadTask task) {
        UploadListener listener = task.getListener();
        notify(listener, l -> l.onStart());
        loggerAdapter.flushLog();
        List<File> files = new ArrayList<>(loggerAdapter.getLogFiles(task.startTimestamp, task.endTimestamp, task.includeCache));
        if (task.extraPathList != null) {
            for (String path : task.extraPathList) files.add(new File(path));
        }
        long total = 0;
        for (File file : files) total += file.length();
        final long size = total;
        if (files.isEmpty()) {
            notify(listener, l -> l.onFail(FAIL_NO_FILES, "no log files in range"));
            return;
        }
        if (size > task.sizeLimit) {
            notify(listener, l -> l.onFail(FAIL_SPACE_LIMIT, size + " > " + task.sizeLimit));
            return;
        }
        File outbox = outbox();
        outbox.mkdirs();
        File zip = new File(outbox, task.label + "_" + guid + "_" + task.startTimestamp + "_" + task.endTimestamp + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File file : files) {
                if (!file.isFile()) continue;
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            zip.delete();
            notify(listener, l -> l.onFail(FAIL_IO, String.valueOf(e.getMessage())));
            return;
        }
        notify(listener, l -> l.onProgress(100));
        notify(listener, UploadListener::onSuccess);
    }

    private interface Call {
        void on(UploadListener listener);
    }

    private static void notify(UploadListener listener, Call call) {
        if (listener != null) mainHandler.post(() -> call.on(listener));
    }
}
