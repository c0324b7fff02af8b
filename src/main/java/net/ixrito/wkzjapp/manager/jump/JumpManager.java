/*
 * Routes the app's screen navigation through one shared JumpManager. Most methods build an Intent
 * with the target Activity's static factory and call startActivity, or startActivityForResult
 * where the caller expects a result. A few first call the server through Api and only navigate
 * from the subscriber's success callback, so those screens open later or not at all. handleJPush,
 * handleChat and handleScheme pick a destination from a message biztype or a link's scheme and
 * path, and they funnel into the same launchers the rest of the app calls. The instance keeps no
 * state of its own, so calls need no particular order.
 */
package net.ixrito.wkzjapp.manager.jump;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.socks.library.KLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.AccountBindPhone;
import net.ixrito.wkzjapp.bean.AccountInfo;
import net.ixrito.wkzjapp.bean.AdvertisingBean;
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.bean.CourseDetailChildNode;
import net.ixrito.wkzjapp.bean.CourseSetParentNode;
import net.ixrito.wkzjapp.bean.LiveBuyDetail;
import net.ixrito.wkzjapp.bean.LiveDataAddress;
import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.bean.LiveInfo;
import net.ixrito.wkzjapp.bean.LivePriceDetail;
import net.ixrito.wkzjapp.bean.LiveReSee;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.RankBean;
import net.ixrito.wkzjapp.bean.RedirectBaseRespose;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.bean.ToRankingData;
import net.ixrito.wkzjapp.bean.ToRemarkData;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.base.ITinyClass;
import net.ixrito.wkzjapp.bean.comment.CommentWithReply;
import net.ixrito.wkzjapp.bean.file.MicroLesson;
import net.ixrito.wkzjapp.bean.interf.IClass;
import net.ixrito.wkzjapp.bean.interf.IExtra;
import net.ixrito.wkzjapp.bean.interf.IShare;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.newui.account.activity.BindPhoneActivity;
import net.ixrito.wkzjapp.newui.account.activity.BindPhoneOrMergeActivity;
import net.ixrito.wkzjapp.newui.account.activity.FindPasswordActivity;
import net.ixrito.wkzjapp.newui.account.activity.LoginAccountInputActivity;
import net.ixrito.wkzjapp.newui.account.activity.LoginPasswordInputActivity;
import net.ixrito.wkzjapp.newui.account.activity.LoginSmsCodeInputActivity;
import net.ixrito.wkzjapp.newui.account.activity.MergeActivity;
import net.ixrito.wkzjapp.newui.account.activity.RegisteActivity;
import net.ixrito.wkzjapp.newui.account.activity.RegisteHaveNameActivity;
import net.ixrito.wkzjapp.newui.account.activity.RegisteHavePhoneActivity;
import net.ixrito.wkzjapp.newui.account.activity.ThirdPartRegistCheckPhoneActivity;
import net.ixrito.wkzjapp.newui.account.activity.ThirdPartRegisteActivity;
import net.ixrito.wkzjapp.newui.aidrill.activity.AiDrillClassCompletionActivity;
import net.ixrito.wkzjapp.newui.aidrill.activity.HomeWorkSurveyActivity;
import net.ixrito.wkzjapp.newui.aidrill.activity.PositAiWorkActivity;
import net.ixrito.wkzjapp.newui.aidrill.activity.SingleStuAllChapterActivity;
import net.ixrito.wkzjapp.newui.aidrill.activity.SingleStuPerChapterActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.AddMyFileToAnswerActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.AnswerDetailActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.ChooseSubjectActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.ClassInviteAnswerActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.ClassNewQuestionAnswerDetailActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.ClassQuestionAnswerActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.CreateAnsToQuesActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.ModifyAnsToQuesActivity;
import net.ixrito.wkzjapp.newui.anstoques.activity.WriteAnswerActivity;
import net.ixrito.wkzjapp.newui.base.allcomment.AllCommentActivity;
import net.ixrito.wkzjapp.newui.base.factorymode.activity.FactorModeActivity;
import net.ixrito.wkzjapp.newui.base.record.activity.ChooseResourceInsertActivity;
import net.ixrito.wkzjapp.newui.base.record.activity.RecordActivity;
import net.ixrito.wkzjapp.newui.base.record.activity.VerticalRecordActivity;
import net.ixrito.wkzjapp.newui.base.seemedia.activity.PlayVideoFullScreenActivity;
import net.ixrito.wkzjapp.newui.base.seemedia.activity.SeeMediaActivity;
import net.ixrito.wkzjapp.newui.classes.activity.CreateClassActivity;
import net.ixrito.wkzjapp.newui.classes.activity.CreateSuccessActivity;
import net.ixrito.wkzjapp.newui.classes.activity.GuideAllCompleteActivity;
import net.ixrito.wkzjapp.newui.classes.activity.ReJoinClassActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ChooseStartEndTimeActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassListActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberCommentActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberCreatorPraiseActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberCreatorRemarkActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberEditGroupActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberLookExpressionActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberQrCodeActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberRemarkActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberRemarkSuccess;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberSearchActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberSelectActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberVerifyActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.MessageClassMemberActivity;
import net.ixrito.wkzjapp.newui.classmember.activity.UserDetailActivity;
import net.ixrito.wkzjapp.newui.classrank.activity.HistoryListActivity;
import net.ixrito.wkzjapp.newui.classrank.activity.RankingActivity;
import net.ixrito.wkzjapp.newui.classrank.activity.RankingListActivity;
import net.ixrito.wkzjapp.newui.classrefile.activity.ClassResourceActivity;
import net.ixrito.wkzjapp.newui.classrefile.activity.ClassTinyClassActivity;
import net.ixrito.wkzjapp.newui.classrefile.activity.CreateClassFileFolderActivity;
import net.ixrito.wkzjapp.newui.classrefile.activity.EditClassFileFolderActivity;
import net.ixrito.wkzjapp.newui.classrefile.activity.MoveClassFileActivity;
import net.ixrito.wkzjapp.newui.classrefile.activity.ShareMyFileToClassActivity;
import net.ixrito.wkzjapp.newui.main.activity.MainActivity;
import net.ixrito.wkzjapp.newui.message.activity.MessageActivity;
import net.ixrito.wkzjapp.newui.microlesson.activity.AudioRecordActivity;
import net.ixrito.wkzjapp.newui.microlesson.activity.CreateMicroLessonActivity;
import net.ixrito.wkzjapp.newui.microlesson.activity.MicroLessonDetailActivity;
import net.ixrito.wkzjapp.newui.microlesson.activity.MicroLessonPictureActivity;
import net.ixrito.wkzjapp.newui.microlesson.activity.MicroLessonVideoDetailActivity;
import net.ixrito.wkzjapp.newui.microlesson.activity.ModifyMicroLessonActivity;
import net.ixrito.wkzjapp.newui.microlesson.activity.ShareMicroLessonVideoToClassSuccessActivity;
import net.ixrito.wkzjapp.newui.microlesson.activity.ShareMyFileToMicroLessonActivity;
import net.ixrito.wkzjapp.newui.microlesson.activity.SubmitStatisticsActivity;
import net.ixrito.wkzjapp.newui.mine.activity.WebViewActivity;
import net.ixrito.wkzjapp.newui.newlive.activity.CreateLiveSuccessActivity;
import net.ixrito.wkzjapp.newui.newlive.activity.NewCreateLiveActivity;
import net.ixrito.wkzjapp.newui.newlive.activity.NewLiveReSeeActivity;
import net.ixrito.wkzjapp.newui.newlive.activity.NewMyLiveListActivity;
import net.ixrito.wkzjapp.newui.newlive.activity.NewSelectStudentActivity;
import net.ixrito.wkzjapp.newui.newlive.activity.NewlyCreateLiveActivity;
import net.ixrito.wkzjapp.newui.newlive.activity.SearchStudentActivity;
import net.ixrito.wkzjapp.newui.newwork.activity.AddHomePortraitFullScreenVideoPlayActivity;
import net.ixrito.wkzjapp.newui.newwork.activity.CommPortraitScreenVideoPlayActivity;
import net.ixrito.wkzjapp.newui.newwork.activity.PortraitFullScreenVideoPlayActivity;
import net.ixrito.wkzjapp.newui.newwork.activity.PreviewCorrectActivity;
import net.ixrito.wkzjapp.newui.splash.activity.AdvertisingActivity;
import net.ixrito.wkzjapp.newui.splash.activity.SplashActivity;
import net.ixrito.wkzjapp.newui.userspace.activity.DredgeSucceedActivity;
import net.ixrito.wkzjapp.newui.userspace.activity.DredgeVipActivity;
import net.ixrito.wkzjapp.newui.userspace.activity.SelectSubjectActivity;
import net.ixrito.wkzjapp.newui.userspace.activity.StoreSpaceActivity;
import net.ixrito.wkzjapp.receiver.JPushConstant;
import net.ixrito.wkzjapp.ui.account.activity.LoginActivity;
import net.ixrito.wkzjapp.ui.classes.activity.HomeWorkDetailActivity;
import net.ixrito.wkzjapp.ui.course.activity.AddResToCourseActivity;
import net.ixrito.wkzjapp.ui.course.activity.AddTinyClassToBeChildActivity;
import net.ixrito.wkzjapp.ui.course.activity.AddTinyClassToBeGroupActivity;
import net.ixrito.wkzjapp.ui.course.activity.CourseDetailActivity;
import net.ixrito.wkzjapp.ui.course.activity.CourseResActivity;
import net.ixrito.wkzjapp.ui.course.activity.CreateCourseActivity;
import net.ixrito.wkzjapp.ui.course.activity.ModifyCourseActivity;
import net.ixrito.wkzjapp.ui.course.activity.ModifyGradeActivity;
import net.ixrito.wkzjapp.ui.course.activity.PublishCourseActivity;
import net.ixrito.wkzjapp.ui.course.activity.SetCourseTinyClassActivity;
import net.ixrito.wkzjapp.ui.live.activity.AddLiveChapterActivity;
import net.ixrito.wkzjapp.ui.live.activity.CreateLiveActivity;
import net.ixrito.wkzjapp.ui.live.activity.LiveActivity;
import net.ixrito.wkzjapp.ui.live.activity.LiveChapterListActivity;
import net.ixrito.wkzjapp.ui.live.activity.LiveDetailActivity;
import net.ixrito.wkzjapp.ui.live.activity.ModifyLiveActivity;
import net.ixrito.wkzjapp.ui.live.activity.ModifyLiveResActivity;
import net.ixrito.wkzjapp.ui.live.activity.SetDivisionLiveActivity;
import net.ixrito.wkzjapp.ui.live.activity.SetLivePriceActivity;
import net.ixrito.wkzjapp.ui.main.activity.TrendsActivity;
import net.ixrito.wkzjapp.ui.mine.activity.AddSummaryActivity;
import net.ixrito.wkzjapp.ui.mine.activity.CalenderActivity;
import net.ixrito.wkzjapp.ui.mine.activity.ChargeActivity;
import net.ixrito.wkzjapp.ui.mine.activity.CommentManagementActivity;
import net.ixrito.wkzjapp.ui.mine.activity.CommonEditActivity;
import net.ixrito.wkzjapp.ui.mine.activity.CourseNodeNameModifyActivity;
import net.ixrito.wkzjapp.ui.mine.activity.CourseResNameModifyActivity;
import net.ixrito.wkzjapp.ui.mine.activity.DepositToBankActivity;
import net.ixrito.wkzjapp.ui.mine.activity.JoinSchoolActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyAccountActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyDownLoadActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyFileLevelOneActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyFollowActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyLiveOrderAddressModifyActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyLiveOrderDetailActivity;
import net.ixrito.wkzjapp.ui.mine.activity.MyLiveOrderReBackActivity;
import net.ixrito.wkzjapp.ui.mine.activity.NumberInputActivity;
import net.ixrito.wkzjapp.ui.mine.activity.OrderHistoryActivity;
import net.ixrito.wkzjapp.ui.mine.activity.PersonalDataActivity;
import net.ixrito.wkzjapp.ui.mine.activity.ReMyFavoriteActivity;
import net.ixrito.wkzjapp.ui.mine.activity.SchoolApplyInActivity;
import net.ixrito.wkzjapp.ui.mine.activity.SearchActivity;
import net.ixrito.wkzjapp.ui.mine.activity.SetDivisionCourseActivity;
import net.ixrito.wkzjapp.ui.mine.activity.SettingActivity;
import net.ixrito.wkzjapp.ui.mine.activity.SoldDetailActivity;
import net.ixrito.wkzjapp.ui.mine.activity.StuSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;
import net.ixrito.wkzjapp.ui.other.activity.BroughtHistorySearchActivity;
import net.ixrito.wkzjapp.ui.other.activity.ChooseGradeActivity;
import net.ixrito.wkzjapp.ui.other.activity.CourseNameInputActivity;
import net.ixrito.wkzjapp.ui.other.activity.CourseOrderEnsureActivity;
import net.ixrito.wkzjapp.ui.other.activity.EnsureOrderAddressActivity;
import net.ixrito.wkzjapp.ui.other.activity.HomeLiveSearchActivity;
import net.ixrito.wkzjapp.ui.other.activity.HomeOtherSearchActivity;
import net.ixrito.wkzjapp.ui.other.activity.HomeRecommendSearchActivity;
import net.ixrito.wkzjapp.ui.other.activity.LandScapeVideoPlayActivity;
import net.ixrito.wkzjapp.ui.other.activity.LiveOrderEnsureActivity;
import net.ixrito.wkzjapp.ui.other.activity.LiveReSeeActivity;
import net.ixrito.wkzjapp.ui.other.activity.ModifyLiveRegisteNumActivity;
import net.ixrito.wkzjapp.ui.other.activity.OnlineScanPdfActivity;
import net.ixrito.wkzjapp.ui.other.activity.PayResultActivity;
import net.ixrito.wkzjapp.ui.other.activity.PlayCacheVideoActivity;
import net.ixrito.wkzjapp.ui.other.activity.RewardHistoryActivity;
import net.ixrito.wkzjapp.ui.other.activity.SetDivisionTinyClassActivity;
import net.ixrito.wkzjapp.ui.other.activity.ShareActivity;
import net.ixrito.wkzjapp.ui.other.activity.TinyClassDetailWithSummaryActivity;
import net.ixrito.wkzjapp.ui.other.activity.TinyClassOrderEnsureActivity;
import net.ixrito.wkzjapp.ui.other.activity.WebDetailActivity;
import net.ixrito.wkzjapp.ui.other.activity.WriteCourseCommentActivity;
import net.ixrito.wkzjapp.ui.other.activity.WriteLiveCommentActivity;
import net.ixrito.wkzjapp.ui.other.activity.WriteTinyClassCommentActivity;
import net.ixrito.wkzjapp.ui.upload.activity.FileUploadActivity;
import net.ixrito.wkzjapp.ui.upload.activity.TestUploadActivity;
import net.ixrito.wkzjapp.utils.AppStatusUtils;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;
import net.ixrito.wkzjapp.widegt.dialog.OpenLiveTipsDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Func1;

