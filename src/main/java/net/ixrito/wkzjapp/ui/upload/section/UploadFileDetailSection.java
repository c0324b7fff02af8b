/*
 * Presents a single-row RecyclerView section for editing an upload's title, grade, subject, volume
 * and description, and turns the entered values into request parameters. The constructor keeps the
 * shared UploadFileMsg and EditTinyClassDetail. getItemViewHolder creates the holder and
 * subscribes to RxManager events. onBindItemViewHolder fills the fields and wires click handlers
 * that open pickers, the subject screen or the summary screen. Picker choices are written straight
 * into the row, while the subject and summary screens report back through the
 * "modify_tiny_class_subject_success" and "add_summary_complete" events. getRequestMap and hasNull
 * read from the stored holder, so they depend on getItemViewHolder having run first.
 */
package net.ixrito.wkzjapp.ui.upload.section;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import net.ixrito.wkzjapp.bean.UploadFileMsg;
import net.ixrito.wkzjapp.bean.event.AddSummaryEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.activity.ModifySubjectActivity;
import net.ixrito.wkzjapp.ui.mine.section.ITinyClassModifySection;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.ModifyItemView;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import rx.functions.Action1;

public class UploadFileDetailSection extends StatelessSection implements ITinyClassModifySection {
    private Context context;
    private UploadFileMsg uploadFileMsg;
    private EditTinyClassDetail editTinyClassDetail;
    private ViewHolder viewHolder;
    private RxManager rxManager;

    public UploadFileDetailSection(Context context, EditTinyClassDetail editTinyClassDetail, UploadFileMsg uploadFileMsg, RxManager rxManager) {
        super(R.layout.section_tiny_class_detail);
        this.editTinyClassDetail = editTinyClassDetail;
        this.context = context;
        this.rxManager = rxManager;
        this.uploadFileMsg = uploadFileMsg;
    }

    @Override
    public int getContentItemsTotal() {
        // Exactly one content row, which holds every field of the form.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // The holder is kept in a field because the event callbacks, getRequestMap and hasNull
        // read from it rather than from a bound position.
        viewHolder = new ViewHolder(view);
        onMsg();
        return viewHolder;
    }

