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
 * One row with a check box: share the file on the platform ("platform" "1") or not ("0"). It
 * starts from the last choice that the detail carries.
 */
public class WKZJSection extends StatelessSection implements ITinyClassModifySection {
    private String platform;

    public WKZJSection(EditTinyClassDetail editTinyClassDetail) {
        super(R.layout.section_wkzj);
        EditTinyClassDetail.PublicBean publicBean = editTinyClassDetail.getPublicX();
        platform = publicBean != null && "1".equals(publicBean.getPlatform()) ? "1" : "0";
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
        cb.setChecked("1".equals(platform));
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                platform = isChecked ? "1" : "0";
            }
        });
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", platform);
        return map;
    }
}
