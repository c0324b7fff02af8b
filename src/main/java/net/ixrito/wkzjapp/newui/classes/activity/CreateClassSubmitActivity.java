/*
 * Lets the user pick one subject, either by tapping a cell in a four-column grid of fixed names or
 * by typing one, and submits it from the title bar's right text. The grid tap handler, the text
 * field's focus handler and the submit handler share subjectdesc and lastSelectedView: taps set or
 * empty subjectdesc and move the highlight, focus changes drop the highlight, and submit takes the
 * typed text while the field has focus. When from_where is "act_edit_class" it saves the subject
 * for clsid and returns it; otherwise it creates a class from classname and gradedesc.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnFocusChange;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.ClassDetail;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 添加课程
 **/
public class CreateClassSubmitActivity extends BaseActivity {

    /**
     * Fixed grid entries; none contains "###", so convert never shows a delete icon for them.
     */
    private static List<String> SUBJECT_ITEMS = Arrays.asList("语文", "数学", "英语",
            "物理", "化学", "生物", "历史", "地理", "思想政治",
            "品德与生活", "音乐", "体育", "科学");

    @Bind(R.id.class_ntb)
    TitleBar ntb;
    @Bind(R.id.txt_subject_add)
    TextView txt_subject_add;
    @Bind(R.id.ir_subject)
    RecyclerView ir_subject;

    private CommonRecycleViewAdapter<String> subjectAdapter;

