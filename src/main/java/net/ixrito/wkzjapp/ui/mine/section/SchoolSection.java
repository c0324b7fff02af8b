package net.ixrito.wkzjapp.ui.mine.section;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.EditTinyClassDetail;

/**
 * One row with a check box: share the file with the user's school ("school" "1") or not ("0").
 * It is only added when the detail names a school; "0" there means not shared last time.
 */
public class SchoolSection extends CheckSection {

    public SchoolSection(EditTinyClassDetail editTinyClassDetail) {
        super(R.layout.section_school, "school", !"0".equals(editTinyClassDetail.getPublicX().getSchool()));
    }
}
