/*
 * Declares the Retrofit interface that describes each HTTP call the app makes to its backend.
 * Retrofit builds the implementation: it resolves each path against the client's base URL, sends
 * the caller-built RequestBody unchanged, adds any static or per-call headers, and converts the
 * reply into the declared wrapper type. Every method returns an RxJava 1 Observable, so no request
 * is sent until a caller subscribes, and each new subscription sends the request again. Most
 * replies are wrapped in BaseRespose, a few in other response types, and one in raw ResponseBody.
 * Several paths are declared more than once with different reply types or api-version headers, so
 * a change to one declaration has to be checked against its twins.
 */
package net.ixrito.wkzjapp.api;

import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.AccountBindPhone;
import net.ixrito.wkzjapp.bean.AccountInfo;
import net.ixrito.wkzjapp.bean.AccountResponse;
import net.ixrito.wkzjapp.bean.AdPic;
import net.ixrito.wkzjapp.bean.AdvertisingBean;
import net.ixrito.wkzjapp.bean.AliyunUpload;
import net.ixrito.wkzjapp.bean.Analysis;
import net.ixrito.wkzjapp.bean.AnswerListBean;
import net.ixrito.wkzjapp.bean.AppUpdate;
import net.ixrito.wkzjapp.bean.AuthorityClass;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.BillInfo;
import net.ixrito.wkzjapp.bean.Brought;
import net.ixrito.wkzjapp.bean.ClassAllBean;
import net.ixrito.wkzjapp.bean.ClassDetail;
import net.ixrito.wkzjapp.bean.ClassMainResponse;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.ClasssSearch;
import net.ixrito.wkzjapp.bean.ClickAdvertisingBean;
import net.ixrito.wkzjapp.bean.CoreLogBean;
import net.ixrito.wkzjapp.bean.CorrectHomeWork;
import net.ixrito.wkzjapp.bean.Course;
import net.ixrito.wkzjapp.bean.CourseDetail;
import net.ixrito.wkzjapp.bean.CourseModify;
import net.ixrito.wkzjapp.bean.CoursePublishDetail;
import net.ixrito.wkzjapp.bean.CreateLiveSuccess;
import net.ixrito.wkzjapp.bean.CustomSubjectBean;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.DepositInfo;
import net.ixrito.wkzjapp.bean.EditTinyClassDetail;
import net.ixrito.wkzjapp.bean.FavoriteSpeakBean;
import net.ixrito.wkzjapp.bean.FileSaved;
import net.ixrito.wkzjapp.bean.FilterData;
import net.ixrito.wkzjapp.bean.HelpInfo;
import net.ixrito.wkzjapp.bean.HomeClassResponse;
import net.ixrito.wkzjapp.bean.HomeIndex;
import net.ixrito.wkzjapp.bean.HomeLive;
import net.ixrito.wkzjapp.bean.HomeRecommend;
import net.ixrito.wkzjapp.bean.HomeWorkCompletionResponse;
import net.ixrito.wkzjapp.bean.HomeWorkCorrectInfo;
import net.ixrito.wkzjapp.bean.HomeWorkData;
import net.ixrito.wkzjapp.bean.HomeWorkDetailInfo;
import net.ixrito.wkzjapp.bean.HomeWorkDetailResponse;
import net.ixrito.wkzjapp.bean.HomeWorkSubmissionData;
import net.ixrito.wkzjapp.bean.InToLive;
import net.ixrito.wkzjapp.bean.InviteAnswerBean;
import net.ixrito.wkzjapp.bean.JPushTinyCls;
import net.ixrito.wkzjapp.bean.JoinClass;
import net.ixrito.wkzjapp.bean.LastSelectOpen;
import net.ixrito.wkzjapp.bean.Level0Item;
import net.ixrito.wkzjapp.bean.Live;
import net.ixrito.wkzjapp.bean.LiveAddressModify;
import net.ixrito.wkzjapp.bean.LiveBuyDetail;
import net.ixrito.wkzjapp.bean.LiveCalender;
import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.bean.LiveModify;
import net.ixrito.wkzjapp.bean.LiveReSee;
import net.ixrito.wkzjapp.bean.LiveRefreshurl;
import net.ixrito.wkzjapp.bean.LiveRegistDetail;
import net.ixrito.wkzjapp.bean.LoginCheck;
import net.ixrito.wkzjapp.bean.LoginInfo;
import net.ixrito.wkzjapp.bean.LookExpressionBean;
import net.ixrito.wkzjapp.bean.Message;
import net.ixrito.wkzjapp.bean.MicroLessonHighLight;
import net.ixrito.wkzjapp.bean.ModifyRes;
import net.ixrito.wkzjapp.bean.MyComment;
import net.ixrito.wkzjapp.bean.MyCourseLevel;
import net.ixrito.wkzjapp.bean.MyFan;
import net.ixrito.wkzjapp.bean.MyFavorite;
import net.ixrito.wkzjapp.bean.MyFollow;
import net.ixrito.wkzjapp.bean.MyQuestion;
import net.ixrito.wkzjapp.bean.MyQuestionLevel;
import net.ixrito.wkzjapp.bean.MyResourceLevel;
import net.ixrito.wkzjapp.bean.MySpaceClass;
import net.ixrito.wkzjapp.bean.MySpaceCourse;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.bean.NewCompletionInfo;
import net.ixrito.wkzjapp.bean.OnlineQuestion;
import net.ixrito.wkzjapp.bean.OnlineQuestionAnalysis;
import net.ixrito.wkzjapp.bean.OtherInfo;
import net.ixrito.wkzjapp.bean.PlayRecoderId;
import net.ixrito.wkzjapp.bean.PointExchangeInfo;
import net.ixrito.wkzjapp.bean.PointParticularsInfo;
import net.ixrito.wkzjapp.bean.PreCourseCreateDetail;
import net.ixrito.wkzjapp.bean.PreLiveCreateDetail;
import net.ixrito.wkzjapp.bean.PublishHomeWork;
import net.ixrito.wkzjapp.bean.PublishedHomeWorkResponse;
import net.ixrito.wkzjapp.bean.QImage;
import net.ixrito.wkzjapp.bean.Question;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.RankNewBean;
import net.ixrito.wkzjapp.bean.RankingDetailBean;
import net.ixrito.wkzjapp.bean.RankingListBean;
import net.ixrito.wkzjapp.bean.ReBackInfo;
import net.ixrito.wkzjapp.bean.RedirectBaseRespose;
import net.ixrito.wkzjapp.bean.ResourceDetail;
import net.ixrito.wkzjapp.bean.RewardAllMoney;
import net.ixrito.wkzjapp.bean.RewardOrderInfo;
import net.ixrito.wkzjapp.bean.RewardPerson;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.SchoolItem;
import net.ixrito.wkzjapp.bean.SharePrice;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.bean.Sold;
import net.ixrito.wkzjapp.bean.SoldDetail;
import net.ixrito.wkzjapp.bean.Sort;
import net.ixrito.wkzjapp.bean.StorageInfo;
import net.ixrito.wkzjapp.bean.StuHomeWorkCompletion;
import net.ixrito.wkzjapp.bean.Subject;
import net.ixrito.wkzjapp.bean.ThirdPartCheckPhone;
import net.ixrito.wkzjapp.bean.TinyClassDetail;
import net.ixrito.wkzjapp.bean.TinyClassLookingRecord;
import net.ixrito.wkzjapp.bean.TinyClassPriceDetail;
import net.ixrito.wkzjapp.bean.ToDayMissionInfo;
import net.ixrito.wkzjapp.bean.Trends;
import net.ixrito.wkzjapp.bean.TribeClassThumb;
import net.ixrito.wkzjapp.bean.UnPublishHomeWork;
import net.ixrito.wkzjapp.bean.UnPublishHomeWorkResponse;
import net.ixrito.wkzjapp.bean.UnReadMessage;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.bean.UserComment;
import net.ixrito.wkzjapp.bean.UserDetail;
import net.ixrito.wkzjapp.bean.VideoDetail;
import net.ixrito.wkzjapp.bean.VipDetailBean;
import net.ixrito.wkzjapp.bean.aidrill.AiDrillDetail;
import net.ixrito.wkzjapp.bean.aidrill.AiDrillMamber;
import net.ixrito.wkzjapp.bean.aidrill.AiHomeworkCompletion;
import net.ixrito.wkzjapp.bean.aidrill.AiHomeworkResult;
import net.ixrito.wkzjapp.bean.anstoques.AnswerDetail;
import net.ixrito.wkzjapp.bean.anstoques.Point;
import net.ixrito.wkzjapp.bean.classes.ClassRescourceWithFolder;
import net.ixrito.wkzjapp.bean.classes.ClassTinyClassWithFolder;
import net.ixrito.wkzjapp.bean.classes.HomeworkPreview;
import net.ixrito.wkzjapp.bean.classmember.ClassMember;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.bean.classmember.RulelistBean;
import net.ixrito.wkzjapp.bean.comment.CommentReply;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.bean.comment.CommentWithReply;
import net.ixrito.wkzjapp.bean.file.ClassTinyClass;
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.bean.file.MicroLesson;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.group.Group;
import net.ixrito.wkzjapp.bean.group.GroupMember;
import net.ixrito.wkzjapp.bean.group.GroupQuestion;
import net.ixrito.wkzjapp.bean.group.GroupQuestionAll;
import net.ixrito.wkzjapp.bean.group.GroupResource;
import net.ixrito.wkzjapp.bean.group.GroupResourceAll;
import net.ixrito.wkzjapp.bean.group.GroupTinyClass;
import net.ixrito.wkzjapp.bean.group.GroupTinyClassAll;
import net.ixrito.wkzjapp.bean.microlesson.MicroLessonVideoDetail;
import net.ixrito.wkzjapp.bean.microlesson.SubmitMicroLessonItem;
import net.ixrito.wkzjapp.bean.microlesson.SubmitStatistics;
import net.ixrito.wkzjapp.bean.newlive.ClassSelectBean;
import net.ixrito.wkzjapp.bean.newlive.EditMicroLiveData;
import net.ixrito.wkzjapp.bean.newlive.LiveListData;
import net.ixrito.wkzjapp.bean.newlive.MyMemberInfo;
import net.ixrito.wkzjapp.bean.newlive.NewLiveDetail;
import net.ixrito.wkzjapp.bean.newlive.NewLiveReSeeWithChat;
import net.ixrito.wkzjapp.bean.newlive.NewlyEditLiveData;
import net.ixrito.wkzjapp.bean.newlive.TotalBean;
import net.ixrito.wkzjapp.bean.newlive.UserBean;
import net.ixrito.wkzjapp.bean.remarkBean;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.CommImgUpLoad;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.UpLoadSignature;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * The interface holds no request state; its only fields are two constants. It can only be used
 * through a Retrofit instance that has an RxJava 1 call adapter and a converter for the bean
 * types. Without them, calling a method throws, because Retrofit cannot adapt Observable returns
 * or parse the replies. Paths without a leading slash are appended to the base URL's path. Paths
 * that start with a slash replace that path from the host root.
 */
