/*
 * Shows the title and end time of a released homework, read from the intent extras name and
 * end_time, and closes on either the back arrow or the submit button. initView posts
 * release_homework_success before anything else, so subscribers get it as soon as the screen
 * opens. Fields are filled by the matching ViewBinder before initView uses them.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.CommonItemView;

public class ReleaseHomeWorkSuccessActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.name)
    CommonItemView name;
    @Bind(R.id.end_time)
    CommonItemView end_time;
    @Bind(R.id.assign_class)
    CommonItemView assign_class;


    @Override
    public int getLayoutId() {
        return R.layout.act_release_homework_success;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        mRxManager.post("release_homework_success", "");

        initHeader();

        // These locals shadow the bound fields of the same names, hence the this prefixes below.
        String name = getIntent().getStringExtra("name");
        String end_time = getIntent().getStringExtra("end_time");

        this.end_time.setRightText(end_time);
        this.name.setRightText(name);



    }

    private void initHeader() {

        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.release_homework));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    /**
     * Like the back arrow, the button only calls finish and sets no result.
     */
    @OnClick({R.id.btn_submit})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                finish();

                break;
            default:
                break;
        }


    }

}
