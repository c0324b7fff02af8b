/*
 * initView reads the segment list from the launch intent and shows each segment's title in a
 * vertical list. Tapping a segment opens LiveReSeeActivity with that segment and every later one,
 * in the list's order.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;

import java.util.ArrayList;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LiveReSee;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.ui.other.activity.LiveReSeeActivity;

/**
 * The recorded segments of one live chapter; a tap replays from that segment on.
 */
public class LiveChapterListActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.rv)
    RecyclerView rv;

    /**
     * The segments from the intent. After initView this is never null, and the adapter and the
     * click handler share the same list.
     */
    private ArrayList<LiveReSee> list;

    public static Intent getLaunchIntent(Context context, ArrayList<LiveReSee> list) {
        Intent intent = new Intent(context, LiveChapterListActivity.class);
        // putParcelableArrayListExtra only accepts Parcelable items, so LiveReSee must be
        // Parcelable to travel in the intent.
        intent.putParcelableArrayListExtra("tag_list", list);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_live_chapter_list;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        list = getIntent().getParcelableArrayListExtra("tag_list");
        // A missing extra becomes an empty list, so the screen shows no rows instead of failing.
        if (list == null) {
            list = new ArrayList<>();
        }
        ntb.setTitleText(getString(R.string.re_see));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CommonRecycleViewAdapter<LiveReSee> adapter = new CommonRecycleViewAdapter<LiveReSee>(this, R.layout.item_live_chapter_segment, list) {
            @Override
            public void convert(ViewHolderHelper helper, LiveReSee liveReSee) {
                // Each row shows only the segment's title.
                helper.setText(R.id.tv_title, liveReSee.getTitle());
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener<LiveReSee>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, LiveReSee liveReSee, int position) {
                // For example, tapping position 2 of 5 segments passes segments 2, 3 and 4.
                // Building a new ArrayList copies the subList, so the passed list no longer
                // depends on this one.
                ArrayList<IVideoPlay> plays = new ArrayList<IVideoPlay>(list.subList(position, list.size()));
                startActivity(LiveReSeeActivity.getLaunchIntent(LiveChapterListActivity.this, plays, 0, 0));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, LiveReSee liveReSee, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }
}
