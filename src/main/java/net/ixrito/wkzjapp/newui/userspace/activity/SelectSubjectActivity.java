/*
 * Keeps the picked subjects in chosen. initView seeds it from the comma-separated launch extra and
 * keeps only names that appear in the list from MyUtils. Each grid cell reads chosen to draw
 * itself filled or outlined, and a tap toggles the subject and redraws the whole grid. jump builds
 * the result by walking subjects rather than chosen, so the order of the taps never shows in the
 * returned string.
 */
package net.ixrito.wkzjapp.newui.userspace.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.MyUtils;

/**
 * Subject picker allowing several subjects. The subjects of "textSubject" (comma-separated) start
 * chosen. Back and complete both return RESULT_OK with the chosen subjects, in list order, joined
 * by commas under "content".
 */
public class SelectSubjectActivity extends BaseActivity {

    /**
     * Holds the picked subjects in the order they were picked.
     */
    private List<String> chosen = new ArrayList<>();
    private List<String> subjects;

    public static Intent getLaunchIntent(Context context, String subjectName) {
        Intent intent = new Intent(context, SelectSubjectActivity.class);
        intent.putExtra("textSubject", subjectName);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_select_subject;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar ntb = (NormalTitleBar) findViewById(R.id.ntb);
        ntb.setTitleText(R.string.select_subject);
        View.OnClickListener done = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump();
            }
        };
        ntb.setOnBackListener(done);
        findViewById(R.id.tv_complete).setOnClickListener(done);
        subjects = MyUtils.getSubject(false);
        String textSubject = getIntent().getStringExtra("textSubject");
        if (!TextUtils.isEmpty(textSubject)) {
            // Names that are not in the subject list are dropped. Nothing is trimmed, so "Maths,
            // Physics" loses " Physics" because of its leading space. An empty or null extra
            // leaves nothing chosen.
            for (String s : textSubject.split(",")) {
                if (subjects.contains(s)) {
                    chosen.add(s);
                }
            }
        }
        CommonRecycleViewAdapter<String> adapter = new CommonRecycleViewAdapter<String>(this, R.layout.item_choose_grade, subjects) {
            @Override
            public void convert(ViewHolderHelper helper, final String subject) {
                boolean isChosen = chosen.contains(subject);
                helper.setBackgroundRes(R.id.tv_item_name, isChosen ? R.drawable.shape_conner_base_color : R.drawable.shape_line_gray);
                helper.setTextColor(R.id.tv_item_name, getResources().getColor(isChosen ? R.color.white : R.color.common_black));
                helper.setText(R.id.tv_item_name, subject);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // remove returns true when the subject was already chosen, which un-picks
                        // it; otherwise the subject is added, so each tap toggles it.
                        if (!chosen.remove(subject)) {
                            chosen.add(subject);
                        }
                        // Redraws every cell, because convert reads chosen each time it binds a
                        // cell.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        // Four subjects per row.
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        rv.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The system back key, like the title bar's back and the complete button, returns the
        // selection instead of cancelling it.
        jump();
    }

    private void jump() {
        List<String> result = new ArrayList<>();
        // Walking subjects keeps the list order. If Physics was tapped before Maths but Maths
        // comes first in the list, the result is "Maths,Physics". With nothing chosen the result
        // is an empty string.
        for (String s : subjects) {
            if (chosen.contains(s)) {
                result.add(s);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("content", TextUtils.join(",", result));
        setResult(RESULT_OK, intent);
        finish();
    }
}
