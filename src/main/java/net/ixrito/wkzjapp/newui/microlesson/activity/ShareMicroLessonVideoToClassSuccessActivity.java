/*
 * Confirms that a lesson video was shared to a class. getLaunchIntent packs the user name, title,
 * class id, flag and folder id under keys that getIntentData reads back. initView then sets up the
 * title bar, whose right text closes the screen, and builds a styled description. Tapping the
 * see-class view opens that class's lesson list and closes this screen.
 */
package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

public class ShareMicroLessonVideoToClassSuccessActivity extends BaseActivity {


    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.tv_desc)
    AppCompatTextView tv_desc;
    private String userName;
    private String title;
    private int clsid;
    private String createFlag;
    private int folderid;

    /**
     * The two int extras default to 0 in getIntentData when they are missing; the string extras
     * come back null.
     */
    public static Intent getLaunchIntent(Context context,String useName,String title,int clsid,String createFlag,int folderid){
        Intent intent=new Intent(context,ShareMicroLessonVideoToClassSuccessActivity.class);
        intent.putExtra("name", useName);
        intent.putExtra("tag_title",title);
        intent.putExtra("tag_clsid",clsid);
        intent.putExtra("tag_string",createFlag);
        intent.putExtra("folderid", folderid);
        return intent;
    }
    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public int getLayoutId() {
        return R.layout.microlesson_act_share_video_to_class;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        getIntentData();
        initHeader();
        showDesc();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        userName = intent.getStringExtra("name");
        title=intent.getStringExtra("tag_title");
        clsid = intent.getIntExtra("tag_clsid",0);
        createFlag = intent.getStringExtra("tag_string");
        folderid = intent.getIntExtra("folderid",0);
    }

    private void showDesc() {
        // The name and opening text keep the view's default color; the title is drawn in black and
        // the closing text in gray. A null name or title is concatenated as "null".
        Spanny spanny = new Spanny(userName+"   同学的主题微讲“");
        spanny.append(title,new ForegroundColorSpan(getResources().getColor(R.color.common_black) ));
        spanny.append("”已成功分享到了班级精品微讲", new ForegroundColorSpan(getResources().getColor(R.color.common_gray)));
        tv_desc.setText(spanny);
    }

    private void initHeader() {
        tb.setTitleText(getString(R.string.share_to_class_tiny_class));
        tb.setRightTitle(getString(R.string.close));
        tb.setRightTitleVisibility(true);
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setBackVisibility(false);
    }


    @OnClick(R.id.tv_see_class_tiny_class)
    public void click(View view){
        setConcurrenceView(view);
        switch (view.getId()){
            case R.id.tv_see_class_tiny_class:
                seeClassTinyClass();
                break;
        }
    }

    private void seeClassTinyClass() {
        // Passes the stored class id, folder id and creation flag on to the class lesson list,
        // then finishes so going back from that list does not return here.
        JumpManager.getInstance().toClassTinyClass(this, clsid, folderid, 0,
                getString(R.string.classic_microlesson), createFlag,false);
        finish();
    }

}
