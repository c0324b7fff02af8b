/*
 * Ties the password reset form to PasswordResetActivity: the title bar, the old-password container
 * and three text inputs. No handlers are set here. unbind nulls all five fields.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class PasswordResetActivity$$ViewBinder<T extends PasswordResetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    // The container ll_oldpassword is bound as well as the input oldpassword, which gives the
    // activity a handle on the whole row and not only on the text field.
    view = finder.findRequiredView(source, R.id.ll_oldpassword, "field 'll_oldpassword'");
    target.ll_oldpassword = finder.castView(view, R.id.ll_oldpassword, "field 'll_oldpassword'");
    view = finder.findRequiredView(source, R.id.oldpassword, "field 'oldpassword'");
    target.oldpassword = finder.castView(view, R.id.oldpassword, "field 'oldpassword'");
    // password and password2 are bound as two separate inputs; nothing in this binder compares
    // them.
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.password2, "field 'password2'");
    target.password2 = finder.castView(view, R.id.password2, "field 'password2'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.ll_oldpassword = null;
    target.oldpassword = null;
    target.password = null;
    target.password2 = null;
  }
}
