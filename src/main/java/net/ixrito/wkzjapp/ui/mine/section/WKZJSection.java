package net.ixrito.wkzjapp.ui.mine.section;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.EditTinyClassDetail;

/**
 * One row with a check box: share the file on the platform ("platform" "1") or not ("0"). It
 * starts from the last choice that the detail carries.
 */
public class WKZJSection extends CheckSection {

    public WKZJSection(EditTinyClassDetail editTinyClassDetail) {
        super(R.layout.section_wkzj, "platform",
                editTinyClassDetail.getPublicX() != null && "1".equals(editTinyClassDetail.getPublicX().getPlatform()));
    }
}
