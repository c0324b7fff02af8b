/*
 * Lets the user pick or type a subject for a class-join request, asks for a reason in a dialog,
 * and sends the request to the server. The class id comes from the launch intent's "classid"
 * extra. subjectdesc holds the subject chosen last, either a tapped grid tile or the trimmed text
 * typed in txt_subject_add, and each of these inputs clears the other. The send button refuses an
 * empty subject; otherwise the dialog's confirm calls doRequest, whose success posts the
 * "join_class_success" event that closes this screen and any other screen listening for it.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnTextChanged;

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
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.JoinClass;
import net.ixrito.wkzjapp.bean.event.JoinClassEven;
import net.ixrito.wkzjapp.widegt.dialog.JoinClassDialog;
import net.ixrito.wkzjapp.widegt.dialog.OnJoinClassClickListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class JoinClassSubmitActivity extends BaseActivity {
    /**
     * Fixed grid entries. An entry may carry a second part after "###", which convert shows as a
     * delete icon, but none of these 13 names contains that separator.
     */
    private static List<String> SUBJECT_ITEMS = Arrays.asList("语文", "数学", "英语", "物理", "化学", "生物", "历史", "地理", "思想政治", "品德与生活", "音乐", "体育", "科学");
    @Bind(R.id.class_ntb)
    NormalTitleBar ntb;
    @Bind(R.id.txt_subject_add)
    TextView txt_subject_add;
    @Bind(R.id.ir_subject)
    RecyclerView ir_subject;

    private CommonRecycleViewAdapter<String> subjectAdapter;
    /**
     * Grid tile currently drawn as selected, or null when none is; it is kept so its border style
     * can be restored when the selection moves or the user types a subject.
     */
    private View lastSelectedView;
    /**
     * Subject sent with the request; null or empty blocks sending.
     */
    private String subjectdesc;
    private String classid;

    @Override
    public int getLayoutId() {
        return R.layout.classes_act_join_class_submit;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The subscription is set up first so the screen closes on any join success, including the
        // one this screen posts itself in doRequest.
        onMsg();

        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.class_join_apply));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setRightTitle(getString(R.string.send));
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty covers both the null before any choice and the empty string
                // left after typed text is erased or was only whitespace.
                if (TextUtils.isEmpty(subjectdesc)) {
                    showShortToast("请选择科目");
                } else {
                    JoinClassDialog joinClassDialog = new JoinClassDialog(JoinClassSubmitActivity.this);
                    joinClassDialog.setOnJoinClassClickListener(new OnJoinClassClickListener() {
                        @Override
                        public void onConfirm(Dialog dialog, View v, String redoReason) {
                            // The text entered in the dialog is sent as the audit info, and the
                            // dialog is passed on so it is closed only after the server answers.
                            doRequest(classid, subjectdesc, redoReason, dialog);
                        }

                        @Override
                        public void onCancel(Dialog dialog, View v) {
                            dialog.cancel();
                        }
                    });
                    joinClassDialog.show();
                }
            }
        });
        //填充科目
        subjectAdapter = new CommonRecycleViewAdapter<String>(this, R.layout.item_subject_name) {
            @Override
            public void convert(ViewHolderHelper helper, String s) {
                // Example: "A###B" shows A plus a delete icon tagged B, whose tap only toasts B; a
                // plain name gives one part and leaves the icon untouched.
                String[] sArr = s.split("###");
                helper.setText(R.id.tv_subject, sArr[0]);
                if (sArr.length > 1) {
                    helper.setVisible(R.id.iv_subject_delete, true);
                    helper.setTag(R.id.iv_subject_delete, sArr[1]);
                    helper.setOnClickListener(R.id.iv_subject_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tag = (String) v.getTag();
                            showShortToast("删除" + tag);
                        }
                    });
                }
            }
        };
        subjectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                // The typed subject is cleared before subjectdesc is set, because the text change
                // runs onEtTextChanged, which overwrites subjectdesc with the field's trimmed
                // text.
                txt_subject_add.setText("");
                String s = subjectAdapter.get(position);
                subjectdesc = s;
                view.findViewById(R.id.tv_subject).setBackgroundColor(getResources().getColor(R.color.main_color));
                ((TextView) view.findViewById(R.id.tv_subject)).setTextColor(getResources().getColor(R.color.white));

                // Tapping the same tile again keeps it highlighted; any other previous tile gets
                // its border and normal text color back.
                if (lastSelectedView != null) {
                    if (lastSelectedView != view) {
                        lastSelectedView.findViewById(R.id.tv_subject).setBackgroundResource(R.drawable.shape_textview_border);
                        ((TextView) lastSelectedView.findViewById(R.id.tv_subject)).setTextColor(getResources().getColor(R.color.text_color));
                    }
                }
                lastSelectedView = view;
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                return false;
            }
        });
        ir_subject.setAdapter(subjectAdapter);
        // Four tiles per row, so the 13 subjects fill three full rows and one tile on a fourth.
        ir_subject.setLayoutManager(new GridLayoutManager(this, 4));
        subjectAdapter.addAll(SUBJECT_ITEMS);

        classid = getIntent().getStringExtra("classid");
    }

    private void onMsg() {
        mRxManager.on("join_class_success", new Action1<Object>() {
            @Override
            public void call(Object o) {
                finish();
            }
        });
    }

    /**
     * Typing replaces any tile selection: subjectdesc becomes the trimmed text, and the
     * highlighted tile, if any, is reset and forgotten.
     */
    @OnTextChanged(R.id.txt_subject_add)
    public void onEtTextChanged() {
        subjectdesc = txt_subject_add.getText().toString().trim();
        if (lastSelectedView != null) {
            lastSelectedView.findViewById(R.id.tv_subject).setBackgroundResource(R.drawable.shape_textview_border);
            ((TextView) lastSelectedView.findViewById(R.id.tv_subject)).setTextColor(getResources().getColor(R.color.text_color));
            lastSelectedView = null;
        }
    }


    /**
     * Serializes the three values into one JSON body with keys classid, subjectdesc and auditinfo
     * and posts it through joinClass.
     */
    private void doRequest(String classid, String subejctdesc, String joinReason, final Dialog dialog) {
        Map<String, Object> params = new HashMap<>();
        params.put("classid", classid);
        params.put("subjectdesc", subejctdesc);
        params.put("auditinfo", joinReason);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000).joinClass(body).compose(RxSchedulers.<BaseRespose<JoinClass>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<JoinClass>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<JoinClass> returnInfo) {
                        // Reply types "10" and "20" each show their own success message; any other
                        // type shows nothing but still runs the steps below.
                        String type = returnInfo.getData().getType();
                        switch (type) {
                            case "10":
                                showShortToast(R.string.class_join_success);
                                break;
                            case "20":
                                showShortToast(R.string.class_join_success_hint);
                                break;
                        }
                        // Both this screen and ReJoinClassActivity listen for this key and finish;
                        // the dialog is cancelled before the activity goes away.
                        mRxManager.post("join_class_success", new JoinClassEven(type));
                        dialog.cancel();
                        finish();
                    }

                });
    }
}
