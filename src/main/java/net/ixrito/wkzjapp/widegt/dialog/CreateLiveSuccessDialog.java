/*
 * Confirms a newly created live broadcast by showing its live code and a horizontal row of share
 * icons, and reports user actions through OnElementClickListener. initView fills the code label
 * and builds the row from the share_type string array, turning each known label into an icon and a
 * platform identifier passed to onShare. The confirm and close buttons call onComplete and
 * onClose. The dialog never dismisses itself, so the listener decides when it closes.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.Arrays;

import net.ixrito.wkzjapp.R;

public class CreateLiveSuccessDialog extends BaseDialog {

    @Bind(R.id.tv_live_code)
    AppCompatTextView tv_live_code;
    @Bind(R.id.rv)
    RecyclerView rv;
    /**
     * May stay null. Every callback site checks it first, so taps are ignored while it is unset.
     */
    private OnElementClickListener onElementClickListener;

    /**
     * Set only by the String constructor; the themeResId constructor leaves it null.
     */
    private String liveCode;

    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    public CreateLiveSuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CreateLiveSuccessDialog(@NonNull Context context, String liveCode) {
        super(context);

        this.liveCode = liveCode;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_create_live_success;
    }

    @Override
    protected void initView() {
        tv_live_code.setText("直播号 : " + liveCode);

        // The array's entries must match the case labels in convert exactly. An entry with no
        // matching label gets neither an icon nor a click listener.
        String[] strings = getContext().getResources().getStringArray(R.array.share_type);

        // The adapter gets a list view of the array, giving one row per share type in array order.
        rv.setAdapter(new CommonRecycleViewAdapter<String>(getContext(), R.layout.item_share, Arrays.asList(strings)) {
            @Override
            public void convert(ViewHolderHelper helper, String s) {
                // convert runs on every bind and sets a fresh icon and listener for each matched
                // label, replacing whatever a recycled row held.
                switch (s) {
                    case "QQ":
                        helper.setImageResource(R.id.iv_logo, R.drawable.share_qq);
                        helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (CreateLiveSuccessDialog.this.onElementClickListener != null) {
                                    // The platform identifiers are the NAME constants of the
                                    // ShareSDK platform classes QQ, QZone, Wechat and
                                    // WechatMoments.
                                    CreateLiveSuccessDialog.this.onElementClickListener.onShare(QQ.NAME);
                                }
                            }
                        });
                        break;
                    case "QQ空间":
                        helper.setImageResource(R.id.iv_logo, R.drawable.share_q_zone);
                        helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (CreateLiveSuccessDialog.this.onElementClickListener != null) {
                                    CreateLiveSuccessDialog.this.onElementClickListener.onShare(QZone.NAME);
                                }
                            }
                        });
                        break;
                    case "微信":
                        helper.setImageResource(R.id.iv_logo, R.drawable.share_wechat);
                        helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (CreateLiveSuccessDialog.this.onElementClickListener != null) {
                                    CreateLiveSuccessDialog.this.onElementClickListener.onShare(Wechat.NAME);
                                }
                            }
                        });
                        break;
                    case "朋友圈":
                        helper.setImageResource(R.id.iv_logo, R.drawable.share_friends_zone);
                        helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (CreateLiveSuccessDialog.this.onElementClickListener != null) {
                                    CreateLiveSuccessDialog.this.onElementClickListener.onShare(WechatMoments.NAME);
                                }
                            }
                        });
                        break;
                    case "复制链接":
                        helper.setImageResource(R.id.iv_logo, R.drawable.share_copy_link);
                        helper.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (CreateLiveSuccessDialog.this.onElementClickListener != null) {
                                    // "copy_link" is not one of those NAME constants, so onShare
                                    // has to handle it separately from the four platform values.
                                    CreateLiveSuccessDialog.this.onElementClickListener.onShare("copy_link");
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });

        // The horizontal layout puts all the share icons in one scrolling row.
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }


    @OnClick({R.id.tv_ensure, R.id.iv_close})
    public void click(View view) {
        // tv_ensure and iv_close are told apart by id because the same click method is bound to
        // both.
        switch (view.getId()) {
            case R.id.tv_ensure:
                if (onElementClickListener != null) {
                    onElementClickListener.onComplete(view);
                }
                break;
            case R.id.iv_close:
                if (onElementClickListener != null) {
                    onElementClickListener.onClose(view);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Callbacks for the three user actions. onShare receives either a platform NAME constant or
     * the literal copy_link.
     */
    public interface OnElementClickListener {
        void onClose(View view);

        void onComplete(View view);

        void onShare(String platform);
    }
}
