/*
 * Collects a reason text using the same views and OnJoinClassClickListener callbacks as
 * JoinClassDialog, but with its own dialog_refuse_join layout. click passes close and confirm taps
 * to the listener along with this dialog, plus the reason on confirm, and leaves dismissal to the
 * listener.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.wkzjapp.R;

public class RefuseJoinDialog extends BaseDialog {

    @Bind(R.id.iv_close)
    ImageView iv_close;
    @Bind(R.id.tv_ensure)
    AppCompatTextView tv_ensure;
    @Bind(R.id.et_reason)
    EditText et_reason;

    /**
     * Null until the setter runs; while null, both taps are ignored and the keyboard stays up.
     */
    private OnJoinClassClickListener onJoinClassClickListener;

    public void setOnJoinClassClickListener(OnJoinClassClickListener onJoinClassClickListener){
        this.onJoinClassClickListener = onJoinClassClickListener;
    }

    public RefuseJoinDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public RefuseJoinDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_refuse_join;
    }

    @Override
    protected void initView() {

    }
    @OnClick({R.id.iv_close,R.id.tv_ensure})
    public void click(View view){
        switch (view.getId()){
            case R.id.iv_close:
                if (onJoinClassClickListener != null){
                    KeyBordUtil.hideSoftKeyboard(et_reason);
                    onJoinClassClickListener.onCancel(this,view);
                }
                break;
            case R.id.tv_ensure:
                if (onJoinClassClickListener != null){
                    KeyBordUtil.hideSoftKeyboard(et_reason);
                    // The reason is sent untrimmed, so empty or space-only input reaches the
                    // listener unchanged.
                    onJoinClassClickListener.onConfirm(this,view,et_reason.getText().toString());
                }
                break;
        }
    }
}
