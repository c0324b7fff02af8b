/*
 * Lets the user publish a course as free or paid, or take it offline. On start it registers bus
 * handlers, reads the course id from the intent, wires the title bar and controls, then asks the
 * presenter for the course's publish detail. showCoursePublishDetail fills the free/paid switch
 * and the price layout from that detail and gathers the preview-lesson ids into ccidList. Entered
 * prices come back as "num_input_success" events and chosen preview lessons as
 * "set_course_tiny_class_success" events. Saving either posts an offline request or validates the
 * inputs and posts a publish request; on success it broadcasts an event and finishes.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;

import com.allen.library.SuperTextView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.bean.event.SetCourseEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.course.contract.PublishCourseContract;
import net.ixrito.wkzjapp.ui.course.model.PublishCourseModel;
import net.ixrito.wkzjapp.ui.course.presenter.PublishCoursePresenter;
import net.ixrito.wkzjapp.utils.MathUtils;
import net.ixrito.wkzjapp.widegt.publishdivision.PayDetailLayout;
import net.ixrito.wkzjapp.widegt.publishdivision.PayOrFreeSwitch;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class SetDivisionCourseActivity extends BaseActivity<PublishCoursePresenter, PublishCourseModel>
        implements PublishCourseContract.View {


    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    @Bind(R.id.free_switch)
    PayOrFreeSwitch free_switch;

    @Bind(R.id.pay_detail)
    PayDetailLayout pay_detail;

    @Bind(R.id.cb_publish)
    CheckBox cb_publish;

    @Bind(R.id.cb_not_publish)
    CheckBox cb_not_publish;


    /**
     * Read from the "tag_course_id" extra; it is 0 when the extra is missing.
     */
    private int courseid;

    /**
     * Stays null until the presenter delivers the detail. The preview-lesson screen opens only
     * once it is set.
     */
    private CoursePublishDetail coursePublishDetail;

    /**
     * Ids of lessons open for free preview. They are sent as "previewid", and the list's size is
     * shown as the preview count. The set-course event replaces the whole list.
     */
    private ArrayList<Integer> ccidList =new ArrayList<>();


    /**
     * The extra key must match the one read in getIntentData.
     */
    public static Intent getLaunchIntent(Context context,int courseid){
        Intent intent =new Intent(context,SetDivisionCourseActivity.class);
        intent.putExtra("tag_course_id",courseid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_publish_division_course;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * courseid must be read before the detail request on the last line, because that request takes
     * it as its argument.
     */
    @Override
    public void initView() {
        onMsg();
        getIntentData();
        initHeader();
        initSwitch();
        mPresenter.getCoursePublishDetail(courseid);
    }

    private void getIntentData(){
        courseid=getIntent().getIntExtra("tag_course_id",0);
    }

    /**
     * Each handler's string must match the tag used when the event is posted. For number input,
     * the event type matches the tag passed to toNumberInput, which routes the value to the price
     * field or the bargain field.
     */
    private void onMsg(){
        mRxManager.on("num_input_success", new Action1<InputEven>() {
            @Override
            public void call(InputEven inputEven) {
                if("course_price".equals(inputEven.getType())){
                    pay_detail.setPrice(inputEven.getInputText());
                }

                if("course_bargin_price".equals(inputEven.getType())){
                    pay_detail.setBarginPrice(inputEven.getInputText());
                }


            }
        });

        mRxManager.on("set_course_tiny_class_success", new Action1<SetCourseEven>() {
            @Override
            public void call(SetCourseEven setCourseEven) {
                // This cast succeeds only when the event carries an ArrayList. The list object is
                // replaced, not merged, and the count is refreshed straight away.
                ccidList= (ArrayList<Integer>) setCourseEven.getCcids();
                showPublishNum();
            }
        });
    }

    private void initSwitch(){
        free_switch.setOnSwitchChangeListener(new PayOrFreeSwitch.OnSwitchChangeListener() {
            @Override
            public void onChange(View v) {
                // Choosing the free option hides the whole price layout. Any other choice shows it
                // again.
                if(v.getId()==R.id.sp_free){
                    pay_detail.setVisibility(View.GONE);
                }else {
                    pay_detail.setVisibility(View.VISIBLE);
                }
            }
        });

        // The two check boxes act as a pair in which exactly one stays checked. A click has
        // already toggled the box by the time onClick runs. If the box is now checked, the other
        // box is cleared. If the click unchecked it, it is re-checked, so the user cannot clear
        // both.
        cb_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              CheckBox cb = (CheckBox) v;
                if(cb.isChecked()){
                    cb_not_publish.setChecked(false);
                }else {
                    cb.setChecked(true);
                }
            }
        });

        cb_not_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if(cb.isChecked()){
                    cb_publish.setChecked(false);
                }else {
                    cb.setChecked(true);
                }
            }
        });

        pay_detail.setOnElementClickListener(new PayDetailLayout.OnElementClickListener() {
            @Override
            public void onElementClick(View v) {
                switch (v.getId()){
                    // The shown price ends with the yuan string, and everything from its last
                    // occurrence onward is cut off before the value is passed on as the initial
                    // input. The text must contain that string when it is non-empty: if it
                    // doesn't, lastIndexOf gives -1 and substring throws.
                    case R.id.sp_set_price:
                        SuperTextView mSuperTextView = (SuperTextView)v;
                        String price= mSuperTextView.getRightString();
                        JumpManager.getInstance().toNumberInput(SetDivisionCourseActivity.this,getString(R.string.course_price)
                                ,getString(R.string.pleade_input_course_price),getString(R.string.pleade_input_course_price)
                                , "course_price"
                                , TextUtils.isEmpty(price)?"":price.substring(0,price.lastIndexOf(getString(R.string.yuan))));
                        break;
                    case R.id.sp_bargin_price:
                        SuperTextView mSuperTextView2 = (SuperTextView)v;
                        String barginPrice= mSuperTextView2.getRightString();
                        JumpManager.getInstance().toNumberInput(SetDivisionCourseActivity.this,getString(R.string.course_bargin_price)
                                ,getString(R.string.pleade_input_course_bargin_price),getString(R.string.pleade_input_course_bargin_price)
                                , "course_bargin_price"
                                , TextUtils.isEmpty(barginPrice)?"":barginPrice.substring(0,barginPrice.lastIndexOf(getString(R.string.yuan))));
                        break;
                    // The current ccidList is passed along so the preview screen starts from the
                    // existing selection. The new selection arrives back through the set-course
                    // event.
                    case R.id.sp_set_see_free:
                        if(null!=coursePublishDetail){
                            JumpManager.getInstance().toSetCourseTinyClass(SetDivisionCourseActivity.this
                                    ,(ArrayList<CourseSetParentNode>)coursePublishDetail.getChapters(),ccidList);
                        }

                        break;
                    default:
                        break;
                }
            }
        });

        // The bargain section starts hidden. showCoursePublishDetail turns it on when the course
        // has an original price. Publish starts checked.
        pay_detail.showSetBargin(false);

        cb_publish.setChecked(true);
    }

    private void initHeader(){
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The right-hand title text acts as the save button.
        ntb.setTitleText(getString(R.string.publish_course));
        ntb.setRightTitle(getString(R.string.save));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveChange();
            }
        });

       ntb.setRightTitleVisibility(true);
    }

    /**
     * The offline checkbox takes priority. When it is not checked, a free course is published with
     * price "0", original price "0", no resume time and ratio "0", and no price inputs are
     * checked.
     */
    private void saveChange(){
        if(cb_not_publish.isChecked()){
            courseOffLine();
        }else {
        //1.判断是否免费
        if(free_switch.isFree()){
            //浏览价=原价=0.0 浏览返费=0.0 接受降价时间= 分成比例=0.0
            publish("0","0","","0");
        }else {//收费
             //1.判断价格是否有效
            if(TextUtils.isEmpty(pay_detail.getPrice()) || Float.parseFloat(pay_detail.getPrice())==0.0f){
                // An empty price, or one that parses to zero, blocks saving.
                ToastUitl.showShort(getString(R.string.pleade_input_course_price)); //价格输入不正确
                return;
            }

            //2判断是否有阶梯价格 如果有 判断阶梯价格是否有效
            if(pay_detail.hasBargin() && TextUtils.isEmpty(pay_detail.getBarginPrice())){//阶梯价格输入不正确
                // A visible bargain section needs a bargain price.
                ToastUitl.showShort(getString(R.string.please_input_bargin_price));
                return;
            }


            //判断有无按比例支付的人 如果有 请输入比例
            if(pay_detail.hasPercent() && TextUtils.isEmpty(pay_detail.getPercent())){
                // A visible percent input needs a value.
                ToastUitl.showShort(getString(R.string.please_input_pay_percent));
                return;
            }

                // With a bargain, the bargain price is sent as price and the entered price as
                // originalprice. Without one, the entered price is sent and originalprice is "0".
                // The resume time is sent only when there is a bargain and a time. The percent
                // becomes a fraction, so "15" gives 15*1.0f/100 = 0.15 and is sent as "0.15".
                publish(pay_detail.hasBargin()?pay_detail.getBarginPrice():pay_detail.getPrice()
                        ,pay_detail.hasBargin()?pay_detail.getPrice():"0"
                ,pay_detail.hasBargin()?(pay_detail.hasBaginTime()?pay_detail.getBarginTime():""):""
                ,pay_detail.hasPercent()?(Integer.parseInt(pay_detail.getPercent())*1.0f/100.0f)+"":"0");


        }
        }
    }


    /**
     * 发布课程
     */
    private void publish(String price,String originalprice,String priceresumetime,String shareratio){
        // When priceresumetime is empty, its key is left out of the map entirely rather than sent
        // blank. ccidList is serialised as a JSON array.
        Map map = new HashMap();
        map.put("courseid", courseid);
        map.put("previewid", ccidList);
        map.put("price", price);
        map.put("originalprice", originalprice);
        if(!TextUtils.isEmpty(priceresumetime)){
            map.put("priceresumetime",priceresumetime);
        }
        map.put("shareratio", shareratio);




        // io_main moves the result handling onto the main thread. On success the screen shows a
        // toast, posts "publish_course_success" so other screens can react, and closes.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).publishCourse(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(getString(R.string.publish_success));
                        mRxManager.post("publish_course_success",new CoursePublishEven());
                        finish();
                    }
                });
    }


    /**
     * Only the course id is sent. On success it posts "course_off_line_success", shows a toast and
     * closes.
     */
    private void courseOffLine(){
        Map map = new HashMap();
        map.put("courseid",courseid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).offlineCourse(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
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
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * A positive price means the course is paid. If the original price is also positive, the
     * bargain section is shown and showPrice fills both fields; otherwise showOnePrice fills the
     * single price. For example, price 80 and original price 100 show 100 as the price and 80 as
     * the bargain. A price of 0 or less sets the switch to free, and in that case no price fields
     * are filled and no preview ids are gathered.
     */
    @Override
    public void showCoursePublishDetail(BaseRespose<CoursePublishDetail> baseRespose) {
        coursePublishDetail = baseRespose.getData();
        //判断是否有价格 有价格为收费  没有为免费
      if(coursePublishDetail.getPrice()>0){
          free_switch.setFree(false);
          //显示价格信息
          if(coursePublishDetail.getOriginalprice()>0){
              pay_detail.showSetBargin(true);
              showPrice();
          }else {
              showOnePrice();
          }
      }else {
          //显示免费
          free_switch.setFree(true);
      }

    }

    private void showOnePrice(){
        // The stored price is formatted by MathUtils.getNoEndZeroNum before it is shown.
        pay_detail.setPrice(MathUtils.getNoEndZeroNum(""+coursePublishDetail.getPrice()));
        if(coursePublishDetail.getShareratio()>0){
            // The ratio is stored as a fraction and shown as a whole percent. For example, 0.15 *
            // 100 gives 15, and intValue truncates any remainder.
            pay_detail.setPercent(""+ MathUtils.multiply(coursePublishDetail.getShareratio(),100f).intValue());
        }
        //收集可试看的课时id
        Observable.from(coursePublishDetail.getChapters()).map(new Func1<CourseSetParentNode, List<Integer>>() {
            @Override
            public List<Integer> call(CourseSetParentNode courseSetParentNode) {
                // Each chapter and each of its child lessons whose preview flag is "1" adds its
                // ccid to ccidList. The ids are collected here as a side effect, and they are
                // gathered only because the observable is subscribed below.
                if("1".equals(courseSetParentNode.getPreviewflag())){
                    ccidList.add(Integer.valueOf(courseSetParentNode.getCcid()));
                }

                List<CourseSetChildNode> tinyClassGroupNodes= courseSetParentNode.getChildren();
                if(null!=tinyClassGroupNodes && tinyClassGroupNodes.size()>0){
                    for (int i = 0; i < tinyClassGroupNodes.size(); i++) {
                        CourseSetChildNode childNode= tinyClassGroupNodes.get(i);
                        if("1".equals(childNode.getPreviewflag())){
                            ccidList.add(Integer.valueOf(childNode.getCcid()));
                        }
                    }
                }
                // The mapped value is ignored by the subscriber, which does nothing in onNext.
                return null;
            }
        })
                .subscribe(new Subscriber<List<Integer>>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {

                    }
                    @Override
                    public void onNext(List<Integer> entries) {
                    }
                });
        // No scheduler is applied to this observable, so the chapter walk finishes during
        // subscribe and the count shown here includes every flagged id.
        showPublishNum();
    }




    /**
     * This is called only when the original price is positive, so the price field gets the
     * original price. The fallback to price would apply only if the original price were 0.
     */
    private void showPrice(){
        pay_detail.setPrice(coursePublishDetail.getOriginalprice()==0?MathUtils.getNoEndZeroNum(""+coursePublishDetail.getPrice())
                :MathUtils.getNoEndZeroNum(""+coursePublishDetail.getOriginalprice()));

        if(coursePublishDetail.getPrice()>0){
        // The current price is the reduced bargain price.
        pay_detail.setBarginPrice(MathUtils.getNoEndZeroNum(""+coursePublishDetail.getPrice()));
        }
        if(coursePublishDetail.getShareratio()>0){
            pay_detail.setPercent(""+ MathUtils.multiply(coursePublishDetail.getShareratio(),100f).intValue());
        }
        // The resume time is shown only when the server sent one.
        if(!TextUtils.isEmpty(coursePublishDetail.getPriceresumetime())){
            pay_detail.setBarginTime(coursePublishDetail.getPriceresumetime());
        }


        // This is the same walk as in showOnePrice: flagged chapters and child lessons add their
        // ccid to ccidList, synchronously.
        Observable.from(coursePublishDetail.getChapters()).map(new Func1<CourseSetParentNode, List<Integer>>() {
            @Override
            public List<Integer> call(CourseSetParentNode courseSetParentNode) {
               if("1".equals(courseSetParentNode.getPreviewflag())){
                   ccidList.add(Integer.valueOf(courseSetParentNode.getCcid()));
               }

             List<CourseSetChildNode> tinyClassGroupNodes= courseSetParentNode.getChildren();
             if(null!=tinyClassGroupNodes && tinyClassGroupNodes.size()>0){
                 for (int i = 0; i < tinyClassGroupNodes.size(); i++) {
                     CourseSetChildNode childNode= tinyClassGroupNodes.get(i);
                     if("1".equals(childNode.getPreviewflag())){
                         ccidList.add(Integer.valueOf(childNode.getCcid()));
                     }
                 }
             }
                // The mapped value is discarded; the ids are collected only through ccidList.
                return null;
            }
        })
        .subscribe(new Subscriber<List<Integer>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<Integer> entries) {
            }
        });

        showPublishNum();

    }

    /**
     * The count is the list size. It is refreshed after loading and after each selection event
     * from the preview screen.
     */
    private void showPublishNum(){
        pay_detail.setCanSeeNum(ccidList.size());
    }


}