public class JumpManager {
    /**
     * Created lazily in getInstance. JumpManager has no other fields, so sharing this one object
     * carries no data from one caller to the next.
     */
    private static JumpManager jumpManager;
    /**
     * Log tag for the KLog calls in handleChat and handleScheme.
     */
    private static final String TAG = "JumpManager";

    /**
     * synchronized makes the null check and the assignment one step, so two threads arriving
     * together cannot each build their own instance.
     */
    public static synchronized JumpManager getInstance() {
        if (jumpManager == null) {
            jumpManager = new JumpManager();
        }
        return jumpManager;
    }

    //webView
    public void toWebViewActivity(Context context, String title, String url) {
        Intent launchIntent = WebViewActivity.getLaunchIntent(context, title, url);
        // Like most launchers here, this adds no flags. context is therefore expected to be an
        // Activity, because Android throws AndroidRuntimeException when a non-Activity Context
        // starts an activity without FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(launchIntent);
    }

    //ai辅导 班级总结
    public void toAiDrillClassCompletion(Context context, int hwid) {
        Intent launchIntent = AiDrillClassCompletionActivity.getLaunchIntent(context, hwid);
        context.startActivity(launchIntent);
    }

    //智能练习单个学生单个章节结果详情
    public void toSingleStuPerChapterHWDetail(Context context, String clogid, String taskid, String stuname) {
        Intent launchIntent = SingleStuPerChapterActivity.getLaunchIntent(context, clogid, taskid, stuname);
        context.startActivity(launchIntent);
    }

    //智能练习单个学生所有章节结果详情
    public void toSingleStuAllChapterHWDetail(Context context, String taskid, String stuname) {
        Intent launchIntent = SingleStuAllChapterActivity.getLaunchIntent(context, taskid, stuname);
        context.startActivity(launchIntent);
    }


    //资源视频播放
    public void toPortraitFullScreenVideoPlayActivity(Activity activity, Parcelable iTinyClass) {
        Intent launchIntent = PortraitFullScreenVideoPlayActivity.getLaunchIntent(activity, iTinyClass);
        // The result comes back to the calling Activity's onActivityResult under request code
        // 10009. The other two video launchers below and toChooseResInsert use the same value, so
        // a caller that uses several of them cannot tell results apart by request code alone.
        activity.startActivityForResult(launchIntent, 10009);
    }

    //添加主页资源视频播放
    public void toAddHomePortraitFullScreenVideoPlayActivity(Activity activity, Parcelable iTinyClass) {
        Intent launchIntent = AddHomePortraitFullScreenVideoPlayActivity.getLaunchIntent(activity, iTinyClass);
        activity.startActivityForResult(launchIntent, 10009);
    }

    //公用视频播放
    public void toCommPortraitFullScreenVideoPlayActivity(Activity activity, String title, String videoPath) {
        Intent launchIntent = CommPortraitScreenVideoPlayActivity.getLaunchIntent(activity, title, videoPath);
        // Takes a plain title and video path rather than a Parcelable, and reports back under the
        // same 10009 request code.
        activity.startActivityForResult(launchIntent, 10009);
    }

    //主页小班课展示
    public void toTinyClassDetailWithSummary(Context context, String from_where, Parcelable extra) {
        // from_where fills the String slot and extra fills the second Parcelable slot. The first
        // Parcelable slot is null and all three trailing ints are 0.
        Intent launchIntent = TinyClassDetailWithSummaryActivity.getLaunchIntent(context, from_where, null, extra, 0, 0, 0);
        context.startActivity(launchIntent);
    }

    public void toTinyClassDetailWithSummary(Context context, int resid) {
        // Opens by resource id alone. from_where is empty, both Parcelable slots are null, and the
        // trailing ints are resid, 0, 0.
        Intent launchIntent = TinyClassDetailWithSummaryActivity.getLaunchIntent(context, "", null, null, resid, 0, 0);
        context.startActivity(launchIntent);
    }

    public void toTinyClassDetailWithSummary(Context context, int resid, int clsid) {
        // Same as the resid overload but also carries clsid. The last int is 30 here, while every
        // other overload passes 0 in that position.
        Intent launchIntent = TinyClassDetailWithSummaryActivity.getLaunchIntent(context, "", null, null, resid, clsid, 30);
        context.startActivity(launchIntent);
    }


