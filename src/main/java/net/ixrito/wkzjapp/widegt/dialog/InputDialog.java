/*
 * Prompts for a single line of input with cancel and confirm buttons and reports the outcome
 * through an InputClickListener. onCreate inflates, binds and centers the window. show opens the
 * soft keyboard on the field shortly after display, and either button hides it again before
 * calling the listener. The dialog does not dismiss itself; it passes itself to the listener,
 * which closes it.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.AppCompatEditText;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.InputClickListener;

public class InputDialog extends Dialog {

    private InputClickListener inputClickListener;
    @Bind(R.id.et_num)
    AppCompatEditText et_num;

    public InputDialog(@NonNull Context context) {
        super(context,0);
    }

    public InputDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public void setInputClickListener(InputClickListener inputClickListener) {
        this.inputClickListener = inputClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request has to come before setContentView, as Android requires.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_input);
        ButterKnife.bind(this);
        setSize();
    }

    private void setSize() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.windowAnimations = R.style.Small_To_Big;
        // Width is the screen width divided by 1.2, truncated: 720 px gives 600.
        lp.width = (int) (DisplayUtil.getScreenWidth(getContext()) / 1.2);
        lp.gravity = Gravity.CENTER;
        getWindow().setBackgroundDrawableResource(R.drawable.shape_dialog_reward_background);
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The keyboard is hidden whether or not a listener is set.
                KeyBordUtil.hideSoftKeyboard(et_num);
                if (inputClickListener != null) {
                    inputClickListener.onCancel(view,this);
                }
                break;
            case R.id.tv_confirm:
                KeyBordUtil.hideSoftKeyboard(et_num);
                if (inputClickListener != null) {
                    // The raw field text is passed unchecked, so it may be an empty string.
                    inputClickListener.onConfirm(view,this,et_num.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // The keyboard request waits 100 ms after show, so it runs after the newly shown window
        // has been laid out.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBordUtil.showSoftKeyboard(et_num);
            }
        },100);

    }
}
