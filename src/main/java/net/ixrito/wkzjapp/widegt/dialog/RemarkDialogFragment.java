/*
 * Shows a full-screen, frameless dialog that holds a two-page pager of remark fragments under a
 * tab bar, built from a ToRemarkData passed in the arguments bundle. newInstance stores the data,
 * and onCreateView unpacks it into fields. onViewCreated then binds the views and runs initView,
 * which sets up the tabs, then the pages, then the pager, then the clicks. The tab bar and the
 * pager keep each other in step through their listeners. The bottom row with the look and edit
 * buttons shows only when groupid is 0, and taps on it reach the host through an optional
 * OnLookOrEditClickListener.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.TabEntity;
import net.ixrito.wkzjapp.bean.ToRemarkData;
import net.ixrito.wkzjapp.newui.classmember.fragment.ClassMemberImproveFragment;
import net.ixrito.wkzjapp.utils.ResArrayUtils;

public class RemarkDialogFragment extends DialogFragment {
    private TextView tv_look_expre;
    private TextView tv_edit_student;
    private ImageView iv_close;
    private ToRemarkData toRemarkData;
    private OnLookOrEditClickListener onLookOrEditClickListener;
    private CommonTabLayout ctl;
    private ViewPager vp;
    private String title;
    private TextView tv_remark_name;
    private LinearLayout ll_bottom;
    /**
     * Copied from the data: 0 makes the bottom row visible and any other value hides it. It is
     * also passed to both child pages.
     */
    private int groupid;
    /**
     * Holds the two pages built in initFragment; the pager adapter and the offscreen limit read
     * this list, so it must be filled before initVp runs.
     */
    private List<Fragment> fragments;
    private String[] tabArray;

    public void setOnLookOrEditClickListener(OnLookOrEditClickListener  onLookOrEditClickListener) {
        this.onLookOrEditClickListener = onLookOrEditClickListener;
    }

    /**
     * Use this factory instead of the constructor: the data goes into the arguments under the key
     * getArgumentData reads, so it is kept when the system re-creates the fragment.
     */
    public static RemarkDialogFragment newInstance(ToRemarkData toRemarkData) {
        RemarkDialogFragment remarkDialogFragment = new RemarkDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("tag_remark_bean", toRemarkData);
        remarkDialogFragment.setArguments(bundle);
        return remarkDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frameless style and the window setup in onActivityCreated together let the layout
        // cover the whole screen.
        setStyle(STYLE_NO_FRAME, R.style.NormalDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.remark_dialog_fragment, container);
        ButterKnife.bind(this, view);
        // Runs before onViewCreated, so title and groupid are set by the time the name label and
        // the bottom row use them.
        getArgumentData();
        return view;
    }

    private void getArgumentData() {
        // If nothing is stored under this key, the fields keep their defaults: title stays null
        // and groupid stays 0.
        toRemarkData = (ToRemarkData) getArguments().get("tag_remark_bean");
        if(toRemarkData!=null){
            groupid = toRemarkData.getGroupid();
            title = toRemarkData.getTitle();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_remark_name = (TextView) view.findViewById(R.id.tv_remark_name);
        tv_remark_name.setText(title);
        ctl = (CommonTabLayout) view.findViewById(R.id.ctl);
        vp = (ViewPager) view.findViewById(R.id.vp);
        tv_look_expre = (TextView) view.findViewById(R.id.tv_look_expre);
        tv_edit_student = (TextView) view.findViewById(R.id.tv_edit_student);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        // Example: a groupid of 5 hides the row with the look and edit buttons, and a groupid of 0
        // shows it.
        if(groupid!=0){
            ll_bottom.setVisibility(View.GONE);
        }else{
            ll_bottom.setVisibility(View.VISIBLE);

        }
        initView();


    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // DialogFragment.onActivityCreated attaches the content view to the dialog, and a window
        // feature must be requested before that, so this call comes before super.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //before
        getDialog().setCanceledOnTouchOutside(false); //点击Dialog外部不消失
        super.onActivityCreated(savedInstanceState);
        // A transparent background with FILL_PARENT on both axes lets the inflated layout fill the
        // screen instead of a default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
    }

    private void initView() {
        // Order matters here: the pager adapter and the offscreen limit read the fragment list, so
        // initFragment must run before initVp.
        initTab();
        initFragment();
        initVp();
        onClick();
    }

    /**
     * Look and edit taps are forwarded only when a listener is set, and neither one dismisses the
     * dialog; the close icon dismisses it without telling the listener.
     */
    private void onClick() {
        tv_look_expre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onLookOrEditClickListener!=null){
                    onLookOrEditClickListener.onLookClick();
                }

            }
        });

        tv_edit_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onLookOrEditClickListener!=null){
                    onLookOrEditClickListener.onEditClick();
                }

            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initVp() {
        // The child fragment manager ties the pages to this dialog rather than to the activity's
        // manager.
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes update the tab bar here; the tab listener in initTab moves the pager in
                // the other direction.
                ctl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit equal to the page count (2 here) keeps both pages alive, so switching tabs does
        // not re-create either page.
        vp.setOffscreenPageLimit(fragments.size());

    }

    /**
     * Builds one page per remark type: i = 0 gives type 1 and i = 1 gives type 2. Each page gets
     * its own ToRemarkData with the shared fields copied, so setting the type on one page leaves
     * the other page and the original untouched. It needs toRemarkData to have been read from the
     * arguments first.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ToRemarkData toRemarkData1 = new ToRemarkData();
            toRemarkData1.setClsid(toRemarkData.getClsid());
            toRemarkData1.setTitle(title);
            toRemarkData1.setOptype(toRemarkData.getOptype());
            toRemarkData1.setUserIdList(toRemarkData.getUserIdList());
            toRemarkData1.setGroupid(groupid);
            toRemarkData1.setSourceid(toRemarkData.getSourceid());
            toRemarkData1.setSourcetype(toRemarkData.getSourcetype());
            toRemarkData1.setUsername(toRemarkData.getUsername());
            toRemarkData1.setUseravatar(toRemarkData.getUseravatar());
            if (i == 0) {
                toRemarkData1.setType(1);
            } else {
                toRemarkData1.setType(2);
            }
            fragments.add(ClassMemberImproveFragment.newInstance(toRemarkData1));
        }
    }

    private void initTab() {
        // Tab titles come from a resource array, and each title becomes a TabEntity with 0 for
        // both icon arguments.
        tabArray = ResArrayUtils.getRemarkTabArray(getActivity());
        ArrayList<CustomTabEntity> tabList = new ArrayList<>();
        for (int i = 0; i < tabArray.length; i++) {
            TabEntity tabEntity = new TabEntity(tabArray[i], 0, 0);
            tabList.add(tabEntity);
        }
        ctl.setTabData(tabList);
        ctl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager to the page at the same index.
                vp.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }



    /**
     * The host implements this to react to the look and edit buttons, which show only when groupid
     * is 0.
     */
    public interface OnLookOrEditClickListener{
        void onLookClick();
        void onEditClick();
    }
}
