package net.ixrito.wkzjapp.ui.mine.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.EditTinyClassDetail;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

/**
 * One row with a check box: share the file with the user's school ("school" "1") or not ("0").
 * It is only added when the detail names a school; "0" there means not shared last time.
 */
public class SchoolSection extends StatelessSection implements ITinyClassModifySection {
    private String school;

    public SchoolSection(EditTinyClassDetail editTinyClassDetail) {
        super(R.layout.section_school);
        school = "0".equals(editTinyClassDetail.getPublicX().getSchool()) ? "0" : "1";
    }

    @Override
    public int getContentItemsTotal() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckBox cb = (CheckBox) holder.itemView.findViewById(R.id.cb);
        cb.setOnCheckedChangeListener(null);
        cb.setChecked("1".equals(school));
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                school = isChecked ? "1" : "0";
            }
        });
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("school", school);
        return map;
    }
}
