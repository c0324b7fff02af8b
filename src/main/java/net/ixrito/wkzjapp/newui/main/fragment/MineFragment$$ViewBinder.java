/*
 * Connects MineFragment's view fields to the views of its inflated layout and sends their clicks
 * to onViewClicked. bind looks each view up by id in source through the Finder, casts it to the
 * field's declared type and stores it on target. For clickable views it then attaches a
 * DebouncingOnClickListener that passes the clicked view to target.onViewClicked, where the view's
 * id picks the action. unbind sets the same fields back to null. bind must run before the fragment
 * touches any of these fields, and the fragment must not use them again after unbind.
 */
package net.ixrito.wkzjapp.newui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import net.ixrito.wkzjapp.R;

/**
 * The bound type is T rather than MineFragment itself, so the binder also serves subclasses; it
 * only writes fields and calls onViewClicked on target.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, and each listener is attached to whatever view it
    // holds at that moment, so each lookup must stay next to its own listener.
    View view;
    // A required lookup fails when the id is missing from the layout. The description string names
    // the field and method in that error, so a renamed id surfaces here, at bind time, rather than
    // at first use.
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    // castView converts to the field's declared type, AppCompatImageView here. If the layout
    // element is of another type, binding fails with a message naming this field.
    target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
    // Debouncing listeners ignore further clicks on any debounced view until the main thread has
    // posted back once, so a quick double tap calls onViewClicked only once and opens one
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view itself is passed on because onViewClicked has one entry point and switches on
        // view.getId() to pick the action.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_my_photo, "field 'ivMyPhoto' and method 'onViewClicked'");
    target.ivMyPhoto = finder.castView(view, R.id.iv_my_photo, "field 'ivMyPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'onViewClicked'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_my_sign_in, "field 'ivMySignIn' and method 'onViewClicked'");
    target.ivMySignIn = finder.castView(view, R.id.iv_my_sign_in, "field 'ivMySignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlPersonal is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.rl_personal, "field 'rlPersonal'");
    target.rlPersonal = finder.castView(view, R.id.rl_personal, "field 'rlPersonal'");
    view = finder.findRequiredView(source, R.id.ci_my_favorite, "field 'ciMyFavorite' and method 'onViewClicked'");
    target.ciMyFavorite = finder.castView(view, R.id.ci_my_favorite, "field 'ciMyFavorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_my_download, "field 'ciMyDownload' and method 'onViewClicked'");
    target.ciMyDownload = finder.castView(view, R.id.ci_my_download, "field 'ciMyDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_my_follow, "field 'ciMyFollow' and method 'onViewClicked'");
    target.ciMyFollow = finder.castView(view, R.id.ci_my_follow, "field 'ciMyFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_comment, "field 'ciComment' and method 'onViewClicked'");
    target.ciComment = finder.castView(view, R.id.ci_comment, "field 'ciComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_took_course, "field 'ciTookCourse' and method 'onViewClicked'");
    target.ciTookCourse = finder.castView(view, R.id.ci_took_course, "field 'ciTookCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_my_account, "field 'ciMyAccount' and method 'onViewClicked'");
    target.ciMyAccount = finder.castView(view, R.id.ci_my_account, "field 'ciMyAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_vip_service, "field 'ciVipService' and method 'onViewClicked'");
    target.ciVipService = finder.castView(view, R.id.ci_vip_service, "field 'ciVipService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_storage_space, "field 'ciStorageSpace' and method 'onViewClicked'");
    target.ciStorageSpace = finder.castView(view, R.id.ci_storage_space, "field 'ciStorageSpace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_my_weike, "field 'ciMyWeike' and method 'onViewClicked'");
    target.ciMyWeike = finder.castView(view, R.id.ci_my_weike, "field 'ciMyWeike'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_my_course, "field 'ciMyCourse' and method 'onViewClicked'");
    target.ciMyCourse = finder.castView(view, R.id.ci_my_course, "field 'ciMyCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_my_resource, "field 'ciMyResource' and method 'onViewClicked'");
    target.ciMyResource = finder.castView(view, R.id.ci_my_resource, "field 'ciMyResource'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ci_my_item_pool, "field 'ciMyItemPool' and method 'onViewClicked'");
    target.ciMyItemPool = finder.castView(view, R.id.ci_my_item_pool, "field 'ciMyItemPool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_offer_wkzj, "field 'tvOfferWkzj' and method 'onViewClicked'");
    target.tvOfferWkzj = finder.castView(view, R.id.tv_offer_wkzj, "field 'tvOfferWkzj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next four views are fields only, with no click handling.
    view = finder.findRequiredView(source, R.id.sl, "field 'sl'");
    target.sl = finder.castView(view, R.id.sl, "field 'sl'");
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'fake_status_bar'");
    // There is no castView here because fake_status_bar is declared as a plain View, so the
    // looked-up view is assigned as is.
    target.fake_status_bar = view;
    view = finder.findRequiredView(source, R.id.ll_group, "field 'll_group'");
    target.ll_group = finder.castView(view, R.id.ll_group, "field 'll_group'");
    view = finder.findRequiredView(source, R.id.header_avatar_vip, "field 'header_avatar_vip'");
    target.header_avatar_vip = finder.castView(view, R.id.header_avatar_vip, "field 'header_avatar_vip'");
    // si_group is looked up only to receive a click; no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.si_group, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the fields are released; the click listeners stay on the views, which are discarded along
   * with the layout.
   */
  @Override
  public void unbind(T target) {
    // Each field assigned in bind is nulled here. After this call, event handlers or clicks in the
    // fragment must not read these fields.
    target.ivSetting = null;
    target.ivMyPhoto = null;
    target.tvUsername = null;
    target.ivMySignIn = null;
    target.rlPersonal = null;
    target.ciMyFavorite = null;
    target.ciMyDownload = null;
    target.ciMyFollow = null;
    target.ciComment = null;
    target.ciTookCourse = null;
    target.ciMyAccount = null;
    target.ciVipService = null;
    target.ciStorageSpace = null;
    target.ciMyWeike = null;
    target.ciMyCourse = null;
    target.ciMyResource = null;
    target.ciMyItemPool = null;
    target.tvOfferWkzj = null;
    target.sl = null;
    target.fake_status_bar = null;
    target.ll_group = null;
    target.header_avatar_vip = null;
  }
}