public interface ApiService {
    /**
     * Interface fields are implicitly public static final. Passed as repo to getUploadObservable,
     * this value produces POST /service/upload/homeworkaudiosignature. That is the same tail as
     * getHomeworkaudiosignature, but it is resolved from the host root because of the leading
     * slash in getUploadObservable's path.
     */
    String RECORD_AUDIO_UPLOAD_SIGNATURE="homeworkaudiosignature";
    String RECORD_VIDEO_UPLOAD_SIGNATURE="homeworkvideosignature";

    /**
     * 检查登录
     */
    @POST("service/login/userinfo")
    Observable<BaseRespose<LoginInfo>> check();

    /**
     * 静默登录参数
     */
    @POST("service/wkb/redirectparam")
    Observable<RedirectBaseRespose> redirectParam(@Body RequestBody requestBody);

    /**
     * 登录
     */
    @POST("service/login")
    Observable<BaseRespose<LoginInfo>> login(@Body RequestBody requestBody);

    /**
     * 登录验证
     */
    @POST("service/login/checkusertitle")
    Observable<BaseRespose<LoginCheck>> loginCheck(@Body RequestBody requestBody);


    /**
     * 运营玩法 分享 积分+金币
     */
    @POST("service/profile/logrelation")
    Observable<BaseRespose<SharePrice>> shareLogRelation(@Body RequestBody requestBody);

    //第三方登录
    @POST("service/login/thirdpartylogin")
    Observable<BaseRespose<LoginInfo>> thirdpartylogin(@Body RequestBody requestBody);


    /**
     * This is the only GET in the interface, and it takes no parameters. The reply is raw
     * BaseRespose, so no payload type is declared, and callers can read only the wrapper's own
     * fields.
     */
    @GET("service/login/logout")
    Observable<BaseRespose> logout();

    /**
     * 获取任课老师信誉值
     */
    @POST("service/classes/scorelogstatisticslist")
    @Headers("api-version:1")
    Observable<BaseRespose<RankNewBean>> getNewRankinfo(@Body RequestBody requestBody);


    /**
     * 获取任课老师信誉值
     */
    @POST("service/classes/scoreloglist")
    @Headers("api-version:1")
    Observable<BaseRespose<LookExpressionBean>> scoreLooklist(@Body RequestBody requestBody);


    /**
     * 获取任课老师信誉值
     */
    @POST("service/classes/rankdetail")
    Observable<BaseRespose<List<RankingDetailBean>>> getRankingDetail(@Body RequestBody requestBody);

    /**
     * 获取任课老师排名
     */
    @POST("service/classes/ranklist")
    Observable<BaseRespose<RankingListBean>> getRankinglist(@Body RequestBody requestBody);

    /**
     * 跟进活动推广信息
     */
    @POST("service/advertising/clickadvertising")
    Observable<BaseRespose<ClickAdvertisingBean>> clickadvertising(@Body RequestBody requestBody);

    /**
     * The reply carries no typed payload. The body goes out exactly as the caller built it,
     * including its content type, because this interface adds nothing to it.
     */
    @POST("service/advertising/dealshare")
    Observable<BaseRespose> dealshare(@Body RequestBody requestBody);

    /**
     * 检查增加视频播放量
     */
    @POST("service/videos/playnew")
    Observable<BaseRespose<PlayRecoderId>> getPlayRecoderId(@Body RequestBody requestBody);


    /**
     * @param requestBody playHistoryid
     */
    @POST("service/videos/playcomplete")
    Observable<BaseRespose> playCompletion(@Body RequestBody requestBody);

    /**
     * The body is passed through unchanged. The raw BaseRespose reply means the outcome is visible
     * only through the wrapper's own fields or through an error from the Observable.
     */
    @POST("service/login/jpushbind")
    Observable<BaseRespose> jpushBind(@Body RequestBody requestBody);

    /**
     * 注册
     */
    @POST("service/login/register")
    @Headers("api-version:1")
    Observable<BaseRespose> register(@Body RequestBody requestBody);

    //第三方注册
    @Headers("api-version:1")
    @POST("service/login/thirdpartyreg")
    Observable<BaseRespose<LoginInfo>> thirdpartyreg(@Body RequestBody requestBody);

    //第三方绑定
    @Headers("api-version:1")
    @POST("service/login/thirdpartybind")
    Observable<BaseRespose<LoginInfo>> thirdpartybind(@Body RequestBody requestBody);

    /**
     * Same path as bindphone below, but this one sends api-version:1 and parses the payload as
     * AccountBindPhone. The header and the reply type belong together, so keep them paired if
     * either changes.
     */
    @Headers("api-version:1")
    @POST("service/profile/bindphone")
    Observable<BaseRespose<AccountBindPhone>> bindPhone(@Body RequestBody requestBody);

    /**
     * Same path as bindPhone above, but with no api-version header and an untyped reply. Each
     * caller gets whichever reply shape the server produces for a request without that header.
     */
    @POST("service/profile/bindphone")
    Observable<BaseRespose> bindphone(@Body RequestBody requestBody);
    //第三方绑定
    @POST("service/profile/bindopenid")
    Observable<BaseRespose> bindthirdparty(@Body RequestBody requestBody);

    /**
     * The method name is kept as it stands. The reply is parsed as ThirdPartCheckPhone, and the
     * request body is built by the caller.
     */
    @POST("service/login/thirdpartycheck")
    Observable<BaseRespose<ThirdPartCheckPhone>> thridPartyPhoneCheck(@Body RequestBody requestBody);

    //第三方解绑
    @POST("service/profile/removeopenid")
    Observable<BaseRespose> unbindthirdparty(@Body RequestBody requestBody);

    /**
     * The reply has no typed payload. A network failure reaches the subscriber as onError rather
     * than as a wrapper field.
     */
    @POST("service/login/smscode")
    Observable<BaseRespose> smscode(@Body RequestBody requestBody);

    //登录短信
    @POST("service/login/smscodelogin")
    Observable<BaseRespose<LoginInfo>> smsLogin(@Body RequestBody requestBody);

    /**
     * 忘记密码获取短信
     */
    @POST("service/login/smscodefindpassword")
    Observable<BaseRespose> smscodefindpassword(@Body RequestBody requestBody);

    /**
     * Same path as smsCodeBindPhone further down, which adds api-version:1. Both send the caller's
     * body unchanged and declare an untyped reply.
     */
    @POST("service/profile/smscodebindphone")
    Observable<BaseRespose> smscodebindphone(@Body RequestBody requestBody);

    /**
     * 忘记密码重设密码
     */
    @POST("service/login/findpassword")
    Observable<BaseRespose> findpassword(@Body RequestBody requestBody);

    /**
     * 重设密码
     */
    @POST("service/login/findpasswordreset")
    Observable<BaseRespose> findpasswordreset(@Body RequestBody requestBody);

    /**
     * 验证是否绑定手机号
     */
    @POST("service/profile/checkbindphone")
    Observable<BaseRespose> checkBindPhone();

    /**
     * 用户流量统计
     */
    @POST("service/product/accesslog")
    Observable<BaseRespose> sendHeartBeat(@Body RequestBody requestBody);

    /**
     * 退出团队
     */
    @POST("service/profile/exitschool")
    Observable<BaseRespose> exitSchool();

    /**
     * 加入学校
     *
     * @param requestBody
     */
    @POST("service/profile/joinschool")
    Observable<BaseRespose> joinSchool(@Body RequestBody requestBody);

    /**
     * The path sits under service/school, not service/profile like joinSchool above, although both
     * take only a caller-built body and return untyped replies.
     */
    @POST("service/school/schoolapply")
    Observable<BaseRespose> schoolApply(@Body RequestBody requestBody);

    /**
     * android客户端，用户注销账号时调用
     */
    @POST("service/login/disableaccount")
    Observable<BaseRespose> cancellation();

    //任课班级主界面数据
    @Headers("api-version:6")
    @POST("service/classes/index")
    Observable<BaseRespose<List<ClassAllBean>>> getClassAllData(@Body RequestBody requestBody);

    //首页推荐
    @POST("service/index/index")
    Observable<BaseRespose<HomeRecommend>> homeIndex(@Body RequestBody requestBody);

    //精选课程列表
    @POST("service/index/courselist")
    Observable<BaseRespose<List<Course>>> getHomeCourse(@Body RequestBody requestBody);

    //名师直播列表

    @POST("service/index/famouslist")
    Observable<BaseRespose<HomeLive>> getFamousList(@Body RequestBody requestBody);

    //课程首页
    @POST("service/videos/index")
    Observable<BaseRespose<HomeIndex>> getHomeIndex();

    //问答
    @POST("service/questionanswering/questionlist")
    @Headers("api-version:2")
    Observable<BaseRespose<List<QuestionAnswerBean>>> getQuestionAnswerList(@Body RequestBody requestBody);

    /**
     * 问答详情
     */
    @POST("service/questionanswering/questiondetail")
    @Headers("api-version:1")
    Observable<BaseRespose<QuestionAnswerBean>> getQuestionDetail(@Body RequestBody requestBody);

    /**
     * 问答详情的列表
     */
    @POST("service/questionanswering/answerlist")
    @Headers("api-version:1")
    Observable<BaseRespose<List<AnswerListBean>>> getAnswerList(@Body RequestBody requestBody);

    /**
     * 问答的问题列表
     */
    @POST("service/questionAnswering/questionLogList")
    Observable<BaseRespose<List<QuestionAnswerBean>>> getQuestionRecordList(@Body RequestBody requestBody);

    /**
     * 教师参与互动情况
     */
    @POST("service/questionanswering/participationdetail")
    Observable<BaseRespose<SubmitStatistics>> getQuesToAnsParticipation(@Body RequestBody requestBody);

    /**
     * 获得精选课程列表
     */
    @POST("service/course/list")
    Observable<BaseRespose<MyCourseLevel>> getCourses(@Body RequestBody requestBody);


    /**
     * 获得课程筛选列表
     */
    @POST("service/practice/filterlist")
    Observable<BaseRespose<List<FilterData>>> getFilterList();

    /**
     * The untyped reply declares no identifier for what was created. Callers that need the new
     * record have to look it up through a later request.
     */
    @POST("service/course/create")
    Observable<BaseRespose> createCourse(@Body RequestBody requestBody);

    /**
     * 版本更新
     */
    @POST("service/product/androiddowload")
    Observable<BaseRespose<AppUpdate>> appUpdate(@Body RequestBody requestBody);

    @POST("service/upload/coursethumbsignature")
    Observable<BaseRespose<CommImgUpLoad>> getCourseCoverSignature();

    /**
     * 阿里云oss上传视频签名
     */
    @POST("service/upload/videosignature")
    Observable<BaseRespose<UpLoadSignature>> videoUpLoadSignature();

    /**
     * 阿里云oss上传视频签名新接口
     */
    @POST("service/upload/videosignature2")
    Observable<BaseRespose<UpLoadSignature>> videoUpLoadSignatureV2(@Body RequestBody requestBody);

    /**
     * 获取课程详情
     */
    @POST("service/course/detail")
    Observable<BaseRespose<CourseDetail>> getPlayCourseDetail(@Body RequestBody requestBody);

    /**
     * 获取课程预览详情
     */
    @POST("service/course/createdetail")
    Observable<BaseRespose<PreCourseCreateDetail>> getPreCourseCreateDetail();

