// Replacement for the UpYun upload SDK (not served by any registry): stores uploads in a local folder.
package com.upyun.library.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.upyun.library.listener.SignatureListener;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Uploads files in blocks. The upload service can't be had, so the file is stored in a local
 * folder instead: the system property {@value #DIR_PROPERTY}, by default {@code <java.io.tmpdir>/upyun}.
 * The file goes to the path the "save-key" parameter names under that folder, where the backend
 * replacement can serve it. The work runs on a background thread; progress and the outcome are
 * reported on the main thread, the outcome as JSON whose "url" is the save key.
 */
public class UploadManager {

    public static final String DIR_PROPERTY = "upyun.dir";
    public static final String SAVE_KEY = "save-key";

    private static final int BLOCK_SIZE = 100 * 1024;

    private static volatile UploadManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "upyun-upload");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    /** The folder uploads are stored in. */
    public static File getUploadDir() {
        String dir = System.getProperty(DIR_PROPERTY);
        if (dir == null || dir.trim().isEmpty()) {
            return new File(System.getProperty("java.io.tmpdir"), "upyun");
        }
        return new File(dir);
    }

    /**
     * Uploads the file. params must hold "save-key", the path to store it under. The policy (the
     * params as JSON, Base64) is signed through signatureListener before anything is written.
     */
    public void blockUpload(final File file, final Map<String, Object> params,
                            final SignatureListener signatureListener,
                            final UpCompleteListener completeListener,
                            final UpProgressListener progressListener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String saveKey = upload(file, params, signatureListener, progressListener);
                    JSONObject answer = new JSONObject();
                    answer.put("code", 200);
                    answer.put("message", "ok");
                    answer.put("url", saveKey);
                    answer.put("file-size", file.length());
                    complete(completeListener, true, answer.toString());
                } catch (IOException | RuntimeException | JSONException e) {
                    complete(completeListener, false, error(e.getMessage()));
                }
            }
        });
    }

    private String upload(File file, Map<String, Object> params, SignatureListener signatureListener,
                          final UpProgressListener progressListener) throws IOException, JSONException {
        Object key = params == null ? null : params.get(SAVE_KEY);
        String saveKey = key == null ? "" : key.toString();
        if (saveKey.trim().isEmpty()) {
            throw new IOException("save-key missing");
        }
        if (file == null || !file.isFile() || !file.canRead()) {
            throw new IOException("file not readable: " + file);
        }
        String policy = Base64.encodeToString(
                new JSONObject(new TreeMap<>(params)).toString().getBytes("UTF-8"), Base64.NO_WRAP);
        String signature = signatureListener == null ? null : signatureListener.getSignature(policy);
        if (signature == null || signature.isEmpty()) {
            throw new IOException("upload not signed");
        }

        File dir = getUploadDir().getCanonicalFile();
        File target = new File(dir, saveKey.startsWith("/") ? saveKey.substring(1) : saveKey).getCanonicalFile();
        if (!target.getPath().startsWith(dir.getPath() + File.separator)) {
            throw new IOException("save-key outside the upload folder: " + saveKey);
        }
        File parent = target.getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }

        final long total = file.length();
        InputStream in = new FileInputStream(file);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] block = new byte[BLOCK_SIZE];
                long written = 0;
                int n;
                while ((n = in.read(block)) != -1) {
                    out.write(block, 0, n);
                    written += n;
                    progress(progressListener, written, total);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return saveKey;
    }

    private void progress(final UpProgressListener listener, final long written, final long total) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRequestProgress(written, total);
            }
        });
    }

    private void complete(final UpCompleteListener listener, final boolean success, final String result) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(success, result);
            }
        });
    }

    private static String error(String message) {
        try {
            JSONObject answer = new JSONObject();
            answer.put("code", 400);
            answer.put("message", message == null ? "upload failed" : message);
            return answer.toString();
        } catch (JSONException e) {
            return "{\"code\":400}";
        }
    }
}
