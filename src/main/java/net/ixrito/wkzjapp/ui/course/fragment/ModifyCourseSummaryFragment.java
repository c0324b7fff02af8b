/*
 * Edits the basic details of a course being modified. It builds a PreCourseCreateDetail from the
 * host's CourseModify and shows it in a single CourseDetailSection. It keeps that detail updated
 * from bus events and from the picked cover image, and validates it in fill. The section and this
 * fragment hold the same detail instance, so handlers change it in place and only need to refresh
 * the adapter. The title is the one value read from the section itself rather than from the
 * detail.
 */
package net.ixrito.wkzjapp.ui.course.fragment;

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
import net.ixrito.wkzjapp.bean.CourseInfo;
import net.ixrito.wkzjapp.bean.CourseLastSelect;
import net.ixrito.wkzjapp.bean.CourseModify;
import net.ixrito.wkzjapp.bean.PreCourseCreateDetail;
import net.ixrito.wkzjapp.bean.event.AddSummaryEven;
import net.ixrito.wkzjapp.bean.event.ChooseGradeEven;
import net.ixrito.wkzjapp.ui.course.activity.ModifyCourseActivity;
import net.ixrito.wkzjapp.ui.course.base.BaseCourseSummaryFragment;
import net.ixrito.wkzjapp.ui.course.interf.IChild;
import net.ixrito.wkzjapp.ui.course.interf.IFill;
import net.ixrito.wkzjapp.ui.course.section.CourseDetailSection;
import net.ixrito.wkzjapp.widegt.sectioned.Section;

import rx.functions.Action1;

/**
 * 基本资料初始化数据
 */
public class ModifyCourseSummaryFragment extends BaseCourseSummaryFragment implements IChild {

    /**
     * Assigned in getSections and shared with the section. It stays null until then, which is why
     * fill checks it.
     */
    private PreCourseCreateDetail preCourseCreateDetail;
    /**
     * Supplies the title the user entered, which fill and checkNull read.
     */
    private CourseDetailSection courseDetailSection;

    public static IChild newInstance() {
        return new ModifyCourseSummaryFragment();
    }

    @Override
    protected void initView() {
        // Bus listeners are registered before the base initialization runs.
        onMsg();
        super.initView();

        initRecyclerView();
        // Content is shown right away because the data comes from the host activity, and
        // initPresenter starts no request.
        pl.showContent();
    }

    private void onMsg() {

        mRxManager.on("choose_grade_complete", new Action1<ChooseGradeEven>() {
            @Override
            public void call(ChooseGradeEven chooseGradeEven) {
                // A null grade list is ignored, so the previous selection stays in place.
                if (chooseGradeEven.getGrades() != null) {
                    preCourseCreateDetail.getLastselect().setGradedesc(chooseGradeEven.getGrades());
                    notifyDataChange();
                }

            }
        });
        // The event carries the new subject description, which replaces the one in lastselect.
        mRxManager.on("modify_tiny_class_subject_success", new Action1<String>() {
            @Override
            public void call(String s) {
                preCourseCreateDetail.getLastselect().setSubjectdesc(s);
                notifyDataChange();
            }
        });
        mRxManager.on("add_summary_complete", new Action1<AddSummaryEven>() {
            @Override
            public void call(AddSummaryEven addSummaryEven) {
                // The description and base64 flag are always replaced. Image ids are only replaced
                // when the JSON is non-empty, so an empty imgjson keeps the previous ids. For
                // example, "[3,7]" becomes the list 3, 7.
                preCourseCreateDetail.getCourseinfo().setDescription(addSummaryEven.getValue());
                preCourseCreateDetail.setBase64(addSummaryEven.isBase64());
                if (!TextUtils.isEmpty(addSummaryEven.getImgjson())) {
                    Gson gson = new Gson();
                    List<Integer> integerList = gson.fromJson(addSummaryEven.getImgjson(), new TypeToken<List<Integer>>() {
                    }.getType());
                    preCourseCreateDetail.getCourseinfo().setDescriptionfileid(integerList);
                }
            }
        });

    }

