/*
 * Shows and edits the signed-in user's profile. initView fetches the user detail and fills the
 * rows; a row tap goes through click, which opens an editor, a picker or another screen, and
 * edited text comes back through onActivityResult, keyed by request code. The submit button reads
 * the rows and the address codes, sends them as JSON, and on success closes the screen. The
 * portrait goes through the image selector, an upload, and then a saveAvatar call. The address
 * picker parses a province asset on a background thread into three nested lists, then posts a
 * message so the handler can show the picker on the main thread.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.CityBean;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.UserDetail;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.impl.UserProtraitUpload;
import net.ixrito.wkzjapp.newui.userspace.activity.SelectGradeActivity;
import net.ixrito.wkzjapp.newui.userspace.activity.SelectSubjectActivity;
import net.ixrito.wkzjapp.utils.CacheCleanUtils;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.PersonalDataItemView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;

import rx.functions.Func1;

public class PersonalDataActivity extends BaseActivity {

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.pd_name)
    PersonalDataItemView pd_name;
    @Bind(R.id.pd_addr)
    PersonalDataItemView pd_addr;
    @Bind(R.id.pd_desc)
    PersonalDataItemView pd_desc;
    @Bind(R.id.pd_mail)
    PersonalDataItemView pd_mail;
    @Bind(R.id.pd_sch)
    PersonalDataItemView pd_sch;
    @Bind(R.id.pd_telephone_num)
    PersonalDataItemView pd_tele_num;
    @Bind(R.id.pd_sex)
    PersonalDataItemView pd_sex;
    @Bind(R.id.tv_join_school)
    AppCompatTextView tv_join_school;

    @Bind(R.id.iv_logo)
    ImageView iv_logo;
    @Bind(R.id.pd_phase)
    PersonalDataItemView pd_phase;
    @Bind(R.id.pd_subject)
    PersonalDataItemView pd_subject;
    /**
     * The three lists line up by index: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(j) holds the areas of city j in that province, as the address
     * picker requires.
     */
    private List<CityBean> options1Items = new ArrayList<>();
    private List<List<CityBean>> options2Items = new ArrayList<>();
    private List<List<List<CityBean>>> options3Items = new ArrayList<>();
    /**
     * Created lazily by getOkUpload and reused for later uploads, so its listener is registered
     * only once.
     */
    private UserProtraitUpload userProtraitUpload;

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, PersonalDataActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_personal_data;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Region codes for the address, kept apart from the displayed address text; they are set from
     * the server detail and overwritten by the address picker, and commitChange sends them as they
     * are.
     */
    private String addrp = "";
    private String addrc = "";
    private String addrs = "";
    @Override
    public void initView() {
        initHeader();
        // The header is set up first, so the title bar and submit button are ready before the
        // detail request returns.
        requestUserDetail();
    }

    private void requestUserDetail() {
        // io_main runs the request off the main thread and delivers it back on the main thread, so
        // _onNext can touch views; map unwraps the response to its data payload.
        Api.getDefault(1000).getUserDetail().compose(RxSchedulers.<BaseRespose<UserDetail>>io_main())
                .map(new Func1<BaseRespose<UserDetail>, UserDetail>() {
                    @Override
                    public UserDetail call(BaseRespose<UserDetail> userDetailBaseRespose) {
                        return userDetailBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<UserDetail>(mContext) {
                    @Override
                    protected void _onNext(UserDetail userDetail) {
                        showUserDetail(userDetail);
                    }
                });
    }

    private void showUserDetail(UserDetail userDetail) {
        pd_addr.setMidText(userDetail.getAddr());
        pd_desc.setMidText(userDetail.getIntroduce());
        pd_mail.setMidText(userDetail.getEmail());
        pd_sch.setMidText(userDetail.getSchname());
        // Any sex value other than "1", including null, shows the second label; commitChange maps
        // back with "男" to "1" and anything else to "2", so an unknown server value is saved as
        // "2" on submit.
        pd_sex.setMidText("1".equals(userDetail.getSex()) ? "男" : "女");
        pd_tele_num.setMidText(userDetail.getMobile());
        pd_name.setMidText(userDetail.getUsername());
        addrp = userDetail.getAddrp();
        addrc = userDetail.getAddrc();
        addrs = userDetail.getAddrs();


        /*年级与学科*/
        List<String> subjects = userDetail.getSubjects();
        List<String> grades = userDetail.getGrades();
        // Only the first grade is shown, and commitChange sends back a one-element list built from
        // this row.
        if (grades != null && grades.size()>0){
            String gradesStr = grades.get(0);
            pd_phase.setMidText(gradesStr);
        }
        if (subjects != null && subjects.size()>0){
            String strContent = listToString(subjects);
            // The subject row is left unchanged when the joined text comes out empty.
            if (!TextUtils.isEmpty(strContent)){
                pd_subject.setMidText(strContent);
            }
        }
        // The portrait URL comes from the value stored in AppApplication under "user.useravatar",
        // not from the fetched detail, which is also where a successful upload writes the new URL.
        MyUtils.displayWithSignature(mContext,iv_logo, AppApplication.get("user.useravatar",""), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo,"user_portrait");
    }

    /**
     * Joins the items with commas by adding "," after each one and then cutting the last
     * character: ["A","B"] gives "A,B," and then "A,B". Returns null for a null or empty list.
     */
    private String listToString(List<String> subjects) {
        String s = null;
        if ((subjects != null) && (subjects.size() > 0)) {
            StringBuilder sb = new StringBuilder();
            String ss;
            for (String subject : subjects) {
                sb.append(subject + ",");
            }
            ss = sb.toString();
            if (!TextUtils.isEmpty(ss)) {
                s = ss.substring(0, ss.length() - 1);
            }
        }
        return s;
    }

    private void initHeader() {
        tb.setBackVisibility(true);
        // The right-hand title text is the submit button; its listener calls commitChange, while
        // back only closes the screen and saves nothing.
        tb.setTitleText(getString(R.string.personal_data));
        tb.setRightTitle("提交");
        tb.setRightTitleVisibility(true);
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setConcurrenceView(view);
                commitChange();
            }
        });
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

    }

    /*年级学科*/
    private List<String> gradeList = new ArrayList<>();
    /**
     * A grade is required: with an empty grade row nothing is sent and a toast asks for one.
     * Otherwise every field is read from the row texts as they are now, so edits returned by
     * onActivityResult are included.
     */
    private void commitChange() {
        final String midText = pd_phase.getMidText();
        if (!TextUtils.isEmpty(midText)) {
            gradeList.clear();
            gradeList.add(midText);
            String subjectsStr = pd_subject.getMidText();
            // Splitting on commas reverses listToString: "A,B" becomes ["A","B"]. Arrays.asList
            // returns a fixed-size list backed by the array, which is enough here because Gson
            // only reads it.
            String[] split = subjectsStr.split(",");
            List<String> resultList = Arrays.asList(split);
            Map<String, Object> map = new HashMap<>();
            map.put("username", pd_name.getMidText());
            map.put("sex", "男".equals(pd_sex.getMidText()) ? "1" : "2");
            map.put("email", pd_mail.getMidText());
            map.put("mobile", pd_tele_num.getMidText());
            map.put("schname", pd_sch.getMidText());
            map.put("introduce", pd_desc.getMidText());
            // The address is sent as the three stored codes plus the displayed text; the codes
            // change only through the address picker.
            map.put("addrp", addrp);
            map.put("addrc", addrc);
            map.put("addrs", addrs);
            map.put("addr", pd_addr.getMidText());
            map.put("grades", gradeList);
            map.put("subjects", resultList);
            // Gson turns the map into a JSON object, with gradeList and resultList becoming JSON
            // arrays.
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            Api.getDefault(1000).saveUserInfo(body).compose(RxSchedulers.<BaseRespose>io_main()).subscribe(new RxSubscriber<BaseRespose>(mContext) {
                @Override
                protected void _onNext(BaseRespose baseRespose) {
                    showShortToast("信息修改成功");
                    // The stored user name is updated, and "modify_name_success" is posted through
                    // mRxManager, only when the saved name differs from the stored one, so other
                    // listeners hear about real name changes only.
                    if (!AppApplication.get("user.username","").equals(pd_name.getMidText()) ){
                        AppApplication.set("user.username",pd_name.getMidText());
                        mRxManager.post("modify_name_success",pd_name.getMidText());
                    }
                    // The screen closes only after a successful save; on error the RxSubscriber
                    // handles it and the activity stays open with the edits.
                    finish();
                }
            });
        }else{
            ToastUitl.showShort("请选择你的年级！");
        }
    }


    @OnClick({R.id.pd_name, R.id.pd_addr, R.id.pd_desc, R.id.pd_mail, R.id.pd_sch, R.id.pd_sex, R.id.tv_join_school,R.id.iv_logo,R.id.pd_phase,R.id.pd_subject})
    public void click(View v) {
        setConcurrenceView(v);
        Intent intent = new Intent(this, CommonEditActivity.class);
        switch (v.getId()) {

            case R.id.pd_phase:
                Intent intent1 = new Intent(this, SelectGradeActivity.class);
                String midText = pd_phase.getMidText();
                if (!TextUtils.isEmpty(midText)){
                    // The current grade is passed on only when there is one, so the selection
                    // screen can start from it.
                    intent1.putExtra("gradesStr",midText);
                }
                startActivityForResult(intent1, 5);
                break;
            case R.id.pd_name:
                intent.putExtra("content", pd_name.getMidText());
                intent.putExtra("inputType", "chinese");
                startActivityForResult(intent, 0);
                break;
            case R.id.pd_addr:
                // Each tap on the address row starts a new thread that parses the province asset;
                // the picker opens later, from the handler.
                new Thread(gsonParseRunnable).start();
                break;
            case R.id.pd_desc:
                intent.putExtra("content", pd_desc.getMidText());
                intent.putExtra("inputType", "text");
                startActivityForResult(intent, 4);
                break;
            case R.id.pd_mail:
                intent.putExtra("content", pd_mail.getMidText());
                intent.putExtra("inputType", "email");
                startActivityForResult(intent, 3);
                break;
            case R.id.pd_sch:
                // Users not in a school edit the school name as free text (request code 1); users
                // in a school get SchoolDetailActivity without a result, so the row is not changed
                // from there.
                if (!MyUtils.isUserInSchool()){
                    intent.putExtra("content", pd_sch.getMidText());
                    intent.putExtra("inputType", "chinese");
                    startActivityForResult(intent, 1);
                }else{
                    Intent intent2 = new Intent(this,SchoolDetailActivity.class);
                    intent2.putExtra("content", pd_sch.getMidText());
                    startActivity(intent2);
                }
                break;
            case R.id.pd_subject:
                Intent subjectIntent = new Intent(this,SelectSubjectActivity.class);
                String subjectText = pd_subject.getMidText();
                if (!TextUtils.isEmpty(subjectText)){
                    subjectIntent.putExtra("textSubject", subjectText);
                }
                startActivityForResult(subjectIntent, 6);
                break;
            case R.id.pd_sex:
                modifySex();
                break;
            case R.id.tv_join_school:
                // Joining a school is delegated to JumpManager and returns nothing to this screen.
                JumpManager.getInstance().toJoinSchool(this);
                break;
            case R.id.iv_logo:
                // The selector's result comes back under PictureConfig.CHOOSE_REQUEST and is
                // handled in onActivityResult.
                MyUtils.startProtraitImgSelector(this);
                break;
        }
    }

    /**
     * Request codes 0 to 6 return a "content" extra that is written into the matching row.
     * CHOOSE_REQUEST returns the image selector's result. Any result other than RESULT_OK leaves
     * every row unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String content = data.getStringExtra("content");
            switch (requestCode) {
                case 0:
                    pd_name.setMidText(content);
                    break;
                case 1:
                    pd_sch.setMidText(content);
                    break;
                case 2:
                    pd_tele_num.setMidText(content);
                    break;
                case 3:
                    pd_mail.setMidText(content);
                    break;
                case 4:
                    pd_desc.setMidText(content);
                    break;
                case 5:
                    // gradeList is cleared here, but commitChange clears and refills it from the
                    // grade row before each send anyway.
                    gradeList.clear();
                    pd_phase.setMidText(content);
                    break;
                case 6:
                    pd_subject.setMidText(content);
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    if (null != data) {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // Only the first selected item is used: its compressed path if the library
                        // compressed it, otherwise its cropped path.
                        if (selectList.get(0).isCompressed()) {
                            String path = selectList.get(0).getCompressPath();
                            uploadThumb(path);
                        } else {
                            String path = selectList.get(0).getCutPath();
                            uploadThumb(path);
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadThumb(String path) {
        // The progress dialog opened here is closed on upload failure, or once the saveAvatar call
        // succeeds or fails.
        startProgressDialog(getResources().getString(R.string.loading));
        getOkUpload().upload(this,new File(path),FileType.PORTRAIT_IMG);
    }

    /**
     * Builds the uploader on the first call, using the logged-in user's id at that moment, and
     * returns the same instance after that.
     */
    private IOkUpload getOkUpload() {
        if (userProtraitUpload != null){
            return userProtraitUpload;
        }
        userProtraitUpload = new UserProtraitUpload(AppApplication.getLoginUserBean().getUserid());
        userProtraitUpload.setOnUploadListener(new BaseOkUpload.OnUploadListener() {

            // The signature, save, uploading and progress callbacks do nothing here; only failure
            // and completion change the UI.
            @Override
            public void onGetSignature() {

            }

            @Override
            public void onSaveFile() {

            }

            @Override
            public void onUploading() {

            }

            @Override
            public void onProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {

            }

            @Override
            public void onUploaFail(Exception e) {
                stopProgressDialog();
                ToastUitl.showShort(getString(R.string.upload_fail) + e.getMessage());
            }

            @Override
            public void onSingleFinished(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {
                // The callback object must be a SaveImg; its URI is what gets sent to saveAvatar.
                SaveImg saveImg = (SaveImg) iSaveSuccessCallback;
                Map<String, Object> params = new HashMap<>();
                final String url = saveImg.getUri();
                params.put("path", url);
                String postInfoStr = new Gson().toJson(params);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
                // RxSubscriber is built with false as its second argument, unlike the other calls
                // on this screen, and _onError closes the progress dialog that uploadThumb opened.
                Api.getDefault(1000).saveAvatar(body).compose(RxSchedulers.<BaseRespose>io_main()).subscribe(
                        new RxSubscriber<BaseRespose>(mContext, false) {
                            @Override
                            protected void _onNext(BaseRespose baseRespose) {
                                // The cache is cleared and the image is loaded with
                                // displayNoCache, so the new portrait is not replaced by a cached
                                // copy of the old one.
                                CacheCleanUtils.clearAllCache(PersonalDataActivity.this);

                                AppApplication.set("user.useravatar", url);
                                ImageLoaderUtils.displayNoCache(PersonalDataActivity.this,iv_logo,url);
                                // "modify_user_avatar_success" is posted with an empty payload, so
                                // listeners must read the new URL from AppApplication.
                                mRxManager.post("modify_user_avatar_success","");
                                stopProgressDialog();
                            }

                            @Override
                            protected void _onError(String message) {
                                super._onError(message);
                                stopProgressDialog();
                            }
                        });
            }
        });
        return userProtraitUpload;
    }

    //选性别
    private void modifySex() {
        // The picker's first-level index selects from this two-item list, which the listener
        // captures directly.
        List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                pd_sex.setMidText(list.get(options1));
            }
        }).build();
        pvOptions.setPicker(list);//添加数据
        pvOptions.show();
    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs
     * there and can show the picker the runnable's background thread cannot.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message is matched on arg1, not what, and 999 is the tag that gsonParseRunnable
            // sets.
            switch (msg.arg1) {
                case 999:
                    OptionsPickerView pvOptions1 = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            pd_addr.setMidText(options1Items.get(options1).getName() +
                                    options2Items.get(options1).get(option2).getName() +
                                    options3Items.get(options1).get(option2).get(options3).getName());
                            addrp = options1Items.get(options1).getCode();
                            addrc = options2Items.get(options1).get(option2).getCode();
                            addrs = options3Items.get(options1).get(option2).get(options3).getCode();
                        }
                    }).build();
                    pvOptions1.setPicker(options1Items, options2Items, options3Items);
                    pvOptions1.show();
                    break;
            }
        }
    };

    private Runnable gsonParseRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on a background thread: reads the province asset, fills the three index-aligned
            // lists, then hands off to the handler.
            String JsonData = MyUtils.getJson(mContext, "province.json");
            //开始解析
            ArrayList<CityBean> jsonBean = parseData(JsonData);
            options1Items = jsonBean;
            for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
                ArrayList<CityBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
                ArrayList<List<CityBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

                if (jsonBean.get(i).getItems() == null) {

                    // A province with no cities gets one blank city and one blank area list, so
                    // the picker still finds a second and third level at that index.
                    CityList.add(new CityBean("", "", null));
                    Province_AreaList.add(CityList);

                } else {
                    for (int c = 0; c < jsonBean.get(i).getItems().size(); c++) {//遍历该省份的所有城市

                        CityBean cityBean = jsonBean.get(i).getItems().get(c);
                        CityList.add(cityBean);//添加城市
                        ArrayList<CityBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                        //如果无地区数据，添加空项，防止三个选项长度不匹配造成崩溃
                        if (jsonBean.get(i).getItems().get(c).getItems() == null
                                || jsonBean.get(i).getItems().get(c).getItems().size() == 0) {
                            // A city with no areas gets one blank area, which keeps options3Items
                            // the same shape as options2Items.
                            City_AreaList.add(new CityBean("", "", null));
                        } else {

                            for (int d = 0; d < jsonBean.get(i).getItems().get(c).getItems().size(); d++) {//该城市对应地区所有数据
                                City_AreaList.add(jsonBean.get(i).getItems().get(c).getItems().get(d));//添加该城市所有地区数据
                            }
                        }
                        Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                    }
                }


                /**
                 * 添加城市数据
                 */
                options2Items.add(CityList);

                /**
                 * 添加地区数据
                 */
                options3Items.add(Province_AreaList);
            }

            // Message.obtain takes a message from the shared pool; setting arg1 to 999 is what the
            // handler matches to open the picker.
            Message message = Message.obtain();
            message.arg1 = 999;
            handler.sendMessage(message);
        }
    };

    /**
     * Converts each element of the JSON array into a CityBean with Gson. If parsing throws at any
     * point, the exception is printed and the entries parsed before it are returned, so bad input
     * gives a short or empty list rather than a crash.
     */
    public ArrayList<CityBean> parseData(String result) {//Gson 解析
        ArrayList<CityBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

}
