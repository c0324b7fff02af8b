/*
 * Shows corrected homework items one per page in a pager, and grows the list in blocks when the
 * user overscrolls either end. initView reads the intent extras, starts both offsets at the index
 * extra and requests the first forward block. pullToLoadNext and pullToLoadPre set the loadNext
 * and loadPre flags, and showCorrectHomeWork and showData use them to append or prepend the
 * presenter's response. The index field first holds the offset extra, then the selected page,
 * which the re-correct button and the re_correct_success handler use to pick the item. Overscroll
 * is detected when scrolling goes idle, by checking the pager's edge effects, which are read by
 * reflection.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;

import butterknife.Bind;

import com.socks.library.KLog;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CorrectHomeWork;
import net.ixrito.wkzjapp.bean.CorrectHomeWorkInfo;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.ui.classes.adapter.CorrectedHomeWorkAdapter;
import net.ixrito.wkzjapp.ui.classes.contract.CorrectHomeWorkContract;
import net.ixrito.wkzjapp.ui.classes.model.CorrectHomeWorkModel;
import net.ixrito.wkzjapp.ui.classes.presenter.CorrectHomeWorkPresenter;
import net.ixrito.wkzjapp.widegt.viewpager.PullViewPager;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class CorrectedHomeWorkActivity extends BaseActivity<CorrectHomeWorkPresenter, CorrectHomeWorkModel> implements CorrectHomeWorkContract.View {


    @Bind(R.id.vp)
    PullViewPager vp;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    /**
     * index begins as the start offset from the intent and is then overwritten with the current
     * page position; itemid and hwid go into every request, and userid picks the page to show
     * first.
     */
    private int index, itemid, hwid, userid;
    /**
     * Both offsets start at the "index" extra. endStart grows by each forward response's size, and
     * preStart shrinks by each prepended block.
     */
    private int preStart = 0, endStart = 0;
    /**
     * Items per request; a backward request asks for fewer only when fewer than this remain before
     * preStart.
     */
    private int pageSize = 200;
    private CorrectedHomeWorkAdapter adapter;
    /**
     * Direction of the pending request. Each pull sets one flag true and the other false.
     * Responses are appended only when loadNext is true and loadPre false, and prepended only in
     * the reverse case; the initial true lets the first response be appended.
     */
    private boolean loadNext = true;
    private boolean loadPre = false;
    /**
     * These stay null when the reflective lookup in initViewPager fails, and then whenPull never
     * triggers loading.
     */
    private EdgeEffectCompat leftEdge, rightEdge;
    /**
     * 是否是最后一页，即下拉到底
     */
    private boolean isLastPage = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_corrected_homework;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        index = intent.getIntExtra("index", 0);
        itemid = intent.getIntExtra("itemid", 0);
        hwid = intent.getIntExtra("hwid", 0);
        userid = intent.getIntExtra("userid", 0);

        preStart = endStart = index;

        onMsg();
        initHeader();
        // initViewPager must run before getData, because showData writes into the adapter that
        // initViewPager creates.
        initViewPager();
        getData();
    }

    private void onMsg() {
        // Applies a finished re-correction to the item on the current page. The star becomes its
        // praise and the text its audittext. Null or empty media clears its auditdata; otherwise
        // the media are copied into a new Media list.
        mRxManager.on("re_correct_success", new Action1<CorrectHomeWorkInfo>() {
            @Override
            public void call(CorrectHomeWorkInfo correctHomeWorkInfo) {
                final CorrectHomeWork beforeCorrect = adapter.getAll().get(index);
                beforeCorrect.setPraise(correctHomeWorkInfo.getStar());
                beforeCorrect.setAudittext(correctHomeWorkInfo.getText());
                if (correctHomeWorkInfo.getData() == null || correctHomeWorkInfo.getData().size() == 0) {
                    beforeCorrect.getAuditdata().clear();
                } else {
                    final List<Media> list = new ArrayList<>();
                    // With no scheduler given, from emits synchronously during subscribe, so
                    // onCompleted has stored the new list before notifyDataSetChanged below
                    // redraws the page.
                    Observable.from(correctHomeWorkInfo.getData())
                            .map(new Func1<IMedia, Media>() {
                                @Override
                                public Media call(IMedia iMedia) {
                                    final Media media = new Media();
                                    media.setUri(iMedia.getUri());
                                    media.setThumbsmall(iMedia.getThumbsmall());
                                    media.setType(iMedia.getType());
                                    media.setSeconds(iMedia.getSeconds());
                                    media.setFileid(iMedia.getFileid());
                                    return media;
                                }
                            })
                            .subscribe(new Subscriber<Media>() {
                                @Override
                                public void onCompleted() {
                                    beforeCorrect.setAuditdata(list);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // On error the item keeps its previous auditdata, and the
                                    // failure is only logged.
                                    KLog.i(e.getMessage());
                                }

                                @Override
                                public void onNext(Media media) {
                                    list.add(media);
                                }
                            });
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getData() {
        // Asks for pageSize items starting at endStart with the code "10"; backward requests use
        // "01". endStart only moves in showCorrectHomeWork, so a repeated pull before a response
        // sends the same request again.
        mPresenter.connectVM(itemid, hwid, endStart, pageSize, "10");
    }

    //通过反射 取得左右边界效果，用于判断是否拉到头
    private void initViewPager() {
        //反射实现
        try {
            // getDeclaredField searches only the fields declared by the pager's runtime class, not
            // its superclasses. If either field is missing, the exception is printed and both
            // edges stay null, since the assignments come after both lookups.
            Field mLeftEdge = vp.getClass().getDeclaredField("mLeftEdge");
            Field mRightEdge = vp.getClass().getDeclaredField("mRightEdge");

            if (mLeftEdge != null && mRightEdge != null) {
                mLeftEdge.setAccessible(true);
                mRightEdge.setAccessible(true);
                leftEdge = (EdgeEffectCompat) mLeftEdge.get(vp);
                rightEdge = (EdgeEffectCompat) mRightEdge.get(vp);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        adapter = new CorrectedHomeWorkAdapter(mContext);
        vp.setAdapter(adapter);
        vp.addOnPageChangeListener(new PullViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps index on the visible page, so the re-correct button and the message
                // handler act on that item.
                index = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the idle state acts: when a scroll comes to rest, an edge effect that is
                // still running means the user pulled past that end.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        whenPull();
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        break;
                }
            }
        });
    }

    private void whenPull() {
        if (rightEdge != null && !rightEdge.isFinished()) {
            pullToLoadNext();
        }

        if (leftEdge != null && !leftEdge.isFinished()) {
            pullToLoadPre();
        }
    }

    private boolean pullToLoadPre() {
        boolean result = false;
        // preStart 0 means the earliest item is already loaded, so only a toast is shown.
        if (preStart == 0) {
            showShortToast("前面没有题目了!");
        } else {
            // The flags are set before the request so that its response is prepended.
            loadPre = true;
            loadNext = false;
            // Near the start the request is clamped to offset 0. For example, preStart 150 with
            // pageSize 200 gives offset 0 and size 150.
            if (preStart - pageSize < 0) {
                KLog.i("加载上一页，固定pageSize");
                mPresenter.connectVM(itemid, hwid, 0, preStart, "01");
            } else {
                KLog.i("加载上一页,pageSize=20");
                // Otherwise a full block ending just before preStart is fetched; for example,
                // preStart 450 gives offset 250 and size 200.
                mPresenter.connectVM(itemid, hwid, preStart - pageSize, pageSize, "01");
            }
            result = true;
        }
        return result;
    }

    private boolean pullToLoadNext() {
        boolean result = false;
        // Once showData sets isLastPage, nothing resets it, so later forward pulls only show the
        // toast.
        if (isLastPage) {
            showShortToast("后面没有题目了!");
        } else {
            KLog.i("加载下一页");
            loadNext = true;
            loadPre = false;
            getData();
            result = true;
        }
        return result;
    }



    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText("答题详情");
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.recorrect));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                Intent intent = new Intent(CorrectedHomeWorkActivity.this, ReCorrectHomeworkActivity.class);
                // The current page's item is passed as a Parcelable extra, so the cast relies on
                // CorrectHomeWork implementing Parcelable.
                intent.putExtra("tag_corrected", (Parcelable) adapter.getAll().get(index));
                startActivity(intent);
            }
        });
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showCorrectHomeWork(BaseRespose<List<CorrectHomeWork>> baseRespose) {
        List<CorrectHomeWork> correctHomeWorkList = baseRespose.getData();
        // A null data list is ignored: no offsets change and nothing is shown.
        if (null != correctHomeWorkList) {
            // endStart advances before showData so that its last-page test sees the new total. For
            // example, starting from 0, blocks of 200 and then 150 items with an item count of 350
            // give endStart 200, then 350, which marks the last page.
            if (loadNext && !loadPre) {
                endStart = endStart + correctHomeWorkList.size();
            }
            showData(baseRespose);
            KLog.d("index=++++++++++" + index);
        }
    }

    /**
     * 按加载方向把数据加到列表末尾或开头
     *
     * @param baseRespose
     */
    private void showData(BaseRespose<List<CorrectHomeWork>> baseRespose) {
        if (loadNext && !loadPre) {
            adapter.getAll().addAll(baseRespose.getData());
            adapter.notifyDataSetChanged();

            // endStart is compared against the response's item count; once it is reached,
            // isLastPage stops further forward requests.
            if (endStart >= baseRespose.getItemCount()) {
                isLastPage = true;
            }

            // 定位到当前学生的item
            for (int i = 0; i < baseRespose.getData().size(); i++) {
                // Selects the first item of this response whose userid matches the extra. If
                // nothing matches, the page and index stay as they were.
                if (baseRespose.getData().get(i).getUserid() == userid) {
                    vp.setCurrentItem(i);
                    index = i;
                    break;
                }
            }
        }

        if (loadPre && !loadNext) {
            adapter.getAll().addAll(0, baseRespose.getData());
            // preStart shrinks by the number of items actually returned; for example, 150 items
            // from preStart 150 leave 0, after which backward pulls only toast.
            preStart -= baseRespose.getData().size();
            adapter.notifyDataSetChanged();
            // After n items are prepended, the page the user was on moves to position n, so
            // selecting n - 1 shows the last new item, the one just before it.
            vp.setCurrentItem(baseRespose.getData().size() - 1);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player held by the NiceVideoPlayerManager singleton whenever the activity
        // stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
