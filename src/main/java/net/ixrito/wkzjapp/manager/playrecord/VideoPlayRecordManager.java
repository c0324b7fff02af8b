/*
 * Times one video viewing session and reports it to the server. recordNormalStart resets the
 * counters, requests a learning record id when logged in, and marks the session started;
 * recordPause, recordResume and recordStartTouch accumulate watched time between resumes, while
 * learn time is wall-clock from start to end. recordNormalComplete closes the session and sends
 * both lengths in seconds. All state lives in the one shared instance, so only one session is
 * tracked at a time.
 */
package net.ixrito.wkzjapp.manager.playrecord;

import android.content.Context;

import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.PlayRecoderId;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Func1;

//视频播放观看记录
public class VideoPlayRecordManager {

    private static VideoPlayRecordManager videoPlayRecordManager;
    /**
     * currentState begins at STATE_COMPLETE, so a completion call before any start only resets the
     * counters.
     */
    private static final int STATE_START = 0;
    private static final int STATE_COMPLETE = 1;
    /**
     * Timestamps come from System.currentTimeMillis; learnTime and watchTime are millisecond
     * durations turned into whole seconds only when reported.
     */
    private long startTime = 0;
    private long resumeTime = 0;
    private long endTime = 0;
    private long learnTime = 0;
    private long watchTime = 0;
    private int currentState = STATE_COMPLETE;
    private PlayRecoderId recoderId;
    /**
     * Zero means not paused; recordPause sets it and recordResume clears it.
     */
    private long pauseTime = 0;
    /**
     * Incremented per id request so a late response from an earlier session can be ignored.
     */
    private long recordIdRequest = 0;
    /**
     * The running session's resid, courseid and listtime, for reporting it when a new one starts.
     */
    private int sessionResid;
    private int sessionCourseid;
    private int sessionListtime;

    public static synchronized VideoPlayRecordManager getInstance() {
        if (videoPlayRecordManager == null) {
            videoPlayRecordManager = new VideoPlayRecordManager();
        }
        return videoPlayRecordManager;
    }

    /**
     * @param context
     * @param resid     视频资源id
     * @param courseid  课程id
     * @param listtime  视频播放时间
     * @param sourcetype 20-课堂内容 30-客户端定制子课程（包含主修和个性化定制） 40-课程管理
     */
    public void recordNormalStart(Context context, int resid, int courseid, int listtime,int sourcetype,int clsid) {
        // The unfinished session is reported as not normal, with its own resid, courseid and
        // listtime.
        if (currentState == STATE_START) {
            //上一次播放还未结束，先按非正常结束上报
            recordNormalComplete(context, sessionResid, false,sessionCourseid,sessionListtime);
            currentState = STATE_COMPLETE;
        }
        // resetAll also clears recoderId, so the previous session's id is never reused in this
        // session's report.
        resetAll();
        if (AppApplication.getLoginUserBean().isLogin()){
            // The request is asynchronous; until its response arrives recoderId stays null and a
            // logged-in completion sends nothing.
            getNormalRecordId(context,resid,sourcetype,clsid,courseid);
        }
        startTime = resumeTime = System.currentTimeMillis();
        sessionResid = resid;
        sessionCourseid = courseid;
        sessionListtime = listtime;
        currentState = STATE_START;
    }



    public void recordPause() {
        pauseTime = System.currentTimeMillis();
        // Adds the segment since the last resume or touch. Example: resumed at 40_000 and paused
        // at 52_500 adds 12_500 ms, later reported as 12 s.
        watchTime += System.currentTimeMillis() - resumeTime;
        KLog.i("eee", "watchTime" + watchTime + "===" + getRealTime(watchTime) + "===learnTime" + (System.currentTimeMillis() - startTime) + "===" + getRealTime(resumeTime));
    }

    public void recordResume() {
        pauseTime = 0;
        resumeTime = System.currentTimeMillis();
        KLog.i("eee", "watchTime" + watchTime + "===learnTime" + (System.currentTimeMillis() - startTime));
    }

    public void recordStartTouch() {
        // Flushes the running segment into watchTime and restarts it at now, only when not paused
        // or when the clock reads earlier than pauseTime; while paused nothing is added.
        if(pauseTime == 0 || System.currentTimeMillis() < pauseTime ){
            long now = System.currentTimeMillis();
            watchTime += now - resumeTime;
            resumeTime = now;
        }
        KLog.i("eee", "watchTime" + watchTime + "===resumeTime="+resumeTime+"===pauseTime="+pauseTime);
    }

