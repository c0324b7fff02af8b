package net.ixrito.wkzjapp.newui.anstoques.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;

/**
 * 修改问题: the question screen of CreateAnsToQuesActivity for the question's class, its text
 * filled in from the question.
 */
public class ModifyAnsToQuesActivity extends CreateAnsToQuesActivity {

    public static Intent getLaunchIntent(Context context, QuestionAnswerBean questionAnswerBean) {
        Intent intent = new Intent(context, ModifyAnsToQuesActivity.class);
        intent.putExtra("tag_clsid", questionAnswerBean.getClsid());
        intent.putExtra("tag_description", questionAnswerBean.getDescription());
        return intent;
    }

    @Override
    public void initView() {
        super.initView();
        EditText et_content = (EditText) findViewById(R.id.et_content);
        if (et_content != null) {
            et_content.setText(getIntent().getStringExtra("tag_description"));
        }
    }
}
