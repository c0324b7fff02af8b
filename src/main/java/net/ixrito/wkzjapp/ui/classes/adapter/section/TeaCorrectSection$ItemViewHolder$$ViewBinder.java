/*
 * Binds the three fields of a TeaCorrectSection.ItemViewHolder to views looked up by id. Each view
 * is fetched as a required view and cast to the field's type, so bind fails if a view is missing
 * or has another type. unbind sets the same three fields to null, so the holder no longer
 * references those views.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import net.ixrito.wkzjapp.R;

public class TeaCorrectSection$ItemViewHolder$$ViewBinder<T extends TeaCorrectSection.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_cover, "field 'iv_cover'");
        target.iv_cover = (ImageView) finder.castView(view, R.id.iv_cover, "field 'iv_cover'");
        view = (View) finder.findRequiredView(source, R.id.iv_play, "field 'iv_play'");
        target.iv_play = (ImageView) finder.castView(view, R.id.iv_play, "field 'iv_play'");
        view = (View) finder.findRequiredView(source, R.id.player, "field 'player'");
        target.player = (NiceVideoPlayer) finder.castView(view, R.id.player, "field 'player'");
    }

    @Override
    public void unbind(T target) {
        target.iv_cover = null;
        target.iv_play = null;
        target.player = null;
    }
}
