/*
 * Shows a list of course resources passed in through the launch intent, and opens a resource's
 * detail once the user grants external-storage write permission. getLaunchInetnt packs the list,
 * the course id and the live id under the same keys that getIntentData reads back, so the two must
 * stay in step. initView sets up the title bar and reads those extras. It then either builds the
 * RecyclerView or shows the empty state when the list is null or empty. A tapped row is held in
 * curItem, and after permission is granted its resid and title go to ItemClickManager along with
 * the stored ids.
 */
package net.ixrito.wkzjapp.ui.course.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CourseDetailChildNode;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationThinLineProvider;

public class CourseResActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.rv)
    RecyclerView rv;

    /**
     * Parcelable list read from the "tag_list" extra; it is null when the extra is absent, and
     * initView treats that the same as an empty list.
     */
    private ArrayList<CourseDetailChildNode> resList;
    /**
     * Read from "tag_course_id" with a default of 0 when missing, and forwarded unchanged to the
     * detail request.
     */
    private int courseid;
    /**
     * Read from "tag_live_id" with a default of 0 when missing, and forwarded unchanged to the
     * detail request.
     */
    private int liveid;
    /**
     * Row most recently tapped. The permission callback reads this field when it fires rather than
     * the row captured in convert, so it uses whichever row was tapped last.
     */
    private CourseDetailChildNode curItem;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    /**
     * The extra keys written here must match the ones read in getIntentData, or the screen shows
     * the empty state and the ids fall back to 0.
     */
    public static Intent getLaunchInetnt(Context context, ArrayList<CourseDetailChildNode> resList, int courseId, int liveId) {
        Intent intent = new Intent(context, CourseResActivity.class);
        intent.putParcelableArrayListExtra("tag_list", resList);
        intent.putExtra("tag_course_id", courseId);
        intent.putExtra("tag_live_id", liveId);
        return intent;
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_course_res;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        // Must run before the size check below, because resList is only assigned here.
        getIntentData();
        if (resList != null && resList.size() != 0) {
            initRecyclerView();
        } else {
            // Empty state with an empty third argument; no list is built, so no row can start a
            // permission request.
            pl.showEmpty(R.drawable.none, getString(R.string.this_course_dont_have_res), "");
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        resList = intent.getParcelableArrayListExtra("tag_list");
        courseid = intent.getIntExtra("tag_course_id", 0);
        liveid = intent.getIntExtra("tag_live_id", 0);
    }

    private void initRecyclerView() {
        // Binds each node's title into item_course_res and makes the whole row clickable; the list
        // instance from the intent is handed to the adapter as its data.
        CommonRecycleViewAdapter<CourseDetailChildNode> adapter = new CommonRecycleViewAdapter<CourseDetailChildNode>(this, R.layout.item_course_res, resList) {
            @Override
            public void convert(ViewHolderHelper helper, final CourseDetailChildNode courseDetailChildNode) {
                helper.setText(R.id.tv_title, courseDetailChildNode.getTitle());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        curItem = courseDetailChildNode;
                        // A new RxPermissions is created on each click, bound to this activity.
                        // The subscriber receives true only if WRITE_EXTERNAL_STORAGE is granted.
                        RxPermissions rxPermissions = new RxPermissions(CourseResActivity.this);
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            // Uses the tapped row's resid and title together with
                                            // the course id and live id taken from the intent.
                                            ItemClickManager.getInstance().getCourseResourceDetail(CourseResActivity.this, curItem.getResid(), courseid, liveid, curItem.getTitle());
                                        } else {
                                            // When permission is refused, only a toast is shown
                                            // and no detail is opened.
                                            ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                                        }
                                    }
                                });

                    }
                });
            }
        };
        rv.setAdapter(adapter);
        // Default LinearLayoutManager, a vertical list with one row per resource.
        rv.setLayoutManager(new LinearLayoutManager(this));
        // One provider instance supplies the divider's paint, visibility and margins.
        ItemDecorationThinLineProvider instance = ItemDecorationThinLineProvider.getInstance(this);
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .paintProvider(instance)
                .visibilityProvider(instance)
                .marginProvider(instance)
                .build());
    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.course_res));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back simply closes the screen; nothing is saved or returned.
                finish();
            }
        });
    }
}
