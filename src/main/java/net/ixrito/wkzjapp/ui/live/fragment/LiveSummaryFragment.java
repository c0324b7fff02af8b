/*
 * Summary step of creating a live class. initView first subscribes to the edit events, then builds
 * the base views, then asks the presenter for the pre-create detail. showPreLiveCreateDetail
 * stores that detail and builds the sectioned list. Each event handler writes the edited value
 * into the shared preLiveCreateDetail and refreshes the adapter, and fill validates the result
 * before passing every field to an IFill.
 */
package net.ixrito.wkzjapp.ui.live.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseLastSelect;
import net.ixrito.wkzjapp.bean.LiveInfo;
import net.ixrito.wkzjapp.bean.LivePriceDetail;
import net.ixrito.wkzjapp.bean.PreLiveCreateDetail;
import net.ixrito.wkzjapp.bean.event.AddSummaryEven;
import net.ixrito.wkzjapp.bean.event.ChooseGradeEven;
import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.bean.event.SetLivePriceEven;
import net.ixrito.wkzjapp.ui.live.base.BaseLiveSummaryFragment;
import net.ixrito.wkzjapp.ui.live.contract.PreLiveCreateDetailContract;
import net.ixrito.wkzjapp.ui.live.interf.IChild;
import net.ixrito.wkzjapp.ui.live.interf.IFill;
import net.ixrito.wkzjapp.ui.live.model.PreLiveCreateDetailModel;
import net.ixrito.wkzjapp.ui.live.presenter.PreLiveCreateDetailPresenter;
import net.ixrito.wkzjapp.ui.live.section.LiveDetailSection;
import net.ixrito.wkzjapp.widegt.sectioned.Section;

import rx.functions.Action1;

public class LiveSummaryFragment extends BaseLiveSummaryFragment<PreLiveCreateDetailPresenter,PreLiveCreateDetailModel> implements IChild,PreLiveCreateDetailContract.View {

    /**
     * Holds the object the list section and the event handlers all edit; it is null until the
     * presenter delivers data.
     */
    private PreLiveCreateDetail preLiveCreateDetail;
    private LiveDetailSection liveDetailSection;

    public static IChild newInstance(){
        return new LiveSummaryFragment();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // The listeners are registered before the request is made, so they are in place once data
        // can arrive.
        onMsg();
        super.initView();
        getData();
    }

    private void onMsg() {
        mRxManager.on("choose_grade_complete", new Action1<ChooseGradeEven>() {
            @Override
            public void call(ChooseGradeEven chooseGradeEven) {
                // A null grade list leaves the current selection unchanged.
                if (chooseGradeEven.getGrades() != null){
                    preLiveCreateDetail.getLastselect().setGradedesc(chooseGradeEven.getGrades());
                    notifyDataChange();
                }
            }
        });



        mRxManager.on("modify_tiny_class_subject_success", new Action1<String>() {
            @Override
            public void call(String subject) {
                preLiveCreateDetail.getLastselect().setSubjectdesc(subject);
                notifyDataChange();
            }
        });


        mRxManager.on("add_summary_complete", new Action1<AddSummaryEven>() {
            @Override
            public void call(AddSummaryEven addSummaryEven) {
                // Stores the description text and its base64 flag. A non-empty imgjson is parsed
                // as a list of integer file ids, for example "[12,34]" becomes [12, 34]; an empty
                // one keeps the previous ids.
                preLiveCreateDetail.getLiveinfo().setDescription(addSummaryEven.getValue());
                preLiveCreateDetail.setBase64(addSummaryEven.isBase64());
                if (!TextUtils.isEmpty(addSummaryEven.getImgjson())){
                    List<Integer> descriptionfileid = new Gson().fromJson(addSummaryEven.getImgjson (), new TypeToken<List<Integer>>(){}.getType());
                    preLiveCreateDetail.getLiveinfo().setDescriptionfileid(descriptionfileid);
                }
                notifyDataChange();
            }
        });


        mRxManager.on("modify_live_registe_num_success", new Action1<InputEven>() {
            @Override
            public void call(InputEven s) {
                preLiveCreateDetail.getLiveinfo().setMaxregist(s.getNum());
                notifyDataChange();
            }
        });


        mRxManager.on("set_live_price_success",new Action1<SetLivePriceEven>() {
            @Override
            public void call(SetLivePriceEven setLivePriceEven) {
                LiveInfo liveInfo = preLiveCreateDetail.getLiveinfo();
                // A set-price event updates the original price, the price and the end time; the
                // price-detail event below also copies shareratio.
                liveInfo.setOriginalprice(setLivePriceEven.getLineprice());
                liveInfo.setPrice(setLivePriceEven.getPrice());
                liveInfo.setPriceresumetime(setLivePriceEven.getEndtime());
                notifyDataChange();
            }
        });

        mRxManager.on("update_live_price_detail_success",new Action1<LivePriceDetail>() {
            @Override
            public void call(LivePriceDetail livePriceDetail) {
                LiveInfo liveInfo = preLiveCreateDetail.getLiveinfo();
                liveInfo.setOriginalprice(livePriceDetail.getOriginalprice());
                liveInfo.setPrice(livePriceDetail.getPrice());
                liveInfo.setPriceresumetime(livePriceDetail.getPriceresumetime());
                liveInfo.setShareratio(livePriceDetail.getShareratio());
                notifyDataChange();
            }
        });
    }

