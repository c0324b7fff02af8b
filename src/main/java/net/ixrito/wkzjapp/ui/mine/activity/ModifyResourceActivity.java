/*
 * Edits the metadata of one resource passed in through the intent and saves it to the server.
 * initView reads the resource and a level value, and showDetail fills the rows and copies the
 * resource's permission code into permittype. Tapping grade, subject, volume or visibility opens a
 * picker that rewrites that row; a visibility pick also updates permittype, and subject first
 * fetches custom subjects from the server. Saving sends the rows' current texts and permittype. It
 * then posts a modify_resource_success event carrying the same values plus level before closing.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Subject;
import net.ixrito.wkzjapp.bean.event.ModifyResourceEven;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.ModifyItemView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ModifyResourceActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.mi_title)
    ModifyItemView mi_title;
    @Bind(R.id.mi_desc)
    ModifyItemView mi_desc;
    @Bind(R.id.mi_grade)
    ModifyItemView mi_grade;
    @Bind(R.id.mi_subject)
    ModifyItemView mi_subject;
    @Bind(R.id.mi_volume)
    ModifyItemView mi_volume;
    @Bind(R.id.mi_is_open)
    ModifyItemView mi_is_open;
    //可见权限10为开放,80为班内可见,90为私有,11为积分解锁
    private String permittype;
    /**
     * Read in initView from the resource extra. showDetail reads its fields and requestSave sends
     * its resid, so the launching intent must always include it.
     */
    private Resource resource;
    /**
     * Read from tag_level, or 0 when that extra is absent. It is only passed on in the success
     * event.
     */
    private int level;

    @Override
    public int getLayoutId() {
        return R.layout.act_modify_resource;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        resource = intent.getParcelableExtra("resource");
        level = intent.getIntExtra("tag_level", 0);
        initHeader();
        showDetail();
    }

    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.modify_tiny_class));
        ntb.setRightTitle(getString(R.string.save));
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestSave();
            }
        });
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Sends what the rows show at that moment, not the resource's original values, so rows the
     * user never touched resend their loaded text. The event is built in the success callback from
     * the same rows, so listeners get the saved values, and the activity finishes only after
     * posting it. Errors are left to RxSubscriber and keep the screen open.
     */
    private void requestSave() {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resource.getResid());
        map.put("title", mi_title.getInputText());
        map.put("resdesc", mi_desc.getInputText());
        map.put("gradedesc", mi_grade.getInputText());
        map.put("subjectdesc", mi_subject.getInputText());
        map.put("bookletdesc", mi_volume.getInputText());
        map.put("permittype", permittype);

        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000)
                .editResource(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ModifyResourceEven resourceEven = new ModifyResourceEven(mi_grade.getInputText(), mi_subject.getInputText(), mi_volume.getInputText(), mi_title.getInputText(), permittype, mi_desc.getInputText(), level);
                        mRxManager.post("modify_resource_success", resourceEven);
                        ModifyResourceActivity.this.finish();
                    }
                });
    }

    private void showDetail() {
        mi_title.setText(resource.getTitle());
        mi_desc.setText(resource.getResdesc());
        mi_grade.setText(resource.getGradedesc());
        mi_subject.setText(resource.getSubjectdesc());
        mi_volume.setText(resource.getBookletdesc());
        String auth = "";
        // Codes without a case leave auth at its initial value, so no label is shown for them.
        switch (resource.getPermittype()) {
            case "10":
                auth = getString(R.string.authrity_open);
                break;
            case "80":
                auth = getString(R.string.authrity_open_in_class);
                break;
            case "90":
                auth = getString(R.string.authrity_primary);
                break;
            case "11":
                auth = getString(R.string.authrity_need_points);
                break;
        }
        mi_is_open.setText(auth);
        // permittype keeps the raw code even when no label matched, so that code is resent
        // unchanged on save unless the visibility picker is used.
        permittype = resource.getPermittype();
    }



    /**
     * Each row opens its own picker. Subject waits for a network reply first; the other three open
     * at once.
     */
    @OnClick({R.id.mi_grade, R.id.mi_subject, R.id.mi_volume, R.id.mi_is_open})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.mi_grade:
                modifyGrade();
                break;
            case R.id.mi_subject:
                requestDiySubject();
                break;
            case R.id.mi_volume:
                modifyVolume();
                break;
            case R.id.mi_is_open:
                modifyAuthority();
                break;
        }
    }

    /**
     * Shows the list from MyUtils.getResourceAuthority(false) in a single-column picker. Only the
     * entry whose text equals 私有 maps to 90, and every other choice maps to 10. After a pick, only
     * those two codes can be saved. The row shows the picked text itself.
     */
    private void modifyAuthority() {
        //私有为90
        final List<String> authority  = MyUtils.getResourceAuthority(false);
        OptionsPickerView pvOptions3 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (authority.get(options1).equals("私有")) {
                    permittype = "90";
                    mi_is_open.setText(authority.get(options1));
                } else {
                    permittype = "10";
                    mi_is_open.setText(authority.get(options1));
                }
            }
        }).build();
        pvOptions3.setPicker(authority);
        pvOptions3.show();
    }

    private void modifyVolume() {
        final List<String> volume = MyUtils.getVolume(false);
        OptionsPickerView pvOptions2 = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mi_volume.setText(volume.get(options1));
            }
        }).build();
        pvOptions2.setPicker(volume);
        pvOptions2.show();
    }

    /**
     * Fetches the custom subjects, maps each Subject to its tag text, and only then opens the
     * subject picker. If the request fails, the picker does not open. An empty reply still opens
     * the picker with an empty custom column.
     */
    private void requestDiySubject() {
        Api.getDefault(1000)
                .getDiySubject()
                .compose(RxSchedulers.<BaseRespose<List<Subject>>>io_main())
                .map(new Func1<BaseRespose<List<Subject>>, List<String>>() {
                    @Override
                    public List<String> call(BaseRespose<List<Subject>> listBaseRespose) {
                        List<String> subjects = new ArrayList<String>();
                        for (Subject subject : listBaseRespose.getData()) {
                            subjects.add(subject.getTagtext());
                        }
                        return subjects;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<List<String>>(mContext) {
                    @Override
                    protected void _onNext(List<String> strings) {
                        modifySubject(strings);
                    }
                });
    }

    /**
     * Builds a two-level picker: the first column holds the two group labels from item1, and the
     * second column shows list.get(first). Index 0 of list holds the built-in subjects and index 1
     * the fetched ones, so item1 and list must stay in the same order. For example, picking the
     * second group and its third entry sets the row to diySubject.get(2).
     */
    private void modifySubject(List<String> diySubject) {
        final List<String> item0 = MyUtils.getSubject(false);
        final List<List<String>> list = new ArrayList<List<String>>();
        List<String> item1 = new ArrayList<>();
        item1.add(getString(R.string.base_subject));
        item1.add(getString(R.string.diy_subject));
        list.add(item0);
        list.add(diySubject);
        OptionsPickerView pvOptions1 = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                List<String> group = list.get(options1);
                // An empty group, such as when the server returned no custom subjects, has no
                // entry at option2. The selection is then ignored instead of indexing into the
                // empty list.
                if (!group.isEmpty()) {
                    mi_subject.setText(group.get(option2));
                }
            }
        })
                .build();
        pvOptions1.setPicker(item1, list);
        pvOptions1.show();
    }

    /**
     * A two-level picker: gradeTypeList gives the grade types, and gradeTypeItems.get(i) gives the
     * grades under type i. For example, options1 1 and option2 0 set the row to
     * gradeTypeItems.get(1).get(0), so both lists must have the same outer order and size.
     */
    private void modifyGrade() {
        final List<String> gradeTypeList = MyUtils.getGradeType(false);
        final List<List<String>> gradeTypeItems = MyUtils.getGradeTypeItems(false);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mi_grade.setText(gradeTypeItems.get(options1).get(option2));
            }
        }).build();
        pvOptions.setPicker(gradeTypeList, gradeTypeItems);
        pvOptions.show();
    }
}
