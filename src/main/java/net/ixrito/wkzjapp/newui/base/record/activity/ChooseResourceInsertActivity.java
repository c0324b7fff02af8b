/*
 * Runs a small chooser. initView sets up the title bar and the list, then loads the user's tiny
 * classes once. Each row tap adds or removes that lesson in chosen, and the confirm text passes
 * chosen to onChosen. getMaxCount and onChosen are protected, so a subclass can allow more lessons
 * and return them differently. The rows, the taps and the result all share the one chosen list.
 */
package net.ixrito.wkzjapp.newui.base.record.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 选择插入的资源: lists my tiny classes; tapping rows picks up to getMaxCount() of them, the title
 * bar's right text ends the choice. Here one is picked and returned as "tag_tiny_class".
 */
public class ChooseResourceInsertActivity extends BaseActivity {
    protected NormalTitleBar ntb;
    protected IRecyclerView ir;
    /**
     * Selection is decided by contains and remove, so it rests on MyTinyClass.equals. The list
     * keeps tap order, and index 0 is the first lesson picked.
     */
    protected final List<MyTinyClass> chosen = new ArrayList<>();
    private CommonRecycleViewAdapter<MyTinyClass> adapter;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, ChooseResourceInsertActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_choose_my_tiny_class;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Sets the upper bound for chosen; with a limit of 3, a fourth new tap shows the at-most toast
     * instead of adding the lesson.
     */
    protected int getMaxCount() {
        return 1;
    }

    /** ends the choice: the chosen lesson goes back to the caller */
    protected void onChosen(List<MyTinyClass> chosen) {
        Intent intent = new Intent();
        // With nothing chosen, the intent carries no extra and the result is RESULT_CANCELED, so
        // the caller gets no lesson back.
        if (!chosen.isEmpty()) {
            // Only the first chosen lesson is returned, even if getMaxCount allows more.
            intent.putExtra("tag_tiny_class", chosen.get(0));
        }
        setResult(chosen.isEmpty() ? RESULT_CANCELED : RESULT_OK, intent);
        finish();
    }

    @Override
    public void initView() {
        ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ir = (IRecyclerView) findViewById(R.id.ir);
        ntb.setTitleText(getString(R.string.choose_tiny_class));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right title text is the confirm button; tapping it returns the current choice, which
        // may be empty.
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.ensure));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChosen(chosen);
            }
        });
        adapter = new CommonRecycleViewAdapter<MyTinyClass>(this, R.layout.item_choose_my_tiny_class) {
            @Override
            public void convert(ViewHolderHelper helper, final MyTinyClass tinyClass) {
                helper.setText(R.id.tv_title, tinyClass.getTitle());
                CheckBox cb = helper.getView(R.id.cb);
                // Rows are reused, so the box's state is set from chosen on every bind rather than
                // kept in the view.
                cb.setChecked(chosen.contains(tinyClass));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With the limit of 1: if chosen is [A], tapping A removes it; tapping B
                        // finds size 1, not below 1, and shows the toast. Switching lessons
                        // therefore takes two taps.
                        if (chosen.contains(tinyClass)) {
                            chosen.remove(tinyClass);
                        } else if (chosen.size() < getMaxCount()) {
                            chosen.add(tinyClass);
                        } else {
                            showShortToast(getString(R.string.choose_at_most, getMaxCount()));
                        }
                        // Redraws every row so each check box matches chosen again after the
                        // change.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        ir.setLayoutManager(new LinearLayoutManager(this));
        ir.setAdapter(adapter);
        Map<String, Object> map = new HashMap<>();
        // Only the first page is requested, with start 0 and empty reskind and keyword; there is
        // no paging here.
        map.put("start", 0);
        map.put("reskind", "");
        map.put("keyword", "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        mRxManager.add(Api.getDefault(1000).getMyTinyClassList(body)
                .compose(RxSchedulers.<BaseRespose<List<MyTinyClass>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<MyTinyClass>>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<MyTinyClass>> respose) {
                        // With null data the list stays as it was, which is empty on the first
                        // load.
                        if (respose.getData() != null) {
                            adapter.replaceAll(respose.getData());
                        }
                    }
                }));
    }
}
