/*
 * Shows the unfinished downloads as a list and keeps each row in step with the shared TaskManager
 * and FileDownloader. initView builds the adapter, binds the manager to this fragment and
 * registers a listener. That listener finds a task's row through the task's tag and sends each
 * download event to updateDownloading, updateNotDownloaded or downloadComplete. queryAllAndAdd
 * then fills the list through onAllAdd and onAdd. A finished task is dropped from the list and a
 * "video_download_success" event is posted. The header buttons start or pause every task by
 * currentState, or clear them all, and onDestroyView detaches the listener.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.abslistview.CommonAblistViewAdapter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.socks.library.KLog;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basebean.db.DownLoadTask;
import net.ixrito.wkzjapp.manager.download.DbManager;
import net.ixrito.wkzjapp.manager.download.OnTaskCreateListener;
import net.ixrito.wkzjapp.manager.download.TaskManager;
import net.ixrito.wkzjapp.ui.mine.activity.MyDownLoadActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;

public class MyDownLoadingFragment extends BaseFragment {

    private static final String TAG = "MyDownLoadingFragment";
    /**
     * Values for currentState and switchAllDownLoadState: ALL_START means tasks are running, so
     * the header offers pause-all.
     */
    private static final int ALL_START = 0;
    /**
     * ALL_PAUSE means nothing is running, so the header offers start-all.
     */
    private static final int ALL_PAUSE = 1;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.tv_download_all)
    AppCompatTextView tv_download_all;
    private CommonAblistViewAdapter<DownLoadTask> adapter;
    private TaskManager taskManager;
    /**
     * Starts as ALL_PAUSE, so a first tap on download-all starts tasks; isShowAllDownloading sets
     * the real value once the records are loaded.
     */
    private int currentState = ALL_PAUSE;// 1 全部开始 0 全部暂停

    /**
     * Returns a new fragment with no arguments.
     */
    public static Fragment getInstance() {
        return new MyDownLoadingFragment();
    }

    /**
     * Posts the work to the TaskManager's main handler, so the refresh runs on that handler's
     * thread and not the caller's. Running tasks are resumed first, then the adapter re-binds
     * every row through convert. Both fields are null-checked because this may run before initView
     * has set them. The synchronized keyword covers only the post, not the later run.
     */
    public synchronized void postNotifyDataChanged() {
        TaskManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (taskManager != null) {
                    taskManager.resumeRunningTasks();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_my_downloading;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        initRecyclerView();
        // initRecyclerView must come first: the listener below writes into the adapter as soon as
        // queryAllAndAdd reports records.
        taskManager = TaskManager.getInstance().init(this);
        taskManager.setOnTaskCreateListener(new OnTaskCreateListener() {
            // The row's ViewHolderHelper is kept as the download task's tag. It is null when no
            // row is bound, so every callback returns early on null.
            private ViewHolderHelper checkCurrentHolder(BaseDownloadTask task) {
                return (ViewHolderHelper) task.getTag();
            }

            @Override
            public void onAllAdd(List<DownLoadTask> notDownLoadList) {
                // Swaps the whole list for the loaded records.
                adapter.replaceAll(notDownLoadList);

            }

            @Override
            public void onAdd(DownLoadTask downLoadTask) {
                adapter.add(downLoadTask);
            }

            @Override
            public void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                ViewHolderHelper tag = checkCurrentHolder(task);
                if (tag == null) {
                    return;
                }
                // The status text is set again after updateDownloading, so the pending label is
                // what stays.
                updateDownloading(tag, FileDownloadStatus.pending, soFarBytes, totalBytes, task);
                tag.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_pending));
            }

            @Override
            public void started(BaseDownloadTask task) {
                ViewHolderHelper tag = checkCurrentHolder(task);
                if (tag == null) {
                    return;
                }
                tag.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_started));
            }

            @Override
            public void connected(BaseDownloadTask task, String etag, boolean isContinue, long soFarBytes, long totalBytes) {
                ViewHolderHelper tag = checkCurrentHolder(task);
                if (tag == null) {
                    return;
                }
                updateDownloading(tag, FileDownloadStatus.connected, soFarBytes, totalBytes, task);
                tag.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_connected));
            }

            @Override
            public void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                KLog.i(TAG, "progress" + soFarBytes);
                ViewHolderHelper tag = checkCurrentHolder(task);
                if (tag == null) {
                    return;
                }
                updateDownloading(tag, FileDownloadStatus.progress, soFarBytes, totalBytes, task);
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                ViewHolderHelper tag = checkCurrentHolder(task);
                if (tag == null) {
                    return;
                }
                // Appending "" turns a null message into the text "null" instead of passing null
                // to the toast.
                ToastUitl.showShort(e.getMessage() + "");
                // The error callback carries no byte counts, so the task's own large-file counters
                // fill the progress bar.
                updateNotDownloaded(tag, FileDownloadStatus.error, task.getLargeFileSoFarBytes(),
                        task.getLargeFileTotalBytes());
            }

            @Override
            public void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                ViewHolderHelper tag = checkCurrentHolder(task);
                if (tag == null) {
                    return;
                }
                updateNotDownloaded(tag, FileDownloadStatus.paused, soFarBytes, totalBytes);

                tag.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_paused));
            }

            @Override
            public void completed(BaseDownloadTask task) {
                ViewHolderHelper tag = checkCurrentHolder(task);
                if (tag == null) {
                    return;
                }
                // Marks the row complete, which also drops it from the list, then refreshes the
                // storage display.
                downloadComplete(task.getId(), tag);
            }

        });
        // Loads the stored records, which arrive through onAllAdd and onAdd above.
        taskManager.queryAllAndAdd();// 查询  添加下载记录
        // Sets the header label after loading, to match the tasks' current states.
        isShowAllDownloading();
    }

    private void downloadComplete(int id, ViewHolderHelper tag) {
        updateDownloaded(tag, id);
        updateMemoryShow();
    }

    /**
     * Works only while the host is a MyDownLoadActivity; when detached, getActivity returns null
     * and nothing happens.
     */
    private void updateMemoryShow() {
        MyDownLoadActivity activity = (MyDownLoadActivity) getActivity();
        if (activity != null)
            activity.updateMemoryShow();
    }

    /**
     * Posts the success event, then removes the first entry whose key equals id and refreshes the
     * list. The break means at most one entry is removed. If no key matches, only the event is
     * posted.
     */
    private synchronized void downLoadComplete(int id) {
        mRxManager.post("video_download_success", "");

        for (int i = 0; i < adapter.getAll().size(); i++) {
            if (adapter.getAll().get(i).getKey() == id) {
                adapter.getAll()
                        .remove(adapter.getAll()
                                .get(i));

                adapter.notifyDataSetChanged();
                break;
            }
        }

    }

    private void initRecyclerView() {
        // convert runs for each shown row and rebuilds it from the task's state. This matters
        // because list rows are recycled between tasks.
        adapter = new CommonAblistViewAdapter<DownLoadTask>(getActivity(), R.layout.item_my_downloading) {
            @Override
            public void convert(final ViewHolderHelper helper, final DownLoadTask downLoadTask) {
                // Registers this holder for the task's key so later callbacks update this row.
                taskManager.updateViewHolder(downLoadTask.getKey(), helper);
                SwipeMenuView sw = (SwipeMenuView) helper.getView(R.id.sw);
                // Closes any swipe menu left open by the row's previous task.
                sw.quickClose();
                helper.setText(R.id.task_name_tv, downLoadTask.getName());
                // The order of checks matters. Active states come before the file check because
                // the file may not exist yet. Next, a missing file and temp file means not
                // downloaded with zero bytes. Then a finished task, then progress, then everything
                // else.
                if (taskManager.isReady()) {
                    helper.getView(R.id.task_status_tv).setVisibility(View.GONE);
                    helper.getView(R.id.task_action_btn).setEnabled(true);
                    final int status = taskManager.getStatus(downLoadTask.getKey(), downLoadTask.getPath());

                    if (status == FileDownloadStatus.pending || status == FileDownloadStatus.started ||
                            status == FileDownloadStatus.connected) {
                        // start task, but file not created yet
                        updateDownloading(helper, status, taskManager.getSoFar(downLoadTask.getKey())
                                , taskManager.getTotal(downLoadTask.getKey()), null);

                    } else if (!new File(downLoadTask.getPath()).exists() &&
                            !new File(FileDownloadUtils.getTempPath(downLoadTask.getPath())).exists()) {
                        // not exist file
                        updateNotDownloaded(helper, status, 0, 0);

                    } else if (taskManager.isDownloaded(status)) {
                        // already downloaded and exist
                        updateDownloaded(helper, downLoadTask.getKey());

                    } else if (status == FileDownloadStatus.progress) {
                        // downloading
                        updateDownloading(helper, status, taskManager.
                                        getSoFar(downLoadTask.getKey())
                                , taskManager.getTotal(downLoadTask.getKey()), null);

                    } else {
                        // not start 或 error 或暂停
                        updateNotDownloaded(helper, status, taskManager.getSoFar(downLoadTask.getKey())
                                , taskManager.getTotal(downLoadTask.getKey()));
                    }

                } else {
                    // The manager is not ready yet, so the button is disabled and a loading label
                    // is shown.
                    helper.getView(R.id.task_action_btn).setEnabled(false);
                    helper.getView(R.id.task_status_tv).setVisibility(View.VISIBLE);
                    helper.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_loading));
                }
                // The action comes from the button's current text, which the update methods set to
                // pause, start or delete. The label therefore acts as the row's state.
                helper.getView(R.id.task_action_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        CharSequence action = ((TextView) v).getText();
                        if (action.equals(v.getResources().getString(R.string.pause))) {
                            // to pause
                            FileDownloader.getImpl().pause(downLoadTask.getKey());

                        } else if (action.equals(v.getResources().getString(R.string.start))) {
                            // to start
                            if (MyUtils.checkVideoCanPlay(getActivity()))
                                startCurrentTask(downLoadTask);

                        } else if (action.equals(v.getResources().getString(R.string.delete))) {
                            // to delete
                            new File(DbManager.getInstance().queryByKey(downLoadTask.getKey()).getPath()).delete();
                            // The row is reset to not downloaded with INVALID_STATUS. That takes
                            // the default branch and labels the button start.
                            helper.getView(R.id.task_action_btn).setEnabled(true);
                            updateNotDownloaded(helper, FileDownloadStatus.INVALID_STATUS, 0, 0);

                        }
                        // Any action may change whether all tasks run, so the header label is
                        // recomputed.
                        isShowAllDownloading();
                    }
                });

                // The swipe menu's delete button asks for confirmation before removing the task.
                helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delete(downLoadTask);
                    }
                });
            }
        };
        lv.setAdapter(adapter);

    }

    /**
     * On confirm, the steps run in order. The holder is unregistered first, so callbacks stop
     * touching the row. The stored record gives the path whose downloader data is cleared, if the
     * record exists. Then the database record, the list entry and the storage display are updated.
     */
    private void delete(final DownLoadTask downLoadTask) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.ensure_to_delete_this_cache))
                .setConfirmText(getString(R.string.ensure))
                .setCancelText(getString(R.string.cancel))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        taskManager.removeTaskForViewHolder(downLoadTask.getKey());
                        DownLoadTask downLoadTask1 = DbManager.getInstance().queryByKey(downLoadTask.getKey());
                        if (downLoadTask1 != null)
                            FileDownloader.getImpl().clear(downLoadTask.getKey(), downLoadTask1.getPath());
                        DbManager.getInstance().deleteTask(downLoadTask);

                        adapter.remove(downLoadTask);
                        updateMemoryShow();
                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Fetches the downloader task for the key. A task that is already in use is reused first,
     * because a FileDownloader task must be reused before it can start again. The large callback
     * count with a 1000 ms minimum interval limits progress callbacks to about one per second. The
     * manager's shared listener receives them.
     */
    private void startCurrentTask(DownLoadTask downLoadTask) {
        final BaseDownloadTask task = taskManager.getTasksMap().get(downLoadTask.getKey());
        if (task.isUsing()) {
            task.reuse();
        }
        task.setCallbackProgressTimes(100000)
                .setCallbackProgressMinInterval(1000)
                .setListener(taskManager.getFileDownloadSampleListener());
        task.start();
    }

    /**
     * 是否全部下载中， 控制全部开始失败，按钮。
     */

    private void isShowAllDownloading() {
        // All paused gives ALL_PAUSE, and all downloading gives ALL_START. A mix also gives
        // ALL_PAUSE, so the header offers start-all.
        if (taskManager.checkisAllPause()) {
            switchAllDownLoadState(ALL_PAUSE);
        } else if (taskManager.checkIsAllDownloading()) {
            switchAllDownLoadState(ALL_START);

        } else {
            switchAllDownLoadState(ALL_PAUSE);
        }
    }


    /**
     * 正在下载中
     *
     * @param helper
     * @param status
     * @param sofar
     * @param total
     */
    public void updateDownloading(final ViewHolderHelper helper, int status, long sofar, long total, BaseDownloadTask task) {
        // The bar is scaled to 0..100. For example, 5 MB of 20 MB gives 0.25, shown as 25.
        final ProgressBar taskPb = (ProgressBar) helper.getView(R.id.task_pb);
        final float percent = sofar / (float) total;
        taskPb.setMax(100);
        taskPb.setProgress((int) (percent * 100f));
        // For pending, started and connected, the status text is shown, size and time are hidden,
        // and placeholders are reset.
        switch (status) {
            case FileDownloadStatus.pending:
                helper.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_pending));
                showState(true, helper);
                helper.getView(R.id.tv_size).setVisibility(View.GONE);
                helper.getView(R.id.tv_need_time).setVisibility(View.GONE);
                showDefaultView(helper);
                break;
            case FileDownloadStatus.started:
                helper.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_started));
                helper.getView(R.id.tv_size).setVisibility(View.GONE);
                helper.getView(R.id.tv_need_time).setVisibility(View.GONE);
                showState(true, helper);
                showDefaultView(helper);
                break;
            case FileDownloadStatus.connected:
                helper.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_connected));
                helper.getView(R.id.tv_size).setVisibility(View.GONE);
                helper.getView(R.id.tv_need_time).setVisibility(View.GONE);

                showState(true, helper);
                showDefaultView(helper);
                break;
            // The detail text is filled only when a task is passed in. convert passes null, so
            // rebinding shows just the bar until the next progress callback.
            case FileDownloadStatus.progress:
                //设置带宽和总大小
                if (task != null) {
                    helper.getView(R.id.task_status_tv).setVisibility(View.GONE);
                    helper.getView(R.id.tv_size).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_need_time).setVisibility(View.VISIBLE);
                    showState(false, helper);
                    // Locale.US forces a dot as the decimal separator. That is needed because
                    // these strings are parsed again with Float.parseFloat below.
                    DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                    String soFarSize = df.format(sofar / 1024.0 / 1024.0);
                    String totalSize = df.format(total / 1024.0 / 1024.0);
                    String netSpeed;
                    // Speed is treated as KB/s. Above 1024 it is shown in MB: 2048 becomes "2MB/S"
                    // and 512 stays "512KB/S".
                    if (task.getSpeed() > 1024) {
                        netSpeed = df.format(task.getSpeed() / 1024.0) + "MB/S";
                    } else if (task.getSpeed() == 0) {
                        netSpeed = "0KB/S";
                    } else {
                        netSpeed = df.format(task.getSpeed()) + "KB/S";
                    }
                    DecimalFormat df1 = new DecimalFormat("#");
                    // Remaining seconds are the remaining MB divided by the speed in MB, rounded
                    // to a whole number. With 20 M total, 5 M done and speed 2048, that is 15 / 2
                    // = 7.5, which the "#" format rounds half-even to "8". A speed of 0, or one as
                    // low as 3 KB/s (0.0029, formatted "0"), divides by zero.
                    double number = ((Float.parseFloat(totalSize)) - Float.parseFloat(soFarSize)) / Float.parseFloat(df.format(task.getSpeed() / 1024.));//计算可能出现的情况无法被value
                    // A NaN or infinite quotient skips the size line and shows "--" for the time
                    // left.
                    if (!Double.isNaN(number) && !Double.isInfinite(number)) {
                        String remainTime = df1.format(number);
                        helper.setText(R.id.tv_size, soFarSize + "M" + "/" + totalSize + "M(" + df.format(percent * 100f) + "%" + ")");
                        long second = Long.parseLong(remainTime);
                        helper.setText(R.id.tv_need_time, netSpeed + "剩余" + (task.getSpeed() == 0 ? "--" : TimeUtil.converSecond(second)));
                        break;
                    } else {
                        helper.setText(R.id.tv_need_time, netSpeed + "剩余" + "--");
                    }
                }
                break;
            default:
                showDefaultView(helper);
                helper.setText(R.id.task_status_tv, getString(R.string.invalid_state));
                helper.getView(R.id.tv_size).setVisibility(View.GONE);
                helper.getView(R.id.tv_need_time).setVisibility(View.GONE);
                showState(true, helper);
                break;
        }
        // Whatever the branch, the button now reads pause, so the click handler will pause this
        // task.
        helper.setText(R.id.task_action_btn, getString(R.string.pause));
        helper.setBackgroundRes(R.id.task_action_btn, R.drawable.frg_my_downloading_pause);

    }

    /**
     * 是否显示下载状态。
     */
    private void showState(boolean isStateShow, ViewHolderHelper helper) {
        // true shows the status text and hides the speed row; false does the reverse.
        helper.getView(R.id.rl_speed).setVisibility(isStateShow ? View.GONE : View.VISIBLE);
        helper.getView(R.id.task_status_tv).setVisibility(isStateShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化展示默认视图。
     *
     * @param helper
     */

    private void showDefaultView(ViewHolderHelper helper) {
        // Placeholder text for the size and time views while no progress figures exist.
        helper.setText(R.id.tv_size, "0M/0M(0%)");
        helper.setText(R.id.tv_need_time, "0MB/S剩余0秒");
    }

    /**
     * 任务未下载
     *
     * @param helper
     * @param status
     * @param sofar
     * @param total
     */
    public void updateNotDownloaded(final ViewHolderHelper helper, final int status,
                                    final long sofar, final long total) {
        // A proportional bar is drawn only when both counts are positive; 3 of 12 gives 25.
        // Otherwise a max of 1 with progress 0 shows an empty bar.
        final ProgressBar taskPb = (ProgressBar) helper.getView(R.id.task_pb);
        if (sofar > 0 && total > 0) {
            final float percent = sofar / (float) total;
            taskPb.setMax(100);
            taskPb.setProgress((int) (percent * 100f));
        } else {
            taskPb.setMax(1);
            taskPb.setProgress(0);
        }
        switch (status) {
            case FileDownloadStatus.error:
                helper.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_error));
                showState(true, helper);
                break;
            case FileDownloadStatus.paused:
                helper.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_paused));
                showState(true, helper);
                break;
            default:
                helper.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_not_downloaded));
                showState(true, helper);
                break;
        }
        // Labelling the button start makes the next click start the task.
        helper.setText(R.id.task_action_btn, getString(R.string.start));
        helper.setBackgroundRes(R.id.task_action_btn, R.drawable.frg_my_downloading_start);
    }

    /**
     * 任务下载完成
     *
     * @param helper
     * @param id
     */
    public void updateDownloaded(final ViewHolderHelper helper, int id) {
        // A max of 1 with progress 1 fills the bar, and the button becomes delete.
        // downLoadComplete then removes the task from this list. convert also calls this, so
        // binding a finished task drops its row.
        final ProgressBar taskPb = (ProgressBar) helper.getView(R.id.task_pb);
        taskPb.setMax(1);
        taskPb.setProgress(1);
        showState(true, helper);
        helper.setText(R.id.task_status_tv, getString(R.string.tasks_manager_demo_status_completed));
        helper.setText(R.id.task_action_btn, getString(R.string.delete));
        helper.setBackgroundRes(R.id.task_action_btn, R.drawable.common_clear);
        downLoadComplete(id);
    }

    /**
     * For download-all, an empty task map shows a toast and stops. From ALL_PAUSE, tasks start
     * only if MyUtils.checkVideoCanPlay passes; from ALL_START, every task is paused.
     */
    @OnClick({R.id.fl_download_all,
            R.id.fl_clear_all})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.fl_download_all:
                if (taskManager.getTasksMap().size() == 0) {
                    ToastUitl.showShort(getString(R.string.no_task_to_download));
                    return;
                }
                if (currentState == ALL_PAUSE) {
                    if (MyUtils.checkVideoCanPlay(getActivity())) {
                        switchAllDownLoadState(ALL_START);
                        taskManager.startQueneSet();
                    }

                } else {
                    switchAllDownLoadState(ALL_PAUSE);
                    taskManager.pauseAllTask();
                }

                break;
            case R.id.fl_clear_all:
                // Clear-all opens the confirm dialog only when the manager holds tasks.
                if (taskManager.getTasksMap().size() == 0) {
                    ToastUitl.showShort(getString(R.string.no_task_to_clear));
                } else {
                    clearAllDownLoading();
                }
                break;
        }
    }

    /**
     * On confirm, all downloader task data is cleared. The database records for the listed tasks
     * are deleted before the adapter is emptied, because deleteAll reads from adapter.getAll.
     */
    private void clearAllDownLoading() {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        FileDownloader.getImpl().clearAllTaskData();
                        DbManager.getInstance().deleteAll(adapter.getAll());
                        adapter.clear();
                        updateMemoryShow();
                        sweetAlertDialog.cancel();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .setTitleText(getString(R.string.ensure_to_clear_all_downloading_data))
                .setConfirmText(getString(R.string.ensure))
                .setCancelText(getString(R.string.cancel))
                .show();

    }

    /**
     * Sets both the header label and currentState; any other value changes nothing.
     */
    public void switchAllDownLoadState(int state) {
        switch (state) {
            case ALL_START:
                tv_download_all.setText(getString(R.string.pause_all));
                currentState = ALL_START;
                break;
            case ALL_PAUSE:
                tv_download_all.setText(getString(R.string.start_all));
                currentState = ALL_PAUSE;
                break;
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener so later download callbacks no longer reach this fragment's
        // destroyed views.
        taskManager.setOnTaskCreateListener(null);
    }
}
