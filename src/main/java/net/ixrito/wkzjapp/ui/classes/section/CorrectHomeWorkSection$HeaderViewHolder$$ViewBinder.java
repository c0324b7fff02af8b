/*
 * Fills a header holder's portrait image and two text views by finding each by id in the header
 * layout and casting it, and nulls them again on unbind. Both text fields are cast to
 * AppCompatTextView, so the layout must declare views of that type or a subclass; a missing or
 * wrongly typed view makes bind throw, naming the field in the message.
 */
package net.ixrito.wkzjapp.ui.classes.section;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;

public class CorrectHomeWorkSection$HeaderViewHolder$$ViewBinder<T extends CorrectHomeWorkSection.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_portrait, "field 'iv_portrait'");
        target.iv_portrait = finder.<ImageView>castView(view, R.id.iv_portrait, "field 'iv_portrait'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.<AppCompatTextView>castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_homework_desc, "field 'tv_homework_desc'");
        target.tv_homework_desc = finder.<AppCompatTextView>castView(view, R.id.tv_homework_desc, "field 'tv_homework_desc'");
    }

    @Override
    public void unbind(T target) {
        target.iv_portrait = null;
        target.tv_name = null;
        target.tv_homework_desc = null;
    }
}
