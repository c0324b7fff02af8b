/*
 * Shows an existing live course's summary details for editing and hands them back to the hosting
 * page. getSections builds one shared PreLiveCreateDetail from the hosting ModifyLiveActivity's
 * LiveModify and gives it to a single LiveDetailSection. Bus events from the editor screens
 * (grade, subject, description, registration limit, price) and the cover picker's activity result
 * each write into that object and then refresh the adapter. When fill is called, checkNull
 * validates the required fields and the values are passed to IFill.fillSummary.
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

import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseLastSelect;
import net.ixrito.wkzjapp.bean.LiveInfo;
import net.ixrito.wkzjapp.bean.LiveModify;
import net.ixrito.wkzjapp.bean.LivePriceDetail;
import net.ixrito.wkzjapp.bean.PreLiveCreateDetail;
import net.ixrito.wkzjapp.bean.event.AddSummaryEven;
import net.ixrito.wkzjapp.bean.event.ChooseGradeEven;
import net.ixrito.wkzjapp.bean.event.InputEven;
import net.ixrito.wkzjapp.bean.event.SetLivePriceEven;
import net.ixrito.wkzjapp.ui.live.activity.ModifyLiveActivity;
import net.ixrito.wkzjapp.ui.live.base.BaseLiveSummaryFragment;
import net.ixrito.wkzjapp.ui.live.interf.IChild;
import net.ixrito.wkzjapp.ui.live.interf.IFill;
import net.ixrito.wkzjapp.ui.live.section.LiveDetailSection;
import net.ixrito.wkzjapp.widegt.sectioned.Section;

import rx.functions.Action1;

public class ModifyLiveSummaryFragment extends BaseLiveSummaryFragment implements IChild {

    public static IChild newInstance() {
        return new ModifyLiveSummaryFragment();
    }

    /**
     * Edit state that the section, the bus handlers and fill all share; it is created in
     * getSections, and the handlers dereference it without a null check.
     */
    private PreLiveCreateDetail preLiveCreateDetail;

    /**
     * The only section in the list; fill reads the title from it, because the title is not copied
     * into preLiveCreateDetail.
     */
    private LiveDetailSection liveDetailSection;

    /**
     * Subscriptions are registered first, then the base setup runs, then the list is built and the
     * content view is shown.
     */
    @Override
    protected void initView() {
        onMsg();
        super.initView();
        initRecyclerView();
        pl.showContent();
    }

    /**
     * Each handler writes the edited value into the shared preLiveCreateDetail and most then
     * redraw the whole list.
     */
    private void onMsg() {
        //选择年级完成
        mRxManager.on("choose_grade_complete", new Action1<ChooseGradeEven>() {
            @Override
            public void call(ChooseGradeEven msgEven) {
                // A null grade list is ignored, so the previous grade selection stays in place.
                if (msgEven.getGrades() != null) {
                    preLiveCreateDetail.getLastselect().setGradedesc(msgEven.getGrades());
                    ModifyLiveSummaryFragment.this.notifyDataChange();
                }
            }
        });
        mRxManager.on("modify_tiny_class_subject_success", new Action1<String>() {
            @Override
            public void call(String subject) {
                preLiveCreateDetail.getLastselect().setSubjectdesc(subject);
                ModifyLiveSummaryFragment.this.notifyDataChange();
            }
        });
        //添加直播描述完成
        mRxManager.on("add_summary_complete", new Action1<AddSummaryEven>() {
            @Override
            public void call(AddSummaryEven addSummaryEven) {
                // The base64 flag travels with the description, and image ids are replaced only
                // when the event carries non-empty image JSON, which is parsed as a list of
                // integers.
                preLiveCreateDetail.getLiveinfo().setDescription(addSummaryEven.getValue());
                preLiveCreateDetail.setBase64(addSummaryEven.isBase64());
                if (!TextUtils.isEmpty(addSummaryEven.getImgjson())) {
                    preLiveCreateDetail.getLiveinfo().setDescriptionfileid(new Gson().<List<Integer>>fromJson(addSummaryEven.getImgjson(), new TypeToken<List<Integer>>() {
                    }.getType()));
                }
            }
        });
        //修改直播注册上限
        mRxManager.on("modify_live_registe_num_success", new Action1<InputEven>() {
            @Override
            public void call(InputEven inputEven) {
                preLiveCreateDetail.getLiveinfo().setMaxregist(inputEven.getNum());
                ModifyLiveSummaryFragment.this.notifyDataChange();
            }
        });
        //更新直播价格
        mRxManager.on("set_live_price_success", new Action1<SetLivePriceEven>() {
            @Override
            public void call(SetLivePriceEven setLivePriceEven) {
                // Updates the list price, current price and the time the price reverts, but leaves
                // the share ratio alone, unlike the price-detail event below.
                LiveInfo liveInfo = preLiveCreateDetail.getLiveinfo();
                liveInfo.setOriginalprice(setLivePriceEven.getLineprice());
                liveInfo.setPrice(setLivePriceEven.getPrice());
                liveInfo.setPriceresumetime(setLivePriceEven.getEndtime());
                ModifyLiveSummaryFragment.this.notifyDataChange();
            }
        });

        //修改价格详情
        mRxManager.on("update_live_price_detail_success", new Action1<LivePriceDetail>() {
            @Override
            public void call(LivePriceDetail livePriceDetail) {
                LiveInfo liveInfo = preLiveCreateDetail.getLiveinfo();
                liveInfo.setOriginalprice(livePriceDetail.getOriginalprice());
                liveInfo.setPrice(livePriceDetail.getPrice());
                liveInfo.setPriceresumetime(livePriceDetail.getPriceresumetime());
                liveInfo.setShareratio(livePriceDetail.getShareratio());
                ModifyLiveSummaryFragment.this.notifyDataChange();
            }
        });
    }

    /**
     * Redraws every row, since the section was constructed with the same preLiveCreateDetail these
     * handlers change.
     */
    private void notifyDataChange() {
        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected List<Section> getSections() {
        // Rebuilt on every call, so any edits made earlier are discarded if the base class asks
        // for sections again.
        preLiveCreateDetail = new PreLiveCreateDetail();
        // The cast requires the host to be a ModifyLiveActivity; any other activity throws
        // ClassCastException.
        LiveModify liveModify = ((ModifyLiveActivity) getParent()).getLiveModify();
        CourseLastSelect courseLastSelect = new CourseLastSelect();
        LiveInfo liveInfo = liveModify.getLiveinfo();
        // Grade and subject text start from the existing live info and are stored in lastselect,
        // which the grade and subject events then overwrite.
        courseLastSelect.setGradedesc(liveInfo.getGradedesc());
        courseLastSelect.setSubjectdesc(liveInfo.getSubjectdesc());
        preLiveCreateDetail.setBase64(false);
        preLiveCreateDetail.setLastselect(courseLastSelect);
        preLiveCreateDetail.setGrade(liveModify.getGrade());
        preLiveCreateDetail.setSubject(liveModify.getSubject());
        preLiveCreateDetail.setLiveinfo(liveInfo);
        List<Section> listSection = new ArrayList<>();
        liveDetailSection = new LiveDetailSection(getActivity(), this, preLiveCreateDetail);
        listSection.add(liveDetailSection);
        return listSection;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Returns false without calling iFill if setup has not run or a required field is missing.
     * Numeric price, original price and share ratio are turned into text by concatenation.
     */
    @Override
    public boolean fill(IFill iFill) {
        boolean filled = false;
        if (preLiveCreateDetail != null && liveDetailSection != null && checkNull()) {
            iFill.fillSummary(preLiveCreateDetail.getLiveinfo().getLiveid(),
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
            filled = true;
        }
        return filled;
    }

    /**
     * Checks cover, title, grade, subject and live type in that order and toasts only the first
     * one missing. For example, with a cover set but an empty title, just the title prompt
     * appears. A grade list that is null or empty both fail.
     */
    private boolean checkNull() {
        boolean ifNoNull = false;
        if (TextUtils.isEmpty(preLiveCreateDetail.getLiveinfo().getThumbsnail())) {
            ToastUitl.showShort(getString(R.string.please_choose_live_coverr));
        } else if (TextUtils.isEmpty(liveDetailSection.getTitle())) {
            ToastUitl.showShort(getString(R.string.please_input_title));
        } else if (preLiveCreateDetail.getLastselect().getGradedesc() == null || preLiveCreateDetail.getLastselect().getGradedesc().size() == 0) {
            ToastUitl.showShort(getString(R.string.please_choose_grade));
        } else if (TextUtils.isEmpty(preLiveCreateDetail.getLastselect().getSubjectdesc())) {
            ToastUitl.showShort(getString(R.string.please_choose_subject));
        } else if (TextUtils.isEmpty(preLiveCreateDetail.getLiveinfo().getLivetype())) {
            ToastUitl.showShort(getString(R.string.please_choose_live_type));
        } else {
            ifNoNull = true;
        }
        return ifNoNull;
    }

    @Override
    public Activity getParent() {
        return getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful picture-selector result is handled. The first selected item is used,
        // so the result must hold at least one entry. Its compressed path is taken if it was
        // compressed, otherwise its crop path.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            preLiveCreateDetail.getLiveinfo().setThumbsnail(selectList.get(0).isCompressed() ? selectList.get(0).getCompressPath() : selectList.get(0).getCutPath());
            notifyDataChange();
        }
    }
}
