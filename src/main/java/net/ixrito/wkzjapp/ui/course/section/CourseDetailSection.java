/*
 * Shows one editable course-detail form as the single item of a sectioned list: title, grade,
 * subject, cover image and summary, all filled from a PreCourseCreateDetail. Binding copies the
 * title once, shows grade and subject from the last selection, picks the summary label by whether
 * a description exists, and wires taps to screens for changing grade, subject, cover and summary.
 * The holder made by getItemViewHolder is kept in a field so getTitle can read back what the user
 * typed, which means getTitle needs a holder to exist first.
 */
package net.ixrito.wkzjapp.ui.course.section;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseInfo;
import net.ixrito.wkzjapp.bean.PreCourseCreateDetail;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.activity.ModifySubjectActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.ModifyItemView;
import net.ixrito.wkzjapp.widegt.PersonalDataItemView;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

public class CourseDetailSection extends StatelessSection {
    private Context context;
    private Fragment fragment;
    private PreCourseCreateDetail preCourseCreateDetail;

    private ViewHolder viewHolder;

    /**
     * Turned false after the first bind, so later rebinds keep the typed title.
     */
    private boolean isNotify = true;

    public CourseDetailSection(Context context,Fragment fragment, PreCourseCreateDetail preCourseCreateDetail) {
        super(R.layout.section_course_detail);
        this.preCourseCreateDetail = preCourseCreateDetail;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public int getContentItemsTotal() {
        // Exactly one content item, which is the whole form.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // The latest holder is kept so getTitle reads the form now on screen.
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;


        CourseInfo courseinfo = preCourseCreateDetail.getCourseinfo();
        // the title is only filled on the first bind so user edits are not overwritten
        if(isNotify){
            vh.mi_title.setText(TextUtils.isEmpty(courseinfo.getTitle())?"" : courseinfo.getTitle());
            isNotify = false;
        }

        // With a last selection, each grade is followed by a space, so ["A","B"] shows "A B " with
        // a trailing space; an empty or null grade list leaves the grade text as it was.
        if(preCourseCreateDetail!=null&&preCourseCreateDetail.getLastselect()!=null){
            StringBuilder builder = new StringBuilder();
            List<String> glist = preCourseCreateDetail.getLastselect().getGradedesc();
            if(glist!=null&&glist.size()>0){
                for (int i =0;i<glist.size();i++){
                    builder.append(glist.get(i)+" ");
                }
                vh.mi_grade.setText(builder.toString());
            }
            vh.mi_subject.setText(preCourseCreateDetail.getLastselect().getSubjectdesc());
        }else{
            vh.mi_grade.setText("");
            vh.mi_subject.setText("");
        }

        // The listeners are set again on each bind, replacing the earlier ones.
        vh.mi_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyGrade(preCourseCreateDetail.getGrade());
            }
        });

        vh.mi_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToModifySubject();
            }
        });

        // The cover is loaded only when a thumbnail is present; otherwise the view keeps what it
        // showed before.
        if (courseinfo != null&&!TextUtils.isEmpty(courseinfo.getThumbsnail())) {
            ImageLoaderUtils.display(context, vh.iv_cover, courseinfo.getThumbsnail());
        }

        // The label reads "add" when the description is empty or null and "modify" otherwise.
        if(TextUtils.isEmpty(preCourseCreateDetail.getCourseinfo().getDescription())){
            vh.pi_add_summary.setRightText(context.getString(R.string.add_summary));
        }else {
            vh.pi_add_summary.setRightText(context.getString(R.string.modify_summary));
        }

        vh.iv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.startCourseCoverImgSelector(fragment);
            }
        });

        vh.pi_add_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current description and the isBase64 flag so the summary screen can
                // show the existing text.
                JumpManager.getInstance().toAddSummary(context, preCourseCreateDetail.getCourseinfo().getDescription(), preCourseCreateDetail.isBase64());
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.mi_title)
        ModifyItemView mi_title;
        @Bind(R.id.mi_grade)
        ModifyItemView mi_grade;
        @Bind(R.id.mi_subject)
        ModifyItemView mi_subject;
        @Bind(R.id.iv_cover) ImageView iv_cover;
        @Bind(R.id.pi_add_summary) PersonalDataItemView pi_add_summary;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void goToModifySubject() {
        Intent intent = new Intent(context, ModifySubjectActivity.class);
        if(preCourseCreateDetail.getSubject()!=null){
            // These casts need getBasic and getCustom to return ArrayList instances or null; any
            // other List type throws ClassCastException.
            intent.putStringArrayListExtra("tag_subject_basic", (ArrayList<String>) preCourseCreateDetail.getSubject().getBasic());
            intent.putStringArrayListExtra("tag_subject_custom", (ArrayList<String>) preCourseCreateDetail.getSubject().getCustom());
        }else {
            // With no subject, both extras are still put, as null lists.
            intent.putStringArrayListExtra("tag_subject_basic", null);
            intent.putStringArrayListExtra("tag_subject_custom", null);
        }
        context.startActivity(intent);
    }

    private void modifyGrade(List<String> grade) {
        // The same cast rule applies: grade must be an ArrayList or null.
        JumpManager.getInstance().toModifyGrade(context, (ArrayList<String>) grade);
    }

    public String getTitle() {

        // Throws NullPointerException if called before any holder has been created.
        return viewHolder.mi_title.getInputText();
    }
}