    private void notifyDataChange() {
        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected List<Section> getSections() {

        // A new detail object is built each time this runs, and the section created below receives
        // that same instance.
        preCourseCreateDetail = new PreCourseCreateDetail();

        CourseModify courseModify = ((ModifyCourseActivity) getParent()).getCourseModify();
        // The grade and subject selections live in a fresh lastselect seeded from the course info.
        // Later events change lastselect, not the course info's own grade and subject fields.
        CourseLastSelect lastselect = new CourseLastSelect();
        CourseInfo courseinfo = courseModify.getCourseinfo();
        lastselect.setGradedesc(courseinfo.getGradedesc());
        lastselect.setSubjectdesc(courseinfo.getSubjectdesc());
        // Starts as false until an add_summary_complete event sets it.
        preCourseCreateDetail.setBase64(false);
        preCourseCreateDetail.setLastselect(lastselect);
        preCourseCreateDetail.setGrade(courseModify.getGrade());
        preCourseCreateDetail.setSubject(courseModify.getSubject());

        preCourseCreateDetail.setCourseinfo(courseinfo);


        List<Section> result = new ArrayList<>();
        courseDetailSection = new CourseDetailSection(getActivity(), this, preCourseCreateDetail);
        result.add(courseDetailSection);

        return result;
    }

    /**
     * No presenter is used, because all data comes from the host activity.
     */
    @Override
    public void initPresenter() {
    }


    @Override
    public boolean fill(IFill iFill) {
        // Returns false without a toast if getSections has not yet built the detail and section.
        if (preCourseCreateDetail != null && courseDetailSection != null) {
            if (checkNull()) {
                // The course id, cover, description and file ids come from courseinfo, the grade
                // and subject from lastselect, and the title from the section.
                iFill.fillSummary(preCourseCreateDetail.getCourseinfo().getCourseid(), preCourseCreateDetail.getCourseinfo().getThumbsnail(),
                        courseDetailSection.getTitle(), preCourseCreateDetail.getLastselect().getGradedesc(),
                        preCourseCreateDetail.getLastselect().getSubjectdesc(),
                        preCourseCreateDetail.getCourseinfo().getDescription(), preCourseCreateDetail.getCourseinfo().getDescriptionfileid());
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the cover, then the title, then the grade, then the subject. The first failure shows
     * its toast and stops. For example, with no cover and no title, only the cover message
     * appears.
     */
    private boolean checkNull() {
        if (TextUtils.isEmpty(preCourseCreateDetail.getCourseinfo().getThumbsnail())) {
            ToastUitl.showShort(getString(R.string.please_choose_course_coverr));
            return false;

        } else if (TextUtils.isEmpty(courseDetailSection.getTitle())) {
            ToastUitl.showShort(getString(R.string.please_input_title));
            return false;
        } else if (preCourseCreateDetail.getLastselect().getGradedesc() == null ||
                preCourseCreateDetail.getLastselect().getGradedesc().size() == 0) {
            ToastUitl.showShort(getString(R.string.please_choose_grade));
            return false;
        } else if (TextUtils.isEmpty(preCourseCreateDetail.getLastselect().getSubjectdesc())) {
            ToastUitl.showShort(getString(R.string.please_choose_subject));
            return false;
        }
        return true;

    }

    @Override
    public Activity getParent() {
        return getActivity();
    }

    /**
     * 处理图片选择结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picture selector requests are handled. Other request codes, and results other than
        // RESULT_OK, leave the cover unchanged.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST: // picture selector request
                if (resultCode == Activity.RESULT_OK) {
                    List<LocalMedia> selectListNew = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is used. Its compressed path is preferred, and
                    // the cut path is used when it was not compressed.
                    LocalMedia localMedia = selectListNew.get(0);
                    preCourseCreateDetail.getCourseinfo().setThumbsnail(localMedia.isCompressed() ? localMedia.getCompressPath() : localMedia.getCutPath());
                    notifyDataChange();
                }
                break;
        }
    }
}
