/*
 * Keeps one shared registry of FileDownloader tasks, each paired with a DbManager record keyed by
 * the id that FileDownloadUtils derives from URL and save path. New downloads are inserted into
 * the database, wrapped in a task and placed both in taskSparseArray and in addedTaskSparseArray;
 * FileDownloadQueueSet then starts them. Every library callback goes to the single shared
 * listener, which updates the record and forwards the event to the registered
 * OnTaskCreateListener. Completion, whether reported by a callback or found by check(), marks the
 * record finished and drops its id from both arrays and from notDownLoadList.
 */
package net.ixrito.wkzjapp.manager.download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.socks.library.KLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basebean.db.DownLoadTask;
import net.ixrito.wkzjapp.ui.mine.fragment.MyDownLoadingFragment;
import net.ixrito.wkzjapp.utils.StoragePathUtils;

/**
 * 任务管理类
 */
public class TaskManager {

    //日志标签
    private static final String TAG = "TaskManager";
    //静态单例
    private static TaskManager taskManager;

    //下载监听
    private FileDownloadLargeFileListener fileDownloadSampleListener = new FileDownloadLargeFileListener() {

        // Like the progress, paused and error callbacks, this only forwards the event when a
        // listener is registered, so events are silently dropped while none is set.
        @Override
        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            if (onTaskCreateListener != null) {
                onTaskCreateListener.pending(task, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }

        // 开始下载
        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            if (onTaskCreateListener != null) {
                onTaskCreateListener.started(task);
            }
        }

        // 连接
        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, long soFarBytes, long totalBytes) {
            // The record is looked up with task.getId(), which relies on the task id equalling the
            // key stored by insertToDb; without a matching record neither the size nor the
            // listener is updated.
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            DownLoadTask downLoadTask = DbManager.getInstance().queryByKey(task.getId());
            if (downLoadTask != null) {
                // Size is stored as megabytes with at most two decimals: 5,767,168 bytes gives 5.5
                // and "5.5", while 1,500,000 bytes gives 1.4305… and "1.43".
                DecimalFormat df = new DecimalFormat("#.##");
                String totalSize = df.format(totalBytes / 1024.0 / 1024.0);
                downLoadTask.setSize(totalSize);
                DbManager.getInstance().update(downLoadTask);
                if (onTaskCreateListener != null) {
                    onTaskCreateListener.connected(task, etag, isContinue, soFarBytes, totalBytes);
                }
            }
        }

        // 下载进度
        @Override
        protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            KLog.i(TAG, "progress" + soFarBytes);
            if (onTaskCreateListener != null) {
                onTaskCreateListener.progress(task, soFarBytes, totalBytes);
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            if (onTaskCreateListener != null) {
                onTaskCreateListener.paused(task, soFarBytes, totalBytes);
            }
        }

        // 下载完成
        @Override
        protected void completed(BaseDownloadTask task) {
            // The record is finalised before the listener hears of completion, so a listener that
            // queries the database already sees the finished state.
            singleTaskComplete(task.getId());
            if (onTaskCreateListener != null) {
                onTaskCreateListener.completed(task);
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            KLog.i(TAG, e.getMessage());
            if (onTaskCreateListener != null) {
                onTaskCreateListener.error(task, e);
            }
        }
    };

    /**
     * 添加
     * 下载完成信息
     */
    private synchronized void singleTaskComplete(int id) {
        // Besides marking the record complete, the id is removed from both task arrays and from
        // notDownLoadList, so getTaskCounts drops by one and later queue starts skip this task.
        DbManager.getInstance().updateCompleteBykey(id);
        removeTaskForViewHolder(id);
        removeFromAddSparseArray(id);
        removeFromNotDownLoad(id);
    }

    /**
     * 加密已下载的视频
     *
     * @param task 原始任务
     */
    private void encryptVideo(BaseDownloadTask task) {
        DownLoadTask downLoadTask = DbManager.getInstance().queryByKey(task.getId());
        // The file that gets encrypted comes from the database record's path, and only when that
        // file exists.
        if (downLoadTask != null && !TextUtils.isEmpty(task.getPath())) {
            File downLoadFile = new File(downLoadTask.getPath());

            if (downLoadFile.exists()) {
                EnCryptUtil.encrypt(downLoadTask.getPath());
            }
        }
    }

