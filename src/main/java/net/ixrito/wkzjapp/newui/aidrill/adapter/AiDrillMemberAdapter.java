/*
 * Binds AiDrillUser items in two layouts chosen by the supplied MultiItemTypeSupport. View type 1
 * shows a summary row with a people count and a quality grade. Every other type shows a member row
 * with avatar and name that reports taps to an optional listener.
 */
package net.ixrito.wkzjapp.newui.aidrill.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.List;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.aidrill.AiDrillUser;
import net.ixrito.wkzjapp.widegt.CircleImageView;

public class AiDrillMemberAdapter extends MultiItemRecycleViewAdapter<AiDrillUser> {

    private OnItemClickLister onItemClickLister;

    public void setOnItemClickLister(OnItemClickLister onItemClickLister) {
        this.onItemClickLister = onItemClickLister;
    }

    public AiDrillMemberAdapter(Context context, List<AiDrillUser> datas, MultiItemTypeSupport<AiDrillUser> multiItemTypeSupport) {
        super(context, datas, multiItemTypeSupport);
    }

    /**
     * The default branch is written first but still covers every view type other than 1, since a
     * switch matches by value, not by order.
     */
    @Override
    public void convert(ViewHolderHelper helper, final AiDrillUser s) {
        switch (helper.getItemViewType()) {
            default:
                CircleImageView iv_logo = helper.getView(R.id.iv_logo);
                helper.setText(R.id.tv_name, s.getUsername());
                ImageLoaderUtils.display(mContext, iv_logo, s.getAvatar());
                helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, taps on a member row are ignored.
                        if (onItemClickLister != null) {
                            onItemClickLister.onItemClick(v, s);
                        }
                    }
                });
                break;
            case 1:
                helper.setText(R.id.tv_member_num, s.getPeopleNum() + "人");
                // Codes 10, 20 and 30 map to 优, 良 and 中. Any other value, including null, shows 差
                // because equals is called on the literal.
                String type = s.getType();
                if("10".equals(type)){
                    helper.setText(R.id.tv_quality_type,  "优");
                }else if("20".equals(type)){
                    helper.setText(R.id.tv_quality_type,  "良");
                }else if("30".equals(type)){
                    helper.setText(R.id.tv_quality_type,  "中");
                }else{
                    helper.setText(R.id.tv_quality_type,  "差");
                }
                break;
        }
    }

    public interface OnItemClickLister {
        void onItemClick(View view, AiDrillUser user);
    }
}
