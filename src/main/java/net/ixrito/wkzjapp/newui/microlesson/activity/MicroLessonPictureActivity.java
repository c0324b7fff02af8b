package net.ixrito.wkzjapp.newui.microlesson.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

/**
 * Shows one picture of a micro lesson, full width.
 */
public class MicroLessonPictureActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.iv_picture)
    ImageView iv_picture;

    public static Intent getLaunchIntent(Context context, String url) {
        Intent intent = new Intent(context, MicroLessonPictureActivity.class);
        intent.putExtra("tag_url", url);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.microlesson_act_picture;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageLoaderUtils.display(this, iv_picture, getIntent().getStringExtra("tag_url"));
    }
}
