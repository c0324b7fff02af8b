/*
 * Shows one student's AI homework result as a summary header of progress and counts, followed by a
 * sectioned list of chapters and their drill items. initView prepares the list adapter, lets the
 * subclass set up the bottom text, then posts the request. The response fills the header through
 * showResult and the list through showKonwledgeList, while pr switches between loading, empty and
 * content states. Subclasses supply the task id, an optional clog id, the student name and the
 * bottom-text behaviour, and these values must be ready before this class's initView runs.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressRelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.FormatUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.aidrill.AiHomeworkResult;
import net.ixrito.wkzjapp.bean.aidrill.DrillChapter;
import net.ixrito.wkzjapp.newui.aidrill.section.SingleAiHomeworkChapterHeaderSection;
import net.ixrito.wkzjapp.newui.aidrill.section.SingleDrillInfoSection;
import net.ixrito.wkzjapp.widegt.sectioned.Section;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class SingleStuAiHomeworkDetailActivity extends BaseActivity {

    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.tv_title)
    AppCompatTextView tv_title;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.tv_progress)
    AppCompatTextView tv_progress;
    @Bind(R.id.tv_do_num)
    AppCompatTextView tv_do_num;
    @Bind(R.id.tv_wrong_drill_num)
    AppCompatTextView tv_wrong_drill_num;
    @Bind(R.id.tv_learned_video_num)
    AppCompatTextView tv_learned_video_num;
    @Bind(R.id.pr)
    ProgressRelativeLayout pr;
    @Bind(R.id.tv_all_chapter_detail)
    AppCompatTextView tv_all_chapter_detail;
    /**
     * Created in initRv and filled when a load succeeds; sections are only ever appended to it.
     */
    private SectionedRecyclerViewAdapter sectionedAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.aidrill_single_stu_per_chapter_ai_homework_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        SetTranslanteBar();

        // initRv must run before getData, because the response handler adds sections to the
        // adapter that initRv creates.
        initRv();
        handleBottom(tv_all_chapter_detail);

        getData();
    }

    private void getData() {
        pr.showLoading();

        Map<String, Object> map = new HashMap<>();
        // The request body is JSON. clogid is added only when the subclass returns a non-null id,
        // giving for example {"taskid":"t1"} or {"taskid":"t1","clogid":"c9"}.
        map.put("taskid", getAiTaskId());

        Object clogId = getClogId();
        if (clogId != null) {
            map.put("clogid", clogId);
        }

        Gson gson = new Gson();
        String postInfoStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);


        Api.getDefault(1000).getAiHomeworkResult(body)
                .compose(RxSchedulers.<BaseRespose<AiHomeworkResult>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<AiHomeworkResult>>(this, false) {
                    @Override
                    protected void _onNext(BaseRespose<AiHomeworkResult> aiHomeworkResultBaseRespose) {
                        AiHomeworkResult aiHomeworkResult = aiHomeworkResultBaseRespose.getData();
                        // A response without data is shown as the empty state with the no-question
                        // message, not as an error.
                        if (aiHomeworkResult == null) {
                            pr.showEmpty(R.drawable.common_empty, "", getString(R.string.no_ai_question));
                        } else {
                            showResult(aiHomeworkResult);
                            showKonwledgeList(aiHomeworkResult.getChapterList());

                            pr.showContent();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // After the superclass handling runs, the load-fail image is shown
                        // together with the exception's message.
                        super.onError(e);
                        pr.showEmpty(R.drawable.common_load_fail, "", e.getMessage());
                    }
                });
    }

    protected abstract Object getAiTaskId();

    protected abstract Object getClogId();

    /**
     * Expects a non-null list. For each chapter it appends a header section and then that
     * chapter's item section, so chapters A and B give header A, items A, header B, items B. The
     * second header argument is false only for the first chapter. An empty list adds nothing, and
     * the caller still switches to content.
     */
    private void showKonwledgeList(List<DrillChapter> chapterList) {

        for (int i = 0; i < chapterList.size(); i++) {
            DrillChapter drillChapter = chapterList.get(i);
            Section headerSection = new SingleAiHomeworkChapterHeaderSection(drillChapter, i > 0);
            Section itemSection = new SingleDrillInfoSection(drillChapter.getList());

            sectionedAdapter.addSection(headerSection);
            sectionedAdapter.addSection(itemSection);
        }
        sectionedAdapter.notifyDataSetChanged();
    }

    private void showResult(AiHomeworkResult aiHomeworkResult) {
        // The student name comes from the subclass, not from the response.
        tv_title.setText(String.format(getString(R.string.who_ai_hw_detail), getStuName()));
        // The percent sign is passed as a format argument instead of being written into the format
        // string.
        tv_progress.setText(String.format(getString(R.string.drill_progress), FormatUtil.rvZeroAndDot("" + aiHomeworkResult.getProgress()), "%"));
        // The bar takes an int, so the cast drops any fraction in the progress; for example, 66.7
        // shows as 66.
        progress.setProgress((int) aiHomeworkResult.getProgress());
        tv_do_num.setText("" + aiHomeworkResult.getTotalNum());
        tv_wrong_drill_num.setText("" + aiHomeworkResult.getWrongNum());
        tv_learned_video_num.setText("" + aiHomeworkResult.getWatchVideoNum());
    }

    private void initRv() {
        sectionedAdapter = new SectionedRecyclerViewAdapter();
        rv.setAdapter(sectionedAdapter);
        rv.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Only iv_close is bound to this handler, and a click on it closes the screen.
     */
    @OnClick(R.id.iv_close)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    protected abstract void handleBottom(AppCompatTextView tv_all_chapter_detail);

    protected abstract String getStuName();
}
