/*
 * Edits the summary part of a course being created: cover image, title, grades, subject and
 * description. initView registers event listeners, runs the base setup, then asks the presenter
 * for the pre-creation details. showPreCourseCreateDetail stores those details and builds the
 * list, whose single section comes from getSections. Events from the grade, subject and summary
 * screens, and the image picker result, write into the stored details and redraw the list. fill
 * validates the required fields and, only when they pass, hands them to the supplied IFill.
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

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseInfo;
import net.ixrito.wkzjapp.bean.CourseLastSelect;
import net.ixrito.wkzjapp.bean.PreCourseCreateDetail;
import net.ixrito.wkzjapp.bean.event.AddSummaryEven;
import net.ixrito.wkzjapp.bean.event.ChooseGradeEven;
import net.ixrito.wkzjapp.ui.course.base.BaseCourseSummaryFragment;
import net.ixrito.wkzjapp.ui.course.contract.PreCourseCreateDetailContract;
import net.ixrito.wkzjapp.ui.course.interf.IChild;
import net.ixrito.wkzjapp.ui.course.interf.IFill;
import net.ixrito.wkzjapp.ui.course.model.PreCourseCreateDetailModel;
import net.ixrito.wkzjapp.ui.course.presenter.PreCourseCreateDetailPresenter;
import net.ixrito.wkzjapp.ui.course.section.CourseDetailSection;
import net.ixrito.wkzjapp.widegt.sectioned.Section;

import rx.functions.Action1;

public class CourseSummaryFragment extends BaseCourseSummaryFragment<PreCourseCreateDetailPresenter, PreCourseCreateDetailModel> implements IChild, PreCourseCreateDetailContract.View {

    public static IChild newInstance() {
        return new CourseSummaryFragment();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }


    @Override
    protected void initView() {
        onMsg();
        super.initView();

        getData();
    }

    private void onMsg() {
        mRxManager.on("choose_grade_complete", new Action1<ChooseGradeEven>() {
            @Override
            public void call(ChooseGradeEven chooseGradeEven) {
                // A null grade list leaves the previous grade selection unchanged.
                if (chooseGradeEven.getGrades() != null) {
                    preCourseCreateDetail.getLastselect().setGradedesc(chooseGradeEven.getGrades());
                    notifyDataChange();
                }
            }
        });
        mRxManager.on("modify_tiny_class_subject_success", new Action1<String>() {
            @Override
            public void call(String s) {
                // The subject string replaces the stored one without any check, even when empty.
                preCourseCreateDetail.getLastselect().setSubjectdesc(s);
                notifyDataChange();
            }
        });
        mRxManager.on("add_summary_complete", new Action1<AddSummaryEven>() {
            @Override
            public void call(AddSummaryEven addSummaryEven) {
                // The description and its base64 flag are always replaced, whatever the image list
                // holds.
                preCourseCreateDetail.getCourseinfo().setDescription(addSummaryEven.getValue());
                preCourseCreateDetail.setBase64(addSummaryEven.isBase64());
                // Image ids are parsed from a JSON array of integers, so "[12,34]" becomes a list
                // of 12 and 34; an empty or null string keeps the ids stored before.
                if (!TextUtils.isEmpty(addSummaryEven.getImgjson())) {
                    List<Integer> imgList = new Gson().fromJson(addSummaryEven.getImgjson(), new TypeToken<List<Integer>>() {
                    }.getType());
                    preCourseCreateDetail.getCourseinfo().setDescriptionfileid(imgList);
                }
                notifyDataChange();
            }
        });
    }


    private void getData() {
        mPresenter.getPreCourseCreateDetail();
    }


    /**
     * Null until showPreCourseCreateDetail receives the response data; the event handlers,
     * getSections and fill all read it.
     */
    private PreCourseCreateDetail preCourseCreateDetail;
    /**
     * Set only in getSections; it supplies the title that fill sends, so fill fails until the
     * sections have been built.
     */
    private CourseDetailSection courseDetailSection;


    @Override
    public boolean fill(IFill iFill) {
        // IFill is called only when checkNull passes, receiving 0 first, then the cover path,
        // title, grades, subject, description and description file ids.
        boolean valid = false;
        if (checkNull()) {
            iFill.fillSummary(0, preCourseCreateDetail.getCourseinfo().getThumbsnail(),
                    courseDetailSection.getTitle(),
                    preCourseCreateDetail.getLastselect().getGradedesc(),
                    preCourseCreateDetail.getLastselect().getSubjectdesc(),
                    preCourseCreateDetail.getCourseinfo().getDescription(),
                    preCourseCreateDetail.getCourseinfo().getDescriptionfileid());
            valid = true;
        }
        return valid;
    }

    private boolean checkNull() {
        boolean valid = false;
        // Returns false without a toast if the details or the section do not exist yet. Otherwise
        // the checks run in order (cover, title, grade, subject), and only the first missing field
        // is reported; with the cover set and the title empty, only the title prompt appears.
        if (preCourseCreateDetail != null && courseDetailSection != null) {
            if (TextUtils.isEmpty(preCourseCreateDetail.getCourseinfo().getThumbsnail())) {
                ToastUitl.showShort(getString(R.string.please_choose_course_coverr));
            } else if (TextUtils.isEmpty(courseDetailSection.getTitle())) {
                ToastUitl.showShort(getString(R.string.please_input_title));
            } else if (preCourseCreateDetail.getLastselect().getGradedesc() == null || preCourseCreateDetail.getLastselect().getGradedesc().size() == 0) {
                ToastUitl.showShort(getString(R.string.please_choose_grade));
            } else if (TextUtils.isEmpty(preCourseCreateDetail.getLastselect().getSubjectdesc())) {
                ToastUitl.showShort(getString(R.string.please_choose_subject));
            } else {
                valid = true;
            }
        }
        return valid;
    }

    @Override
    public Activity getParent() {
        return getActivity();
    }

    @Override
    protected List<Section> getSections() {
        List<Section> list = new ArrayList<>();
        // Missing course-info or last-selection objects are replaced with empty ones, with the
        // title set to "", so the section and the event handlers always find objects to read and
        // write.
        if (preCourseCreateDetail.getCourseinfo() == null) {
            CourseInfo courseInfo = new CourseInfo();
            courseInfo.setTitle("");
            preCourseCreateDetail.setCourseinfo(courseInfo);
        }

        if (preCourseCreateDetail.getLastselect() == null) {
            CourseLastSelect lastSelect = new CourseLastSelect();
            preCourseCreateDetail.setLastselect(lastSelect);
        }
        // A new section replaces any earlier one each time sections are requested, and it becomes
        // the source of the title used by fill.
        courseDetailSection = new CourseDetailSection(getActivity(), this, preCourseCreateDetail);
        list.add(courseDetailSection);
        return list;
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
    public void showPreCourseCreateDetail(BaseRespose<PreCourseCreateDetail> baseRespose) {
        // The response data is stored before initRecyclerView runs; the loading view then switches
        // to content.
        preCourseCreateDetail = baseRespose.getData();
        initRecyclerView();
        pl.showContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 图片选择结果回调
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Only a successful result of the picture-chooser request changes the cover.
            if(resultCode==Activity.RESULT_OK){
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first selected item is used: its compressed path if it was compressed,
                // otherwise its cropped path.
                preCourseCreateDetail.getCourseinfo().setThumbsnail(selectList.get(0).isCompressed() ? selectList.get(0).getCompressPath() : selectList.get(0).getCutPath());
                notifyDataChange();
            }

        }
    }

    private void notifyDataChange() {
        // Redraws every section from the stored details after any change.
        sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }
}
