/*
 * Copies views of the activity's layout into the target's fields and routes four clickable views
 * to one handler. bind looks up each id in source through the finder, casts the view to the
 * field's declared type and assigns it. The header back button is both a field and a click target,
 * while the three other click targets are only wired and never stored. unbind nulls the same nine
 * fields, so it belongs after bind, and the target's view fields read as null from then on.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aspsine.irecyclerview.IRecyclerView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.CircleImageView;

public class MutilClassMianActivity$$ViewBinder<T extends MutilClassMianActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source; the description string names
        // the field and method that needed the view, so a failure message points back to the
        // binding that asked for it.
        view = finder.findRequiredView(source, R.id.clsdetail_header_leftbtn, "field 'mLeftBtn' and method 'doBack'");
        target.mLeftBtn = finder.castView(view,R.id.clsdetail_header_leftbtn,"field 'mLeftBtn'");
        // Wrapping the call in a debouncing listener keeps quick repeated taps from invoking
        // doBack several times; doBack itself tells the four buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
           public void doClick(View view) {
                target.doBack(view);
           }
        });

        view = finder.findRequiredView(source, R.id.clsdetail_header_logo, "field 'mClassLogoView'");
        target.mClassLogoView = finder.castView(view,R.id.clsdetail_header_logo,"field 'mClassLogoView'");

        view = finder.findRequiredView(source, R.id.clsdetail_header_cname, "field 'mClassNameView'");
        target.mClassNameView = finder.castView(view,R.id.clsdetail_header_cname,"field 'mClassNameView'");

        view = finder.findRequiredView(source, R.id.clsdetail_header_cid, "field 'mClassIdView'");
        target.mClassIdView = finder.castView(view,R.id.clsdetail_header_cid,"field 'mClassIdView'");

        view = finder.findRequiredView(source, R.id.clsdetail_header_mcount, "field 'mMemberCountView'");
        target.mMemberCountView = finder.castView(view,R.id.clsdetail_header_mcount,"field 'mMemberCountView'");

        view = finder.findRequiredView(source, R.id.clsdetail_header_hcount, "field 'mHwkCountView'");
        target.mHwkCountView = finder.castView(view,R.id.clsdetail_header_hcount,"field 'mHwkCountView'");

        view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
        target.ll_empty = finder.castView(view,R.id.ll_empty,"field 'll_empty'");

        view = finder.findRequiredView(source, R.id.tv_empty_tips, "field 'tv_empty_tips'");
        target.tv_empty_tips = finder.castView(view, R.id.tv_empty_tips, "field 'tv_empty_tips'");

        view = finder.findRequiredView(source, R.id.classdetail_members_icr, "field 'irc'");
        target.irc = finder.castView(view,R.id.classdetail_members_icr,"field 'irc'");

        // This id and the next two feed only the click handler, so no field is assigned and unbind
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.clsdetail_header_rightbtn, "method 'doBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doBack(view);
            }
        });
        view = finder.findRequiredView(source, R.id.classdetail_invite_btn, "method 'doBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doBack(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_group_chat, "method 'doBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doBack(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the click listeners set in bind stay attached to their
        // views.
        target.mLeftBtn = null;
        target.mClassLogoView = null;
        target.mClassNameView = null;
        target.mClassIdView = null;
        target.mMemberCountView = null;
        target.mHwkCountView = null;
        target.ll_empty = null;
        target.tv_empty_tips = null;
        target.irc = null;
    }
}
