/*
 * Holds a text field that can be typed in or filled by tapping one of the suggested tips listed
 * under it. initView fills ll_tips from a string array resource, and tapping a tip copies its text
 * into et_desc. click hands close and confirm taps to the OnReDoClickListener, which also decides
 * when to dismiss.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.mcxtzhang.commonadapter.viewgroup.VGUtil;
import com.mcxtzhang.commonadapter.viewgroup.adapter.cache.ViewHolder;
import com.mcxtzhang.commonadapter.viewgroup.adapter.single.SingleAdapter;
import com.mcxtzhang.commonadapter.viewgroup.listener.OnItemClickListener;

import java.util.Arrays;
import java.util.List;

import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.wkzjapp.R;

public class ReDoWarnDialog extends BaseDialog {
    @Bind(R.id.et_desc)
    EditText et_desc;
    @Bind(R.id.ll_tips)
    LinearLayout ll_tips;
    public ReDoWarnDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public ReDoWarnDialog(@NonNull Context context) {
        super(context);
    }

    private OnReDoClickListener onReDoClickListener;

    public void setOnReDoClickListener(OnReDoClickListener onReDoClickListener){
        this.onReDoClickListener = onReDoClickListener;
    }

    /**
     * Builds one item_re_do_tips row in ll_tips for each entry of the re_do_tips array, so ll_tips
     * must already be bound. tips is final because the anonymous click listener reads it.
     */
    private void showTips() {
        String[]array =  getContext().getResources().getStringArray(R.array.re_do_tips);
        final List<String> tips = Arrays.asList(array);

        new VGUtil.Builder()
                .setParent(ll_tips)
                .setAdapter(new SingleAdapter<String>(getContext(), tips, R.layout.item_re_do_tips) {
                    @Override
                    public void onBindViewHolder(ViewGroup parent, ViewHolder holder, String data, int position) {
                        holder.setText(R.id.tv_tip,data);
                    }
                })
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, int position) {
                        // Replaces the current text rather than appending, then places the cursor
                        // after the tip's last character; a 12-character tip leaves it at 12.
                        et_desc.setText(tips.get(position));
                        et_desc.setSelection(tips.get(position).length());
                    }
                })
                .build()
                .bind();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.desgin_re_do;
    }

    @Override
    protected void initView() {
        showTips();
    }


    @OnClick({R.id.iv_close,R.id.tv_ensure})
    public void click(View view){
        switch (view.getId()){
            case R.id.iv_close:
                // With no listener set, neither tap hides the keyboard or does anything else.
                if (onReDoClickListener != null){
                    KeyBordUtil.hideSoftKeyboard(et_desc);
                    onReDoClickListener.onCancel(this,view);
                }

                break;
            case R.id.tv_ensure:
                if (onReDoClickListener != null){
                    KeyBordUtil.hideSoftKeyboard(et_desc);
                    // The text is passed as typed and untrimmed, so an empty field gives an empty
                    // string.
                    onReDoClickListener.onConfirm(this,view,et_desc.getText().toString());
                }

                break;
        }
    }
}
