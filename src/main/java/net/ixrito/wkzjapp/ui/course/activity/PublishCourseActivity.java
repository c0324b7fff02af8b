/*
 * Loads a course's publish settings through the presenter and shows them as two pairs of mutually
 * exclusive check boxes (paid or free, publish or offline), plus a price field and a count of
 * preview sections. The choice is saved with a direct API call. Startup shows a loading state
 * until showCoursePublishDetail fills the form by simulating clicks on the pricing boxes, so the
 * click listeners from initCb must already exist. The chosen preview section ids live in ccidList,
 * which is seeded from the loaded chapters and replaced when the set-tiny-class screen posts its
 * result. Save either publishes with a price and those ids or takes the course offline, then posts
 * an event and closes.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.CoursePublishDetail;
import net.ixrito.wkzjapp.bean.CourseSetChildNode;
import net.ixrito.wkzjapp.bean.CourseSetParentNode;
import net.ixrito.wkzjapp.bean.event.CourseOffLineEven;
import net.ixrito.wkzjapp.bean.event.CoursePublishEven;
import net.ixrito.wkzjapp.bean.event.SetCourseEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.course.contract.PublishCourseContract;
import net.ixrito.wkzjapp.ui.course.model.PublishCourseModel;
import net.ixrito.wkzjapp.ui.course.presenter.PublishCoursePresenter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class PublishCourseActivity extends BaseActivity<PublishCoursePresenter,PublishCourseModel>implements PublishCourseContract.View {


    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.cb_set_price)
    CheckBox cb_set_price;
    @Bind(R.id.cb_free)
    CheckBox cb_free;
    @Bind(R.id.et_money)
    AppCompatEditText et_money;
    @Bind(R.id.ll_set_tiny_class)
    RelativeLayout ll_set_tiny_class;
    @Bind(R.id.tv_num)
    AppCompatTextView tv_num;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    @Bind(R.id.cb_publish)
    CheckBox cb_publish;
    @Bind(R.id.cb_not_publish)
    CheckBox cb_not_publish;


    /**
     * Ids of the sections marked for preview; its size is the count shown in tv_num, and it is
     * sent as previewid on publish.
     */
    private ArrayList<Integer> ccidList = new ArrayList<>();

    /**
     * Course to load and save; it is 0 when the launch intent lacks the extra.
     */
    private int courseid;

    /**
     * Null until the detail response arrives, so the preview-row click checks it before opening
     * the next screen.
     */
    private CoursePublishDetail coursePublishDetail;

    public static Intent getLaunchIntent(Context from, int courseid){
        Intent intent = new Intent(from,PublishCourseActivity.class);
        intent.putExtra("tag_course_id",courseid);
        return intent;
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_publish_course;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        // The order matters: the listeners from initCb must exist before getData's response calls
        // performClick on the pricing boxes, and courseid must be read before getData sends it.
        // Price entry stays locked until the response picks paid or free.
        pl.showLoading();
        initHeader();

        onMsg();
        initCb();
        getIntentData();
        enableSetPrice(false);
        getData();

    }




    private void onMsg() {
        mRxManager.on("set_course_tiny_class_success", new Action1<SetCourseEven>(){

            @Override
            public void call(SetCourseEven setCourseEven) {
                // Replaces the whole selection with the result from the set-tiny-class screen;
                // getCcids must return an ArrayList at runtime, or this cast throws.
                ccidList = (ArrayList<Integer>) setCourseEven.getCcids();
                showPublishNum();

            }
        });
    }

    private void showPublishNum()
    {
        // tv_num is nulled when the views are unbound, so a late event skips the update.
        if (tv_num != null){
            // For example, three ids show as "3课".
            tv_num.setText(ccidList.size() + "课");
        }
    }

    private void initCb()
    {
        // Paid/free and publish/offline each act like a pair of radio buttons: clicking a checked
        // box keeps it checked, and checking one box unchecks its partner.
        cb_set_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                // Choosing paid also switches to publish and unlocks the price field and the
                // preview row.
                if (checkBox.isChecked()){
                    enableSetPrice(true);
                    cb_publish.setChecked(true);
                    cb_not_publish.setChecked(false);
                    cb_free.setChecked(false);

                }else {
                    cb_set_price.setChecked(true);
                }
                ll_set_tiny_class.setClickable(true);
                // The preview row gets its click handler only here, so it does nothing until paid
                // has been clicked at least once; each click installs the same handler again.
                ll_set_tiny_class.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        if (coursePublishDetail != null){
                            JumpManager.getInstance().toSetCourseTinyClass(PublishCourseActivity.this, (ArrayList<CourseSetParentNode>) coursePublishDetail.getChapters(),ccidList);
                        }
                    }
                });

            }
        });
        cb_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                if (checkBox.isChecked()){
                    enableSetPrice(false);
                    cb_publish.setChecked(true);
                    cb_not_publish.setChecked(false);
                    cb_set_price.setChecked(false);
                }else {
                    cb_free.setChecked(true);
                }
                // This runs in both branches, so the preview row is locked whenever free is
                // clicked.
                ll_set_tiny_class.setClickable(false);
            }
        });
        cb_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                if (checkBox.isChecked()){
                    cb_not_publish.setChecked(false);
                }else {
                    cb_publish.setChecked(true);
                }
                // Makes the pricing boxes and the preview row clickable; the next line then locks
                // the row and the price field again unless paid is checked.
                enablePublish();
                // Unlocks price input and the preview row only when the paid box is checked.
                enableSetPrice(cb_set_price.isChecked());
            }
        });
        cb_not_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                if (checkBox.isChecked()){
                    cb_publish.setChecked(false);
                }else {
                    cb_not_publish.setChecked(true);
                }
                // Offline locks the price field and the preview row but leaves the paid and free
                // boxes clickable.
                enableSetPrice(false);
            }
        });
    }

    private void enablePublish() {
        ll_set_tiny_class.setClickable(true);
        cb_set_price.setClickable(true);
        cb_free.setClickable(true);
    }
    private void disablePublish(){
        ll_set_tiny_class.setClickable(false);
        cb_set_price.setClickable(false);
        cb_free.setClickable(false);
    }


    private void getIntentData() {
        courseid = getIntent().getIntExtra("tag_course_id",0);
    }


    private void getData() {
        mPresenter.getCoursePublishDetail(courseid);
    }


    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setTitleText(getString(R.string.publish_course));
        ntb.setRightTitle(getString(R.string.save));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // Publish sends price "0" for a free course or the typed price for a paid one;
                // offline sends no price.
                if (cb_publish.isChecked()){
                    String price = "0";
                    if (cb_set_price.isChecked()){
                        // The check uses the trimmed text and rejects empty text or text made only
                        // of zeros and dots. The value sent is trimmed.
                        String input = et_money.getText().toString().trim();
                        // For example, "0.00" is rejected and "0.5" passes; after the toast the
                        // form stays open.
                        if (TextUtils.isEmpty(input) || input.replace("0", "").replace(".", "").isEmpty()){
                            ToastUitl.showShort(getString(R.string.pleade_input_course_price));
                            return;
                        }else {
                            price = et_money.getText().toString().trim();
                        }
                    }
                    publish(courseid, price);
                }else {
                    courseOffLine();
                }

            }
        });
        ntb.setRightTitleVisibility(true);
    }

    /**
     * 下架课程
     */
    private void courseOffLine() {
        // Sends the course id as JSON; on success it posts course_off_line_success, shows a toast
        // and closes.
        Map<String,Object> map = new HashMap<>();
        map.put("courseid",courseid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),new Gson().toJson(map));
       Api.getDefault(1000).offlineCourse(body).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mRxManager.post("course_off_line_success",new CourseOffLineEven());
                        ToastUitl.showShort(getString(R.string.course_offline_success));
                        finish();
                    }
                });
    }


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showCoursePublishDetail(BaseRespose<CoursePublishDetail> coursePublishDetail) {
        // A price above zero loads the paid state; zero or less is shown as free and published.
        this.coursePublishDetail = coursePublishDetail.getData();
        if (coursePublishDetail.getData().getPrice() > 0){
            showPrice();
        }else {
            cb_publish.setChecked(true);
            // performClick toggles the box and then runs its listener, so an unchecked free box
            // becomes checked and takes the free branch, which unchecks paid and locks the price
            // field.
            cb_free.performClick();
        }

        // Hides the loading state only after the form reflects the loaded settings.
        pl.showContent();
    }

    private void showPrice()
    {
        cb_publish.setChecked(true);
        // The click toggles paid on and runs its listener, which unlocks the price field and
        // installs the preview row handler before the price is filled in.
        cb_set_price.performClick();

        // Uses a US-locale NumberFormat without grouping, so 1234.5 shows as "1234.5". Save sends
        // this text unless it is edited.
        NumberFormat priceFormat = NumberFormat.getInstance(Locale.US);
        priceFormat.setGroupingUsed(false);
        // The default NumberFormat also drops a zero fraction, so 12.0 shows as "12", and it keeps
        // at most three fraction digits.
        et_money.setText(""+priceFormat.format(coursePublishDetail.getPrice()));
        // Puts the cursor after the last character, ready for editing.
        et_money.setSelection(et_money.getText().toString().length());

        // Runs synchronously and only for its side effect: each chapter and each of its children
        // whose previewflag is "1" adds its ccid to ccidList, the chapter before its children. For
        // example, a flagged chapter with children flagged "0" and "1" adds two ids, which are
        // appended to any already present.
        Observable.from(coursePublishDetail.getChapters()).map(new Func1<CourseSetParentNode, List<Integer>>() {
            @Override
            public List<Integer> call(CourseSetParentNode courseSetParentNode) {

                if ("1".equals(courseSetParentNode.getPreviewflag())){
                    ccidList.add(courseSetParentNode.getCcid());
                }
                List<CourseSetChildNode> courseSetChildNodeList = courseSetParentNode.getChildren();
                if (courseSetChildNodeList != null && courseSetChildNodeList.size() > 0){

                    for (int i = 0;i<courseSetChildNodeList.size();i++){
                        CourseSetChildNode node = courseSetChildNodeList.get(i);
                        if ("1".equals(node.getPreviewflag())){
                            ccidList.add(node.getCcid());
                        }
                    }
                }

                return null;
            }
        }).subscribe(new Subscriber<List<Integer>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<Integer> integers) {

            }
        });
        showPublishNum();
    }

    /**
     * 可以修改小班课价格
     * @param isEnable
     */
    private void enableSetPrice(boolean isEnable)
    {
        // Focus controls editing: without focus the price field cannot be typed into, and the
        // preview row's clickability is switched together with it.
        et_money.setFocusable(isEnable);
        et_money.setFocusableInTouchMode(isEnable);
        ll_set_tiny_class.setClickable(isEnable);
    }

    /**
     * 发布课程
     * @param courseid
     * @param price
     */
    private void publish(int courseid,String price)
    {
        // The JSON body has courseid, price as the string from the form, and previewid as an array
        // built from ccidList, such as [3, 5].
        Map<String,Object> map = new HashMap<>();
        map.put("courseid",courseid);
        map.put("price",price);
        map.put("previewid",ccidList);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),new Gson().toJson(map));

        Api.getDefault(1000).publishCourse(body).compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // On success it shows a toast, posts publish_course_success and closes.
                        ToastUitl.showShort(getString(R.string.publish_success));
                        mRxManager.post("publish_course_success",new CoursePublishEven());
                        finish();
                    }
                });
    }
}
