/*
 * Shows a two-option radio choice with the first option (rb_in) preselected, plus a confirm
 * button. On confirm it hands the whole RadioGroup to the registered listener, which reads the
 * checked id itself, and then dismisses. The layout and view setup come in through BaseDialog's
 * getLayoutResource and initView hooks.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.wkzjapp.R;

public class ChooseMemoryDialog extends BaseDialog {

    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    /**
     * 点击监听
     */
    private OnElementClickListener onElementClickListener;

    @Bind(R.id.rg)
    RadioGroup rg;
    @Bind(R.id.rb_in)
    RadioButton rb_in;
    @Bind(R.id.rb_sd)
    RadioButton rb_sd;
    @Bind(R.id.tv_ensure)
    AppCompatTextView tv_ensure;


    public ChooseMemoryDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_choose_memory;
    }

    @Override
    protected void initView() {
        // Preselecting rb_in gives the group a checked button before the user touches anything, so
        // the default choice is the first option.
        rg.check(R.id.rb_in);
    }


    @OnClick({R.id.tv_ensure})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_ensure:
                if (onElementClickListener != null) {
                    onElementClickListener.onEnsure(rg, view);
                }
                // Dismiss runs after the callback returns, and it also runs when no listener is
                // registered.
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnElementClickListener{
        void onEnsure(RadioGroup rg,View view);
    }
}