    /**
     * 课程评价列表
     */
    @POST("service/course/commentlist")
    Observable<BaseRespose<CommentWithData>> getCourseDetailEvaluate(@Body RequestBody requestBody);

    /**
     * 点击预览进入课程发布详情
     */
    @POST("service/course/publishdetail")
    Observable<BaseRespose<CoursePublishDetail>> getPublishDetail(@Body RequestBody requestBody);

    /**
     * 发布课程
     */
    @POST("service/course/publish")
    Observable<BaseRespose> publishCourse(@Body RequestBody requestBody);

    /**
     * 参与课程
     */
    @POST("service/course/buy")
    Observable<BaseRespose<RewardOrderInfo>> buyCourse(@Body RequestBody requestBody);

    /**
     * 课程报名预览详情
     */
    @POST("service/course/updatedetail")
    Observable<BaseRespose<CourseModify>> getModifyCourseDetail(@Body RequestBody requestBody);

    /**
     * The reply is untyped, so a success shows up only through the wrapper's own fields. The
     * request body is built by the caller.
     */
    @POST("service/course/update")
    Observable<BaseRespose> modifyCourse(@Body RequestBody requestBody);

    /**
     * The request body is built by the caller. The reply carries no typed payload.
     */
    @POST("service/course/offline")
    Observable<BaseRespose> offlineCourse(@Body RequestBody requestBody);


    /**
     * Same path and body as getMyResourceLevel below, but parsed as a list of Resource. The JSON
     * the server returns has to match whichever of the two types the caller chose, or conversion
     * fails with onError.
     */
    @POST("service/profile/resources")
    Observable<BaseRespose<List<Resource>>> getMyResource(@Body RequestBody requestBody);

    /**
     * Same path as getMyResource above, parsed as a single MyResourceLevel object instead of a
     * list.
     */
    @POST("service/profile/resources")
    Observable<BaseRespose<MyResourceLevel>> getMyResourceLevel(@Body RequestBody requestBody);

    /**
     * The request body is built by the caller. The reply is untyped.
     */
    @POST("service/profile/editresource")
    Observable<BaseRespose> editResource(@Body RequestBody requestBody);

    /**
     * Returns the same ResourceDetail type as getNewResourceDetail, so both can share the same
     * reply handling even though the paths differ.
     */
    @POST("service/resources/getresourcedetail")
    Observable<BaseRespose<ResourceDetail>> getResourceDetail(@Body RequestBody requestBody);

    /**
     * The path is under service/homework, but the payload type ResourceDetail is the same as
     * getResourceDetail's above.
     */
    @POST("service/homework/resourcedetail")
    Observable<BaseRespose<ResourceDetail>> getNewResourceDetail(@Body RequestBody requestBody);

