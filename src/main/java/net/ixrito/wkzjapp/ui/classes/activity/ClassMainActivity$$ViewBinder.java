/*
 * Connects ClassMainActivity's annotated fields and click handler to its layout. bind looks up
 * each required view by id in the source, casts it to the field's type and assigns it to the
 * target. It also attaches debouncing click listeners that all forward to doBack. The header back
 * button gets both a field and a listener, while the edit and invite buttons only get listeners.
 * unbind clears the nine view fields but leaves the listeners attached to the views.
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

public class ClassMainActivity$$ViewBinder<T extends net.ixrito.wkzjapp.ui.classes.activity.ClassMainActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and method only for the error raised when the id
        // is missing from the layout, so every view bound here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.clsdetail_header_leftbtn, "field 'mLeftBtn' and method 'doBack'");
        target.mLeftBtn = finder.castView(view, R.id.clsdetail_header_leftbtn, "field 'mLeftBtn'");
        // The debouncing listener drops a repeat tap that arrives before the previous one has been
        // handled, so doBack does not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.doBack(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.clsdetail_header_logo, "field 'mClassLogoView'");
        target.mClassLogoView = finder.castView(view, R.id.clsdetail_header_logo, "field 'mClassLogoView'");
        view = finder.findRequiredView(source, R.id.clsdetail_header_cname, "field 'mClassNameView'");
        target.mClassNameView = finder.castView(view, R.id.clsdetail_header_cname, "field 'mClassNameView'");
        view = finder.findRequiredView(source, R.id.clsdetail_header_cid, "field 'mClassIdView'");
        target.mClassIdView = finder.castView(view, R.id.clsdetail_header_cid, "field 'mClassIdView'");
        view = finder.findRequiredView(source, R.id.clsdetail_header_mcount, "field 'mMemberCountView'");
        target.mMemberCountView = finder.castView(view, R.id.clsdetail_header_mcount, "field 'mMemberCountView'");
        view = finder.findRequiredView(source, R.id.clsdetail_header_hcount, "field 'mHwkCountView'");
        target.mHwkCountView = finder.castView(view, R.id.clsdetail_header_hcount, "field 'mHwkCountView'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
        target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
        view = finder.findRequiredView(source, R.id.tv_empty_tips, "field 'tv_empty_tips'");
        target.tv_empty_tips = finder.castView(view, R.id.tv_empty_tips, "field 'tv_empty_tips'");
        view = finder.findRequiredView(source, R.id.classdetail_members_icr, "field 'irc'");
        target.irc = finder.castView(view, R.id.classdetail_members_icr, "field 'irc'");
        // These two buttons have no field; the listener is their only link to the activity, and
        // doBack tells them apart by view id.
        view = finder.findRequiredView(source, R.id.clsdetail_header_rightbtn, "method 'doBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.doBack(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.classdetail_invite_btn, "method 'doBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.doBack(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; after this any use of these view references in the activity
     * hits null.
     */
    @Override public void unbind(T target) {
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
