/*
 * Callback for download tasks. onAdd and onAllAdd report DownLoadTask records added, either one or
 * a list. The other methods take a FileDownloader BaseDownloadTask and its byte counts, named
 * after the stages of that library's download listener.
 */
package net.ixrito.wkzjapp.manager.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.List;

import net.ixrito.wkzjapp.basebean.db.DownLoadTask;

public interface OnTaskCreateListener {
    void onAdd(DownLoadTask downLoadTask);
    void paused(BaseDownloadTask task, long soFarBytes, long totalBytes);
    void error(BaseDownloadTask task, Throwable ex);
    void completed(BaseDownloadTask task);
    void pending(BaseDownloadTask task, long soFarBytes, long totalBytes);
    void progress(BaseDownloadTask task, long soFarBytes, long totalBytes);
    void connected(BaseDownloadTask task, String etag, boolean isContinue, long soFarBytes, long totalBytes);
    void started(BaseDownloadTask task);
    void onAllAdd(List<DownLoadTask> downLoadTasks);
}