    public void toTinyClassDetailWithSummaryWithIntentFlag(Context context, Parcelable extra) {
        // Unlike the two overloads taking from_where, this one puts extra in the first Parcelable
        // slot and leaves the second null.
        Intent launchIntent = TinyClassDetailWithSummaryActivity.getLaunchIntent(context, "", extra, null, 0, 0, 0);
        // NEW_TASK is added on top of whatever flags the factory set. This lets the screen start
        // from a Context that is not an Activity.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }

    public void toTinyClassDetailWithSummaryWithIntentFlag(Context context, String from_where, Parcelable extra) {
        Intent launchIntent = TinyClassDetailWithSummaryActivity.getLaunchIntent(context, from_where, null, extra, 0, 0, 0);
        // handleJPush uses this variant with from_where "jpush" on both its foreground and
        // background paths. As a result, tiny-class pushes always carry FLAG_ACTIVITY_NEW_TASK.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }


    public void toTinyClassDetailWithSummaryWithIntentFlag(Context context, String from_where, Parcelable extra, Parcelable tinySerializeableByContext) {
        // Fills both Parcelable slots, extra first and tinySerializeableByContext second, with the
        // usual zero ints.
        Intent launchIntent = TinyClassDetailWithSummaryActivity.getLaunchIntent(context, from_where, extra, tinySerializeableByContext, 0, 0, 0);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }

    //小班课评论
    public void toWriteComment(Context context, int resid) {
        Intent launchIntent = WriteTinyClassCommentActivity.getLaunchIntent(context, resid);
        context.startActivity(launchIntent);
    }

    //小班课确认支付订单
    public void toTinyClassOrderEnsure(Context context, ITinyClass iTinyClass) {
        Intent launchIntent = TinyClassOrderEnsureActivity.getLaunchIntent(context, iTinyClass);
        context.startActivity(launchIntent);
    }

    public void toCourseOrderEnsure(Context context, CourseDetail courseDetail) {
        Intent launchIntent = CourseOrderEnsureActivity.getLaunchIntent(context, courseDetail);
        context.startActivity(launchIntent);
    }

    public void toLiveOrderEnsure(Context context, LiveDetail liveDetail, LiveBuyDetail liveBuyDetail) {
        Intent launchIntent = LiveOrderEnsureActivity.getLaunchIntent(context, liveDetail, liveBuyDetail);
        context.startActivity(launchIntent);
    }

    public void toPayResult(Context context, String dataCode, float payAmount) {
        // payAmount is a float and travels unchanged to PayResultActivity together with dataCode.
        Intent launchIntent = PayResultActivity.getLaunchIntent(context, dataCode, payAmount);
        context.startActivity(launchIntent);
    }

    public void toLogin(Context context) {
        Intent launchIntent = LoginActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toSoldDetail(Context context, int clsid) {
        Intent launchIntent = SoldDetailActivity.getLaunchIntent(context, clsid);
        context.startActivity(launchIntent);
    }

    public void toOrderHistory(Context context) {
        Intent launchIntent = OrderHistoryActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toRewardHistory(Context context, int id) {
        Intent launchIntent = RewardHistoryActivity.getLaunchIntent(context, id);
        context.startActivity(launchIntent);
    }

    public void toUploadTinyClass(Context context) {
        // Despite the method name, this opens TestUploadActivity.
        Intent launchIntent = TestUploadActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toWebDetail(Context context, String url, String title, String adid) {
        // Delegates with empty strings, so WebDetailActivity always finds the sourceid and
        // sourcetype extras present, as empty values rather than missing keys.
        toWebDetail(context, url, title, adid, "", "");
    }

    public void toWebDetail(Context context, String url, String title, String adid, String sourceid, String sourcetype) {
        Intent launchIntent = WebDetailActivity.getLaunchIntent(context, url, title, adid);
        // These two extras are added after the factory builds the Intent, next to the url, title
        // and adid it put there. The keys are the literal strings sourceid and sourcetype, and the
        // receiving screen must read the same names.
        launchIntent.putExtra("sourceid", sourceid);
        launchIntent.putExtra("sourcetype", sourcetype);
        context.startActivity(launchIntent);
    }

    public void toSchoolApplyIn(Context context) {
        Intent launchIntent = SchoolApplyInActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toJoinSchool(Context context) {
        Intent launchIntent = JoinSchoolActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toSelectSubject(Context context, String subjectName) {
        Intent launchIntent = SelectSubjectActivity.getLaunchIntent(context, subjectName);
        context.startActivity(launchIntent);
    }

    public void toCommonEdit(Context context, String sex, String sign, String from_where) {
        Intent launchIntent = CommonEditActivity.getLaunchIntent(context, sex, sign, from_where);
        context.startActivity(launchIntent);
    }

    /**
     * Decides which space screen to open by first asking the server for the user's type. Nothing
     * opens until the response arrives, and if the request fails only RxSubscriber's own error
     * handling runs.
     */
    public void toPersonalSpace(Context context, final int userid) {
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userid);
        Gson gson = new Gson();
        // Gson turns the one-entry map into a JSON object. For userid 1234 the body text is
        // {"userid":1234}, with an unquoted number because the boxed value is an Integer.
        String s = gson.toJson(map);
        // The charset in the media type makes OkHttp encode the JSON string as UTF-8 in the
        // request body.
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, s);

        // The map operator strips the BaseRespose envelope, so the subscriber below sees only the
        // SimpleUserInfo payload from getData.
        Api.getDefault(1000).getSimpleUserInfo(body).compose(RxSchedulers.<BaseRespose<SimpleUserInfo>>io_main()).map(new Func1<BaseRespose<SimpleUserInfo>, SimpleUserInfo>() {
            @Override
            public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                return simpleUserInfoBaseRespose.getData();
            }
        }).subscribe(new RxSubscriber<SimpleUserInfo>(context) {
            @Override
            protected void _onNext(SimpleUserInfo simpleUserInfo) {
                // A string switch on the returned user type. "50" opens StuSpaceActivity, "60"
                // opens TeaSpaceActivity, and any other value opens nothing. A null type throws
                // NullPointerException, as every Java string switch does.
                switch (simpleUserInfo.getUsertype()) {
                    case "50":
                        // The fetched info is passed as the Parcelable argument together with the
                        // userid the caller supplied. This compiles only because SimpleUserInfo is
                        // a Parcelable.
                        toStuSpace(context, userid, simpleUserInfo);
                        break;
                    case "60":
                        toTeaSpace(context, userid, simpleUserInfo);
                        break;
                }
            }
        });

    }

    /**
     * Can also be called directly when the caller already holds the user info. toPersonalSpace
     * uses it for the "60" type.
     */
    public void toTeaSpace(Context context, int userid, Parcelable simpleUserInfo) {
        Intent launchIntent = TeaSpaceActivity.getLaunchIntent(context, userid, simpleUserInfo);
        context.startActivity(launchIntent);
    }

    /**
     * The counterpart of toTeaSpace with the same argument shape, used by toPersonalSpace for the
     * "50" type.
     */
    public void toStuSpace(Context context, int userid, Parcelable simpleUserInfo) {
        Intent launchIntent = StuSpaceActivity.getLaunchIntent(context, userid, simpleUserInfo);
        context.startActivity(launchIntent);
    }

    public void toSearch(Context context, int tag) {
        Intent launchIntent = SearchActivity.getLaunchIntent(context, tag);
        context.startActivity(launchIntent);
    }

    public void toHomeRecommendSearch(Context context) {
        Intent launchIntent = HomeRecommendSearchActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toHomeOtherSearch(Context context) {
        Intent launchIntent = HomeOtherSearchActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toMyFileLevelOne(Context context, int folderid, String title) {
        Intent launchIntent = MyFileLevelOneActivity.getLaunchIntent(context, folderid, title);
        context.startActivity(launchIntent);
    }

    /**
     * Fetches a redirect code from the server before opening AddSummaryActivity. content and
     * isFromWebView are captured as finals and carried unchanged into the launch once the response
     * arrives.
     */
    public void toAddSummary(final Context context, final String content, final boolean isFromWebView) {
        Map<String, Object> map = new HashMap<>();
        // The type goes in as a string, so the JSON keeps the leading zero: {"type":"04"}. The two
        // methods below differ from this one only in this code.
        map.put("type", "04");
        Gson gson = new Gson();
        String s = gson.toJson(map);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, s);
        Api.getDefault(1000).redirectParam(body).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RedirectBaseRespose>(context) {
                    @Override
                    protected void _onNext(RedirectBaseRespose editorRedirectBaseRespose) {
                        // The redirect code is the only value read from the response. If the
                        // request fails, no screen opens and content is not delivered anywhere.
                        Intent launchIntent = AddSummaryActivity.getLaunchIntent(context, editorRedirectBaseRespose.getRedirectCode(), content, isFromWebView);
                        context.startActivity(launchIntent);
                    }
                });
    }

    public void toAddTinyClassSummary(final Context context, final String content, final boolean isFromWebView) {
        Map<String, Object> map = new HashMap<>();
        // Same flow as toAddSummary with type "05". The same AddSummaryActivity receives the
        // returned redirect code.
        map.put("type", "05");
        Gson gson = new Gson();
        String s = gson.toJson(map);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, s);
        Api.getDefault(1000).redirectParam(body).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RedirectBaseRespose>(context) {
                    @Override
                    protected void _onNext(RedirectBaseRespose editorRedirectBaseRespose) {
                        Intent launchIntent = AddSummaryActivity.getLaunchIntent(context, editorRedirectBaseRespose.getRedirectCode(), content, isFromWebView);
                        context.startActivity(launchIntent);
                    }
                });
    }

    public void toAddLiveSummary(final Context context, final String content, final boolean isFromWebView) {
        Map<String, Object> map = new HashMap<>();
        // Same flow again with type "08". All three methods share the AddSummaryActivity factory
        // call, so changes to its parameters touch all three.
        map.put("type", "08");
        Gson gson = new Gson();
        String s = gson.toJson(map);
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(JSON, s);
        Api.getDefault(1000).redirectParam(body).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<RedirectBaseRespose>(context) {
                    @Override
                    protected void _onNext(RedirectBaseRespose editorRedirectBaseRespose) {
                        Intent launchIntent = AddSummaryActivity.getLaunchIntent(context, editorRedirectBaseRespose.getRedirectCode(), content, isFromWebView);
                        context.startActivity(launchIntent);
                    }
                });
    }

    public void toCreateCourse(Context context) {
        Intent launchIntent = CreateCourseActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toCourseNameInput(Context context, String classlogo, String clsname, String ordercode) {
        Intent launchIntent = CourseNameInputActivity.getLaunchIntent(context, classlogo, clsname, ordercode);
        context.startActivity(launchIntent);
    }

    public void toAddTinyClassToBeGroup(Context context) {
        Intent launchIntent = AddTinyClassToBeGroupActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toAddResToCourse(Context context) {
        Intent launchIntent = AddResToCourseActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toAddTinyClassToBeChild(Context context, int groupPositon, int resid) {
        // groupPositon and resid are forwarded as given. The caller supplies the group index it
        // wants the child added under.
        Intent launchIntent = AddTinyClassToBeChildActivity.getLaunchIntent(context, groupPositon, resid);
        context.startActivity(launchIntent);
    }

    public void toModifyCourse(Context context, int courseid) {
        Intent launchIntent = ModifyCourseActivity.getLaunchIntent(context, courseid);
        context.startActivity(launchIntent);
    }

    public void toModifyGrade(Context context, ArrayList<String> coursegrade) {
        Intent launchIntent = ModifyGradeActivity.getLaunchIntent(context, coursegrade);
        context.startActivity(launchIntent);
    }

    public void toPublishCourse(Context context, int courseid) {
        Intent launchIntent = PublishCourseActivity.getLaunchIntent(context, courseid);
        context.startActivity(launchIntent);
    }

    public void toPublishDivisionCourse(Context context, int courseid) {
        Intent launchIntent = SetDivisionCourseActivity.getLaunchIntent(context, courseid);
        context.startActivity(launchIntent);
    }

    public void toSetCourseTinyClass(Context context, ArrayList<CourseSetParentNode> tinyClasss, ArrayList<Integer> configs) {
        // Both lists are handed over as ArrayLists, which is the concrete type the factory
        // accepts.
        Intent launchIntent = SetCourseTinyClassActivity.getLaunchIntent(context, tinyClasss, configs);
        context.startActivity(launchIntent);
    }

    public void toCourseDetail(Context context, int courseid) {
        Intent launchIntent = CourseDetailActivity.getLaunchIntent(context, courseid);
        context.startActivity(launchIntent);
    }

    public void toCourseNodeNameModify(Context context, String classlogo, String clsname, String ordercode, String origin) {
        Intent launchIntent = CourseNodeNameModifyActivity.getLaunchIntent(context, classlogo, clsname, ordercode, origin);
        context.startActivity(launchIntent);
    }

    public void toCourseResNameModify(Context context, String classlogo, String clsname, String ordercode, String origin) {
        Intent launchIntent = CourseResNameModifyActivity.getLaunchIntent(context, classlogo, clsname, ordercode, origin);
        context.startActivity(launchIntent);
    }

    public void toCommentCourse(Context context, int id) {
        Intent launchIntent = WriteCourseCommentActivity.getLaunchIntent(context, id);
        context.startActivity(launchIntent);
    }

    public void toCommentLive(Context context, int id) {
        Intent launchIntent = WriteLiveCommentActivity.getLaunchIntent(context, id);
        context.startActivity(launchIntent);
    }

    public void toOnlinePdf(Context context, String url) {
        Intent launchIntent = OnlineScanPdfActivity.getLaunchIntent(context, url);
        context.startActivity(launchIntent);
    }

    public void toCourseRes(Context context, ArrayList<CourseDetailChildNode> listArr, int activePositon, int preViewPosition) {
        // CourseResActivity's factory is spelled getLaunchInetnt. activePositon and
        // preViewPosition pass through untouched.
        Intent launchInetnt = CourseResActivity.getLaunchInetnt(context, listArr, activePositon, preViewPosition);
        context.startActivity(launchInetnt);
    }

    public void toCreateLive(Context context) {
        Intent launchIntent = CreateLiveActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    /**
     * Forwards all fifteen values in the same order to LiveActivity.getLaunchIntent. A new live
     * parameter has to be added to both signatures at the same position, or later arguments shift
     * into the wrong slots.
     */
    public void toLive(final Context context, String url,
                       String coverUrl,
                       String title,
                       String liveCode,
                       String groupid, String imPassword, int lcid, String slience, String starttime, String severtime, String audioPushUrl, String audioPullUrl, String micflag, String warmupstatus, String warmupurl) {
        Intent launchIntent = LiveActivity.getLaunchIntent(context, url, coverUrl, title, liveCode, groupid, imPassword, lcid, slience, starttime, severtime, audioPushUrl, audioPullUrl, micflag, warmupstatus, warmupurl);
        context.startActivity(launchIntent);
    }

    public void toAddLiveChapter(Context context, String title, long starttime, long endtime) {
        Intent launchIntent = AddLiveChapterActivity.getLaunchIntent(context, title, starttime, endtime);
        context.startActivity(launchIntent);
    }

    public void toPreviewCorrect(Context context, int resultid) {
        Intent launchIntent = PreviewCorrectActivity.getLaunchIntent(context, resultid);
        context.startActivity(launchIntent);
    }


    public void toModifyLive(Context context, int lcId) {
        Intent launchIntent = ModifyLiveActivity.getLaunchIntent(context, lcId);
        context.startActivity(launchIntent);
    }

    public void toLiveDetail(Context context, int lciId, int position) {
        // Adds no NEW_TASK flag. handleJPush and handleChat call this on paths where the app is
        // already in front.
        Intent launchIntent = LiveDetailActivity.getLaunchIntent(context, lciId, position);
        context.startActivity(launchIntent);
    }

    public void toHomeLiveSearch(Context context) {
        Intent launchIntent = HomeLiveSearchActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toFullScreenPlay(Context context, ArrayList<IVideoPlay> mIplays, int position, int lciId) {
        // Carries lciId alongside the play list and start position. toNewFullScreenPlay opens
        // NewLiveReSeeActivity with the same list but no id.
        Intent launchIntent = LiveReSeeActivity.getLaunchIntent(context, mIplays, position, lciId);
        context.startActivity(launchIntent);
    }

    public void toTrends(Context context) {
        Intent launchIntent = TrendsActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toLiveChapterList(Context context, ArrayList<LiveReSee> list) {
        Intent launchIntent = LiveChapterListActivity.getLaunchIntent(context, list);
        context.startActivity(launchIntent);
    }

    public void toEnsureOrderAddress(Context context, String orginTitle, String orginText, String hintText, String ensureText, String tip) {
        Intent launchIntent = EnsureOrderAddressActivity.getLaunchIntent(context, orginTitle, orginText, hintText, ensureText, tip);
        context.startActivity(launchIntent);
    }

    public void toModifyLiveRegisteNum(Context context, int registedNum) {
        Intent launchIntent = ModifyLiveRegisteNumActivity.getLaunchIntent(context, registedNum);
        context.startActivity(launchIntent);
    }

    public void toPlayCacheVideo(Context context, String title, String path) {
        Intent launchIntent = PlayCacheVideoActivity.getLaunchIntent(context, title, path);
        context.startActivity(launchIntent);
    }

    public void toLandScapeVideoPlay(Context context, String videoplayurl, String videopic) {
        Intent launchIntent = LandScapeVideoPlayActivity.getLaunchIntent(context, videoplayurl, videopic);
        context.startActivity(launchIntent);
    }

    public void toCharge(Context context) {
        Intent launchIntent = ChargeActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toDepositeToBank(Context context) {
        Intent launchIntent = DepositToBankActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toMyLiveOrderDetail(Context context, AccountInfo accountInfo) {
        Intent launchIntent = MyLiveOrderDetailActivity.getLaunchIntent(context, accountInfo);
        context.startActivity(launchIntent);
    }

    public void toMyLiveOrderAddressModify(Context context, LiveDataAddress liveDataAddress, int liveid) {
        Intent launchIntent = MyLiveOrderAddressModifyActivity.getLaunchIntent(context, liveDataAddress, liveid);
        context.startActivity(launchIntent);
    }

    public void toMyLiveOrderReBack(Context context, LiveInfo liveInfo, String orderNo, int courseNum) {
        Intent launchIntent = MyLiveOrderReBackActivity.getLaunchIntent(context, liveInfo, orderNo, courseNum);
        context.startActivity(launchIntent);
    }

    public void toSetLivePrice(Context context, float liveprice, float marketprice, String enddate) {
        Intent launchIntent = SetLivePriceActivity.getLaunchIntent(context, liveprice, marketprice, enddate);
        context.startActivity(launchIntent);
    }

    public void toModifyLiveRes(Context context, int liveid) {
        Intent launchIntent = ModifyLiveResActivity.getLaunchIntent(context, liveid);
        context.startActivity(launchIntent);
    }

    /**
     * Same target and arguments as toLiveDetail plus FLAG_ACTIVITY_NEW_TASK. handleJPush uses this
     * one when a live push is opened from the background while the app is running.
     */
    public void toLiveDetailOuter(Context context, int liveid, int position) {
        Intent launchIntent = LiveDetailActivity.getLaunchIntent(context, liveid, position);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }

    public void toBroughtHistory(Context context) {
        Intent launchIntent = BroughtHistorySearchActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toCalender(Context context) {
        Intent launchIntent = CalenderActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toChooseGrade(Context context, IMessage extra, final String from_where, String data) {
        Intent launchIntent = ChooseGradeActivity.getLaunchIntent(context, extra, from_where, data);
        context.startActivity(launchIntent);
    }

    public void toShare(Context context, IShare share, String summary) {
        Intent launchIntent = ShareActivity.getLaunchIntent(context, share, summary);
        context.startActivity(launchIntent);
    }

    public void toNumberInput(Context context, String title, String hint, String maxNum, String sign, String origin) {
        Intent launchIntent = NumberInputActivity.getLaunchIntent(context, title, hint, maxNum, sign, origin);
        context.startActivity(launchIntent);
    }

    public void toSetDivisionTinyClass(Context context, int resid) {
        Intent launchIntent = SetDivisionTinyClassActivity.getLaunchIntent(context, resid);
        context.startActivity(launchIntent);
    }

    public void toSetDivisionLive(Context context, LivePriceDetail list) {
        Intent launchIntent = SetDivisionLiveActivity.getLaunchIntent(context, list);
        context.startActivity(launchIntent);
    }

    public void toClassTinyClass(Context context, int folderId, int clsid, int activePosition, String classroomno, String createflag, boolean isfavor) {
        // Same argument shape as toClassRescource, plus the isfavor flag.
        Intent launchIntent = ClassTinyClassActivity.getLaunchIntent(context, folderId, clsid, activePosition, classroomno, createflag, isfavor);
        context.startActivity(launchIntent);
    }

    public void toClassRescource(Context context, int folderId, int clsid, int activePosition, String classroomno, String createflag) {
        Intent launchIntent = ClassResourceActivity.getLaunchIntent(context, folderId, clsid, activePosition, classroomno, createflag);
        context.startActivity(launchIntent);
    }

    public void toCreateClassFileFolder(Context context, String id, String linkMic, int folderId, int clsid, String nameType) {
        // The folder name type and id travel as strings, while folderId and clsid stay ints.
        Intent launchIntent = CreateClassFileFolderActivity.getLaunchIntent(context, id, linkMic, folderId, clsid, nameType);
        context.startActivity(launchIntent);
    }

    public void toEditClassFileFolder(Context context, String tag_id, String tag_linkMic, int tag_folderId, int tag_clsid, String tag_foldName) {
        Intent launchIntent = EditClassFileFolderActivity.getLaunchIntent(context, tag_id, tag_linkMic, tag_folderId, tag_clsid, tag_foldName);
        context.startActivity(launchIntent);
    }

    public void toShareMyFileToClass(Context context, int folderId, int clsid, int topFolderId) {
        Intent launchIntent = ShareMyFileToClassActivity.getLaunchIntent(context, folderId, clsid, topFolderId);
        context.startActivity(launchIntent);
    }

    public void toMoveClassFile(Context context, int folderId, int clsid, int activePosition, int position, String type) {
        // type is a free string passed through. activePosition and position are separate ints the
        // target receives as given.
        Intent launchIntent = MoveClassFileActivity.getLaunchIntent(context, folderId, clsid, activePosition, position, type);
        context.startActivity(launchIntent);
    }

    public void toCreateMicroLesson(Context context, int resid) {
        Intent launchIntent = CreateMicroLessonActivity.getLaunchIntent(context, resid);
        context.startActivity(launchIntent);
    }

    public void toAudioRecord(Context context, String title) {
        Intent launchIntent = AudioRecordActivity.getLaunchIntent(context, title);
        context.startActivity(launchIntent);
    }

    public void toModifyMicroLesson(Context context, MicroLesson microLesson) {
        Intent launchIntent = ModifyMicroLessonActivity.getLaunchIntent(context, microLesson);
        context.startActivity(launchIntent);
    }

    /**
     * Uses the same MicroLessonDetailActivity factory as toMicroLessonDetail. The second int is
     * named clsid here and activePosition there, but it fills the same slot. NEW_TASK is what
     * allows handleJPush to start it on its background path.
     */
    public void toJumpMicroLessonDetail(Context context, int taskid, int clsid, String classroomno, String subjectdesc, String classnickname) {
        Intent launchIntent = MicroLessonDetailActivity.getLaunchIntent(context, taskid, clsid, classroomno, subjectdesc, classnickname);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }

    public void toMicroLessonDetail(Context context, int taskid, int activePosition, String classroomno, String subjectdesc, String classnickname) {
        Intent launchIntent = MicroLessonDetailActivity.getLaunchIntent(context, taskid, activePosition, classroomno, subjectdesc, classnickname);
        context.startActivity(launchIntent);
    }

    /**
     * Pairs with toQuestionAnswerDetail the way the micro-lesson pair does: this one adds
     * NEW_TASK, the other does not. The parameters named classroomno and classnickname are
     * booleans in both.
     */
    public void toJumpQuestionAnswerDetail(Context context, int taskid, int clsid, boolean classroomno, String subjectdesc, boolean classnickname) {
        Intent launchIntent = ClassQuestionAnswerActivity.getLaunchIntent(context, taskid, clsid, classroomno, subjectdesc, classnickname);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }

    public void toQuestionAnswerDetail(Context context, int taskid, int activePosition, boolean classroomno, String subjectdesc, boolean classnickname) {
        Intent launchIntent = ClassQuestionAnswerActivity.getLaunchIntent(context, taskid, activePosition, classroomno, subjectdesc, classnickname);
        context.startActivity(launchIntent);
    }

    public void toNewQuestionAnswerDetail(Context context, int questionId, int clsId) {
        // Takes only the question id and class id, unlike the two ClassQuestionAnswerActivity
        // routes above.
        Intent launchIntent = ClassNewQuestionAnswerDetailActivity.getLaunchIntent(context, questionId, clsId);
        context.startActivity(launchIntent);
    }

    public void toShareMyFileToMicroLesson(Context context, int taskid) {
        Intent launchIntent = ShareMyFileToMicroLessonActivity.getLaunchIntent(context, taskid);
        context.startActivity(launchIntent);
    }

    public void toMicroLessonVideoDetail(Context context, int msid, boolean isCreator, int fileId, String createFlag, String userkey1, boolean isHot) {
        Intent launchIntent = MicroLessonVideoDetailActivity.getLaunchIntent(context, msid, isCreator, fileId, createFlag, userkey1, isHot);
        context.startActivity(launchIntent);
    }

    public void toMicroLessonVideoDetailAllComment(Context context, int taskindex, CommentWithReply data, int userkey1, int childPosition, String isHot, boolean isCreaterFlag) {
        // userkey1 is an int here and isHot a String, whereas toMicroLessonVideoDetail takes
        // userkey1 as a String and isHot as a boolean.
        Intent launchIntent = AllCommentActivity.getLaunchIntent(context, taskindex, data, userkey1, childPosition, isHot, isCreaterFlag);
        context.startActivity(launchIntent);
    }

    public void toMicroLessonVideoShareSuccess(Context context, String subjectdesc, String classnickname, int msid, String classroomno, int userkey1) {
        Intent launchIntent = ShareMicroLessonVideoToClassSuccessActivity.getLaunchIntent(context, subjectdesc, classnickname, msid, classroomno, userkey1);
        context.startActivity(launchIntent);
    }

    /**
     * Opens RecordActivity only after READ_EXTERNAL_STORAGE is granted. A denial or a permission
     * error leaves the user on the current screen with no message, because onNext ignores false
     * and onError does nothing.
     */
    public void toRecord(final Activity activity, final List<MediaPic> mediaPicList) {
        // Both RxPermissions and startActivityForResult need an Activity, which is why this method
        // cannot accept a plain Context.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The request emits one Boolean for the single permission. Only true
                        // proceeds.
                        if (aBoolean) {
                            Intent launchIntent = RecordActivity.getLaunchIntent(activity, mediaPicList);
                            // The result returns under request code 10007, which toVerticalRecord
                            // also uses.
                            activity.startActivityForResult(launchIntent, 10007);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Same permission gate and the same 10007 result code as toRecord, but it hands
     * VerticalRecordActivity one image Uri instead of a list of pictures.
     */
    public void toVerticalRecord(final Activity activity, final Uri imageLocalPath) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent launchIntent = VerticalRecordActivity.getLaunchIntent(activity, imageLocalPath);
                            activity.startActivityForResult(launchIntent, 10007);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void toCreateClass(Context context) {
        Intent launchIntent = CreateClassActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toReJoinClass(Context context) {
        Intent launchIntent = ReJoinClassActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toFactoryMode(Context context) {
        Intent launchIntent = FactorModeActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toClassMember(Context context, SimpleClassInfo simpleClassInfo) {
        Intent launchIntent = ClassMemberActivity.getLaunchIntent(context, simpleClassInfo);
        context.startActivity(launchIntent);
    }

    public void toClassList(Context context, String from) {
        Intent launchIntent = ClassListActivity.getLaunchIntent(context, from);
        context.startActivity(launchIntent);
    }

    public void toUserDetail(Context context, int userid, String userAvatar, String userName, String createFlag, int classroomno
            , int roomid, int isClassOwner, String usertype, String subjectdesc, String classnickname) {
        // Forwards eleven values in order. isClassOwner is the numeric flag toRemarkStu sets to 1
        // or 2 depending on its route.
        Intent launchIntent = UserDetailActivity.getLaunchIntent(context, userid, userAvatar, userName, createFlag, classroomno, roomid, isClassOwner, usertype, subjectdesc, classnickname);
        context.startActivity(launchIntent);
    }

    public void toClassMemberVerify(Context context, String id, String useraccount, String classnickname, String classlogo
            , int classroomno, int userid, int groupid) {
        // userid and groupid are ints, while the member id and account fields stay strings.
        Intent launchIntent = ClassMemberVerifyActivity.getLaunchIntent(context, id, useraccount, classnickname, classlogo, classroomno, userid, groupid);
        context.startActivity(launchIntent);
    }

    public void toClassMemberSearch(Context context, int type) {
        Intent launchIntent = ClassMemberSearchActivity.getLaunchIntent(context, type);
        context.startActivity(launchIntent);
    }

    public void toChooseResInsert(Activity activity) {
        // The result comes back to this Activity under request code 10009, the same code the three
        // video launchers use.
        Intent launchIntent = ChooseResourceInsertActivity.getLaunchIntent(activity);
        activity.startActivityForResult(launchIntent, 10009);
    }

    public void toSubmitStatistics(Context context, String classnickname, int userkey1) {
        // Two different classes are named SubmitStatisticsActivity, so each is written with its
        // full package. The factory takes userkey1 before classnickname, the reverse of this
        // method's parameter order.
        Intent launchIntent = net.ixrito.wkzjapp.newui.microlesson.activity.SubmitStatisticsActivity.getLaunchIntent(context, userkey1, classnickname);
        context.startActivity(launchIntent);
    }

    public void toQuesToAnsSubmitStatistics(Context context, String classnickname, int userkey1) {
        // The answer-to-question variant, with the same argument swap as toSubmitStatistics.
        Intent launchIntent = net.ixrito.wkzjapp.newui.anstoques.activity.SubmitStatisticsActivity.getLaunchIntent(context, userkey1, classnickname);
        context.startActivity(launchIntent);
    }

    public void toSeeMedia(Context context, ArrayList<IMedia> formshowpic, int position) {
        // position is the index within formshowpic at which SeeMediaActivity starts.
        Intent launchIntent = SeeMediaActivity.getLaunchIntent(context, formshowpic, position);
        context.startActivity(launchIntent);
    }

    public void toCreateAnsToQues(Context context, int clsid) {
        Intent launchIntent = CreateAnsToQuesActivity.getLaunchIntent(context, clsid);
        context.startActivity(launchIntent);
    }

    public void toChooseSubject(Context context, String orginSubjeName) {
        Intent launchIntent = ChooseSubjectActivity.getLaunchIntent(context, orginSubjeName);
        context.startActivity(launchIntent);
    }

    public void toModifyAnsToQues(Context context, QuestionAnswerBean questionAnswerBean) {
        Intent launchIntent = ModifyAnsToQuesActivity.getLaunchIntent(context, questionAnswerBean);
        context.startActivity(launchIntent);
    }

    public void toAnswerDetail(Context context, int answerid, int clsid, int questid, String subjectdesc, boolean isClssOwner) {
        Intent launchIntent = AnswerDetailActivity.getLaunchIntent(context, answerid, clsid, questid, subjectdesc, isClssOwner);
        context.startActivity(launchIntent);
    }

    public void toPlayVideoFullScreen(Context context, String videoplayurl, String videopic) {
        Intent launchIntent = PlayVideoFullScreenActivity.getLaunchIntent(context, videoplayurl, videopic);
        context.startActivity(launchIntent);
    }

    public void toClassAnsToInvite(Context context, int clsid, int questId) {
        Intent launchIntent = ClassInviteAnswerActivity.getLaunchIntent(context, clsid, questId);
        context.startActivity(launchIntent);
    }

    public void toAddMyFileToAnswer(Context context, int count) {
        // count is passed as given. The target receives how many files the caller reports.
        Intent launchIntent = AddMyFileToAnswerActivity.getLaunchIntent(context, count);
        context.startActivity(launchIntent);
    }

    public void toMemberSelect(Context context, int clsid, int groupId, String groupName, String classroomno, String classnickname, boolean tag) {
        // The trailing boolean is named tag and passes through unchanged.
        Intent launchIntent = ClassMemberSelectActivity.getLaunchIntent(context, clsid, groupId, groupName, classroomno, classnickname, tag);
        context.startActivity(launchIntent);
    }

    public void toMemberGroupToDetail(Context context, int pagertabindex, int clsid, String classroomno, String flag) {
        Intent launchIntent = ClassMemberEditGroupActivity.getLaunchIntent(context, pagertabindex, clsid, classroomno, flag);
        context.startActivity(launchIntent);
    }

    public void toMemberCreatorToRemark(Context context, int clsid, int groupId) {
        Intent launchIntent = ClassMemberCreatorRemarkActivity.getLaunchIntent(context, clsid, groupId);
        context.startActivity(launchIntent);
    }

    public void toMemberCreatorToPraise(Context context, int clsid, int groupId, int isOpen) {
        Intent launchIntent = ClassMemberCreatorPraiseActivity.getLaunchIntent(context, clsid, groupId, isOpen);
        context.startActivity(launchIntent);
    }

    public void toClassMemberRemarkSuccess(Context context, ArrayList<Integer> userIds, String useraccount, String classnickname) {
        // The ids list is handed over as an ArrayList, the type the factory expects.
        Intent launchIntent = ClassMemberRemarkSuccess.getLaunchIntent(context, userIds, useraccount, classnickname);
        context.startActivity(launchIntent);
    }

    public void toGuideAllCompleteActivity(Context context) {
        Intent launchIntent = GuideAllCompleteActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toClassMemberCommentActivity(Context context, ToRankingData rankingData) {
        Intent launchIntent = ClassMemberCommentActivity.getLaunchIntent(context, rankingData);
        context.startActivity(launchIntent);
    }

    public void toMemberToLookExpression(Context context, int clsid, String userName, String createFlag, String userkey1, int activePostion, String userkey2, String subjectdesc) {
        // Both userkey1 and userkey2 are Strings here and pass through in the factory's parameter
        // order.
        Intent launchIntent = ClassMemberLookExpressionActivity.getLaunchIntent(context, clsid, userName, createFlag, userkey1, activePostion, userkey2, subjectdesc);
        context.startActivity(launchIntent);
    }

    /**
     * Packs the remark inputs into a ToRemarkData, then chooses between the remark screen and the
     * user detail screen by optype, usertype and isTheSameSubject. className is never read, and
     * isTheSameSubject only steers the choice.
     */
    public void toRemarkStu(Context context, int clsid, String title, String usertype, String optype, int memberid, ArrayList<Integer> useridList
            , int groupid, int sourceid, String sourcetype, String useravatar, String username, String createflag, boolean isTheSameSubject, String subjectdesc, String notename, String className) {
        // The ToRemarkData is filled before the switch even on routes that end at toUserDetail.
        // That route reads the raw arguments instead and never uses the object.
        ToRemarkData toRemarkData = new ToRemarkData();
        toRemarkData.setClsid(clsid);

        toRemarkData.setTitle(title);

        toRemarkData.setOptype(optype);
        toRemarkData.setUserIdList(useridList);
        toRemarkData.setGroupid(groupid);
        toRemarkData.setSourceid(sourceid);

        toRemarkData.setSourcetype(sourcetype);
        toRemarkData.setUsername(username);
        toRemarkData.setUseravatar(useravatar);
        toRemarkData.setNotename(notename);

        toRemarkData.setCreateflag(createflag);
        toRemarkData.setMemberid(memberid);
        toRemarkData.setSubjectdesc(subjectdesc);
        toRemarkData.setUsertype(usertype);


        // optype "1" with usertype "60" opens UserDetailActivity with isClassOwner 1. optype "1"
        // with any other usertype opens the remark screen if isTheSameSubject is true, otherwise
        // UserDetailActivity with isClassOwner 2. optype "2" always opens the remark screen, any
        // other optype opens nothing, and a null optype, or a null usertype when reached, throws
        // NullPointerException.
        switch (optype) {
            case "1":
                switch (usertype) {
                    case "60":
                        // Only the first id in useridList is used, so the list must hold at least
                        // one id here or get(0) throws. clsid lands in toUserDetail's classroomno
                        // slot, memberid in roomid, and notename in classnickname.
                        getInstance().toUserDetail(context, useridList.get(0), useravatar, username, createflag, clsid, memberid, 1, usertype, subjectdesc, notename);
                        break;
                    default:
                        if (isTheSameSubject) {
                            // getInstance returns this same object, so this calls the method on
                            // the current instance.
                            getInstance().toClassMemberRemark(context, toRemarkData);
                        } else {
                            getInstance().toUserDetail(context, useridList.get(0), useravatar, username, createflag, clsid, memberid, 2, usertype, subjectdesc, notename);
                        }

                        break;
                }
                break;
            case "2":
                // Takes ToRemarkData as built above, including the full id list, without looking
                // at usertype.
                getInstance().toClassMemberRemark(context, toRemarkData);
                break;
        }

    }

    public void toRanking(Context context, RankBean rankBean, int position, int rankcontentid) {
        // rankcontentid goes to RankingActivity together with the list position.
        Intent ranking = RankingActivity.getLaunchIntent(context, rankBean, position, rankcontentid);
        context.startActivity(ranking);
    }

    public void toHistoryList(Context context, int position, String userkey1, String classnickname) {
        Intent historyList = HistoryListActivity.getLaunchIntent(context, position, userkey1, classnickname);
        context.startActivity(historyList);
    }

    public void toWriteAnswer(Context context, int resid) {
        Intent launchIntent = WriteAnswerActivity.getLaunchIntent(context, resid);
        context.startActivity(launchIntent);
    }

    public void toMicroLessonPicture(Context context, String url) {
        Intent launchIntent = MicroLessonPictureActivity.getLaunchIntent(context, url);
        context.startActivity(launchIntent);
    }

    public void toRankingList(Context context, RankBean rankBean, String comefromkey, int position) {
        // comefromkey is a free string that tells RankingListActivity where the call came from.
        Intent ranking = RankingListActivity.getLaunchIntent(context, rankBean, comefromkey, position);
        context.startActivity(ranking);
    }


    public void toMessage(Context context) {
        Intent launchIntent = MessageActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toFileUpload(Context context, String fileType) {
        Intent launchIntent = FileUploadActivity.getLaunchIntent(context, fileType);
        context.startActivity(launchIntent);
    }

    /**
     * setFlags replaces any flags the factory set rather than adding to them. handleJPush passes
     * its isOpenFromBG here, while handleChat and handleScheme pass false.
     */
    public void toMyFollow(Context context, boolean isOutSide) {
        Intent launchIntent = MyFollowActivity.getLaunchIntent(context);
        if (isOutSide) {
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launchIntent);
    }

    /**
     * Same flag rule as toMyFollow. handleJPush's DEPOSIT route is the caller that passes true.
     */
    public void toMyAccount(Context context, boolean isOutSide) {
        Intent launchIntent = MyAccountActivity.getLaunchIntent(context);
        if (isOutSide) {
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launchIntent);
    }

    /**
     * Routes a tapped push by biztype. Past any id check, a handled type opens its screen directly
     * when opened in the foreground. From the background it brings a running app's task forward
     * first, or hands the message to SplashActivity when the app is not running. A biztype that
     * matches no case does nothing.
     */
    public void handleJPush(Context context, IMessage extra, boolean isOpenFromBG) {
        // The case labels are JPushConstant strings, so the biztype must be non-null or the switch
        // throws NullPointerException.
        switch (extra.getBiztype()) {

            case JPushConstant.ASSIGN_HOMEWORK:
                if (isOpenFromBG) {
                    if (AppStatusUtils.isAppRunning(context)) {
                        // The pattern repeated below: AppStatusUtils handles the running task
                        // first, then the target starts with isOpenFromBG true, so it carries
                        // FLAG_ACTIVITY_NEW_TASK.
                        AppStatusUtils.moveTaskToFront(context);
                        startHomeWorkDetailAct(context, extra, isOpenFromBG);
                    } else {
                        // With no running app the target is not opened here at all. SplashActivity
                        // receives the original IMessage and the tag "jpush" instead.
                        fromBackgroundToSplash(context, extra, "jpush");
                    }
                } else {
                    // isOpenFromBG is false on this path, so startHomeWorkDetailAct sets no flags.
                    startHomeWorkDetailAct(context, extra, isOpenFromBG);
                }
                break;
            case JPushConstant.MEMBER_PASS:
            case JPushConstant.CLASS_QUIT:
            case JPushConstant.CLASS_DISMISS:
                if (isOpenFromBG) {
                    if (AppStatusUtils.isAppRunning(context)) {
                        AppStatusUtils.moveTaskToFront(context);
                        // toMessageClassMember receives isOpenFromBG, so it sets NEW_TASK on this
                        // path and not on the foreground path below.
                        toMessageClassMember(context, extra, isOpenFromBG);
                    } else {
                        fromBackgroundToSplash(context, extra, "jpush");
                    }
                } else {
                    toMessageClassMember(context, extra, isOpenFromBG);
                }
                break;

            case JPushConstant.IS_FOLLOWED:
                if (isOpenFromBG) {
                    if (AppStatusUtils.isAppRunning(context)) {
                        AppStatusUtils.moveTaskToFront(context);
                        // isOpenFromBG is true here, so toMyFollow replaces the intent's flags
                        // with FLAG_ACTIVITY_NEW_TASK.
                        toMyFollow(context, isOpenFromBG);
                    } else {
                        fromBackgroundToSplash(context, extra, "jpush");
                    }
                } else {
                    toMyFollow(context, isOpenFromBG);
                }
                break;
            case JPushConstant.DEPOSIT:
                if (isOpenFromBG) {
                    if (AppStatusUtils.isAppRunning(context)) {
                        AppStatusUtils.moveTaskToFront(context);
                        toMyAccount(context, isOpenFromBG);
                    } else {
                        fromBackgroundToSplash(context, extra, "jpush");
                    }
                } else {
                    toMyAccount(context, isOpenFromBG);
                }
                break;
            case JPushConstant.PUBLISH_TINY_CLASS:
            case JPushConstant.TINY_CLASS_RELEASE_IN_CLASS:
            case JPushConstant.TINY_CLASS_IS_COLLECTED:
            case JPushConstant.TINY_CLASS_IS_COMMENTED:
            case JPushConstant.TINY_CLASS_IS_SEEN:
                if (isOpenFromBG) {
                    if (AppStatusUtils.isAppRunning(context)) {
                        AppStatusUtils.moveTaskToFront(context);
                        // The "jpush" overload places the whole IMessage in the second Parcelable
                        // slot and always adds NEW_TASK. Its foreground call below behaves the
                        // same way.
                        toTinyClassDetailWithSummaryWithIntentFlag(context, "jpush", extra);
                    } else {
                        fromBackgroundToSplash(context, extra, "jpush");
                    }
                } else {
                    toTinyClassDetailWithSummaryWithIntentFlag(context, "jpush", extra);
                }
                break;
            case JPushConstant.LIVE_START:
                if (isOpenFromBG) {
                    if (AppStatusUtils.isAppRunning(context)) {
                        AppStatusUtils.moveTaskToFront(context);
                        // The live id arrives as a string in the message extra. Integer.parseInt
                        // throws NumberFormatException for a non-numeric id before any screen
                        // opens. Position 1 is passed on both paths.
                        toLiveDetailOuter(context, Integer.parseInt(extra.getExtra().getLiveid()), 1);
                    } else {
                        fromBackgroundToSplash(context, extra, "jpush");
                    }
                } else {
                    // The foreground path uses toLiveDetail, which adds no NEW_TASK flag, unlike
                    // the toLiveDetailOuter call above.
                    toLiveDetail(context, Integer.parseInt(extra.getExtra().getLiveid()), 1);
                }
                break;

            case JPushConstant.INVITE_TO_ANSWER: {
                // The braces scope jPush to this case, so the next case can declare its own.
                final IExtra jPush = extra.getExtra();
                // A question id of 0 drops the message. No screen opens, and unlike the other
                // types even the splash hand-off is skipped when the app is not running.
                if (jPush.getQuestionid() != 0) {
                    if (isOpenFromBG) {
                        if (AppStatusUtils.isAppRunning(context)) {
                            AppStatusUtils.moveTaskToFront(context);
                            if (jPush.getQuestionid() != 0) {
                                // createflag "0" becomes true in the boolean slot named
                                // classroomno. The second int is 0, the subject text is empty and
                                // the last boolean is false.
                                getInstance().toJumpQuestionAnswerDetail(context, jPush.getQuestionid(), 0, "0".equals(jPush.getCreateflag()), "", false);
                            }
                        } else {
                            fromBackgroundToSplash(context, extra, "jpush");
                        }
                    } else {
                        if (jPush.getQuestionid() != 0) {
                            // Same arguments as the background call, but toQuestionAnswerDetail
                            // adds no NEW_TASK flag.
                            getInstance().toQuestionAnswerDetail(context, jPush.getQuestionid(), 0, "0".equals(jPush.getCreateflag()), "", false);
                        }
                    }
                }
                break;
            }
            case JPushConstant.PUBLISH_MICRO_LESSON: {
                final IExtra jPush = extra.getExtra();
                // A task id of 0 likewise drops the message on every path, including the splash
                // hand-off.
                if (jPush.getTaskId() != 0) {
                    if (isOpenFromBG) {
                        if (AppStatusUtils.isAppRunning(context)) {
                            AppStatusUtils.moveTaskToFront(context);
                            if (jPush.getTaskId() != 0) {
                                // Fixed defaults are used here: 0 for the second int, "0" for
                                // classroomno, and empty subject and nickname texts.
                                getInstance().toJumpMicroLessonDetail(context, jPush.getTaskId(), 0, "0", "", "");
                            }
                        } else {
                            fromBackgroundToSplash(context, extra, "jpush");
                        }
                    } else {
                        if (jPush.getTaskId() != 0) {
                            // The foreground twin of the call above, through toMicroLessonDetail,
                            // which adds no NEW_TASK flag.
                            getInstance().toMicroLessonDetail(context, jPush.getTaskId(), 0, "0", "", "");
                        }
                    }
                }
                break;
            }

        }
    }

    /**
     * Shared by handleJPush and handleChat. The whole IMessage goes to MessageClassMemberActivity,
     * and NEW_TASK replaces the factory's flags only when isOpenFromBG is true.
     */
    public void toMessageClassMember(Context context, IMessage extra, boolean isOpenFromBG) {
        Intent launchIntent = MessageClassMemberActivity.getLaunchIntent(context, extra);
        if (isOpenFromBG) {
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(launchIntent);
    }

    /**
     * Called only by handleJPush, on its background paths when the app is not running, and every
     * call passes "jpush" as from_where.
     */
    public void fromBackgroundToSplash(Context context, IMessage extra, String from_where) {
        Intent launchInent = SplashActivity.getLaunchInent(context, extra, from_where);
        context.startActivity(launchInent);
    }

    /**
     * Builds the Intent by hand instead of through a factory. from_where is always "jpush", even
     * when handleChat calls this. Renaming either key breaks HomeWorkDetailActivity's lookup
     * unless it changes too.
     */
    private void startHomeWorkDetailAct(Context context, IMessage extra, boolean isOpenFromBG) {
        Intent intent = new Intent(context, HomeWorkDetailActivity.class);
        intent.putExtra("from_where", "jpush");
        // putExtra accepts the IMessage directly, so it is stored as a Parcelable under the key
        // extra.
        intent.putExtra("extra", extra);
        if (isOpenFromBG) {
            // setFlags replaces all flags, and a new explicit Intent has none to lose.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void toCreateSuccess(Context context, String classroomno, int userkey1) {
        Intent launchIntent = CreateSuccessActivity.getLaunchIntent(context, classroomno, userkey1);
        context.startActivity(launchIntent);
    }

    /**
     * Routes a chat-delivered message by biztype, with none of handleJPush's app-running or splash
     * handling. An unknown type shows the invalid_msg toast instead of doing nothing.
     */
    public void handleChat(Context context, IMessage extra, boolean isOpenFromBG) {
        // The biztype is parsed to an int and turned back into text before matching. It must be a
        // decimal integer, or Integer.valueOf throws NumberFormatException before anything opens.
        // A value such as "0505012" becomes "505012" and matches the first case.
        int actiontype = Integer.valueOf(extra.getBiztype());
        KLog.i(TAG, extra.getBiztype());
        switch (actiontype + "") {
            // The literal "505012" joins CLASS_QUIT and CLASS_DISMISS in opening the class-member
            // message screen.
            case "505012":
            case JPushConstant.CLASS_QUIT:
            case JPushConstant.CLASS_DISMISS:
                toMessageClassMember(context, extra, isOpenFromBG);
                break;

            case JPushConstant.MEMBER_PASS:
                // For MEMBER_PASS, only extra type "1" opens the screen. Any other type, including
                // null, shows the message content in a dialog through MaterialDialogUtils.iKnow.
                if ("1".equals(extra.getExtra().getType())) {
                    toMessageClassMember(context, extra, isOpenFromBG);
                } else {
                    MaterialDialogUtils.iKnow(context, extra.getContent());
                }
                break;

            case JPushConstant.IS_FOLLOWED:
                // Both routes pass false whatever isOpenFromBG is, so no NEW_TASK flag is set
                // here.
                toMyFollow(context, false);
                break;
            case JPushConstant.DEPOSIT:
                toMyAccount(context, false);
                break;


            case JPushConstant.ASSIGN_HOMEWORK:
                // isOpenFromBG is honoured here, so a background call adds NEW_TASK. The intent
                // still carries from_where "jpush".
                startHomeWorkDetailAct(context, extra, isOpenFromBG);
                break;

            case JPushConstant.PUBLISH_TINY_CLASS:
            case JPushConstant.TINY_CLASS_RELEASE_IN_CLASS:
            case JPushConstant.TINY_CLASS_IS_COLLECTED:
            case JPushConstant.TINY_CLASS_IS_COMMENTED:
            case JPushConstant.TINY_CLASS_IS_SEEN:
                // Uses the plain overload with from_where "ali", which adds no NEW_TASK flag,
                // unlike the push route.
                toTinyClassDetailWithSummary(context, "ali", extra);
                break;

            case JPushConstant.LIVE_START:
                // Same string-to-int rule as in handleJPush. A non-numeric live id throws before
                // the screen opens.
                toLiveDetail(context, Integer.parseInt(extra.getExtra().getLiveid()), 1);
                break;

            case JPushConstant.INVITE_TO_ANSWER: {
                final IExtra jPush = extra.getExtra();
                if (jPush.getQuestionid() != 0) {
                    // A question id of 0 opens nothing, and no toast is shown because the case
                    // itself matched.
                    getInstance().toQuestionAnswerDetail(context, jPush.getQuestionid(), 0, "0".equals(jPush.getCreateflag()), "", false);
                }
                break;
            }
            case JPushConstant.PUBLISH_MICRO_LESSON: {
                final IExtra jPush = extra.getExtra();
                if (jPush.getTaskId() != 0) {
                    // Same defaults as the push route. A task id of 0 opens nothing.
                    getInstance().toMicroLessonDetail(context, jPush.getTaskId(), 0, "0", "", "");
                }
                break;
            }
            default:
                // Reached only for a numeric biztype that matches no case above.
                ToastUitl.showShort(context.getString(R.string.invalid_msg));
                break;
        }
    }

    public void toChooseStartEndTime(Context context, String start, String end) {
        Intent launchIntent = ChooseStartEndTimeActivity.getLaunchIntent(context, start, end);
        context.startActivity(launchIntent);
    }

    public void toAccountInput(Context context, String account) {
        // checkLogin calls this with an empty account when the user is logged out.
        Intent launchIntent = LoginAccountInputActivity.getLaunchIntent(context, account);
        context.startActivity(launchIntent);
    }

    public void toStoreSpace(Context context) {
        Intent launchIntent = StoreSpaceActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toNewMyLiveList(Context context) {
        Intent launchIntent = NewMyLiveListActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toNewSelectStudent(Context context) {
        Intent launchIntent = NewSelectStudentActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }


    public void toNewCreateLive(Context context, String id) {
        // Takes the same id string as toNewlyCreateLive but opens NewCreateLiveActivity.
        Intent launchIntent = NewCreateLiveActivity.getLaunchIntent(context, id);
        context.startActivity(launchIntent);
    }

    public void toNewlyCreateLive(Context context, String id) {
        Intent launchIntent = NewlyCreateLiveActivity.getLaunchIntent(context, id);
        context.startActivity(launchIntent);
    }


    public void toCreateLiveSuccess(Context context, String startTime) {
        Intent launchIntent = CreateLiveSuccessActivity.getLaunchIntent(context, startTime);
        context.startActivity(launchIntent);
    }

    public void toPasswordInput(Context context, String account) {
        Intent launchIntent = LoginPasswordInputActivity.getLaunchIntent(context, account);
        context.startActivity(launchIntent);
    }

    public void toSmsCodeInput(Context context, String account) {
        Intent launchIntent = LoginSmsCodeInputActivity.getLaunchIntent(context, account);
        context.startActivity(launchIntent);
    }

    public void toFindPassword(Context context) {
        Intent launchIntent = FindPasswordActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toClassMemberQrCode(Context context, int memberId, IClass currentClass) {
        Intent launchIntent = ClassMemberQrCodeActivity.getLaunchIntent(context, memberId, currentClass);
        context.startActivity(launchIntent);
    }


    public void toRegiste(Context context, String phone, String sms, String code, String openid, String useravatar) {
        Intent launchIntent = RegisteActivity.getLaunchIntent(context, phone, sms, code, openid, useravatar);
        context.startActivity(launchIntent);
    }

    public void toNewFullScreenPlay(Context context, ArrayList<IVideoPlay> mIplays, int position) {
        // Unlike toFullScreenPlay, this opens NewLiveReSeeActivity and carries no live id.
        Intent launchIntent = NewLiveReSeeActivity.getLaunchIntent(context, mIplays, position);
        context.startActivity(launchIntent);
    }

    public void toRegisteHavePhone(Context context) {
        Intent launchIntent = RegisteHavePhoneActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toRegisteHaveName(Context context, String account, String sms, String code) {
        Intent launchIntent = RegisteHaveNameActivity.getLaunchIntent(context, account, sms, code);
        context.startActivity(launchIntent);
    }

    public void toBindPhone(Context context, IMessage extra, String from_where, String data, int type) {
        Intent launchIntent = BindPhoneActivity.getLaunchIntent(context, extra, from_where, data, type);
        context.startActivity(launchIntent);
    }

    public void toMerge(Context context, AccountBindPhone data, String phone, int type, IMessage extra, String from_where, String datas) {
        Intent launchIntent = MergeActivity.getLaunchIntent(context, data, phone, type, extra, from_where, datas);
        context.startActivity(launchIntent);
    }

    /**
     * Takes exactly the same seven values as toMerge in the same order, differing only in the
     * target Activity.
     */
    public void toBindPhoneOrMerge(Context context, AccountBindPhone data, String phone, int type, IMessage extra, String from_where, String datas) {
        Intent launchIntent = BindPhoneOrMergeActivity.getLaunchIntent(context, data, phone, type, extra, from_where, datas);
        context.startActivity(launchIntent);
    }


    public void toThirdPartRegiste(Context context, String phone, String sms, String code, String openid) {
        // Same phone, sms, code and openid as toRegiste but without the avatar.
        Intent launchIntent = ThirdPartRegisteActivity.getLaunchIntent(context, phone, sms, code, openid);
        context.startActivity(launchIntent);
    }


    public void toThirdPartRegisteCheckPhone(Context context, String openid, String useravatar, String type) {
        Intent launchIntent = ThirdPartRegistCheckPhoneActivity.getLaunchIntent(context, openid, useravatar, type);
        context.startActivity(launchIntent);
    }

    public void toAdvertising(Context context, IMessage extra, String from_where, String data, AdvertisingBean imgurl) {
        Intent launchIntent = AdvertisingActivity.getLaunchInent(context, extra, from_where, data, imgurl);
        context.startActivity(launchIntent);
    }

    public void toReMyFavorite(Context context) {
        Intent reMyFavorite = ReMyFavoriteActivity.getLaunchIntent(context);
        context.startActivity(reMyFavorite);
    }

    public void toMyComment(Context context) {
        Intent myComment = CommentManagementActivity.getLaunchIntent(context);
        context.startActivity(myComment);
    }

    public void toMyDownload(Context context) {
        Intent launchIntent = MyDownLoadActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toSetting(Context context) {
        Intent launchIntent = SettingActivity.getLaunchIntent(context);
        context.startActivity(launchIntent);
    }

    public void toPersonalData(Context context) {
        Intent personalData = PersonalDataActivity.getLaunchIntent(context);
        context.startActivity(personalData);
    }

    public void toDredgeVip(Context context) {
        Intent dredgeVip = DredgeVipActivity.getLaunchIntent(context);
        context.startActivity(dredgeVip);
    }

    public void toDredgeSucceed(Context context) {
        Intent dredgeSucceed = DredgeSucceedActivity.getLaunchIntent(context);
        context.startActivity(dredgeSucceed);
    }

    public void toSearchStudent(Context context) {
        Intent searchStudent = SearchStudentActivity.getLaunchIntent(context);
        context.startActivity(searchStudent);
    }

    public void toClassMemberRemark(Context context, ToRemarkData data) {
        Intent remark = ClassMemberRemarkActivity.getLaunchIntent(context, data);
        context.startActivity(remark);
    }

    public void toPositAiWork(Context context) {
        Intent positAiWork = PositAiWorkActivity.getLaunchIntent(context);
        context.startActivity(positAiWork);
    }

    public void toHomeWorkSurvey(Context context) {
        Intent homeWorkSurvey = HomeWorkSurveyActivity.getLaunchIntent(context);
        context.startActivity(homeWorkSurvey);
    }

    public void toMain(Context context, IMessage extra, String from_where, String data, String url, String adid) {
        // handleScheme calls this for the public paths with a null extra, from_where "ad" and
        // empty data, passing the link and adid through.
        Intent launchIntent = MainActivity.getLaunchIntent(context, extra, from_where, data, url, adid);
        context.startActivity(launchIntent);
    }

    /**
     * Asks the server for live permission before showing the live folder. Success opens
     * MyFileLevelOneActivity with folder 205 and the my_live title. An error runs RxSubscriber's
     * default handling and then shows OpenLiveTipsDialog.
     */
    private void toMyLive(final Context context) {

        Api.getDefault(1000).checkLiveAuthority().compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(context) {
                    @Override
                    protected void _onNext(BaseRespose s) {

                        // Only success matters here, and the response body is not read.
                        toMyFileLevelOne(context, 205, context.getString(R.string.my_live));
                    }

                    @Override
                    protected void _onError(String message) {
                        // super._onError runs first, so the usual error handling still happens
                        // before the dialog appears.
                        super._onError(message);
                        OpenLiveTipsDialog openLiveTipsDialog = new OpenLiveTipsDialog(context);
                        openLiveTipsDialog.show();
                    }
                });

    }

    public void handleScheme(Context context, String url, String adid) {
        // Defaults sourceid and sourcetype to empty strings, which then only matter for http and
        // https links.
        handleScheme(context, url, adid, "", "");
    }

    /**
     * Turns a link into navigation. wkzj-teacher links route by path, http and https links open
     * WebDetailActivity, and any other scheme, a missing scheme or an unmatched path is ignored
     * without a message.
     */
    public void handleScheme(Context context, String url, String adid, String sourceid, String sourcetype) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String path = uri.getPath();

        KLog.i(TAG, "scheme:" + scheme + "--url:" + url);
        // TextUtils.isEmpty treats null and empty alike, so a link without a scheme falls straight
        // through.
        if (!TextUtils.isEmpty(scheme)) {
            switch (scheme) {
                case "wkzj-teacher":
                    // The same null-or-empty check guards the path, so a bare wkzj-teacher: link
                    // does nothing.
                    if (!TextUtils.isEmpty(path)) {
                        switch (path) {
                            case "/public/recommend":
                            case "/public/microVideo":
                            case "/public/course":
                            case "/public/live":
                            case "/public/school":
                                // All five public paths open MainActivity with the full link, the
                                // adid and from_where "ad", and none checks login first.
                                toMain(context, null, "ad", "", url, adid);
                                break;
                            case "/myCenter/account":
                                // checkLogin both tests and redirects. When logged out it opens
                                // the account input screen and returns false, so the requested
                                // page is skipped, not remembered.
                                if (checkLogin(context)) {
                                    toMyAccount(context, false);
                                }
                                break;
                            case "/myCenter/order":
                                if (checkLogin(context)) {
                                    toOrderHistory(context);
                                }
                                break;
                            case "/myCenter/cache":
                                if (checkLogin(context)) {
                                    toMyDownload(context);
                                }
                                break;
                            case "/myCenter/favourite":

                                if (checkLogin(context)) {
                                    toReMyFavorite(context);
                                }
                                break;
                            case "/myCenter/comment":
                                if (checkLogin(context)) {
                                    toMyComment(context);
                                }
                                break;

                            case "/myCenter/course":
                                if (checkLogin(context)) {
                                    // The course, video and question routes pass fixed folder ids
                                    // 204, 201 and 203 with matching title strings to the same
                                    // MyFileLevelOneActivity.
                                    toMyFileLevelOne(context, 204, context.getString(R.string.my_course));
                                }
                                break;
                            case "/myCenter/video":
                                if (checkLogin(context)) {
                                    toMyFileLevelOne(context, 201, context.getString(R.string.my_tiny_class));
                                }
                                break;
                            case "/myCenter/live":

                                if (checkLogin(context)) {
                                    // Unlike the other folder routes, /myCenter/live goes through
                                    // toMyLive, which adds a server permission check before folder
                                    // 205 opens.
                                    toMyLive(context);

                                }
                                break;
                            case "/myCenter/question":
                                if (checkLogin(context)) {
                                    toMyFileLevelOne(context, 203, context.getString(R.string.my_question));
                                }
                                break;
                            case "/myCenter/concern":

                                if (checkLogin(context)) {
                                    toMyFollow(context, false);
                                }
                                break;
                            case "/myCenter/setting":
                                // The only /myCenter path here that opens without a login check.
                                toSetting(context);
                                break;
                            case "/myCenter/profile":
                                if (checkLogin(context)) {
                                    toPersonalData(context);
                                }
                                break;
                            case "/myCenter/space":
                                if (checkLogin(context)) {
                                    // Uses the logged-in user's own id. This path ends in
                                    // toPersonalSpace's network lookup, which opens
                                    // StuSpaceActivity or TeaSpaceActivity according to the
                                    // returned type.
                                    toPersonalSpace(context, AppApplication.getLoginUserBean().getUserid());
                                }
                                break;
                        }


                    }
                    break;
                case "http":
                case "https":
                    // Web links keep the whole link, an empty title, and the adid and source
                    // fields passed in.
                    toWebDetail(context, url, "", adid, sourceid, sourcetype);
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * Returns whether AppApplication's login user is logged in. A false result also opens
     * LoginAccountInputActivity with an empty account, so callers only skip their own navigation.
     */
    private boolean checkLogin(Context context) {
        if (AppApplication.getLoginUserBean().isLogin()) {
            return true;
        } else {
            toAccountInput(context, "");
            return false;
        }
    }
}