    /**
     * 移除相应的实例
     */
    private void removeFromAddSparseArray(int id) {
        if (addedTaskSparseArray.get(id) != null) {
            addedTaskSparseArray.remove(id);
        }
    }

    /**
     * Stops right after the first match; removing and then continuing a for-each over an ArrayList
     * would throw ConcurrentModificationException.
     */
    private void removeFromNotDownLoad(int id) {
        for (DownLoadTask d : notDownLoadList) {
            if (d.getKey() == id) {
                notDownLoadList.remove(d);
                break;
            }
        }
    }

    /**
     * 获取实例
     */
    public synchronized static TaskManager getInstance() {
        // Lazy singleton; the synchronized static method ensures concurrent first calls create
        // only one instance.
        if (taskManager == null) {
            taskManager = new TaskManager();
        }
        return taskManager;
    }

    public void setOnTaskCreateListener(OnTaskCreateListener onTaskCreateListener) {
        this.onTaskCreateListener = onTaskCreateListener;
    }

    public FileDownloadLargeFileListener getFileDownloadSampleListener() {
        return fileDownloadSampleListener;
    }

    /**
     * Returns this so that binding and listener registration can be chained onto getInstance().
     */
    public TaskManager init(MyDownLoadingFragment fragment) {
        onCreate(new WeakReference<>(fragment));
        return this;
    }

    /**
     * 监听下载服务的 状态
     *
     * @param activityWeakReference
     */
    private void registerServiceConnectionListener(final WeakReference<MyDownLoadingFragment> activityWeakReference) {
        // Only one connection listener stays registered: the previous one is removed before its
        // replacement is created.
        if (listener != null) {
            FileDownloader.getImpl().removeServiceConnectListener(listener);
        }
        listener = new FileDownloadConnectListener() {

            @Override
            public void connected() {
                // The weak reference lets the fragment be collected; once it is gone, connection
                // changes are ignored.
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }
                activityWeakReference.get().postNotifyDataChanged();
            }

            @Override
            public void disconnected() {
                if (activityWeakReference == null || activityWeakReference.get() == null) {
                    return;
                }
                activityWeakReference.get().postNotifyDataChanged();
            }
        };

