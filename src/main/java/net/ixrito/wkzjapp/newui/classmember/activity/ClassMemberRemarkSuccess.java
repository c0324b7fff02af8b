/*
 * Shows the screen that follows a successful remark and can open the expression view for the
 * remarked member. Callers build the launch intent with getLaunchIntent. initView reads the same
 * extras back and takes the current class from the application's holder. onViewClicked then uses
 * these fields when a button is tapped, and both buttons close this screen.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bilibili.annotation.annotation.Explain;

import java.util.ArrayList;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

@Explain(
        createtime = "18/9/26",
        creator = "author_one",
        desc ="点评成功"
)
public class ClassMemberRemarkSuccess extends BaseActivity {


    /**
     * The fields are package-visible because the binder in this package assigns them directly.
     */
    @Bind(R.id.tv_close)
    TextView tvClose;
    @Bind(R.id.tv_create_success)
    TextView tvCreateSuccess;
    @Bind(R.id.tv_remark_text)
    TextView tvRemarkText;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_look_expression)
    TextView tvLookExpression;

    private SimpleClassInfo simpleClassInfo;
    private ArrayList<Integer> userIdList;
    private String username;
    private String useravatar;

    /**
     * The extra keys written here must match the ones initView reads.
     */
    public static Intent getLaunchIntent(Context context,
                                         ArrayList<Integer> userIdList,
                                         String username,
                                         String useravatar) {

        Intent intent = new Intent(context,ClassMemberRemarkSuccess.class);
        intent.putIntegerArrayListExtra("tag_list",userIdList);
        intent.putExtra("username",username);
        intent.putExtra("useravatar",useravatar);

        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_member_remark_success;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public void initView() {
        AppApplication appApplication= (AppApplication) getApplication();
        // The class info comes from the shared application holder rather than the intent, so
        // onViewClicked checks it for null before use.
        simpleClassInfo = appApplication.getSimpleClassHolder().getSimpleClassInfo();
        userIdList = getIntent().getIntegerArrayListExtra("tag_list");
        username = getIntent().getStringExtra("username");
        useravatar = getIntent().getStringExtra("useravatar");
    }


    @OnClick({R.id.tv_close, R.id.tv_look_expression})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_look_expression:
                // finish runs before the jump so this screen is not left behind the expression
                // view.
                finish();
                // The jump needs both the class info and the id list; without them the screen just
                // closes. Only the first user id is passed. The date range runs from
                // getNextDayFormat(-7) to getCurrentDate, both in dateFormatYMD3.
                if (simpleClassInfo!=null&&userIdList!=null) {
                    JumpManager.getInstance().toMemberToLookExpression(this,
                            simpleClassInfo.getClsid(),
                            username,useravatar,
                            simpleClassInfo.getSubjectdesc(), userIdList.get(0),
                            TimeUtil.getNextDayFormat(-7,TimeUtil.dateFormatYMD3),
                            TimeUtil.getCurrentDate(TimeUtil.dateFormatYMD3));
                }

                break;
        }
    }
}