    private void getData(){
        mPresenter.getPreLiveCreateDetail();
    }

    @Override
    public boolean fill(IFill fill) {
        // When validation fails, fill returns false and the IFill is not called.
        if (checkNull()){
            // The first argument is always 0. The prices and shareratio are turned into strings by
            // concatenation, so a price of 9.9 becomes "9.9".
            fill.fillSummary(0,
                    preLiveCreateDetail.getLiveinfo().getThumbsnail(),
                    liveDetailSection.getTitle(),
                    preLiveCreateDetail.getLastselect().getGradedesc(),
                    preLiveCreateDetail.getLastselect().getSubjectdesc(),
                    preLiveCreateDetail.getLiveinfo().getDescription(),
                    preLiveCreateDetail.getLiveinfo().getDescriptionfileid(),
                    preLiveCreateDetail.getLiveinfo().getPrice() + "",
                    preLiveCreateDetail.getLiveinfo().getOriginalprice() + "",
                    preLiveCreateDetail.getLiveinfo().getLivetype(),
                    preLiveCreateDetail.getLiveinfo().getMaxregist(),
                    preLiveCreateDetail.getLiveinfo().getPriceresumetime(),
                    preLiveCreateDetail.getLiveinfo().getShareratio() + "");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fields are checked in this order: cover, title, grade, subject, live type. The first one
     * missing shows its own toast and stops the checks. Data or a section not loaded yet returns
     * false without a toast. Grades must form a non-empty list. The title is read from the
     * section, which holds what the user typed.
     */
    private boolean checkNull(){
        if (preLiveCreateDetail == null || liveDetailSection == null)
            return false;
        if (TextUtils.isEmpty(preLiveCreateDetail.getLiveinfo().getThumbsnail())){
            ToastUitl.showShort(getString(R.string.please_choose_course_coverr));
            return false;
        }
        if (TextUtils.isEmpty(liveDetailSection.getTitle())){
            ToastUitl.showShort(getString(R.string.please_input_title));
            return false;
        }
        if (preLiveCreateDetail.getLastselect().getGradedesc() == null || preLiveCreateDetail.getLastselect().getGradedesc().size() == 0){
            ToastUitl.showShort(getString(R.string.please_choose_grade));
            return false;
        }
        if (TextUtils.isEmpty(preLiveCreateDetail.getLastselect().getSubjectdesc())){
            ToastUitl.showShort(getString(R.string.please_choose_subject));
            return false;
        }
        if (TextUtils.isEmpty(preLiveCreateDetail.getLiveinfo().getLivetype())){
            ToastUitl.showShort(getString(R.string.please_choose_live_type));
            return false;
        }
        return true;
    }

    @Override
    public Activity getParent() {
        return getActivity();
    }

    @Override
    protected List<Section> getSections() {
        List<Section> sections = new ArrayList<>();
        // A missing liveinfo or lastselect is replaced with an empty one, so the section and
        // checkNull can read their fields without null checks. preLiveCreateDetail itself must
        // already be set.
        if (preLiveCreateDetail.getLiveinfo() == null){
            LiveInfo liveInfo = new LiveInfo();
            liveInfo.setTitle("");
            preLiveCreateDetail.setLiveinfo(liveInfo);
        }

        if (preLiveCreateDetail.getLastselect() == null){
            CourseLastSelect courseLastSelect = new CourseLastSelect();
            preLiveCreateDetail.setLastselect(courseLastSelect);
        }
        liveDetailSection = new LiveDetailSection(getActivity(),this,preLiveCreateDetail);
        sections.add(liveDetailSection);
        return sections;
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Any load error closes the host activity instead of showing a message.
        getActivity().finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                List<LocalMedia> mList = PictureSelector.obtainMultipleResult(data);
                // Only the first picked image is used: its compressed path if it was compressed,
                // otherwise its cropped path.
                preLiveCreateDetail.getLiveinfo().setThumbsnail(mList.get(0).isCompressed() ? mList.get(0).getCompressPath() : mList.get(0).getCutPath());
                notifyDataChange();
            }
        }
    }

    private void notifyDataChange(){
        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void showPreLiveCreateDetail(BaseRespose<PreLiveCreateDetail> preLiveCreateDetail) {
        // The detail must be stored before initRecyclerView so the section is built from it; then
        // the content replaces the loading view.
        this.preLiveCreateDetail = preLiveCreateDetail.getData();
        initRecyclerView();
        pl.showContent();
    }
}
