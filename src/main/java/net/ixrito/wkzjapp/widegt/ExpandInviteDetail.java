package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The folding description of an invitation to answer: the folding text of the micro lesson
 * detail.
 */
public class ExpandInviteDetail extends ExpandMicroLessonDetail {

    public ExpandInviteDetail(Context context) {
        super(context);
    }

    public ExpandInviteDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
