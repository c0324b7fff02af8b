/*
 * Backs a one-row section whose check box edits a single string value. getRequestMap reports that
 * value under a fixed key. Subclasses supply the layout, key and starting state through the
 * constructor.
 */
package net.ixrito.wkzjapp.ui.mine.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

/**
 * One row with a check box whose state is one request entry: key "1" when ticked, "0" when not.
 */
abstract class CheckSection extends StatelessSection implements ITinyClassModifySection {
    private final String key;
    /**
     * This is the only state that survives rebinding: the listener below writes it and
     * getRequestMap reads it.
     */
    private String value;

    CheckSection(int layoutId, String key, boolean checked) {
        super(layoutId);
        this.key = key;
        this.value = checked ? "1" : "0";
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
        // The listener is cleared before setChecked because a recycled view may still carry
        // another section's listener. Without this, setChecked would fire that listener and
        // overwrite the other section's value.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked("1".equals(value));
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                value = isChecked ? "1" : "0";
            }
        });
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = new HashMap<>();
        // A new map is built on each call; for example, key "school" ticked gives {"school":"1"}.
        map.put(key, value);
        return map;
    }
}
