/*
 * Shows a success page in one of three forms chosen by an int type: 0, 1, or any other value.
 * getLaunchIntent packs the class id and type into the intent, initView reads them back and
 * initData fills the texts and image for that form. The invite button opens the class member QR
 * code page for types 0 and 1, and otherwise the micro-lesson creation page for the numeric class
 * id; the close button finishes.
 */
package net.ixrito.wkzjapp.newui.classes.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

public class CreateSuccessActivity extends BaseActivity {

    @Bind(R.id.tv_close)
    TextView tvClose;
    @Bind(R.id.tv_create_success)
    TextView tvCreateSuccess;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.tv_student_id)
    TextView tvStudentId;
    @Bind(R.id.tv_add_student)
    TextView tvAddStudent;
    @Bind(R.id.tv_invite_student)
    TextView tvInviteStudent;
    private String classid;
    private int type;
    /**
     * Extra key shared by getLaunchIntent and initView; the type extra uses the literal "type".
     */
    private static final String TAG_CLSID = "tag_clsid";

    public static Intent getLaunchIntent(Context context, String clsid, int type) {
        Intent intent = new Intent(context, CreateSuccessActivity.class);
        intent.putExtra(TAG_CLSID, clsid);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_create_success;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        classid = intent.getStringExtra(TAG_CLSID);
        // A missing type extra defaults to 0, the form that shows the class id.
        type = intent.getIntExtra("type", 0);
        initData(type);
    }

    /**
     * Class info comes from the application-wide holder, not from this screen's intent.
     */
    private SimpleClassInfo getSimpleClassInfo() {
        AppApplication appApplication = (AppApplication) getApplication();
        return appApplication.getSimpleClassHolder().getSimpleClassInfo();
    }

    private void initData(int type) {
        if (type == 0) {
            ivImg.setImageResource(R.drawable.fxcg_share_success_bag);
            tvCreateSuccess.setText(getString(R.string.congratulation_create_succeed));
            // Only this form embeds classid, coloured via an HTML font tag that Html.fromHtml
            // turns into styled text.
            String str = getString(R.string.create_class_str11) + "<font color='#EB523C'>" + classid + "</font>";
            tvStudentId.setText(Html.fromHtml(str));
            tvAddStudent.setText(getString(R.string.create_class_str4));
            tvInviteStudent.setText(getString(R.string.invite_student));
        } else if (type == 1) {
            ivImg.setImageResource(R.drawable.yqyfs_success_invite);
            tvCreateSuccess.setText(getString(R.string.create_class_str5));
            tvStudentId.setText(getString(R.string.create_class_str6));
            tvAddStudent.setText("");
            tvInviteStudent.setText(getString(R.string.create_class_str7));
        } else {
            ivImg.setImageResource(R.drawable.fxcg_share_success_bag);
            tvCreateSuccess.setText(getString(R.string.publish_success));
            tvStudentId.setText(getString(R.string.create_class_str8));
            tvAddStudent.setText(getString(R.string.create_class_str9));
            tvInviteStudent.setText(getString(R.string.create_class_str10));
        }

    }

    @OnClick({R.id.tv_close, R.id.tv_invite_student})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_invite_student:
                SimpleClassInfo simpleClassInfo = getSimpleClassInfo();
                // Invite does nothing when the application holds no SimpleClassInfo, even on the
                // other-type path that never reads it.
                if (simpleClassInfo == null) return;
                if (type == 0) {
                    showInviteStu();
                } else if (type == 1) {
                    showInviteStu();
                } else {
                    if (!TextUtils.isEmpty(classid)) {
                        // classid must be a decimal integer string here; Integer.parseInt throws
                        // NumberFormatException otherwise.
                        int classId = Integer.parseInt(classid);
                        JumpManager.getInstance().toCreateMicroLesson(this, classId);
                        // This screen closes after opening the micro-lesson page, while the QR
                        // code path leaves it open.
                        finish();
                    }
                }
                break;
        }
    }

    private void showInviteStu() {
        // Reads the class info from the application again and opens its QR code page with 0 as the
        // second argument.
        JumpManager.getInstance().toClassMemberQrCode(this, 0, getSimpleClassInfo());
    }
}
