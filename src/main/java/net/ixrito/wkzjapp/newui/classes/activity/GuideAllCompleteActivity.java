/*
 * Offers four actions for the class whose info the application holds: close, open the class
 * members, start a question for the class, or share an invitation to join it. initView reads the
 * current SimpleClassInfo from the application's holder, and each click handled in onViewClicked
 * uses that value. The launch intent carries no extras, so whatever the holder contains when the
 * screen opens is the class these actions apply to.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.manager.ShareManager;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

public class GuideAllCompleteActivity extends BaseActivity {

    @Bind(R.id.tv_close)
    TextView tvClose;
    @Bind(R.id.tv_create_success)
    TextView tvCreateSuccess;
    @Bind(R.id.tv_remark_text)
    TextView tvRemarkText;
    @Bind(R.id.tv_go_remark_stu)
    TextView tvGoRemarkStu;
    @Bind(R.id.tv_go_issue_question)
    TextView tvGoIssueQuestion;
    @Bind(R.id.tv_go_invite_ter)
    TextView tvGoInviteTer;
    /**
     * May be null; the question and invite branches check for that before they use it.
     */
    private SimpleClassInfo simpleClassInfo;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, GuideAllCompleteActivity.class);
    }


    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_guide_all_complete;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        AppApplication application = (AppApplication) getApplication();
        simpleClassInfo = application.getSimpleClassHolder().getSimpleClassInfo();
    }

    @OnClick({R.id.tv_close, R.id.tv_go_remark_stu, R.id.tv_go_issue_question, R.id.tv_go_invite_ter})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_go_remark_stu:
                JumpManager.getInstance().toClassMember(this, simpleClassInfo);
                break;
            case R.id.tv_go_issue_question:
                if (simpleClassInfo!=null){
                    // The question screen takes the numeric clsid, while the invite below uses
                    // getClassid instead.
                    int clsid = simpleClassInfo.getClsid();
                    JumpManager.getInstance().toCreateAnsToQues(this,clsid);
                }
                break;
            case R.id.tv_go_invite_ter:
                if (simpleClassInfo!=null){
                    showInviteTea();
                }
                break;
        }
    }

    private void showInviteTea() {
        // Builds the share link, text and thumbnail from the class info. The text names the
        // creator, the class name and its classid, and commonShare receives all six values plus
        // this activity.
        String url = "https://share.example/mobile/html/classinviteteacher?classid="+ simpleClassInfo.getClassid();
        String title = "邀请加入班级";
        String txt = "小伙伴们，老师（" + simpleClassInfo.getUsername()
                + "）在学习乐园创建了班级(" + simpleClassInfo.getClassname() + " - "
                + simpleClassInfo.getClassid() + ")，" + "学习互动有得玩儿，大家快来加入吧~";
        String imgUrl = simpleClassInfo.getThumbsmall();
        String comment = "赞！";
        String sitename = "学习乐园";
        ShareManager.getInstance().commonShare(this,url,title,txt,imgUrl,comment,sitename);
    }
}
