/*
 * Gives a single downloader that shares one OkHttpClient. downloadFile runs the blocking work on
 * the io scheduler and delivers the result on the main thread. Inside, download fetches the URL
 * into a sibling .tmp file and then renames it onto the target path.
 */
package net.ixrito.wkzjapp.manager;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Downloads a file from a URL to a local path with OkHttp; the listener hears the path (on the
 * main thread) or the failure. A file already at the path is used as it is.
 */
public class DownloadUtils {

    private static DownloadUtils downloadUtils;
    /**
     * A single client serves every download, so its connections and threads are shared between
     * calls.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized DownloadUtils getInstance() {
        if (downloadUtils == null) {
            downloadUtils = new DownloadUtils();
        }
        return downloadUtils;
    }

    public void downloadFile(Context context, final String localPath, final String url, final DownloadListener listener) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                try {
                    File file = new File(localPath);
                    // A zero-length file counts as absent and is fetched again. For example,
                    // length 0 leads to a request, while length 1024 emits the path with no
                    // request.
                    if (!file.exists() || file.length() == 0) {
                        download(url, file);
                    }
                    // The path is emitted only after the download has finished or been skipped.
                    // Any exception goes to onError instead, and no path is emitted.
                    subscriber.onNext(localPath);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null listener is allowed, and in that case the result is dropped.
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if (listener != null) {
                            listener.onLoad(s);
                        }
                    }
                });
    }

    /**
     * This blocks the calling thread for the whole request and write, which is why downloadFile
     * calls it on the io scheduler.
     */
    private void download(String url, File file) throws IOException {
        File parent = file.getParentFile();
        // The result of mkdirs is ignored; if the directory cannot be made, opening the .tmp sink
        // throws.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        try {
            // A non-success status or a missing body fails with the HTTP code at the end of the
            // message, so a 404 yields a message ending in 404.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("下载失败 " + response.code());
            }
            // Writing to a .tmp file beside the target means the target path only ever holds a
            // finished file. A failed write leaves at most the .tmp file, so the next call still
            // finds no target and downloads again.
            File tmp = new File(file.getPath() + ".tmp");
            InputStream in = response.body().byteStream();
            BufferedSink sink = Okio.buffer(Okio.sink(tmp));
            try {
                sink.writeAll(Okio.source(in));
            } finally {
                // The sink is closed in finally, so the file handle is released even when reading
                // the body throws.
                sink.close();
            }
            // If the rename fails, the call fails with the target path in the message, and no path
            // is emitted.
            if (!tmp.renameTo(file)) {
                throw new IOException("保存失败 " + file.getPath());
            }
        } finally {
            // The response is always closed, which releases its connection whether the write
            // succeeded or threw.
            response.close();
        }
    }
}
