/*
 * Connects an OuterEditAssignFragment to its layout: bind finds the views with ids ntb, ir and pl
 * in the source, casts each to its field's type and stores it in titleBar, recyclerView and
 * progressLayout.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.vlonjatg.progressactivity.ProgressLinearLayout;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class OuterEditAssignFragment$$ViewBinder<T extends OuterEditAssignFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing, so the layout must contain all three ids
        // before binding can finish.
        view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.titleBar = finder.castView(view, R.id.ntb, "field 'ntb'");
        view = finder.findRequiredView(source, R.id.ir, "field 'ir'");
        target.recyclerView = finder.castView(view, R.id.ir, "field 'ir'");
        view = finder.findRequiredView(source, R.id.pl, "field 'pl'");
        target.progressLayout = finder.castView(view, R.id.pl, "field 'pl'");
    }

    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.recyclerView = null;
        target.progressLayout = null;
    }
}
