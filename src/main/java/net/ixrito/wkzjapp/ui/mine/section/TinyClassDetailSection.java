/*
 * Keeps the editable rows of one tiny class and turns them into request entries. The constructor
 * subscribes to the subject-change event on the given RxManager. getItemViewHolder captures the
 * four row views into fields, and onBindItemViewHolder fills them from myTinyClass and wires the
 * pickers and the subject screen. getRequestMap then reads the rows back, or the stored values if
 * no view was created yet.
 */
package net.ixrito.wkzjapp.ui.mine.section;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.baserx.RxManager;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.EditTinyClassDetail;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.mine.activity.ModifySubjectActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.ModifyItemView;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import rx.functions.Action1;

/**
 * The title, grade, subject and volume of one tiny class being modified, filled from that class.
 * Grade and volume come from pickers, the subject from ModifySubjectActivity.
 */
public class TinyClassDetailSection extends StatelessSection implements ITinyClassModifySection {
    private Context context;
    /**
     * Supplies the grade choices and the subject lists handed to the subject screen.
     */
    private EditTinyClassDetail editTinyClassDetail;
    /**
     * Source of the initial row texts, of the resid sent in every request, and of the fallbacks in
     * getRequestMap.
     */
    private MyTinyClass myTinyClass;
    /**
     * These are set in getItemViewHolder and stay null until then. They point at the views of the
     * latest holder created.
     */
    private ModifyItemView mi_title, mi_grade, mi_subject, mi_volume;

    public TinyClassDetailSection(Context context, EditTinyClassDetail editTinyClassDetail, MyTinyClass myTinyClass, RxManager rxManager) {
        super(R.layout.section_tiny_class_detail);
        this.context = context;
        this.editTinyClassDetail = editTinyClassDetail;
        this.myTinyClass = myTinyClass;
        // mi_subject changes here only through this event's String, not through an activity
        // result.
        rxManager.on("modify_tiny_class_subject_success", new Action1<String>() {
            @Override
            public void call(String s) {
                // The event can arrive before any view holder exists, so the update is skipped
                // while mi_subject is null.
                if (mi_subject != null) {
                    mi_subject.setText(s);
                }
            }
        });
    }

    @Override
    public int getContentItemsTotal() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        mi_title = (ModifyItemView) view.findViewById(R.id.mi_title);
        mi_grade = (ModifyItemView) view.findViewById(R.id.mi_grade);
        mi_subject = (ModifyItemView) view.findViewById(R.id.mi_subject);
        mi_volume = (ModifyItemView) view.findViewById(R.id.mi_volume);
        // The description row in the layout is hidden, and getRequestMap sends an empty "resdesc"
        // instead of reading it.
        view.findViewById(R.id.mi_desc).setVisibility(View.GONE);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind writes myTinyClass's stored values into the rows, so text set by a picker or
        // the subject event lasts only until the next bind.
        mi_title.setText(myTinyClass.getTitle());
        mi_grade.setText(myTinyClass.getGradedesc());
        mi_subject.setText(myTinyClass.getSubjectdesc());
        mi_volume.setText(myTinyClass.getBookletdesc());
        mi_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail's own grade list is used when it has at least one entry; a null or
                // empty list falls back to MyUtils.getGradeType(false).
                final List<String> grades = editTinyClassDetail.getGrade() != null && editTinyClassDetail.getGrade().size() != 0
                        ? editTinyClassDetail.getGrade() : MyUtils.getGradeType(false);
                pick(grades, mi_grade);
            }
        });
        mi_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pick(MyUtils.getVolume(false), mi_volume);
            }
        });
        mi_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ModifySubjectActivity.class);
                if (editTinyClassDetail.getSubject() != null) {
                    // The raw casts need both lists to be ArrayList instances. When getSubject()
                    // is null, the screen starts with neither extra.
                    intent.putStringArrayListExtra("tag_subject_basic", (ArrayList) editTinyClassDetail.getSubject().getBasic());
                    intent.putStringArrayListExtra("tag_subject_custom", (ArrayList) editTinyClassDetail.getSubject().getCustom());
                }
                context.startActivity(intent);
            }
        });
    }

    private void pick(final List<String> items, final ModifyItemView target) {
        // A new single-column picker is built on every click and only options1 is read. For items
        // ["A","B","C"] and index 2, the target row shows "C".
        OptionsPickerView picker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                target.setText(items.get(options1));
            }
        }).build();
        picker.setPicker(items);
        picker.show();
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", myTinyClass.getResid());
        // Each field falls back to the stored value when its row view was never created, e.g.
        // before the section is first shown.
        map.put("title", mi_title == null ? myTinyClass.getTitle() : mi_title.getInputText());
        map.put("resdesc", "");
        map.put("gradedesc", mi_grade == null ? myTinyClass.getGradedesc() : mi_grade.getInputText());
        map.put("subjectdesc", mi_subject == null ? myTinyClass.getSubjectdesc() : mi_subject.getInputText());
        map.put("bookletdesc", mi_volume == null ? myTinyClass.getBookletdesc() : mi_volume.getInputText());
        return map;
    }
}