    /**
     * @param context
     * @param resid  视频资源id
     * @param isNormal 是否正常结束
     * @param courseid  课程id
     * @param listtime  视频播放时间
     */
    public void recordNormalComplete(Context context, int resid, boolean isNormal,int courseid,int listtime) {
        if (currentState == STATE_START) {
            endTime = System.currentTimeMillis();
            KLog.i("eee", "endTime=" + getRealTime(endTime));
            // Adds the final segment since the last resume, unless paused.
            if (pauseTime == 0) {
                watchTime += System.currentTimeMillis() - resumeTime;
            }
            // Example: start 10_000 and end 95_500 give learnTime 85_500 ms, sent as learnlen 85.
            learnTime = endTime - startTime;
            // isNormal true is sent as notnormal "0", false as "1".
            playNormalCompletion(context,resid,isNormal?"0":"1",courseid,listtime);
            currentState = STATE_COMPLETE;
        } else {
            resetAll();
        }
    }




    private void getNormalRecordId(final Context context, int resid, int sourcetype, int clsid, int courseid) {
        // Captures this call's number; only a response whose number still equals recordIdRequest
        // is stored. Example: start A takes 1, start B takes 2, and A's late reply compares 1 with
        // 2 and is dropped.
        final long request = ++recordIdRequest;
        Map<String, Object> map = new HashMap<>();
        //视频资源id
        map.put("resid", resid);
        //来源渠道
        map.put("sourceway", 30);
        //来源方式
        if (sourcetype != 0) {
            // sourcetype is sent as a string and only when nonzero; sourceid is clsid for 30,
            // courseid for 40, and absent otherwise.
            map.put("sourcetype", sourcetype + "");
        }

        //来源对象id
        if (sourcetype == 30) {
            map.put("sourceid", clsid);
        } else if (sourcetype == 40) {
            map.put("sourceid", courseid);
        }

        Gson gson = new Gson();
        String strEntity = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strEntity);
        Api.getDefault(1000).getPlayRecoderId(body)
                .compose(RxSchedulers.<BaseRespose<PlayRecoderId>>io_main())
                .map(new Func1<BaseRespose<PlayRecoderId>, PlayRecoderId>() {
                    @Override
                    public PlayRecoderId call(BaseRespose<PlayRecoderId> playRecoderIdBaseRespose) {
                        return playRecoderIdBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<PlayRecoderId>(context,false) {
                    @Override
                    protected void _onNext(PlayRecoderId playRecoderId) {
                        if (request == recordIdRequest) {
                            recoderId = playRecoderId;
                        }
                    }

                    // Errors are swallowed, leaving recoderId null, so a logged-in completion
                    // report for this session is skipped.
                    @Override
                    public void onError(Throwable e) {
                    }
                });


    }

    /**
     * @param  time 时间毫秒级表示
     * @return 时间秒级表示
     */
    private int getRealTime(long time){
        // Integer division truncates, so 1_999 ms becomes 1.
        return (int) (time/1000);
    }

    /**
     * @param context
     * @param resid  视频资源id
     * @param notnormal  1:非正常结束 0:正常结束
     * @param courseid  课程id
     * @param listtime  视频播放时间
     */
    private void playNormalCompletion(Context context, int resid, String notnormal,int courseid,int listtime) {
        Map<String, Object> map = new HashMap<>();
        if (AppApplication.getLoginUserBean().isLogin()) {
            KLog.i("eee","进入了"+ recoderId);
            // A logged-in report needs learnid and serialid from the id request, so without them
            // nothing is sent; guests send only resid, listtime, watchlen and an optional
            // courseid.
            if (recoderId == null) {
                return;
            }
            //获取视频观看记录id接口返回的学习记录
            map.put("learnid", recoderId.getLearnid());
            //获取视频观看记录id接口返回的流水id
            map.put("serialid", recoderId.getSerialid());
            //学习时长 以秒为单位
            map.put("learnlen", getRealTime(learnTime));
            //视频资源id
            map.put("resid", resid);
            //视频播放时间
            map.put("listtime", listtime);
            //观看时长 以秒为单位
            map.put("watchlen", getRealTime(watchTime));
            //1:非正常结束 0:正常结束
            map.put("notnormal", notnormal);

            //学习资源课程id（为0时不传）
            if (courseid != 0) {
                map.put("courseid", courseid);
            }

        } else {
            //未登录时上传的字段
            //视频资源id
            map.put("resid", resid);
            //视频播放时间
            map.put("listtime", listtime);
            //观看时长 以秒为单位
            map.put("watchlen", getRealTime(watchTime));
            //学习资源课程id（为0时不传）
            if (courseid != 0) {
                map.put("courseid", courseid);
            }

        }
        // Both branches add the same source channel 30 that the id request uses.
        map.put("sourceway", 30);
        Gson gson = new Gson();
        String strEntity = gson.toJson(map);
        KLog.i("app_log", strEntity);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), strEntity);
        // The report is fire-and-forget: the result and any error are ignored and nothing is
        // retried.
        Api.getDefault(1000)
                .playCompletion(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(context,false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private void resetAll() {
        // Clears every counter and the record id but not the stored session resid, courseid and
        // listtime, which recordNormalStart overwrites afterwards.
        currentState = STATE_COMPLETE;
        startTime = 0;
        resumeTime = 0;
        endTime = 0;
        learnTime = 0;
        watchTime = 0;
        recoderId = null;
        pauseTime = 0;
    }

}