    /**
     * The reply is a list of MyFavorite, the same element type that getAssignFavorite returns from
     * a service/homework path.
     */
    @POST("service/profile/favorite")
    Observable<BaseRespose<List<MyFavorite>>> getMyFavoriteList(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller and passed through unchanged.
     */
    @POST("service/resources/favourite")
    Observable<BaseRespose> collectResource(@Body RequestBody requestBody);

    /**
     * 个人中心评论
     */
    @POST("service/profile/mycomment")
    Observable<BaseRespose<List<MyComment>>> getMyCommentList(@Body RequestBody requestBody);

    /**
     * 我的课程又分类,
     */
    @POST("service/course/mycoursekind")
    Observable<BaseRespose<List<Sort>>> getMyCourseSort();

    /**
     * 教师评论详情
     */
    @POST("service/profile/studentcomment")
    Observable<BaseRespose<List<MyComment>>> getStudentCommentList(@Body RequestBody requestBody);

    /**
     * The request body is built by the caller. The reply is an untyped BaseRespose.
     */
    @POST("service/profile/deletequestion")
    Observable<BaseRespose> deleteQuestion(@Body RequestBody requestBody);

    /**
     * The reply is a list of MyQuestion. getMyQuestionLevel posts to the same path but expects a
     * MyQuestionLevel object.
     */
    @POST("service/profile/questions")
    Observable<BaseRespose<List<MyQuestion>>> getMyQuestionList(@Body RequestBody requestBody);

    /**
     * No body is sent, so Retrofit posts an empty body. The reply is a list of Sort, the same
     * element type used by the course, resource and tiny-class sort lists.
     */
    @POST("service/profile/myquestkind")
    Observable<BaseRespose<List<Sort>>> getQSort();

    /**
     * One of five calls under service/profile that list, add, update, delete and save question
     * kinds. Only the list call declares a typed reply.
     */
    @POST("service/profile/addmyquestkind")
    Observable<BaseRespose> createQSort(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/profile/updatemyquestkind")
    Observable<BaseRespose> editQSort(@Body RequestBody requestBody);

    /**
     * The reply is untyped. Check the wrapper's own fields to see the outcome.
     */
    @POST("service/profile/delmyquestkind")
    Observable<BaseRespose> deleteQSort(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/profile/savemyquestkind")
    Observable<BaseRespose> putQuestionToSort(@Body RequestBody requestBody);

    /**
     * No body is sent. The reply is a list of Sort, like the other kind lists.
     */
    @POST("service/profile/myresourcekind")
    Observable<BaseRespose<List<Sort>>> getResourceSort();

    /**
     * 移动课程到分类
     */
    @POST("service/course/savecoursekind")
    Observable<BaseRespose> moveCourse(@Body RequestBody requestBody);

    /**
     * 移动精选到分类
     */
    @POST("service/profile/savemyresourcekind")
    Observable<BaseRespose> moveResourceToSort(@Body RequestBody requestBody);

    /**
     * 移除课程
     */
    @POST("service/course/delete")
    Observable<BaseRespose> deleteCourse(@Body RequestBody requestBody);

    /**
     * 删除精选
     */
    @POST("service/profile/deleteresource")
    Observable<BaseRespose> deleteResource(@Body RequestBody requestBody);

    /**
     * 新增分类
     */
    @POST("service/course/addcoursekind")
    Observable<BaseRespose> addMyCourseKind(@Body RequestBody requestBody);

    /**
     * 新增分类
     */
    @POST("service/profile/addmyresourcekind")
    Observable<BaseRespose> addNewResourceSort(@Body RequestBody requestBody);

    /**
     * 删除分类
     */
    @POST("service/course/deletecoursekind")
    Observable<BaseRespose> delMyCourseKind(@Body RequestBody requestBody);

    /**
     * 删除分类
     */
    @POST("service/profile/delmyresourcekind")
    Observable<BaseRespose> deleteResourceSort(@Body RequestBody requestBody);

    /**
     * 修改课程分类
     */
    @POST("service/course/updatecoursekind")
    Observable<BaseRespose> updateCourseKind(@Body RequestBody requestBody);

    /**
     * 修改分类
     */
    @POST("service/profile/updatemyresourcekind")
    Observable<BaseRespose> editResourceSort(@Body RequestBody requestBody);

    /**
     * 个人中心直播
     */
    @POST("service/live/list")
    Observable<BaseRespose<List<Live>>> getLive(@Body RequestBody requestBody);

    /**
     * 获取直播预览详情
     */
    @POST("service/live/updatedetail")
    Observable<BaseRespose<LiveModify>> getLiveModifyDetail(@Body RequestBody requestBody);

    /**
     * 参与直播
     */
    @POST("service/live/buydetail")
    Observable<BaseRespose<LiveBuyDetail>> getLiveBuyDetail(@Body RequestBody requestBody);

    /**
     * 获取直播预览详情
     */
    @POST("service/live/createdetail")
    Observable<BaseRespose<PreLiveCreateDetail>> getPreLiveCreateDetail();

    /**
     * 编辑直播的直播资料页面获取收件人信息
     *
     * @param requestBody hisId
     */
    @POST("service/live/getreceiver")
    Observable<BaseRespose<LiveAddressModify>> getModifyAddress(@Body RequestBody requestBody);

    /**
     * 个人中心直播预览
     */
    @POST("service/live/detail")
    Observable<BaseRespose<LiveDetail>> getLiveDetail(@Body RequestBody requestBody);

    /**
     * 上传直播图片签名
     */
    @POST("service/upload/tempsignature")
    Observable<BaseRespose<AliyunUpload>> tempsignature(@Body RequestBody requestBody);

    /**
     * Same path as tempsignature above, but parsed as UpLoadSignature instead of AliyunUpload. The
     * server's reply must fit both types for both callers to succeed.
     */
    @POST("service/upload/tempsignature")
    Observable<BaseRespose<UpLoadSignature>> commonImgUpLoadSignature(@Body RequestBody requestBody);

    /**
     * 老师重新获取直播信息
     */
    @POST("service/live/refreshurl")
    Observable<BaseRespose<LiveRefreshurl>> getLiveRefreshUrl(@Body RequestBody requestBody);

    /**
     * 参与直播
     */
    @POST("service/live/buy")
    Observable<BaseRespose<RewardOrderInfo>> buyLive(@Body RequestBody requestBody);

    /**
     * The reply is a list of LiveReSee. An empty list and an error are separate cases: only a
     * failed request or a failed conversion reaches onError.
     */
    @POST("service/live/review")
    Observable<BaseRespose<List<LiveReSee>>> getLiveReSeeInfo(@Body RequestBody requestBody);

    /**
     * 获取直播报名情况
     */
    @POST("service/live/registdetail")
    Observable<BaseRespose<LiveRegistDetail>> getLiveRegistDetail(@Body RequestBody requestBody);

    /**
     * The reply is a list of LiveCalender. The request body is built by the caller.
     */
    @POST("service/live/teachercalendar")
    Observable<BaseRespose<List<LiveCalender>>> getLiveCalender(@Body RequestBody requestBody);

    /**
     * Parsed into CommentWithData, the same wrapper that getCourseDetailEvaluate and
     * getCommentList use, so one comment view can handle all three.
     */
    @POST("service/live/commentlist")
    Observable<BaseRespose<CommentWithData>> getLiveDetailEvaluate(@Body RequestBody requestBody);

    /**
     * Same path as favoriteLiveList below. This declaration ignores any payload and keeps only the
     * untyped wrapper.
     */
    @POST("service/live/favourite")
    Observable<BaseRespose> favoriteLive(@Body RequestBody requestBody);

    /**
     * Same path as favoriteLive above, but the payload is parsed as a list of Live.
     */
    @POST("service/live/favourite")
    Observable<BaseRespose<List<Live>>> favoriteLiveList(@Body RequestBody requestBody);

    /**
     * The reply is parsed as ReBackInfo. The request body is built by the caller.
     */
    @POST("service/live/refunddetail")
    Observable<BaseRespose<ReBackInfo>> getReBackInfo(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/live/refund")
    Observable<BaseRespose> liveReBack(@Body RequestBody requestBody);

    /**
     * 发布直播
     */
    @POST("service/live/create")
    Observable<BaseRespose<CreateLiveSuccess>> createLive(@Body RequestBody requestBody);

    /**
     * No body is sent, and the reply is untyped. The outcome is known only from the wrapper's
     * fields or from an error delivered to the subscriber.
     */
    @POST("service/live/check")
    Observable<BaseRespose> checkLiveAuthority();

    /**
     * 微课填写密码跳转
     */
    @POST("service/videos/qrcodeinfo")
    Observable<BaseRespose<Map<String, Object>>> qrcodeinfo(@Body RequestBody requestBody);

    /**
     * No body is sent. The payload is parsed as AdPic.
     */
    @POST("service/videos/adpicture")
    Observable<BaseRespose<AdPic>> getAdPicture();

    /**
     * 作业完成情况列表
     */
    @POST("service/homework/completestat")
    Observable<HomeWorkCompletionResponse<List<StuHomeWorkCompletion>>> getClassCompletion(@Body RequestBody requestBody);

    /**
     * No body is sent. The reply is an UpLoadSignature, like the other signature calls that do not
     * use CommImgUpLoad.
     */
    @POST("service/upload/useravatarsignature")
    Observable<BaseRespose<UpLoadSignature>> userAvatar();

    /**
     * 微课更新自己所保存的数据
     */
    @POST("service/profile/editvideo")
    Observable<BaseRespose> editTinyClass(@Body RequestBody requestBody);

    /**
     * No body is sent. The payload type EditTinyClassDetail is shared with getUploadResDetail and
     * getEditVideoDetail.
     */
    @POST("service/wkb/uploaddetail")
    Observable<BaseRespose<EditTinyClassDetail>> getUploadVideoDetail();

    /**
     * Same payload type as getUploadVideoDetail, but fetched from a service/upload path instead of
     * service/wkb.
     */
    @POST("service/upload/uploaddetailresource")
    Observable<BaseRespose<EditTinyClassDetail>> getUploadResDetail();

    /**
     * 提供updateUsertile方法用于修改用户标题信息
     * 1,标题修改
     * 2,获取参加直播完善简介跳转过来的完成按钮
     */
    @POST("service/profile/updateusertile")
    Observable<BaseRespose> updateUsertile(@Body RequestBody requestBody);

    /**
     * Retrofit sends the path exactly as written, mixed-case segment included. Changing its case
     * changes the URL that is requested.
     */
    @POST("service/classes/todayMission")
    Observable<BaseRespose<ToDayMissionInfo>> getClassToDayMissionInfo(@Body RequestBody requestBody);


    /**
     * The leading slash resolves this path from the host root, not from the base URL's path. For
     * example, repo "homeworkaudiosignature" gives /service/upload/homeworkaudiosignature. A null
     * repo makes Retrofit throw.
     */
    @POST("/service/upload/{repo}")
    Observable<BaseRespose<UpLoadSignature>> getUploadObservable(@Path("repo") String repo);

    /**
     * 个人中心直播
     */
    @POST("service/microLive/index")
    Observable<BaseRespose<List<LiveListData>>> getMicroLiveList(@Body RequestBody requestBody);

    /**
     * 发布直播
     */
    @POST("service/microlive/create")
    Observable<BaseRespose> createNewMicroLive(@Body RequestBody requestBody);

    /**
     * 发布直播 自动计算所需时间
     */
    @POST("service/microlive/calculate")
    Observable<BaseRespose<TotalBean>> getNewlyLiveTime(@Body RequestBody requestBody);

    /**
     * 获取直播预览详情
     */
    @POST("service/microlive/createdetail")
    Observable<BaseRespose<TotalBean>> createDetail(@Body RequestBody requestBody);

    /**
     * 个人中心直播预览
     */
    @POST("service/microlive/detail")
    Observable<BaseRespose<NewLiveDetail>> newlyLiveDetail(@Body RequestBody requestBody);

    /**
     * Parsed as NewLiveReSeeWithChat. The path uses the lowercase microlive segment, unlike
     * several neighbouring calls that use microLive.
     */
    @POST("service/microlive/review")
    Observable<BaseRespose<NewLiveReSeeWithChat>> getLiveReSee(@Body RequestBody requestBody);


    /**
     * Differs from createNewMicroLive only in the case of one path segment (microLive vs
     * microlive). Retrofit keeps the case, so the two calls request different URLs.
     */
    @POST("service/microLive/create")
    Observable<BaseRespose> createMicroLive(@Body RequestBody requestBody);

    /**
     * No body is sent. The payload is parsed as EditMicroLiveData, the same type that
     * getEditMicroLive returns.
     */
    @POST("service/microLive/getlivefee")
    Observable<BaseRespose<EditMicroLiveData>> getLiveFee();

    /**
     * 个人中心直播预览
     */
    @POST("service/microLive/detaillive")
    Observable<BaseRespose<NewLiveDetail>> newLiveDetail(@Body RequestBody requestBody);

    /**
     * Sends api-version:2 with the caller's body, and expects a list of LiveListData, the same
     * element type as getMicroLiveList and getLiveRecordList.
     */
    @POST("service/microlive/list")
    @Headers("api-version:2")
    Observable<BaseRespose<List<LiveListData>>> getLiveList(@Body RequestBody requestBody);

    /**
     * The path segment logList is sent with its capital letter kept. The reply is a list of
     * LiveListData.
     */
    @POST("service/microlive/logList")
    Observable<BaseRespose<List<LiveListData>>> getLiveRecordList(@Body RequestBody requestBody);

    /**
     * @param requestBody
     */
    @POST("service/microLive/selectlist")
    Observable<BaseRespose<List<UserBean>>> getSelectSoonList(@Body RequestBody requestBody);

    /**
     * @param requestBody
     */
    @POST("service/microLive/selectlist")
    Observable<BaseRespose<List<ClassSelectBean>>> getSelectStuList(@Body RequestBody requestBody);

    /**
     * @param requestBody
     */
    @POST("service/microLive/searchsomeone")
    Observable<BaseRespose<UserBean>> searchSomeone(@Body RequestBody requestBody);

    /**
     * 获取编辑微课的详情
     */
    @POST("service/microLive/detail")
    Observable<BaseRespose<EditMicroLiveData>> getEditMicroLive(@Body RequestBody requestBody);

    /**
     * 编辑直播所需要的参数
     */
    @POST("service/microLive/save")
    Observable<BaseRespose> reviseMicroLive(@Body RequestBody requestBody);

    /**
     * Parsed as NewlyEditLiveData. reviseNewMicroLive, below, posts to the matching edit path with
     * an untyped reply.
     */
    @POST("service/microlive/editdetail")
    Observable<BaseRespose<NewlyEditLiveData>> getNewlyEditMicroLive(@Body RequestBody requestBody);

    /**
     * 修改微课直播信息
     */
    @POST("service/microlive/edit")
    Observable<BaseRespose> reviseNewMicroLive(@Body RequestBody requestBody);

    /**
     * Sends api-version:1. deleteMicroLive posts to a path that differs only in case (microLive)
     * and sends no version header.
     */
    @POST("service/microlive/delete")
    @Headers("api-version:1")
    Observable<BaseRespose> deleteNewLive(@Body RequestBody requestBody);

    /**
     * No body is sent. The reply is an UpLoadSignature.
     */
    @POST("service/upload/microspeachaudiosignature")
    Observable<BaseRespose<UpLoadSignature>> createMicrospeachAudioSignature();

    /**
     * 个人中心直播删除
     */
    @POST("service/microLive/delete")
    Observable<BaseRespose> deleteMicroLive(@Body RequestBody requestBody);


    /**
     * Sends api-version:1. The payload is parsed as VideoDetail.
     */
    @POST("service/videos/getvideodetail")
    @Headers("api-version:1")
    Observable<BaseRespose<VideoDetail>> getvideodetail(@Body RequestBody requestBody);


    /**
     * 修改直播详情
     */
    @POST("service/live/updateliveresourcedetail")
    Observable<BaseRespose<ModifyRes>> getModifyLiveResDetail(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/live/updateliveresource")
    Observable<BaseRespose> modifyLiveRes(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/live/regist")
    Observable<BaseRespose> registLive(@Body RequestBody requestBody);

    /**
     * 修改直播
     */
    @POST("service/live/update")
    Observable<BaseRespose<LiveModify>> modifyLive(@Body RequestBody requestBody);

    /**
     * No body is sent. Like getCourseCoverSignature, the reply is CommImgUpLoad rather than
     * UpLoadSignature.
     */
    @POST("service/upload/livethumbsignature")
    Observable<BaseRespose<CommImgUpLoad>> getLiveCoverSignature();

    /**
     * The payload is parsed as InToLive. The request body is built by the caller.
     */
    @POST("service/live/join")
    Observable<BaseRespose<InToLive>> inToLive(@Body RequestBody requestBody);

    /**
     * 修改收件人地址
     */
    @POST("service/live/editreceiver")
    Observable<BaseRespose> editLiveDataAddress(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/live/delete")
    Observable<BaseRespose> deleteLive(@Body RequestBody requestBody);

    /**
     * 我的列表刷新
     */
    @POST("service/profile/videos")
    Observable<BaseRespose<List<MyTinyClass>>> getMyTinyClassList(@Body RequestBody requestBody);

    /**
     * Same path as getMyTinyClassList above, parsed as a MyTinyClassLevel object instead of a list
     * of MyTinyClass.
     */
    @POST("service/profile/videos")
    Observable<BaseRespose<MyTinyClassLevel>> getMyTinyClassLevel(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/profile/updatepublicrange")
    Observable<BaseRespose> editMutilVideoDetail(@Body RequestBody requestBody);

    /**
     * No body is sent. The payload is parsed as LastSelectOpen.
     */
    @POST("service/profile/editpublicdetail")
    Observable<BaseRespose<LastSelectOpen>> getEditMutilVideoDetail();

    /**
     * The payload is parsed as TinyClassPriceDetail. setVideoPrice, below, posts to the matching
     * set path with an untyped reply.
     */
    @POST("service/profile/setvideopricedetail")
    Observable<BaseRespose<TinyClassPriceDetail>> getTinyClassPriceDetail(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/profile/setvideoprice")
    Observable<BaseRespose> setVideoPrice(@Body RequestBody requestBody);

    /**
     * 我的列表删除
     */
    @POST("service/profile/deletevideo")
    Observable<DeleteTinyClassResponse> deleteTinyClass(@Body RequestBody requestBody);

    /**
     * 我的列表分类删除
     */
    @POST("service/profile/delmyreskind")
    Observable<BaseRespose> deleteSort(@Body RequestBody requestBody);

    /**
     * 我的列表又分类
     */
    @POST("service/profile/myreskind")
    Observable<BaseRespose<List<Sort>>> getSortList();

    /**
     * 添加分类时的保存
     */
    @POST("service/profile/addmyreskind")
    Observable<BaseRespose> createSort(@Body RequestBody requestBody);

    /**
     * Belongs with getSortList, createSort, deleteSort and putTinyClsToSort, which all use
     * myreskind paths. Only the list call declares a typed reply.
     */
    @POST("service/profile/updatemyreskind")
    Observable<BaseRespose> editSort(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/profile/savemyreskind")
    Observable<BaseRespose> putTinyClsToSort(@Body RequestBody requestBody);

    /**
     * 收藏视频
     */
    @POST("service/videos/favourite")
    Observable<BaseRespose> videofavourite(@Body RequestBody requestBody);

    /**
     * 评论视频
     */
    @POST("service/videos/submitcomment")
    Observable<BaseRespose> videosubmitcomment(@Body RequestBody requestBody);

    /**
     * Same path, body type and reply type as submitCourseComment further down. The two
     * declarations are interchangeable.
     */
    @POST("service/course/submitcomment")
    Observable<BaseRespose> commentCourse(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/live/submitcomment")
    Observable<BaseRespose> commentLive(@Body RequestBody requestBody);

    /**
     * No body is sent. The payload is parsed as CustomSubjectBean.
     */
    @POST("service/profile/getcustomsubject")
    Observable<BaseRespose<CustomSubjectBean>> getCustomSubject();

    /**
     * 增加自定义科目
     */
    @POST("service/profile/addcustomsubject")
    Observable<BaseRespose> addCustomSubject(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/profile/delcustomsubject")
    Observable<BaseRespose> delCustomSubject(@Body RequestBody requestBody);

    /**
     * 收藏评论回显
     */
    @POST("service/profile/favouritelist")
    Observable<BaseRespose<List<FavoriteSpeakBean>>> getFavoriteData(@Body RequestBody requestBody);

    /**
     * 直播收藏回显
     */
    @POST("service/profile/favouritelist")
    Observable<BaseRespose<List<Live>>> getFavoriteLive(@Body RequestBody requestBody);


    /**
     * 课程搜藏回显
     */
    @POST("service/profile/favouritelist")
    Observable<BaseRespose<List<Course>>> getFavoriteCourse(@Body RequestBody requestBody);

    /**
     * 好友关注
     */
    @POST("service/profile/getconcern")
    Observable<BaseRespose<List<MyFollow>>> getMyFollow(@Body RequestBody requestBody);

    /**
     * 好友粉丝
     */
    @POST("service/profile/myfans")
    Observable<BaseRespose<List<MyFan>>> getMyFan(@Body RequestBody requestBody);

    /**
     * 创建班级获取科目
     */
    @POST("service/classes/getsubject")
    Observable<BaseRespose<List<Subject>>> getDiySubject();

    /**
     * No body is sent. The path is under service/login, and the payload is parsed as OtherInfo.
     */
    @POST("service/login/vipinfo")
    Observable<BaseRespose<OtherInfo>> getVipinfo();

    /**
     * Sends api-version:4 with an empty body. The payload is parsed as VipDetailBean.
     */
    @POST("service/vipuser/detail")
    @Headers("api-version:4")
    Observable<BaseRespose<VipDetailBean>> getVipDetail();

    /**
     * The payload is a RewardOrderInfo, the same type that the course, live and video purchase
     * calls and charge return.
     */
    @POST("service/vipuser/getorder")
    Observable<BaseRespose<RewardOrderInfo>> getVipPay(@Body RequestBody requestBody);

    /**
     * 好友关注(获取直播关注详情界面)
     */
    @POST("service/profile/getconcern")
    Observable<BaseRespose<List<MyMemberInfo>>> getMyMember(@Body RequestBody requestBody);

    /**
     * 好友粉丝(获取直播粉丝详情界面)
     */
    @POST("service/profile/myfans")
    Observable<BaseRespose<List<MyMemberInfo>>> getMyLiveFan(@Body RequestBody requestBody);

    /**
     * 取消关注
     */
    @POST("service/profile/updateconcernstate")
    Observable<BaseRespose> toFollowOrNot(@Body RequestBody requestBody);

    /**
     * 数据反馈的上传属性
     */
    @POST("service/ucenter/feedback")
    Observable<BaseRespose> feedback(@Body RequestBody requestBody);

    /**
     * The reply is a list of HelpInfo. The request body is built by the caller.
     */
    @POST("service/ucenter/helplist")
    Observable<BaseRespose<List<HelpInfo>>> getHelpList(@Body RequestBody requestBody);

    /**
     * The payload is parsed as SimpleUserInfo. The request body is built by the caller.
     */
    @POST("service/ucenter/getuserinfo")
    Observable<BaseRespose<SimpleUserInfo>> getSimpleUserInfo(@Body RequestBody requestBody);

    /**
     * 问答提问
     */
    @POST("service/questionanswering/publishquestion")
    Observable<BaseRespose> createAnsToQues(@Body RequestBody requestBody);

    /**
     * 我的问题
     */
    @POST("service/profile/questions")
    Observable<BaseRespose<MyQuestionLevel>> getMyQuestionLevel(@Body RequestBody requestBody);

    /**
     * 我的问题
     */
    @POST("service/homework/questlist")
    Observable<BaseRespose<MyQuestionLevel>> getQuestions(@Header("Cache-Control") String cacheControl,@Body RequestBody requestBody);

    /**
     * The Cache-Control value is added as a request header. If it is null, Retrofit leaves the
     * header out. OkHttp's cache, if the client has one, follows this header.
     */
    @POST("service/homework/reslist")
    Observable<BaseRespose<MyTinyClassLevel>> getTinyClass(@Header("Cache-Control") String cacheControl, @Body RequestBody requestBody);

    /**
     * 问答详情回答列表邀请列表
     *
     * @param requestBody
     */
    @POST("service/questionanswering/invitelist")
    Observable<BaseRespose<List<InviteAnswerBean>>> inviteAnswerList(@Body RequestBody requestBody);

    /**
     * 问答邀请人
     */
    @POST("service/questionanswering/invite")
    Observable<BaseRespose> invitePerson(@Body RequestBody requestBody);

    /**
     * 忘记密码 修改密码
     */
    @POST("service/profile/updatepassword")
    Observable<BaseRespose> updatePassword(@Body RequestBody requestBody);

    /**
     * The payload is a Map of String to Object, so its keys and value types are not declared here.
     * Callers must check both before casting.
     */
    @POST("service/profile/setting")
    Observable<BaseRespose<Map<String, Object>>> getSecuritySettingInfo(@Body RequestBody requestBody);

    /**
     * 获取微课管理集合
     *
     * @param requestBody
     */
    @POST("service/profile/getallvideostatistic")
    Observable<BaseRespose<List<TinyClassLookingRecord>>> getAllVideoStatistic(@Body RequestBody requestBody);

    /**
     * 获取微课管理详情
     *
     * @param requestBody
     */
    @POST("service/profile/videostatisticdetail")
    Observable<BaseRespose<List<TinyClassLookingRecord>>> getVideoStatsticDetail(@Body RequestBody requestBody);

    /**
     * The reply is a list of MyTinyClass, the same element type as getMyTinyClassList.
     */
    @POST("service/ucenter/getvideos")
    Observable<BaseRespose<List<MyTinyClass>>> getSomeOneTinyClassList(@Body RequestBody requestBody);

    /**
     * The payload is parsed as MySpaceClass. The request body is built by the caller.
     */
    @POST("service/ucenter/getuserspace")
    Observable<BaseRespose<MySpaceClass>> getSomeOneClassList(@Body RequestBody requestBody);

    /**
     * The payload is parsed as MySpaceCourse. The request body is built by the caller.
     */
    @POST("service/ucenter/courses")
    Observable<BaseRespose<MySpaceCourse>> getSomeOneCourses(@Body RequestBody requestBody);

    /**
     * 获取微课管理列表
     *
     * @param requestBody
     */
    @POST("service/profile/videostatistic")
    @Headers("api-version:1")
    Observable<BaseRespose<List<TinyClassLookingRecord>>> getTinyClassLookingRecord(@Body RequestBody requestBody);


    /**
     * 获取点击手机验证码请求所需要的参数信息
     */
    @POST("service/profile/smscodebindphone")
    @Headers("api-version:1")
    Observable<BaseRespose> smsCodeBindPhone(@Body RequestBody requestBody);


    /**
     * 创建班级随机生成班级icon
     */
    @POST("service/classes/iconlist")
    Observable<BaseRespose<List<String>>> getIconList(@Body RequestBody requestBody);

    /**
     * 创建班级
     */
    @POST("service/classes/create")
    Observable<BaseRespose<ClassDetail>> saveClassMsg(@Header("Cache-Control") String cacheControl, @Body RequestBody requestBody);

    /**
     * Like saveClassMsg above, this takes a per-call Cache-Control header, which is left out when
     * null. The reply is untyped.
     */
    @POST("service/classes/edit")
    Observable<BaseRespose> updateClassMsg(@Header("Cache-Control") String cacheControl, @Body RequestBody requestBody);

    /**
     * 改变班服
     */
    @Multipart
    @POST("service/classes/editthumb")
    Observable<BaseRespose> upLoadThumb(@Query("clsid") int clsid, @Part("file") RequestBody file);

    /**
     * The payload is parsed as TribeClassThumb. The request body is built by the caller.
     */
    @POST("service/classes/getclassthumb")
    Observable<BaseRespose<TribeClassThumb>> getClassThumb(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/classes/setlogostatus")
    Observable<BaseRespose> setlogostatus(@Body RequestBody requestBody);

    /**
     * No body is sent. The reply is an UpLoadSignature.
     */
    @POST("service/upload/classthumbsignature")
    Observable<BaseRespose<UpLoadSignature>> classThumbSignature();

    /**
     * No body is sent. The reply is an UpLoadSignature.
     */
    @POST("service/upload/classgrouplogosignature")
    Observable<BaseRespose<UpLoadSignature>> classGroupImgUpLoadSignature();


    /**
     * 上传图片
     *
     * @param url
     * @param map
     */
    @POST
    @Multipart
    Observable<ResponseBody> uploadThumbToAliyun(@Url String url, @PartMap Map<String, RequestBody> map);

    /**
     * Overloaded with the two-argument getClassDetail below, which posts to a different path. The
     * caller's argument count decides which path is requested.
     */
    @POST("service/classes/msgmylist")
    Observable<BaseRespose<ClassPreview>> getClassDetail(@Body RequestBody requestBody);
    /**
     * Same path as the one-argument getClassDetail, but parsed as SimpleClassInfo instead of
     * ClassPreview.
     */
    @POST("service/classes/msgmylist")
    Observable<BaseRespose<SimpleClassInfo>> getSimpleClassDetail(@Body RequestBody requestBody);

    /**
     * This overload posts to service/classes/detail and carries a Cache-Control header, left out
     * when null. The one-argument overload posts to service/classes/msgmylist.
     */
    @POST("service/classes/detail")
    Observable<BaseRespose<ClassDetail>> getClassDetail(@Header("Cache-Control") String cacheControl, @Body RequestBody requestBody);

    /**
     * Takes a per-call Cache-Control header. The reply is a list of ClassPreview.
     */
    @POST("service/classes/mylist")
    Observable<BaseRespose<List<ClassPreview>>> getClassPreview(@Header("Cache-Control") String cacheControl, @Body RequestBody requestBody);

    /**
     * The leading slash resolves this path from the host root, dropping any path in the base URL.
     * Cache-Control is added per call.
     */
    @POST("/service/classes/search")
    Observable<BaseRespose<List<ClasssSearch>>> getClasssSearchList(@Header("Cache-Control") String cacheControl, @Body RequestBody requestBody);

    /**
     * The payload is parsed as SchoolItem. The request body is built by the caller.
     */
    @POST("service/videos/schoolitem")
    Observable<BaseRespose<SchoolItem>> getSchoolItem(@Body RequestBody requestBody);

    /**
     * 把班级绑定到本校学校
     */
    @POST("service/profile/addclasstoschool")
    Observable<BaseRespose> addClassToSchool(@Body RequestBody requestBody);

    /**
     * No body is sent. The payload is parsed as AuthorityClass.
     */
    @POST("service/profile/getmyclass")
    Observable<BaseRespose<AuthorityClass>> getAuthorityClass();

    /**
     * 参加班级
     */
    @POST("service/classes/join")
    Observable<BaseRespose<JoinClass>> joinClass(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/classes/audit")
    Observable<BaseRespose> auditJoinClass(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/classes/kickmember")
    Observable<BaseRespose> removeFromCls(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/classes/editnotename")
    Observable<BaseRespose> createEditNotename(@Body RequestBody requestBody);

    /**
     * 获取班级成员
     */
    @POST("service/classes/grouplist")
    Observable<BaseRespose<List<Members>>> getClassGroupMembers(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/classes/creategroup")
    Observable<BaseRespose> createClassGroup(@Body RequestBody requestBody);

    /**
     * 获取班级成员列表
     */
    @POST("/service/classes/memberlist")
    Observable<ClassMainResponse<List<Members>>> getMembers(@Body RequestBody requestBody);

    /**
     * 获取班级成员列表
     */
    @POST("/service/classes/memberlist")
    @Headers("api-version:1")
    Observable<ClassMainResponse<ClassMember>> getClassMembers(@Body RequestBody requestBody);

    /**
     * Sends api-version:1. The reply is a list of RulelistBean.
     */
    @POST("service/classes/rulelist")
    @Headers("api-version:1")
    Observable<BaseRespose<List<RulelistBean>>> getRuleList(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/classes/createrule")
    Observable<BaseRespose> createRule(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/classes/deleterule")
    Observable<BaseRespose> deleteRule(@Body RequestBody requestBody);

    /**
     * 删除任课班级
     */
    @POST("service/classes/delete")
    Observable<BaseRespose> deleteClass(@Body RequestBody requestBody);

    /**
     * Same path as getSimpleCls at the end of the interface, but wrapped in HomeClassResponse with
     * SimpleClassInfo items instead of BaseRespose with ClassPreview items.
     */
    @POST("service/classes/simplelist")
    Observable<HomeClassResponse<List<SimpleClassInfo>>> getSimpleClassInfo();

    /**
     * 获取班级资源
     */
    @POST("service/classes/classresources")
    Observable<BaseRespose<List<Resource>>> getClassResource(@Body RequestBody requestBody);

    /**
     * 获取班级资源(包括文件夹)
     *
     * @param requestBody
     */
    @POST("service/classes/classresources")
    @Headers("api-version:1")
    Observable<BaseRespose<ClassRescourceWithFolder>> getClassResourceWithFolder(@Body RequestBody requestBody);

    /**
     * Sends api-version:1. The reply is untyped.
     */
    @POST("service/classes/deleteclassresource")
    @Headers("api-version:1")
    Observable<BaseRespose> deleteResourceFromClass(@Body RequestBody requestBody);

    /**
     * The path is under service/profile, not service/classes like the class resource reads and
     * deletes.
     */
    @POST("service/profile/addclassresource")
    Observable<BaseRespose> releaseResourcesToClass(@Body RequestBody requestBody);
    /**
     * 微课
     */
    @POST("service/classes/classvideos")
    Observable<BaseRespose<List<ClassTinyClass>>> getClassTinyClass(@Body RequestBody requestBody);

    /**
     * 微课
     */
    @POST("service/classes/classvideos")
    @Headers("api-version:1")
    Observable<BaseRespose<ClassTinyClassWithFolder>> getClassTinyClassWithFolder(@Body RequestBody requestBody);

    /**
     * Sends api-version:1. The reply is untyped.
     */
    @POST("service/classes/deleteclassvideo")
    @Headers("api-version:1")
    Observable<BaseRespose> deleteClassVideo(@Body RequestBody requestBody);

    /**
     * The path is under service/profile. The reply is untyped.
     */
    @POST("service/profile/addclassvideo")
    Observable<BaseRespose> releaseTinyClassToClass(@Body RequestBody requestBody);

    /**
     * Unlike moveFile, which posts to service/group/movefile, this targets the class path. Both
     * return untyped replies.
     */
    @POST("service/classes/movefile")
    Observable<BaseRespose> moveClassFile(@Body RequestBody requestBody);

    /**
     * 班级具体作业
     */
    @POST("service/homework/mylist")
    @Headers("api-version:5")
    Observable<BaseRespose<List<HomeworkPreview>>> getHomeWorks(@Header("Cache-Control") String cacheControl,@Body RequestBody requestBody);

    /**
     * Same path and body as getHomeWorks but pinned to api-version:4, and parsed as HomeWorkData
     * rather than a list of HomeworkPreview. Keep the header and the reply type paired if either
     * changes.
     */
    @POST("service/homework/mylist")
    @Headers("api-version:4")
    Observable<BaseRespose<HomeWorkData>> getOldeHomeWorks(@Header("Cache-Control") String cacheControl,@Body RequestBody requestBody);

    /**
     * The path segment teacherLogList is sent with its capitals kept. The reply is a list of
     * HomeworkPreview, the same element type as getHomeWorks.
     */
    @POST("service/homework/teacherLogList")
    Observable<BaseRespose<List<HomeworkPreview>>> getHomeWorkRecords(@Body RequestBody requestBody);

    /**
     * The payload is parsed as CoreLogBean. The request body is built by the caller.
     */
    @POST("service/classes/classscorelog")
    Observable<BaseRespose<CoreLogBean>> getClasssCorelog(@Body RequestBody requestBody);

    /**
     * No body is sent. The reply is a list of Group.
     */
    @POST("service/group/list")
    Observable<BaseRespose<List<Group>>> getGroupList();

    /**
     * The reply is a list of GroupMember. The request body is built by the caller.
     */
    @POST("service/group/member")
    Observable<BaseRespose<List<GroupMember>>> getGroupMember(@Body RequestBody requestBody);

    /**
     * The payload is parsed as GroupQuestionAll. openQuestionFolder returns a plain list of
     * GroupQuestion.
     */
    @POST("service/group/questions")
    Observable<BaseRespose<GroupQuestionAll>> getGroupQuestion(@Body RequestBody requestBody);

    /**
     * The payload is parsed as GroupResourceAll. openResourceFolder returns a plain list of
     * GroupResource.
     */
    @POST("service/group/resources")
    Observable<BaseRespose<GroupResourceAll>> getGroupResource(@Body RequestBody requestBody);

    /**
     * The payload is parsed as GroupTinyClassAll. openTinyClassFolder returns a plain list of
     * GroupTinyClass.
     */
    @POST("service/group/videos")
    Observable<BaseRespose<GroupTinyClassAll>> getGroupTinyClass(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/group/addgroupquestion")
    Observable<BaseRespose> addQuestionToGroup(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/group/addgroupresource")
    Observable<BaseRespose> addResourceToGroup(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/group/addgroupvideo")
    Observable<BaseRespose> addTinyClassToGroup(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/group/deletequestion")
    Observable<BaseRespose> deleteGroupQuestion(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/group/deleteresource")
    Observable<BaseRespose> deleteGroupResource(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/group/deletevideo")
    Observable<BaseRespose> deleteGroupTinyClass(@Body RequestBody requestBody);

    /**
     * Unlike createClassFileFolder, which returns the new Folder, this group call returns an
     * untyped reply.
     */
    @POST("service/group/createfolder")
    Observable<BaseRespose> createFolder(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/group/deletefolder")
    Observable<BaseRespose> deleteFolder(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/group/editfolder")
    Observable<BaseRespose> modifyFolder(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/group/movefile")
    Observable<BaseRespose> moveFile(@Body RequestBody requestBody);

    /**
     * One of three declarations of service/group/openfolder. Each parses the reply as a different
     * item type, so the caller must choose the one that matches the folder it opens.
     */
    @POST("service/group/openfolder")
    Observable<BaseRespose<List<GroupQuestion>>> openQuestionFolder(@Body RequestBody requestBody);

    /**
     * Same path as openQuestionFolder and openResourceFolder. The items are parsed as
     * GroupTinyClass.
     */
    @POST("service/group/openfolder")
    Observable<BaseRespose<List<GroupTinyClass>>> openTinyClassFolder(@Body RequestBody requestBody);

    /**
     * Same path as the two openfolder calls above. The items are parsed as GroupResource.
     */
    @POST("service/group/openfolder")
    Observable<BaseRespose<List<GroupResource>>> openResourceFolder(@Body RequestBody requestBody);

    /**
     * Parsed into CommentWithData, the wrapper also used for course and live comment lists.
     */
    @POST("service/videos/getcomment")
    Observable<BaseRespose<CommentWithData>> getCommentList(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/classes/deletefolder")
    Observable<BaseRespose> deleteClassFileFolder(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/classes/editfolder")
    Observable<BaseRespose> editClassFileFolder(@Body RequestBody requestBody);

    /**
     * The reply is a list of Folder. The request body is built by the caller.
     */
    @POST("service/classes/folderlist")
    Observable<BaseRespose<List<Folder>>> getClassFolderList(@Body RequestBody requestBody);
    /**
     * Returns the created Folder, unlike the group createfolder call, whose reply is untyped.
     */
    @POST("service/classes/createfolder")
    Observable<BaseRespose<Folder>> createClassFileFolder(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/classes/editgroup")
    Observable<BaseRespose> editClassGroup(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/classes/quit")
    Observable<BaseRespose> quitClass(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/classes/dismissgroup")
    Observable<BaseRespose> dismissGroup(@Body RequestBody requestBody);

    /**
     * The payload is parsed as a Question object. editQuestion, below, returns an untyped reply.
     */
    @POST("service/homework/addquestion")
    Observable<BaseRespose<Question>> addquestion(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/homework/editquestion")
    Observable<BaseRespose> editQuestion(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/homework/edit")
    Observable<BaseRespose> editHomeWorkInfo(@Body RequestBody requestBody);

    /**
     * Sends api-version:1. The payload is a plain String, like releaseAiHomeWorkSuccess's.
     */
    @POST("service/homework/create")
    @Headers("api-version:1")
    Observable<BaseRespose<String>> releaseHomeWorkSuccess(@Body RequestBody requestBody);

    /**
     * The reply is a list of MyFavorite, the same type as getMyFavoriteList, even though the path
     * is under service/homework.
     */
    @POST("service/homework/favoritelist")
    Observable<BaseRespose<List<MyFavorite>>> getAssignFavorite(@Body RequestBody requestBody);

    /**
     * 获取课程详情
     */
    @POST("service/microspeach/taskdetail")
    Observable<BaseRespose<MicroLesson>> getMicroLessonDetail(@Body RequestBody requestBody);

    /**
     * Same path and reply type as getMicroLessonAnswerImgUpLoadSignature near the end of the
     * interface.
     */
    @POST("service/upload/microspeachsignature")
    Observable<BaseRespose<UpLoadSignature>> getMicroLessonImgUpLoadSignature();

    /**
     * 获取微课集合
     */
    @POST("service/microspeach/tasklist")
    @Headers("api-version:2")
    Observable<BaseRespose<List<MicroLesson>>> getMicroLessonList(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/microspeach/createtask")
    Observable<BaseRespose> createMicroLesson(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/microspeach/publish")
    Observable<BaseRespose> publishMicroLesson(@Body RequestBody requestBody);

    /**
     * 获取检查上传存储
     */
    @POST("service/upload/checkstoragebeforeupload")
    Observable<BaseRespose<Integer>> checkStoragebeforeupload();

    /**
     * No body is sent. The payload is parsed as StorageInfo.
     */
    @POST("service/profile/getmystorageinfo")
    Observable<BaseRespose<StorageInfo>> getMystorageinfo();

    /**
     * 获取完成预览信息
     */
    @POST("service/homework/completion")
    Observable<BaseRespose<NewCompletionInfo>> homeWorkCompletion(@Body RequestBody requestBody);

    /**
     * The payload is parsed as HomeWorkSubmissionData. The request body is built by the caller.
     */
    @POST("service/homework/submission")
    Observable<BaseRespose<HomeWorkSubmissionData>> homeWorkSubmission(@Body RequestBody requestBody);

    /**
     * The payload is parsed as HomeWorkDetailInfo. The request body is built by the caller.
     */
    @POST("service/homework/detail")
    Observable<BaseRespose<HomeWorkDetailInfo>> getNewHomeWorkDetail(@Body RequestBody requestBody);

    /**
     * The leading slash resolves from the host root. The AIHomework segment keeps its capitals,
     * because Retrofit sends the path as written.
     */
    @POST("/service/AIHomework/homeworkDetail")
    Observable<BaseRespose<AiDrillDetail>> getAiDrillDetail(@Body RequestBody requestBody);

    /**
     * Leading slash, so resolved from the host root. The payload is a plain String.
     */
    @POST("/service/AIHomework/create")
    Observable<BaseRespose<String>> releaseAiHomeWorkSuccess(@Body RequestBody body);

    /**
     * Leading slash, so resolved from the host root. The payload is parsed as AiDrillMamber.
     */
    @POST("/service/AIHomework/userDetail")
    Observable<BaseRespose<AiDrillMamber>> getAiDrillUserDetail(@Body RequestBody requestBody);

    /**
     * This AIHomework path has no leading slash, so it is appended to the base URL's path, unlike
     * the three calls above.
     */
    @POST("service/AIHomework/completestat")
    Observable<BaseRespose<List<AiHomeworkCompletion>>> getAiHomeworkCompletion(@Body RequestBody requestBody);

    /**
     * 获取作业提交详情
     */
    @POST("service/homework/completeuser")
    @Headers("api-version:1")
    Observable<HomeWorkDetailResponse<List<BaseHomeWork>>> getHomeWorkDetail(@Body RequestBody requestBody);

    /**
     * No leading slash, so resolved against the base URL's path. The payload is parsed as
     * AiHomeworkResult.
     */
    @POST("service/AIHomework/result")
    Observable<BaseRespose<AiHomeworkResult>> getAiHomeworkResult(@Body RequestBody requestBody);

    /**
     * 获取提交预览情况
     */
    @POST("service/microspeach/participationdetail")
    Observable<BaseRespose<SubmitStatistics>> getSubmitStatistics(@Body RequestBody requestBody);

    /**
     * 微课收藏于取消收藏
     */
    @POST("service/microspeach/favourite")
    Observable<BaseRespose> favoriteMicroLesson(@Body RequestBody requestBody);

    /**
     * 微课作品点赞
     */
    @POST("service/microspeach/praise")
    Observable<BaseRespose> praiseMicroLesson(@Body RequestBody requestBody);

    /**
     * 参与提交微课详情列表
     */
    @POST("service/microspeach/list")
    @Headers("api-version:1")
    Observable<BaseRespose<List<SubmitMicroLessonItem>>> getSubmitMicroLessonList(@Body RequestBody requestBody);

    /**
     * Same path, body and reply type as commentCourse. Either declaration sends the same request.
     */
    @POST("service/course/submitcomment")
    Observable<BaseRespose> submitCourseComment(@Body RequestBody requestBody);

    /**
     * 获取预览评论列表
     */
    @POST("service/microspeach/commentlist")
    Observable<BaseRespose<List<CommentWithReply>>> getMicroLessonCommentList(@Body RequestBody requestBody);

    /**
     * 获得微课作品总数，和提交数 ，老师多人微课作品数
     */
    @POST("service/microspeach/highlight")
    Observable<BaseRespose<MicroLessonHighLight>> microLessonHighLight(@Body RequestBody requestBody);

    /**
     * 老师查阅学生微课详情
     */
    @POST("service/microspeach/detail")
    @Headers("api-version:1")
    Observable<BaseRespose<MicroLessonVideoDetail>> getMicroLessonVideoDetail(@Body RequestBody requestBody);

    /**
     * 提交微课评论
     */
    @POST("service/microspeach/submitcomment")
    Observable<BaseRespose> submitMicroLessonVideoComment(@Body RequestBody requestBody);

    /**
     * 删除微课详情视频
     */
    @POST("service/microspeach/delete")
    Observable<BaseRespose> deleteMicroLessonVideo(@Body RequestBody requestBody);

    /**
     * 根据条件获取创建的所有微课任务
     */
    @POST("service/microspeach/taskLogList")
    Observable<BaseRespose<List<MicroLesson>>> getMicroLessonRecordList(@Body RequestBody requestBody);

    /**
     * Same path as getOnlineQuestionAnalysis at the end of the interface. This one parses the
     * payload as a list of Analysis, the other as a single OnlineQuestionAnalysis.
     */
    @POST("service/homework/getanalysis")
    Observable<BaseRespose<List<Analysis>>> getQuestionAnalysis(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/microspeach/edittask")
    Observable<BaseRespose> editMicroLesson(@Body RequestBody requestBody);

    /**
     * 作业自动阅卷
     */
    @POST("service/homework/submitaudit")
    Observable<BaseRespose> oldSubmitAudit(@Body RequestBody requestBody);

    /**
     * 作业自动阅卷
     */
    @POST("service/homework/submitaudit")
    @Headers("api-version:1")
    Observable<BaseRespose> submitAudit(@Body RequestBody requestBody);



    /**
     * 作业自动阅卷获取作业图片id
     */
    @POST("service/homework/auditData")
    Observable<BaseRespose<String>> getImgAuditDetail(@Body RequestBody requestBody);

    /**
     * 重批
     */
    @POST("service/homework/sendback")
    Observable<BaseRespose> toOldReDo(@Body RequestBody requestBody);

    /**
     * 重做
     */
    @POST("service/homework/sendback")
    @Headers("api-version:1")
    Observable<BaseRespose> toReDo(@Body RequestBody requestBody);

    /**
     * Identical in path, body and reply to modifySomeTinyClassAuthority below. The method name is
     * kept as it stands.
     */
    @POST("service/profile/updatepermittype")
    Observable<BaseRespose> modifyTinyClassAutority(@Body RequestBody requestBody);

    /**
     * Same declaration as modifyTinyClassAutority above. Both send the caller's body to
     * updatepermittype.
     */
    @POST("service/profile/updatepermittype")
    Observable<BaseRespose> modifySomeTinyClassAuthority(@Body RequestBody requestBody);


    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/profile/setgrade")
    Observable<BaseRespose> setUserGrade(@Body RequestBody requestBody);

    /**
     * 删除微课
     */
    @POST("service/microspeach/deletetask")
    Observable<BaseRespose> deleteMicroLesson(@Body RequestBody requestBody);

    /**
     * The payload is parsed as remarkBean. The type name starts with a lowercase letter and is
     * used as it stands.
     */
    @POST("service/classes/remark")
    Observable<BaseRespose<remarkBean>> remark(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/classes/revert")
    Observable<BaseRespose> revertRemark(@Body RequestBody requestBody);

    /**
     * 批改作业数据回显
     */
    @POST("service/homework/submissionDetail")
    Observable<BaseRespose<HomeWorkCorrectInfo>> submissionDetail(@Body RequestBody requestBody);


    /**
     * 上传图片
     */
    @POST("/")
    Observable<BaseRespose<SaveFile>> uploadFile(@Body RequestBody requestBody);

    /**
     * 上传图片
     */
    @POST("/")
    Observable<BaseRespose<UpLoadCallBack>> uploadImage(@Body RequestBody requestBody);

    /**
     * Ali上传
     */
    @POST("service/upload/savevideofile")
    Observable<BaseRespose<SaveFile>> saveTempFile(@Body RequestBody requestBody);

    /**
     * Ali上传
     */
    @POST("service/upload/tempsavefile")
    Observable<BaseRespose<QImage>> tempsavefile(@Body RequestBody requestBody);

    /**
     * Ali上传
     */
    @POST("service/upload/tempsavefile")
    Observable<BaseRespose<SaveFile>> tempsavefileVoice(@Body RequestBody requestBody);

    /**
     * 获取临时上传文件
     */
    @POST("service/upload/tempsavefile")
    Observable<BaseRespose<SaveImg>> saveTempImg(@Body RequestBody requestBody);

    /**
     * 转码
     */
    @POST("service/upload/convertresource")
    Observable<BaseRespose> transcoding(@Body RequestBody requestBody);

    /**
     * The payload is parsed as FileSaved, like saveResource's.
     */
    @POST("service/upload/savevideo")
    Observable<BaseRespose<FileSaved>> saveVideo(@Body RequestBody requestBody);


    /**
     * The payload is parsed as FileSaved, the same type as saveVideo's.
     */
    @POST("service/upload/saveresource")
    Observable<BaseRespose<FileSaved>> saveResource(@Body RequestBody requestBody);


    /**
     * No body is sent. The reply is an UpLoadSignature.
     */
    @POST("service/upload/resourcesignature")
    Observable<BaseRespose<UpLoadSignature>> resourceUpLoadSignatureV2();

    /**
     * No body is sent. The reply is an UpLoadSignature.
     */
    @POST("service/upload/homeworkimagesignature")
    Observable<BaseRespose<UpLoadSignature>> homeworkImageUpLoadSignature();

    /**
     * Same tail as getUploadObservable("homeworkaudiosignature"), but this path is resolved
     * against the base URL's path rather than the host root.
     */
    @POST("service/upload/homeworkaudiosignature")
    Observable<BaseRespose<UpLoadSignature>> getHomeworkaudiosignature();

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/classes/editsubject")
    Observable<BaseRespose> saveTeaSubject(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/profile/mergeuser")
    Observable<BaseRespose> mergeUser(@Body RequestBody requestBody);

    /**
     * Sends api-version:1. The reply is a list of CorrectHomeWork.
     */
    @POST("service/homework/auditdetail")
    @Headers("api-version:1")
    Observable<BaseRespose<List<CorrectHomeWork>>> getAuditDetail(@Body RequestBody requestBody);

    /**
     * 获取问答回答详情
     */
    @POST("service/questionanswering/answerdetail")
    Observable<BaseRespose<AnswerDetail>> getAnswerDetail(@Body RequestBody requestBody);

    /**
     * 回答问题
     */
    @POST("service/questionanswering/submitanswer")
    @Headers("api-version:1")
    Observable<BaseRespose> submitAnswer(@Body RequestBody requestBody);

    /**
     * 设为最佳回答
     */
    @POST("service/questionanswering/setbestanswer")
    Observable<BaseRespose> setBestAnswer(@Body RequestBody requestBody);

    /**
     * 探讨
     */
    @POST("service/questionanswering/submitcomment")
    Observable<BaseRespose> commentAnswer(@Body RequestBody requestBody);

    /**
     * The reply is a list of CommentWithReply, the same type as getMicroLessonCommentList.
     */
    @POST("service/questionanswering/commentlist")
    Observable<BaseRespose<List<CommentWithReply>>> getAnswerCommentList(@Body RequestBody requestBody);


    /**
     * 删除问答
     */
    @POST("service/questionanswering/deletequestion")
    Observable<BaseRespose> deleteQuestionAnswer(@Body RequestBody requestBody);

    /**
     * 删除回答
     */
    @POST("service/questionanswering/deleteanswer")
    Observable<BaseRespose> deleteAnswer(@Body RequestBody requestBody);

    /**
     * 问答收藏
     */
    @POST("service/questionanswering/favourite")
    Observable<BaseRespose> favouriteAnswer(@Body RequestBody requestBody);


    /**
     * 问答点赞
     */
    @POST("service/questionanswering/praise")
    Observable<BaseRespose> praiseAnswer(@Body RequestBody requestBody);

    /**
     * 发表问题签名获取
     */
    @POST("service/upload/qaimagesignature")
    Observable<BaseRespose<UpLoadSignature>> createAnsQuesImgUpLoadSignature();

    /**
     * 阿里云朗读音签名
     */
    @POST("service/upload/qaaudiosignature")
    Observable<BaseRespose<UpLoadSignature>> ansQuesAudioUpLoadSignature();

    /**
     * 阿里云视频签名
     */
    @POST("service/upload/qavideosignature")
    Observable<BaseRespose<UpLoadSignature>> ansQuesvideoUpLoadSignature();

    /**
     * 最新公告
     */
    @POST("service/advertising/launchadvertising")
    Observable<BaseRespose<AdvertisingBean>> getLaunchadvertising();

    /**
     * 获取未读情况
     */
    @POST("service/profile/getunreadnum")
    Observable<BaseRespose<UnReadMessage>> getUnReadMsg();

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/profile/read")
    Observable<BaseRespose> readMsg(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/profile/deletemessage")
    Observable<BaseRespose> deleteMsg(@Body RequestBody requestBody);

    /**
     * The reply is a list of Message. The request body is built by the caller.
     */
    @POST("service/profile/notifylist")
    Observable<BaseRespose<List<Message>>> getMessageList(@Body RequestBody requestBody);

    /**
     * 获取个人信息
     */
    @POST("service/profile/getuser")
    Observable<BaseRespose<UserDetail>> getUserDetail();

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/profile/saveavatar")
    Observable<BaseRespose> saveAvatar(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/profile/edituser")
    Observable<BaseRespose> saveUserInfo(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/microspeach/visitrecord")
    Observable<BaseRespose> recordVisit(@Body RequestBody requestBody);


    /**
     * 获取奖励的一些信息
     */
    @POST("service/videos/gettiplist")
    Observable<BaseRespose<RewardAllMoney>> getRewardMoney();

    /**
     * No body is sent. The payload is parsed as PointExchangeInfo.
     */
    @POST("service/userpoints/detail")
    Observable<BaseRespose<PointExchangeInfo>> getPointExchangeDetail();


    /**
     * 获取个人积分
     */
    @POST("service/login/getpoint")
    Observable<BaseRespose<Point>> getPoint();

    /**
     * 获取微课积分历史
     */
    @POST("service/userpoints/list")
    Observable<BaseRespose<List<PointParticularsInfo>>> getPointsParticulars(@Body RequestBody requestBody);

    /**
     * 系统消息页面的消息内容
     */
    @POST("service/videos/jpushvideosinfo")
    Observable<BaseRespose<JPushTinyCls>> getTinyClsInfo(@Body RequestBody requestBody);

    /**
     * The reply is a list of CommentReply. The request body is built by the caller.
     */
    @POST("service/microspeach/replydetail")
    Observable<BaseRespose<List<CommentReply>>> getAllMicroLessonVideoComment(@Body RequestBody requestBody);

    /**
     * 提交金币回报
     */
    @POST("service/videos/videotip")
    Observable<BaseRespose<RewardOrderInfo>> getRewardInfo(@Body RequestBody requestBody);

    /**
     * Returns RewardOrderInfo, the same order type as the other purchase and tip calls.
     */
    @POST("service/videos/buyvideo")
    Observable<BaseRespose<RewardOrderInfo>> buyVideo(@Body RequestBody requestBody);

    /**
     * 获取奖励记录
     */
    @POST("service/videos/videostipuserlist")
    Observable<BaseRespose<List<RewardPerson>>> getRewardHistory(@Body RequestBody requestBody);

    /**
     * The reply is a list of TinyClassDetail. The request body is built by the caller.
     */
    @POST("service/videos/list")
    Observable<BaseRespose<List<TinyClassDetail>>> getTinyClassFrgList(@Body RequestBody requestBody);

    /**
     * The payload is parsed as UserComment. The request body is built by the caller.
     */
    @POST("service/ucenter/comment")
    Observable<BaseRespose<UserComment>> getUserComment(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/profile/reply")
    Observable<BaseRespose> commentReply(@Body RequestBody requestBody);

    /**
     * 用户搜藏取消课程
     */
    @POST("service/course/favourite")
    Observable<BaseRespose> favoriteCourse(@Body RequestBody requestBody);

    /**
     * 查询又销售明细
     */
    @POST("service/profile/selllist")
    Observable<BaseRespose<List<Sold>>> getSoldTinyClass(@Body RequestBody requestBody);

    /**
     * 查询又销售明细
     */
    @POST("service/profile/selllistdetail")
    Observable<BaseRespose<List<SoldDetail>>> getSoldDtail(@Body RequestBody requestBody);

    /**
     * 查询已购买微课
     */
    @POST("service/profile/purchaselist")
    Observable<BaseRespose<List<Brought>>> getBroughtTinyClass(@Body RequestBody requestBody);

    /**
     * The reply is a list of Members, the same element type as getGroupMemberlist and
     * getClassGroupMembers.
     */
    @POST("service/classes/groupdetail")
    Observable<BaseRespose<List<Members>>> getGroupdetail(@Body RequestBody requestBody);

    /**
     * The reply is a list of Members. The request body is built by the caller.
     */
    @POST("service/classes/groupmemberlist")
    Observable<BaseRespose<List<Members>>> getGroupMemberlist(@Body RequestBody requestBody);

    /**
     * 有率提交的作业
     */
    @POST("service/homework/unpublisheddetail")
    Observable<UnPublishHomeWorkResponse<List<UnPublishHomeWork>>>  getUnPublishedHomeWork(@Body RequestBody requestBody);

    /**
     * 已发布的作业
     */
    @POST("service/homework/publisheddetail")
    Observable<PublishedHomeWorkResponse<List<PublishHomeWork>>>  getPublishHomeWork(@Body RequestBody requestBody);

    /**
     * The reply is untyped. The request body is built by the caller.
     */
    @POST("service/homework/delete")
    Observable<BaseRespose>  deleteUnpublishedHomework(@Body RequestBody requestBody);

    /**
     * 获取绑定的用户
     */
    @POST("service/profile/account")
    Observable<AccountResponse<List<AccountInfo>>>  getAccountInfo(@Body RequestBody requestBody);

    /**
     * 保存用户
     */
    @POST("service/profile/saveaccount")
    Observable<BaseRespose>  addBankCard(@Body RequestBody requestBody);

    /**
     * Same path, body and reply as addBankCard above. The two declarations send identical
     * requests.
     */
    @POST("service/profile/saveaccount")
    Observable<BaseRespose>  saveAccount(@Body RequestBody requestBody);

    /**
     * 提现验证码
     */
    @POST("service/profile/encashmentsmscode")
    Observable<BaseRespose>  getDepositSmsCode(@Body RequestBody requestBody);

    /**
     * 获取提现信息
     */
    @POST("service/profile/encashmentparams")
    Observable<BaseRespose<DepositInfo>>  getDepositInfo();

    /**
     * The payload is parsed as BillInfo. The request body is built by the caller.
     */
    @POST("service/profile/encash")
    Observable<BaseRespose<BillInfo>>  deposit(@Body RequestBody requestBody);

    /**
     * The payload is a RewardOrderInfo. The request body is built by the caller.
     */
    @POST("service/profile/payment")
    Observable<BaseRespose<RewardOrderInfo>>  charge(@Body RequestBody requestBody);

    /**
     * The payload is a RewardOrderInfo, the same order type that charge returns.
     */
    @POST("service/profile/payagain")
    Observable<BaseRespose<RewardOrderInfo>>  payAgain(@Body RequestBody requestBody);

    /**
     * 编辑问答
     */
    @POST("service/questionanswering/editquestion")
    Observable<BaseRespose>  editAnsToQues(@Body RequestBody requestBody);


    /**
     * 阿里云视频详情编辑
     */
    @POST("service/profile/editvideodetail")
    Observable<BaseRespose<EditTinyClassDetail>>  getEditVideoDetail(@Body RequestBody requestBody);

    /**
     * 获取已加入班级列表
     */
    @POST("service/classes/simplelist")
    Observable<BaseRespose<List<ClassPreview>>>  getSimpleCls();

    /**
     * 获取课程知识体系
     */
    @POST("service/practice/chapterList")
    Observable<BaseRespose<List<Level0Item>>>  getChapterList(@Body RequestBody requestBody);

    /**
     * 获取紧急说明信息
     */
    @POST("service/advertising/popupadvertising")
    Observable<BaseRespose<AdvertisingBean>>  getPopupadvertising();


    /**
     * android客户端，用户上传图片到阿里云上
     */
    @POST("service/upload/microspeachsignature")
    Observable<BaseRespose<UpLoadSignature>>  getMicroLessonAnswerImgUpLoadSignature();

    /**
     * The reply is a list of Trends. The request body is built by the caller.
     */
    @POST("service/profile/dynamic")
    Observable<BaseRespose<List<Trends>>>  getTrends(@Body RequestBody requestBody);

    /**
     * No body is sent. The payload is parsed as LoginInfo, the same type the login calls return.
     */
    @POST("service/profile/signin")
    Observable<BaseRespose<LoginInfo>>  registeEveryDay();

    /**
     * 激活vip
     *
     * @param requestBody
     */
    @POST("service/vipuser/activate")
    Observable<BaseRespose> redeemCode(@Body RequestBody requestBody);

    /**
     * 获取在线题目信息
     */
    @POST("service/homework/testliblist")
    Observable<BaseRespose<List<OnlineQuestion>>> getOnlineQuestionList(@Body RequestBody requestBody);
    /**
     * 获取在线答案情况
     */
    @POST("service/homework/getanalysis")
    Observable<BaseRespose<OnlineQuestionAnalysis>> getOnlineQuestionAnalysis(@Body RequestBody requestBody);
}