    private void onMsg() {
        // The subject screen started by goToModifySubject posts its chosen text under this key,
        // and the text is written straight into the subject field.
        rxManager.on("modify_tiny_class_subject_success", new Action1<String>() {
            @Override
            public void call(String s) {
                viewHolder.mi_subject.setText(s);
            }
        });

        rxManager.on("add_summary_complete", new Action1<AddSummaryEven>() {
            @Override
            public void call(AddSummaryEven addSummaryEven) {
                // An event with both the text and the image JSON empty is ignored, so the earlier
                // description stays. Otherwise both values are stored, even if one of them is
                // empty, the label switches to the "modify" text and the base64 flag is set.
                if (!TextUtils.isEmpty(addSummaryEven.getValue()) || !TextUtils.isEmpty(addSummaryEven.getImgjson())) {
                    uploadFileMsg.setDescription(addSummaryEven.getValue());
                    uploadFileMsg.setImgjson(addSummaryEven.getImgjson());
                    viewHolder.mi_desc.setText(context.getString(R.string.modify_desc));
                    uploadFileMsg.setBase64(true);
                }

            }
        });
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder itemHolder = (ViewHolder) holder;

        // The title is empty when no upload message is held.
        itemHolder.mi_title.setText(uploadFileMsg == null ? "" : uploadFileMsg.getName());
        // The description label offers "add" while the description is empty and "modify" once it
        // has text.
        itemHolder.mi_desc.setText(TextUtils.isEmpty(uploadFileMsg.getDescription()) ? context.getString(R.string.add_description) : context.getString(R.string.modify_desc));
        // Grade, volume and subject are prefilled from the last selection, and are set to empty
        // otherwise so that a reused view shows no earlier text.
        if (editTinyClassDetail != null && editTinyClassDetail.getLastselect() != null) {
            itemHolder.mi_grade.setText(editTinyClassDetail.getLastselect().getGradedesc());
            itemHolder.mi_volume.setText(editTinyClassDetail.getLastselect().getBookletdesc());
            itemHolder.mi_subject.setText(editTinyClassDetail.getLastselect().getSubjectdesc());
        } else {
            itemHolder.mi_grade.setText("");
            itemHolder.mi_subject.setText("");
            itemHolder.mi_volume.setText("");
        }

        itemHolder.mi_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyGrade(itemHolder);
            }
        });

        itemHolder.mi_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToModifySubject();
            }
        });

        itemHolder.mi_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyVolume(itemHolder);
            }
        });

        itemHolder.mi_desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyDesc(itemHolder);
            }
        });

    }

    /**
     * Opens the summary screen with the current description and base64 flag. Its result comes back
     * through the add_summary_complete event handled in onMsg.
     */
    private void modifyDesc(ViewHolder itemHolder) {
        JumpManager.getInstance().toAddTinyClassSummary(context, uploadFileMsg.getDescription(),
                uploadFileMsg.isBase64());
    }

    private void goToModifySubject() {
        Intent intent = new Intent(context, ModifySubjectActivity.class);

        // The casts require the subject lists to be ArrayList instances. Without subject data,
        // null extras are passed for both keys.
        if (editTinyClassDetail.getSubject() != null) {
            intent.putStringArrayListExtra("tag_subject_basic", (ArrayList) editTinyClassDetail.getSubject().getBasic());
            intent.putStringArrayListExtra("tag_subject_custom", (ArrayList) editTinyClassDetail.getSubject().getCustom());
        } else {
            intent.putStringArrayListExtra("tag_subject_basic", null);
            intent.putStringArrayListExtra("tag_subject_custom", null);
        }

        // No result is read from the activity here; the chosen subject arrives through the
        // modify_tiny_class_subject_success event.
        context.startActivity(intent);
    }

    private void modifyVolume(final ViewHolder itemHolder) {
        // The picked row index maps back into the same list, so choosing the second row sets the
        // volume to volume.get(1).
        final List<String> volume = MyUtils.getVolume(false);
        OptionsPickerView pvOptions2 = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                itemHolder.mi_volume.setText(volume.get(options1));
            }
        }).build();

        pvOptions2.setPicker(volume);
        pvOptions2.show();
    }

    private void modifyGrade(final ViewHolder itemHolder) {
        OptionsPickerView pvOptions;

        // A non-empty grade list from the detail gives a one-level picker over exactly those
        // grades.
        if (editTinyClassDetail.getGrade() != null && editTinyClassDetail.getGrade().size() != 0) {
            final List<String> gradeTypeItems = editTinyClassDetail.getGrade();

            pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    itemHolder.mi_grade.setText(gradeTypeItems.get(options1));
                }
            }).build();

            pvOptions.setPicker(gradeTypeItems);

        } else {
            // Otherwise a two-level picker is shown. The first column lists grade types and the
            // second lists the grades of the chosen type, so selection (1, 0) sets the first grade
            // of the second type.
            List<List<String>> gradeTypeItems = new ArrayList<>();
            final List<String> gradeType = MyUtils.getGradeType(false);

            if (editTinyClassDetail.getGrade() != null && editTinyClassDetail.getGrade().size() != 0) {
                gradeTypeItems.add(editTinyClassDetail.getGrade());
            } else {
                gradeTypeItems = MyUtils.getGradeTypeItems(false);
            }
            final List<List<String>> finalGradeTypeItems = gradeTypeItems;

            pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    itemHolder.mi_grade.setText(finalGradeTypeItems.get(options1).get(option2));
                }
            }).build();
            pvOptions.setPicker(gradeType, finalGradeTypeItems);

        }
        pvOptions.show();
    }

    @Override
    public Map<String, Object> getRequestMap() {
        // Title, grade, subject and volume come from the holder's current input text rather than
        // from the stored beans. The description and image JSON come from uploadFileMsg, and
        // resdesc is always sent empty.
        Map<String, Object> map = new HashMap<>();
        map.put("title", viewHolder.mi_title.getInputText());
        map.put("resdesc", "");
        map.put("gradedesc", viewHolder.mi_grade.getInputText());
        map.put("subjectdesc", viewHolder.mi_subject.getInputText());
        map.put("bookletdesc", viewHolder.mi_volume.getInputText());
        map.put("description", uploadFileMsg.getDescription());
        map.put("descriptionfileid", uploadFileMsg.getImgjson());
        return map;
    }

    /**
     * Checks the required fields in the order title, grade, subject, volume and returns the prompt
     * for the first empty one. An empty string means all four are filled; the description is not
     * checked.
     */
    public String hasNull() {
        if (TextUtils.isEmpty(viewHolder.mi_title.getInputText())) {
            return context.getString(R.string.please_input_title);
        } else if (TextUtils.isEmpty(viewHolder.mi_grade.getInputText())) {
            return context.getString(R.string.please_choose_grade);
        } else if (TextUtils.isEmpty(viewHolder.mi_subject.getInputText())) {
            return context.getString(R.string.please_choose_subject);
        } else if (TextUtils.isEmpty(viewHolder.mi_volume.getInputText())) {
            return context.getString(R.string.please_choose_volume);
        }
        return "";
    }

    /**
     * Views are bound by ButterKnife from the section layout. mi_desc is a plain text view used as
     * the description button.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.mi_title)
        ModifyItemView mi_title;
        @Bind(R.id.mi_grade)
        ModifyItemView mi_grade;
        @Bind(R.id.mi_subject)
        ModifyItemView mi_subject;
        @Bind(R.id.mi_volume)
        ModifyItemView mi_volume;
        @Bind(R.id.mi_desc)
        AppCompatTextView mi_desc;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
