/*
 * Provides a fragment that inflates fragment_class_member_praise and stores a class id and a type
 * in its arguments under "tag_clsid" and "type". Its presenter setup and lazy load are empty, so
 * no code in this class reads those arguments or loads any data.
 */
package net.ixrito.wkzjapp.newui.classmember.fragment;

import android.os.Bundle;

import com.bilibili.annotation.annotation.Explain;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.wkzjapp.R;

@Explain(
        createtime = "18/8/22",
        creator = "SampleDev",
        desc =  "点评表扬"
)
public class ClassMemberPraiseFragment extends BaseLazyFragment {
    public static ClassMemberPraiseFragment newInstance(int clsid,int type){
        ClassMemberPraiseFragment classMemberDefaultFragment = new ClassMemberPraiseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag_clsid", clsid);
        bundle.putInt("type", type);
        classMemberDefaultFragment.setArguments(bundle);
        return classMemberDefaultFragment;
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_member_praise;
    }

    @Override
    public void initPresenter() {

    }
    /**
     * Empty, so becoming visible loads nothing.
     */
    @Override
    protected void lazyLoad() {
    }
}
