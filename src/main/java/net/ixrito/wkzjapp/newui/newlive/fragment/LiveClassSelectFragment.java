/*
 * Shows classes and their students in a four-column grid and lets the user pick students one at a
 * time or a whole class at once. getData posts a request and flattens the reply into userList, one
 * header row per class followed by that class's members, and then hands the list to the adapter.
 * Selections live in the host NewSelectStudentActivity's selectList: taps add or remove entries
 * there, and setCheckData then rewrites each row's select flag from that list. The same flags are
 * rebuilt whenever visibility changes and whenever a DEFAULT_STU_LIVE event delivers a list of
 * default selections.
 */
package net.ixrito.wkzjapp.newui.newlive.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.newlive.ClassSelectBean;
import net.ixrito.wkzjapp.bean.newlive.ISelectInterface;
import net.ixrito.wkzjapp.bean.newlive.UserBean;
import net.ixrito.wkzjapp.newui.newlive.activity.NewSelectStudentActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class LiveClassSelectFragment extends BaseLazyFragment<BasePresenter, BaseModel> {
    public static Fragment newInstance() {
        return new LiveClassSelectFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.live_select_student_frag;
    }

    @Override
    public void initPresenter() {

    }

    @Bind(R.id.xr)
    XRecyclerView xr;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;
    /**
     * Built in initRecyclerView and null until lazyLoad has run, which is why setCheckData checks
     * it before notifying.
     */
    private MultiItemRecycleViewAdapter<UserBean> adapter;

    /**
     * Holds one flat list of rows: each class contributes a type-4 header carrying the class name
     * and clsid, followed by the member rows from the reply, each stamped with the same clsid,
     * which is how selection code finds a class's members.
     */
    public ArrayList<UserBean> userList = new ArrayList<>();
    /**
     * Nothing in this class changes it, so every request sends start 0.
     */
    private int start = 0;


    @Override
    protected void lazyLoad() {
        onMsg();
        initRecyclerView();
        getData();
    }

    private void onMsg() {
        // For each row with a non-empty id, select becomes true exactly when that id appears in
        // the delivered list. A null or empty list clears all such rows, rows with an empty id
        // keep their flag, and the grid is redrawn afterwards.
        mRxManager.on("DEFAULT_STU_LIVE", new Action1<ArrayList<ISelectInterface>>() {
            @Override
            public void call(ArrayList<ISelectInterface> list) {
                //设置默认选中
                for (int i = 0; i < userList.size(); i++) {
                    UserBean userBean = userList.get(i);
                    String id = userBean.getId();
                    if (!TextUtils.isEmpty(id)) {
                        if (list != null && list.size() > 0) {
                            // A mismatch sets the flag false and a match sets it true and breaks,
                            // so the final flag is true only if some entry matches: with ids [a,
                            // b], row b goes false at j=0 and then true at j=1.
                            for (int j = 0; j < list.size(); j++) {
                                ISelectInterface iSelectInterface = list.get(j);
                                if (id.equals(iSelectInterface.getId())) {
                                    userBean.setSelect(true);
                                    break;
                                }else{
                                    userBean.setSelect(false);
                                }
                            }
                        }else{
                            userBean.setSelect(false);
                        }

                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    private void autoRfresh() {
        xr.setRefreshing(true);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setCheckData();
    }

    private void setCheckData() {
        // The host must be a NewSelectStudentActivity or the cast throws; a null activity skips
        // the whole update.
        NewSelectStudentActivity activity = (NewSelectStudentActivity) getActivity();
        if (activity != null) {
            ArrayList<ISelectInterface> selectList = activity.selectList;
            if (userList.size() > 0) {
                //设置默认选中
                for (int i = 0; i < userList.size(); i++) {
                    UserBean userBean = userList.get(i);
                    String id = userBean.getId();
                    if (!TextUtils.isEmpty(id)) {
                        // Uses the same rule as the DEFAULT_STU_LIVE handler: true exactly when
                        // the row's id is in selectList, and false for every row with an id when
                        // selectList is empty.
                        if (selectList.size() > 0) {
                            for (int j = 0; j < selectList.size(); j++) {
                                ISelectInterface iSelectInterface = selectList.get(j);
                                if (id.equals(iSelectInterface.getId())) {
                                    userBean.setSelect(true);
                                    break;
                                }else{
                                    userBean.setSelect(false);
                                }
                            }
                        }else{
                            userBean.setSelect(false);
                        }
                    }
                }
                if (adapter !=null) {
                    adapter.notifyDataSetChanged();


                }
            }
        }
    }

    private void initRecyclerView() {
        MultiItemTypeSupport<UserBean> multiItemTypeSupport = new MultiItemTypeSupport<UserBean>() {
            @Override
            public int getLayoutId(int itemType) {
                int res;
                // Type 4 rows use the class header layout; every other type uses the member
                // layout.
                switch (itemType) {
                    case 4:
                        res = R.layout.select_student_heard_item;
                        break;
                    default:
                        res = R.layout.classmember_item_edit_group_member;
                        break;
                }
                return res;
            }

            @Override
            public int getItemViewType(int position, UserBean userBean) {
                return userBean.getType();
            }
        };
        adapter = new MultiItemRecycleViewAdapter<UserBean>(getActivity(), multiItemTypeSupport) {
            @Override
            public void convert(final ViewHolderHelper helper, final UserBean userBean) {
                // Only type 0 is bound as a member cell with checkbox and avatar. Any other type
                // is bound as a class header whose toggle reads 取消全选 when the header is selected
                // and 全选 otherwise.
                if (userBean.getType() == 0) {
                    helper.setVisible(R.id.tv_desc, false);
                    helper.setText(R.id.tv_name, userBean.getName());
                    CheckBox cb = helper.getView(R.id.cb);
                    cb.setChecked(userBean.isSelect());
                    ImageView iv_logo = helper.getView(R.id.iv_logo);
                    ImageLoaderUtils.display(getActivity(), iv_logo, userBean.getAvatar());


                } else {
                    helper.setText(R.id.tv_class_name, userBean.getName());
                    if (userBean.isSelect()) {
                        helper.setTextColor(R.id.tv_total_select, getResources().getColor(R.color.color_border));
                        helper.setText(R.id.tv_total_select, "取消全选");
                    } else {
                        helper.setText(R.id.tv_total_select, "全选");
                        helper.setTextColor(R.id.tv_total_select, getResources().getColor(R.color.darkgrey));
                    }
                }
                // A member tap flips its flag, syncs the checkbox and updates selectList through
                // selectOneNum, while a header tap goes to selectChoice. In both cases the
                // activity receives the new selectList size and the whole grid is redrawn, since
                // one tap can change several rows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewSelectStudentActivity activity = (NewSelectStudentActivity) getActivity();
                        if (userBean.getType() == 0) {
                            CheckBox cb = helper.getView(R.id.cb);
                            userBean.setSelect(!userBean.isSelect());
                            cb.setChecked(userBean.isSelect());
                            selectOneNum(activity, userBean);


                        } else {
                            selectChoice(activity, userBean);

                        }
                        activity.setRightText(activity.selectList.size());
                        notifyDataSetChanged();
                    }
                });
            }
        };
        // Uses four columns: a header spans all 4 and so fills its own row, and each member takes
        // 1. A class of 6 members therefore shows as a header row, a row of 4 and a row of 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                UserBean userBean = adapter.get(position);
                if (userBean != null && userBean.getType() == 4) {
                    return 4;
                }
                return 1;
            }
        });
        xr.setRefreshEnabled(false);
        xr.setLoadMoreEnabled(false);
        xr.setLayoutManager(gridLayoutManager);
        xr.setAdapter(adapter);
        autoRfresh();


    }

    /**
     * Toggles the header's flag first, then acts on every row sharing its clsid. Selecting adds
     * each member with a non-empty id that is not already selected, so if m1 was picked earlier
     * only m2 and m3 are added. Deselecting removes from selectList every entry whose id matches a
     * member of the class. The member flags are only rewritten from selectList by the setCheckData
     * call at the end.
     */
    private void selectChoice(NewSelectStudentActivity activity, UserBean userBean) {
        userBean.setSelect(!userBean.isSelect());
        String clsid = userBean.getClsid();
        if (userBean.isSelect()) {
            for (int i = 0; i < userList.size(); i++) {
                UserBean member = userList.get(i);
                if (clsid.equals(member.getClsid())) {
                    if (!TextUtils.isEmpty(member.getId())) {
                        if (!member.isSelect()) {//判断item是否已经是选中的，添加过来的需要，否则存在两次添加
                            activity.selectList.add(member);
                        }
                    }
                }
            }
        } else {//取消选择

            for (int i = 0; i < userList.size(); i++) {
                UserBean member = userList.get(i);
                if (clsid.equals(member.getClsid())) {
                    String id = member.getId();
                    for (int j = 0; j < activity.selectList.size(); j++) {
                        ISelectInterface iSelectInterface = activity.selectList.get(j);
                        if (!TextUtils.isEmpty(id)) {
                            if (id.equals(iSelectInterface.getId())) {
                                activity.selectList.remove(iSelectInterface);
                            }
                        }
                    }
                }
            }


        }
        setCheckData();


    }

    /**
     * The tap has already flipped userBean's flag, so isSelect() here gives the new state.
     * Selecting adds this one entry to selectList and checks every row with that id. Deselecting
     * unchecks every such row and removes only the first selectList entry with that id. For
     * example, if s1 is listed under classes A and B, tapping it in A checks both cells while
     * selectList gains a single entry.
     */
    private void selectOneNum(NewSelectStudentActivity activity, UserBean userBean) {
        if (!userBean.isSelect()) {
            String id = userBean.getId();
            int i;


            for (i = 0; i < userList.size(); i++) {
                if (id.equals(userList.get(i).getId())) {
                    userList.get(i).setSelect(false);
                }
            }
            for (i = 0; i < activity.selectList.size(); i++) {
                ISelectInterface iSelectInterface = activity.selectList.get(i);
                String selectId = iSelectInterface.getId();
                if (id.equals(selectId)) {
                    activity.selectList.remove(iSelectInterface);
                    break;

                }
            }


        } else {
            activity.selectList.add(userBean);
            String id = userBean.getId();
            for (int i = 0; i < userList.size(); i++) {
                if (id.equals(userList.get(i).getId())) {
                    userList.get(i).setSelect(true);
                }
            }
        }
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("type", 20);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getSelectStuList(body)
                .compose(RxSchedulers.<BaseRespose<List<ClassSelectBean>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<ClassSelectBean>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<ClassSelectBean>> listBaseRespose) {
                        // userList is rebuilt only for a non-empty reply; a null or empty reply
                        // keeps the old rows, and replaceAll below still passes them to the
                        // adapter. Two classes with 3 and 2 members give 7 rows: header, 3
                        // members, header, 2 members.
                        List<ClassSelectBean> data = listBaseRespose.getData();
                        if (data != null && data.size() > 0) {
                            userList.clear();
                            for (int i = 0; i < data.size(); i++) {
                                ClassSelectBean classSelectBean = data.get(i);
                                UserBean userBean = new UserBean();
                                userBean.setName(classSelectBean.getClsname());
                                userBean.setType(4);
                                userBean.setClsid(classSelectBean.getClsid());
                                userList.add(userBean);
                                List<UserBean> info = classSelectBean.getInfo();
                                // Each member is stamped with its class's clsid, which
                                // selectChoice uses to find all members of a class.
                                for (int j = 0; j < info.size(); j++) {
                                    info.get(j).setClsid(classSelectBean.getClsid());
                                }
                                userList.addAll(info);


                            }
                            // Applies the activity's current selectList to the new rows before the
                            // adapter receives them.
                            setCheckData();

                        }
                        adapter.replaceAll(userList);
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


}