    private String classname;
    private String gradedesc;
    /**
     * Chosen subject: set or emptied by grid taps, replaced by the typed text at submit while the
     * text field has focus, and sent by both requests.
     */
    private String subjectdesc;
    /**
     * Intent extra choosing the submit path; "act_edit_class" saves a subject for clsid, and other
     * values create a class.
     */
    private String from_where;
    private String clsid;
    /**
     * Grid cell last tapped, kept even after it is deselected so a repeat tap can reselect it;
     * null until the first tap and after the text field changes focus.
     */
    private View lastSelectedView;

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.classes_act_create_class_submit;
    }


    @Override
    public void initPresenter() {

    }


    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        ntb.setBackVisibility(true);
        ntb.setTitleText(title);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setRightTitle(getString(R.string.complete));
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // A grid tap clears the field and its focus, so focus means the typed text is the
                // current choice; for example, picking 数学 and then focusing the field replaces 数学
                // with whatever was typed, and an empty field leads to the toast below.
                if (txt_subject_add.hasFocus()) {
                    subjectdesc = txt_subject_add.getText().toString().trim();
                }
                if (TextUtils.isEmpty(subjectdesc)) {
                    showShortToast("请选择科目");
                    return;
                }
                switch (from_where) {
                    case "act_edit_class":
                        doModifySubjectRequest();
                        break;
                    default:
                        doRequest(classname, gradedesc, subjectdesc);
                        break;
                }
            }
        });


        subjectAdapter = new CommonRecycleViewAdapter<String>(this, R.layout.item_subject_name) {
            @Override
            public void convert(ViewHolderHelper helper, String s) {
                // Entries may be "name###tag": the name is displayed and the tag is stored on a
                // delete icon that becomes visible; tapping it reads the tag back into a toast.
                String[] s1 = s.split("###");
                helper.setText(R.id.tv_subject, s1[0]);
                if (s1.length > 1) {
                    helper.setVisible(R.id.iv_subject_delete, true);
                    helper.setTag(R.id.iv_subject_delete, s1[1]);
                    helper.setOnClickListener(R.id.iv_subject_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String del_subject = (String) v.getTag();
                            showShortToast("删除" + del_subject);
                        }
                    });
                }
            }
        };

        subjectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Emptying and unfocusing the field keeps typed text from overriding this tap at
                // submit.
                txt_subject_add.setText("");
                txt_subject_add.clearFocus();
                String sub = subjectAdapter.get(position);
                // Four cases: a different cell moves the highlight and selects it; the first tap
                // selects; re-tapping a deselected cell selects it again; re-tapping the selected
                // cell unhighlights it and empties subjectdesc.
                if (lastSelectedView != null && lastSelectedView != view) {
                    view.findViewById(R.id.tv_subject).setBackgroundColor(getResources().getColor(R.color.app_base_color));
                    ((TextView) view.findViewById(R.id.tv_subject)).setTextColor(getResources().getColor(R.color.white));
                    lastSelectedView.findViewById(R.id.tv_subject).setBackgroundResource(R.drawable.shape_textview_border);
                    ((TextView) lastSelectedView.findViewById(R.id.tv_subject)).setTextColor(getResources().getColor(R.color.text_color));
                    subjectdesc = sub;
                } else if (lastSelectedView == null) {
                    view.findViewById(R.id.tv_subject).setBackgroundColor(getResources().getColor(R.color.app_base_color));
                    ((TextView) view.findViewById(R.id.tv_subject)).setTextColor(getResources().getColor(R.color.white));
                    subjectdesc = sub;
                } else if (TextUtils.isEmpty(subjectdesc)) {
                    view.findViewById(R.id.tv_subject).setBackgroundColor(getResources().getColor(R.color.app_base_color));
                    ((TextView) view.findViewById(R.id.tv_subject)).setTextColor(getResources().getColor(R.color.white));
                    subjectdesc = sub;
                } else {
                    view.findViewById(R.id.tv_subject).setBackgroundResource(R.drawable.shape_textview_border);
                    ((TextView) view.findViewById(R.id.tv_subject)).setTextColor(getResources().getColor(R.color.text_color));
                    subjectdesc = "";
                }

                // Stored even after a deselect, so tapping 数学 three times selects, clears, then
                // selects it again through the third branch.
                lastSelectedView = view;
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
        ir_subject.setAdapter(subjectAdapter);
        ir_subject.setLayoutManager(new GridLayoutManager(this, 4));
        subjectAdapter.addAll(SUBJECT_ITEMS);


        // Extras are read after the listeners are set; they are used only when the user submits.
        classname = getIntent().getStringExtra("classname");
        gradedesc = getIntent().getStringExtra("gradedesc");

        clsid = getIntent().getStringExtra("clsid");
        from_where = getIntent().getStringExtra("from_where");

    }

    /**
     * 修改科目
     */
    private void doModifySubjectRequest() {
        // Posts clsid and subjectdesc as a JSON body; on success shows the server message, hands
        // the subject back under "subject" with RESULT_OK and closes.
        Map<String, Object> map = new HashMap<>();
        map.put("clsid",clsid);
        map.put("subjectdesc",subjectdesc);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);
        Api.getDefault(1000).saveTeaSubject(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        showShortToast(baseRespose.getMsg());
                        Intent intent = new Intent();
                        intent.putExtra("subject",subjectdesc);
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                });
    }


    /**
     * Bound to the text field's focus changes in both directions; it only removes the grid
     * highlight and nulls lastSelectedView, leaving subjectdesc as it was, so the next grid tap
     * takes the first-tap branch.
     */
    @OnFocusChange(R.id.txt_subject_add)
    public void onEtTextChanged() {
        if (lastSelectedView != null) {
            lastSelectedView.findViewById(R.id.tv_subject).setBackgroundResource(R.drawable.shape_textview_border);
            ((TextView) lastSelectedView.findViewById(R.id.tv_subject)).setTextColor(getResources().getColor(R.color.text_color));
            lastSelectedView = null;
        }

    }

    private void doRequest(String classname, String gradedesc, String subjectdesc) {
        // Posts classname, gradedesc and subjectdesc as JSON while a progress dialog is shown; the
        // dialog is closed on both the error and the success callback.
        Map<String, Object> params = new HashMap<>();
        params.put("classname", classname);
        params.put("gradedesc", gradedesc);
        params.put("subjectdesc", subjectdesc);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        startProgressDialog(getString(R.string.submit_loading));
        Api.getDefault(1000).saveClassMsg(Api.getCacheControl(), body)
                .compose(RxSchedulers.<BaseRespose<ClassDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<ClassDetail>>(mContext, false) {

                    @Override
                    protected void _onError(String message) {
                        stopProgressDialog();
                        ToastUitl.show(message, 1000);
                    }

                    @Override
                    protected void _onNext(BaseRespose<ClassDetail> returnInfo) {
                        stopProgressDialog();
                        showShortToast(R.string.class_create_success_hint);
                        // Announces the new class on mRxManager under the "add_class_success" key
                        // before leaving.
                        mRxManager.post("add_class_success", true);
                        ClassDetail data = returnInfo.getData();
                        String classid = data.getClassid();
                        // The success screen opens with type 0 only when the server returned a
                        // class id; the activity finishes either way.
                        if (!TextUtils.isEmpty(classid)) {
                            JumpManager.getInstance().toCreateSuccess(CreateClassSubmitActivity.this, classid, 0);
                        }
                        finish();
                    }
                });
    }

}
