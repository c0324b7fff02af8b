package net.ixrito.wkzjapp.ui.mine.section;

import java.util.Map;

/**
 * A section of a tiny-class or upload form: it gives the request entries that its row holds.
 */
public interface ITinyClassModifySection {

    Map<String, Object> getRequestMap();
}
