/*
 * Binds the sixteen views of the class code screen to the target's fields by id. These include the
 * code image, the header avatar, the class name, id and creator texts, two background layouts, and
 * the invite and save rows with their texts. Five of the texts (tv_qq_icon, tv_wechat_icon,
 * tv_link_icon, tv_share_code and tv_save_phone) also send taps to the target's single
 * onViewClicked. unbind nulls all sixteen fields but does not remove those five listeners.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

public class ClassMemberQrCodeActivity$$ViewBinder<T extends net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberQrCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names here are camel case while the ids use underscores. The quoted description
    // carries the field name, so a failed lookup points at the field rather than the id.
    view = finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.ivLine = finder.castView(view, R.id.iv_line, "field 'ivLine'");
    view = finder.findRequiredView(source, R.id.tb, "field 'tb'");
    target.tb = finder.castView(view, R.id.tb, "field 'tb'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
    target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
    view = finder.findRequiredView(source, R.id.civ_heard, "field 'civHeard'");
    target.civHeard = finder.castView(view, R.id.civ_heard, "field 'civHeard'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, R.id.tv_class_name, "field 'tvClassName'");
    view = finder.findRequiredView(source, R.id.tv_class_id, "field 'tvClassId'");
    target.tvClassId = finder.castView(view, R.id.tv_class_id, "field 'tvClassId'");
    view = finder.findRequiredView(source, R.id.tv_class_create, "field 'tvClassCreate'");
    target.tvClassCreate = finder.castView(view, R.id.tv_class_create, "field 'tvClassCreate'");
    view = finder.findRequiredView(source, R.id.rl_bag_top, "field 'rl_bag_top'");
    target.rl_bag_top = finder.castView(view, R.id.rl_bag_top, "field 'rl_bag_top'");
    view = finder.findRequiredView(source, R.id.rl_bag_white, "field 'rl_bag_white'");
    target.rl_bag_white = finder.castView(view, R.id.rl_bag_white, "field 'rl_bag_white'");
    view = finder.findRequiredView(source, R.id.tv_qq_icon, "field 'tvQqIcon' and method 'onViewClicked'");
    target.tvQqIcon = finder.castView(view, R.id.tv_qq_icon, "field 'tvQqIcon'");
    // Each listener ignores a second tap that comes before the first has been handled on the main
    // thread, so a double tap cannot start the same share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method with the tapped view, so onViewClicked must pick
        // the action from p0's id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wechat_icon, "field 'tvWechatIcon' and method 'onViewClicked'");
    target.tvWechatIcon = finder.castView(view, R.id.tv_wechat_icon, "field 'tvWechatIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_link_icon, "field 'tvLinkIcon' and method 'onViewClicked'");
    target.tvLinkIcon = finder.castView(view, R.id.tv_link_icon, "field 'tvLinkIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The invite row is bound only as a field, and no click handler is attached to it here.
    view = finder.findRequiredView(source, R.id.ll_invite_icon, "field 'llInviteIcon'");
    target.llInviteIcon = finder.castView(view, R.id.ll_invite_icon, "field 'llInviteIcon'");
    view = finder.findRequiredView(source, R.id.tv_share_code, "field 'tvShareCode' and method 'onViewClicked'");
    target.tvShareCode = finder.castView(view, R.id.tv_share_code, "field 'tvShareCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The save row is likewise bound without a handler; only tv_save_phone receives taps.
    view = finder.findRequiredView(source, R.id.ll_save, "field 'll_save'");
    target.ll_save = finder.castView(view, R.id.ll_save, "field 'll_save'");
    view = finder.findRequiredView(source, R.id.tv_save_phone, "field 'tvSavePhone' and method 'onViewClicked'");
    target.tvSavePhone = finder.castView(view, R.id.tv_save_phone, "field 'tvSavePhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The click listeners set in bind capture target and stay on the views after these fields are
    // cleared.
    target.ivLine = null;
    target.tb = null;
    target.ivCode = null;
    target.civHeard = null;
    target.tvClassName = null;
    target.tvClassId = null;
    target.tvClassCreate = null;
    target.rl_bag_top = null;
    target.rl_bag_white = null;
    target.tvQqIcon = null;
    target.tvWechatIcon = null;
    target.tvLinkIcon = null;
    target.llInviteIcon = null;
    target.tvShareCode = null;
    target.ll_save = null;
    target.tvSavePhone = null;
  }
}
