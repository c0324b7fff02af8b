/*
 * Reuses the create-question screen to edit an existing question. getLaunchIntent packs the
 * question's class id, question id and text into extras. initView lets the parent build the
 * screen, fills the text box from the extra and points the title bar's right text at edit. edit
 * sends the question id and the trimmed text as JSON; on success it shows a toast, posts the
 * create_ans_to_ques_success event and closes.
 */
package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.bean.event.CreateAnsToQuesEven;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 修改问题: the question screen of CreateAnsToQuesActivity for the question's class, its text
 * filled in from the question; publishing sends the new text to 编辑问答 (editAnsToQues).
 */
public class ModifyAnsToQuesActivity extends CreateAnsToQuesActivity {

    /**
     * edit reads tag_questionid with getIntExtra, so the id arrives only if getQuestionid yields
     * an int; otherwise 0 is sent. tag_clsid is not read in this class.
     */
    public static Intent getLaunchIntent(Context context, QuestionAnswerBean questionAnswerBean) {
        Intent intent = new Intent(context, ModifyAnsToQuesActivity.class);
        intent.putExtra("tag_clsid", questionAnswerBean.getClsid());
        intent.putExtra("tag_questionid", questionAnswerBean.getQuestionid());
        intent.putExtra("tag_description", questionAnswerBean.getDescription());
        return intent;
    }

    @Override
    public void initView() {
        // super.initView runs first, so the text and the right-text listener set below come last
        // and replace anything the parent set on those views.
        super.initView();
        et_content.setText(getIntent().getStringExtra("tag_description"));
        ((TitleBar) findViewById(R.id.tb)).setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // The text is trimmed, so a box holding only spaces counts as empty in edit and no
                // request is made.
                edit(et_content.getText().toString().trim());
            }
        });
    }

    private void edit(String description) {
        if (TextUtils.isEmpty(description)) {
            ToastUitl.showShort(getString(R.string.create_anstoques_tips));
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("questionid", getIntent().getIntExtra("tag_questionid", 0));
        map.put("description", description);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .editAnsToQues(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(getString(R.string.modify_success));
                        mRxManager.post("create_ans_to_ques_success", new CreateAnsToQuesEven());
                        // The screen closes only on success; if the request fails it stays open
                        // with the edited text.
                        finish();
                    }
                });
    }
}
