/*
 * Shows a single-choice list of subjects and reports the chosen subject's description to
 * listeners. The list is built once from ResArrayUtils.getSubjectList using the subject name from
 * the launch intent, and no request is made. Tapping a row's click area moves the chosen flag kept
 * on the SubjectBean items. Complete posts the chosen description under "choose_subject_success"
 * and closes the screen.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;

import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.anstoques.SubjectBean;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;

public class ChooseSubjectActivity extends BaseActivity {

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;

    private CommonRecycleViewAdapter<SubjectBean> adapter;
    /**
     * Name from the "subjectName" extra, passed to ResArrayUtils.getSubjectList when the adapter
     * is built; it is null if the extra is missing.
     */
    private String subjectName;

    public static Intent getLaunchIntent(Context ctx, String subjectName) {
        Intent intent = new Intent(ctx, ChooseSubjectActivity.class);
        intent.putExtra("subjectName", subjectName);
        return intent;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.anstoques_act_choose_subject;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // subjectName must be read before initRecyclerView, since the adapter's data is built from
        // it.
        subjectName = getIntent().getStringExtra("subjectName");
        initHeader();
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<SubjectBean>(this, R.layout.anstoques_item_choose_subject, ResArrayUtils.getSubjectList(this, subjectName)) {
            @Override
            public void convert(ViewHolderHelper helper, SubjectBean subjectBean) {
                helper.setText(R.id.tv_subject, subjectBean.getDesc());
                final CheckBox cb = helper.getView(R.id.cb);
                // The checkbox mirrors the bean's choose flag on every bind, so whatever flags the
                // initial list carries show as checked.
                cb.setChecked(subjectBean.isChoose());
                helper.getView(R.id.click_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an unchecked row reacts: unChooseAll clears every flag, this bean
                        // is flagged, and notifyDataSetChanged rebinds all rows. With three
                        // subjects and the first chosen, tapping the third leaves only the third
                        // checked, and tapping the first again changes nothing.
                        if (!cb.isChecked()) {
                            unChooseAll();
                            subjectBean.setChoose(true);
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        };

        xr.setLayoutManager(new LinearLayoutManager(this));
        xr.addItemDecoration(XDividerItemDecoration.create(ChooseSubjectActivity.this,
                getResources().getDimensionPixelSize(R.dimen.px30),
                0,
                getResources().getDimensionPixelOffset(R.dimen.px1),
                getResources().getColor(R.color.app_line_color)));

        xr.setIAdapter(adapter);
    }

    private void unChooseAll() {
        List<SubjectBean> list = adapter.getAll();
        SubjectBean subjectBean;
        for (int i = 0; i < list.size(); i++) {
            subjectBean = list.get(i);
            if (subjectBean.isChoose()) {
                subjectBean.setChoose(false);
            }
        }
    }

    /**
     * Returns the first flagged subject in list order, or null when none is flagged.
     */
    private SubjectBean getChooseSubject() {
        List<SubjectBean> list = adapter.getAll();
        SubjectBean subjectBean;
        for (int i = 0; i < list.size(); i++) {
            subjectBean = list.get(i);
            if (subjectBean.isChoose()) {
                return subjectBean;
            }
        }
        return null;
    }

    private void initHeader() {
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setTitleText(getString(R.string.choose_subject));
        tb.setRightTitleVisibility(true);
        tb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        tb.setRightTitle(getString(R.string.complete));
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                if (getChooseSubject() == null) {
                    ToastUitl.showShort(getString(R.string.please_choose_subject));
                } else {
                    // Posts the description string rather than the bean, unlike
                    // ChooseClassNameActivity, which posts the whole object.
                    mRxManager.post("choose_subject_success", getChooseSubject().getDesc());
                    ChooseSubjectActivity.this.finish();
                }
            }
        });
    }
}