        FileDownloader.getImpl().addServiceConnectListener(listener);
    }


    /**
     * 注销 监听
     */
    private void unregisterServiceConnectionListener() {
        // Pairs with registerServiceConnectionListener; clearing the field means the next
        // registration has no stale listener to remove.
        FileDownloader.getImpl().removeServiceConnectListener(listener);
        listener = null;
    }

    /**
     * 保存
     * 自己的 封装
     * 监听
     */
    private OnTaskCreateListener onTaskCreateListener;
    /**
     * 监听
     */
    private FileDownloadConnectListener listener;
    /**
     * 参与任务
     */
    private SparseArray<BaseDownloadTask> taskSparseArray = new SparseArray<>();
    /**
     * 未参与
     */
    private SparseArray<BaseDownloadTask> addedTaskSparseArray = new SparseArray<>();

    /**
     * Bound to the main looper, so runnables posted through getMainHandler run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 未下载完的视频list
     */
    private List<DownLoadTask> notDownLoadList = new ArrayList<>();

    /**
     * 服务开始了
     */
    public void onCreate(WeakReference<MyDownLoadingFragment> activityWeakReference) {
        // The service is bound only while it is disconnected. The listener is registered for the
        // given fragment every time.
        if (!FileDownloader.getImpl().isServiceConnected()) {
            // Binding is skipped when the service is already connected, but the listener is still
            // replaced so the newest fragment receives notifications.
            FileDownloader.getImpl().bindService();
        }
        registerServiceConnectionListener(activityWeakReference);
    }

    /**
     * 服务结束
     */
    public void onDestroy() {
        unregisterServiceConnectionListener();
        // Only taskSparseArray is cleared; addedTaskSparseArray and notDownLoadList keep their
        // contents across a destroy.
        releaseTask();
    }

    public void deleteTask() {

    }

    /**
     * queue限制开始下载
     */
    private FileDownloadQueueSet queueSet = null;

    {
        // Instance initialisers run in textual order, and fileDownloadSampleListener is declared
        // above, so the queue set is built with a non-null listener.
        queueSet = new FileDownloadQueueSet(fileDownloadSampleListener);
    }

    /**
     * 取出所有未下载和 加入
     * note： 要放到子线程中
     */
    public synchronized void queryAllAndAdd() {
        // 先检查已下载
        check();
        // The in-memory list is replaced by a fresh query, run after check() so records that
        // already finished are no longer included.
        notDownLoadList = DbManager.getInstance().queryAllNotDownLoad();
        for (int i = 0; i < notDownLoadList.size(); i++) {
            // onAllAdd fires once per record, each time receiving the whole list; with three
            // pending records the listener is called three times.
            addTask(notDownLoadList.get(i));
        }
    }

    /**
     * 已下载的task
     */
    public List<DownLoadTask> queryAllDownloaded() {
        //先检查 再返回
        check();
        return DbManager.getInstance().queryAllDownLoad();
    }

    private void check() {
        List<DownLoadTask> downLoadTasks = DbManager.getInstance().queryAllNotDownLoad();
        if (downLoadTasks != null && downLoadTasks.size() > 0) {
            for (int i = 0; i < downLoadTasks.size(); i++) {
                DownLoadTask downLoadTask = downLoadTasks.get(i);
                // Records whose library status equals -3 are finalised exactly as the completed
                // callback would, because check() compares the raw value against the status the
                // library reports for this id and path.
                if (FileDownloader.getImpl().getStatus(downLoadTask.getKey(), downLoadTask.getPath()) == -3) {
                    singleTaskComplete(downLoadTask.getKey());
                }
            }
        }
    }

    /**
     * 添加
     */
    public void addTask(String url, String name, String md5, boolean downloadNow) {
        // Delegates with liveid 0 and an empty videoid, and discards the returned record.
        addTaskAndDownLoad(url, name, md5, downloadNow, 0, "");
    }

    /**
     * 下载
     *
     * @param url
     * @param name
     * @param md5
     * @param downloadNow
     */
    public DownLoadTask addTaskAndDownLoad(String url, String name, String md5, boolean downloadNow, int liveid, String videoid) {
        String path = createPath(url);
        return addTaskAndDownLoad(url, path, name, md5, downloadNow, liveid, videoid);
    }

    public DownLoadTask addTaskAndDownLoad(String url, String path, String name, String md5, boolean downloadNow, int liveid, String videoid) {

        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
            // Same URL and path always produce the same id, so a second add of the same URL
            // returns the existing record without inserting or starting anything.
            final int id = FileDownloadUtils.generateId(url, path);
            DownLoadTask model = getById(id);
            if (model == null) {
                DownLoadTask newModel = insertToDb(url, path, name, md5, liveid, videoid);
                if (newModel != null) {
                    // The new task enters both taskSparseArray and addedTaskSparseArray; when
                    // downloadNow is false it waits there until startNewAddQueneSet or
                    // startQueneSet runs.
                    createNewTask(newModel, true);
                    if (downloadNow) {
                        startNewAddQueneSet();
                    }
                    notDownLoadList.add(newModel);
                }
                if (onTaskCreateListener != null) {
                    onTaskCreateListener.onAdd(newModel);
                }
                model = newModel;
            }
            return model;
        }
        return null;
    }

    public DownLoadTask isTaskAdded(String url) {
        String path = createPath(url);
        // Looks up the record by the same default path that addTask would derive, so it finds only
        // downloads added without an explicit path.
        final int id = FileDownloadUtils.generateId(url, path);
        return getById(id);
    }

    /**
     * 恢复状态
     */
    public void resumeRunningTasks() {
        if (taskSparseArray.size() > 0) {
            // Progress callbacks come at least D_TIME (1000) milliseconds apart, with AMX_TIMES as
            // the upper limit on their number.
            queueSet.setCallbackProgressMinInterval(D_TIME);
            queueSet.setCallbackProgressTimes(AMX_TIMES);

            List<BaseDownloadTask> baseDownloadTasks = new ArrayList<>();
            for (int i = 0; i < taskSparseArray.size(); i++) {
                BaseDownloadTask baseDownloadTask = taskSparseArray.valueAt(i);
                byte status = FileDownloader.getImpl().getStatus(baseDownloadTask.getId(), baseDownloadTask.getPath());
                KLog.i(TAG, "status" + status);
                // Only tasks the library still reports as pending, started, connected or
                // progressing are re-queued; paused, completed or failed ones are left alone.
                if (status == FileDownloadStatus.connected || status == FileDownloadStatus.started ||
                        status == FileDownloadStatus.pending || status == FileDownloadStatus.progress) {
                    if (baseDownloadTask.isUsing()) {
                        // A task object that has already been started must be reuse()d before the
                        // library will start it again.
                        baseDownloadTask.reuse();
                    }
                    baseDownloadTasks.add(baseDownloadTask);
                }
            }
            if (baseDownloadTasks.size() != 0) {
                // Tasks run in parallel instead of one after another, and the queue starts only
                // when at least one task qualifies.
                queueSet.downloadTogether(baseDownloadTasks);
                queueSet.start();
            }
        }
    }


    /**
     * 开始下载
     */
    public void startQueneSet() {
        // Unlike resumeRunningTasks, every task in taskSparseArray is queued whatever its current
        // status.
        if (taskSparseArray.size() > 0) {
            queueSet.setCallbackProgressMinInterval(D_TIME);
            queueSet.setCallbackProgressTimes(AMX_TIMES);
            List<BaseDownloadTask> baseDownloadTasks = new ArrayList<>();
            for (int i = 0; i < taskSparseArray.size(); i++) {
                BaseDownloadTask baseDownloadTask = taskSparseArray.valueAt(i);
                if (baseDownloadTask.isUsing()) {
                    baseDownloadTask.reuse();
                }
                baseDownloadTasks.add(baseDownloadTask);
            }
            queueSet.downloadTogether(baseDownloadTasks);
            queueSet.start();
        }
    }

    public void pauseAllTask() {
        if (taskSparseArray.size() > 0) {
            for (int i = 0; i < taskSparseArray.size(); i++) {
                BaseDownloadTask baseDownloadTask = taskSparseArray.valueAt(i);
                baseDownloadTask.pause();
            }
        }
    }

    /**
     * 新加入 开始
     */
    public void startNewAddQueneSet() {
        // Only tasks added since the last drain are started; running ones in taskSparseArray are
        // not touched.
        if (addedTaskSparseArray.size() > 0) {
            queueSet.setCallbackProgressMinInterval(D_TIME);
            queueSet.setCallbackProgressTimes(AMX_TIMES);

            List<BaseDownloadTask> baseDownloadTasks = new ArrayList<>();
            for (int i = 0; i < addedTaskSparseArray.size(); i++) {
                BaseDownloadTask baseDownloadTask = addedTaskSparseArray.valueAt(i);
                if (baseDownloadTask.isUsing()) {
                    baseDownloadTask.reuse();
                }
                baseDownloadTasks.add(baseDownloadTask);
            }
            queueSet.downloadTogether(baseDownloadTasks);
            queueSet.start();
            // Clearing after start stops a later call from restarting these tasks; they stay in
            // taskSparseArray.
            addedTaskSparseArray.clear();
        }
    }

    public DownLoadTask getById(int id) {
        return DbManager.getInstance().queryByKey(id);
    }

    private BaseDownloadTask createNewTask(DownLoadTask model, boolean addToNewAddQueue) {
        // The task's id is computed by the library from URL and path, which is what lets callback
        // ids match database keys.
        BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(model.getUrl())
                .setPath(model.getPath());
        addTaskForViewHolder(baseDownloadTask);
        if (addToNewAddQueue) {
            addToNewaddSparseArray(baseDownloadTask);
        }
        return baseDownloadTask;
    }


    private void addToNewaddSparseArray(BaseDownloadTask baseDownloadTask) {
        addedTaskSparseArray.put(baseDownloadTask.getId(), baseDownloadTask);
    }

    /**
     * 插入
     *
     * @param url
     * @param name
     */
    public DownLoadTask insertToDb(String url, String path, String name, String md5, int liveid, String videoid) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
            final int id = FileDownloadUtils.generateId(url, path);
            DownLoadTask model = new DownLoadTask();
            model.setKey(id);
            model.setName(name);
            model.setUrl(url);
            model.setPath(path);
            // A new record starts with status 0 and size "0"; the connected callback later fills
            // in the real size.
            model.setStatus(0);
            model.setMd5(md5);
            model.setSize("0");
            model.setLiveid(liveid);
            model.setVideoid(videoid);
            DbManager.getInstance().insertATask(model);
            return model;
        } else {
            return null;
        }
    }

    /**
     * 加入到参与队列中
     *
     * @param downLoadTask
     */
    private void addTask(DownLoadTask downLoadTask) {
        // Records that already have a task are not wrapped again, so calling queryAllAndAdd again
        // does not duplicate tasks.
        if (taskSparseArray.get(downLoadTask.getKey()) == null) {
            createNewTask(downLoadTask, false);
        }
        if (onTaskCreateListener != null) {
            onTaskCreateListener.onAllAdd(notDownLoadList);
        }
    }

    //---------- viewHolder
    public void addTaskForViewHolder(final BaseDownloadTask task) {
        taskSparseArray.put(task.getId(), task);
    }

    public void removeTaskForViewHolder(final int id) {
        taskSparseArray.remove(id);
    }

    public void updateViewHolder(final int id, final Object holder) {
        // Tagging the task with its holder lets callbacks reach the row showing it; ids with no
        // task are ignored.
        BaseDownloadTask task = taskSparseArray.get(id);
        if (task != null) {
            task.setTag(holder);
        }
    }

    public void releaseTask() {
        taskSparseArray.clear();
    }

    public SparseArray<BaseDownloadTask> getTasksMap() {
        // Returns the live array, so changes made by callers affect this manager directly.
        return taskSparseArray;
    }

    public Handler getMainHandler() {
        return handler;
    }

    public boolean isDownloaded(int status) {
        return status == FileDownloadStatus.completed;
    }


    public int getStatus(int id, String path) {
        // The byte status from the library is widened to int, so isDownloaded can compare it
        // directly.
        return FileDownloader.getImpl().getStatus(id, path);
    }


    public long getTotal(int id) {
        return FileDownloader.getImpl().getTotal(id);
    }

    public long getSoFar(int id) {
        return FileDownloader.getImpl().getSoFar(id);
    }

    public int getTaskCounts() {
        // Counts only the records held in memory, which are refreshed by queryAllAndAdd and
        // trimmed on each completion.
        return notDownLoadList.size();
    }

    public boolean isReady() {
        return FileDownloader.getImpl().isServiceConnected();
    }

    //----------
    public String createPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        //自己配置存储路径
        FileDownloadUtils.setDefaultSaveRootPath(StoragePathUtils.getVideoPath(AppApplication.getAppContext()));
        return FileDownloadUtils.getDefaultSaveFilePath(url);
    }

    public static final int D_TIME = 1000;
    public static final int AMX_TIMES = 100000;

    /**
     * 判断全部
     */
    public boolean checkIsAllDownloading() {
        // An empty array counts as all downloading; checkisAllPause likewise returns true when
        // there are no tasks, so both checks hold at once when nothing is registered.
        for (int i = 0; i < taskSparseArray.size(); i++) {
            if (!taskSparseArray.valueAt(i).isRunning()) {
                return false;
            }
        }
        return true;
    }

    public boolean checkisAllPause() {
        for (int i = 0; i < taskSparseArray.size(); i++) {
            if (taskSparseArray.valueAt(i).isRunning()) {
                return false;
            }
        }
        return true;
    }
}
