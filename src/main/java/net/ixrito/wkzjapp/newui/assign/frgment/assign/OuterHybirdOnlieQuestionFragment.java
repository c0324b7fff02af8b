/*
 * Shows an online question list inside a bridged web page and keeps the user's question selections
 * in the parent activity's shared holder. Native code fetches questions from the API by start
 * offset and the current code, then pushes each page into the web page through bridge handlers:
 * refreshData for the first page and appendData afterwards. Every delivered question is mirrored
 * in list, so the indexes the page sends back in itemCheck and itemUnCheck point to the same
 * questions. The pull-to-refresh layout drives fetching, and notifyDataChange must set code before
 * its automatic refresh runs, because getData reads code.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import butterknife.Bind;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.OnlineQuestion;
import net.ixrito.wkzjapp.bean.base.IHomeWork;
import net.ixrito.wkzjapp.newui.assign.activity.AssignHomeWorkActivity;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 在线搜题
 */

public class OuterHybirdOnlieQuestionFragment extends BaseFragment implements IOuterFrg {

    private static final String TAG = "OuterOnlieQuestion";
    /**
     * Count of questions received so far. It is sent as the start offset, and while it is 0 the
     * next page counts as a refresh.
     */
    private int start = 0;//偏移量
    /**
     * Total the server reported in its last response; finishLoad compares start against it.
     */
    private int itemCount = 0;//总数量
    /**
     * Filter sent with every request; only notifyDataChange sets it, from the selected data's
     * code.
     */
    private String code;

    @Bind(R.id.webview)
    BridgeWebView webview;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.srf)
    SmartRefreshLayout srf;

    /**
     * Questions in the order they were sent to the web page; the page's item indexes are positions
     * in this list.
     */
    private List<OnlineQuestion> list = new ArrayList<>();


    @Override
    protected int getLayoutResource() {
        return R.layout.assign_frg_outer_hybird_onlie_question;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {

        initTopBar();
        initWebView();
        initSmartRefreshLayout();
    }

    private void initSmartRefreshLayout() {
        srf.setEnableLoadMore(true);
        srf.setEnableRefresh(true);

        srf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Paging is reset first, so the first page goes through refreshData and not
                // appendData. The local copy is replaced only with the page's questions.
                start = 0;
                itemCount = 0;
                srf.setNoMoreData(false);
                getData();
            }
        });
        // Load more fetches the next page from the current start without resetting anything.
        srf.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    /**
     * Posts a JSON body holding start and code. io_main delivers the response on the main thread,
     * and the subscription is registered with mRxManager.
     */
    private void getData() {

        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("code", code);
        Gson gson = new Gson();
        String postInfoStr = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        mRxManager.add(Api.getDefault(1000)
                .getOnlineQuestionList(body)
                .compose(RxSchedulers.<BaseRespose<List<OnlineQuestion>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<OnlineQuestion>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<OnlineQuestion>> listBaseRespose) {
                        List<OnlineQuestion> data = listBaseRespose.getData();
                        // itemCount is updated even for an empty page, so finishLoad uses the
                        // latest total.
                        itemCount = listBaseRespose.getItemCount();
                        // An empty or null page leaves start, list and the web page unchanged,
                        // and ends the refresh or load here: the page calls back only for data.
                        if (data != null && data.size() > 0) {
                            // Example: with start 0 and 10 questions, the page is a refresh and
                            // start becomes 10. The next 10 questions are appended and start
                            // becomes 20.
                            boolean isRefresh = start == 0;
                            start += data.size();
                            if (isRefresh) {
                                // Cleared before the new page is added, so list indexes restart at
                                // 0 just as the refreshed page does.
                                list.clear();
                                refreshData(data);
                            } else {
                                appendData(data);
                            }
                            // Added after the page is sent, in both branches, which keeps list in
                            // the page's order.
                            list.addAll(data);
                        } else {
                            finishLoad();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        srf.finishRefresh();
                    }
                }));
    }

    private void appendData(List<OnlineQuestion> data) {
        webview.callHandler("appendData", new Gson().toJson(data), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.i(TAG,"appendData reponse data from js " + data);
            }

        });
    }

    /**
     * The checked question ids go out before the page data, so the web page can mark checked rows
     * while it renders the refresh.
     */
    private void refreshData(List<OnlineQuestion> data) {
        initCheckedItemIds();

        webview.callHandler("refreshData", new Gson().toJson(data), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.i(TAG,"refreshData reponse data from js " + data);
            }

        });
    }


    private void initWebView() {
        // Mixed content mode only exists from API 21. Compatibility mode lets the page load some
        // insecure subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Routes the page's console output to logcat; returning true marks the message as handled.
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                Log.d(TAG, cm.message() + " -- From line "
                        + cm.lineNumber() + " of "
                        + cm.sourceId() );
                return true;
            }
        });


        // The refresh layout's indicators are finished when the page calls stopRefresh or
        // stopLoadMore, or on notifyDataChange; a failed request finishes the refresh.
        webview.registerHandler("stopRefresh", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finishLoad();
            }
        });
        webview.registerHandler("stopLoadMore", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                finishLoad();
            }
        });
        webview.registerHandler("itemCheck", new BridgeHandler() {
            @Override
            public void handler(String index, CallBackFunction function) {
                Log.i(TAG,index + "itemCheck");
                // The page sends the index as a string, which is parsed and looked up in list. The
                // question is added with 6, the value getType returns, and then the parent's count
                // is refreshed.
                getParent().getGlobalVariableHolder().add(109,6,list.get(Integer.valueOf(index)));
                getParent().updateNum();
            }
        });
        webview.registerHandler("itemUnCheck", new BridgeHandler() {
            @Override
            public void handler(String index, CallBackFunction function) {
                Log.i(TAG,index + "itemUnCheck");

                getParent().getGlobalVariableHolder().remove(109,6,list.get(Integer.valueOf(index)));

                getParent().updateNum();
            }
        });


        // Removes these named JavaScript interfaces and turns off password saving before the page
        // is loaded.
        webview.removeJavascriptInterface("searchBoxJavaBridge_");
        webview.removeJavascriptInterface("accessibility");
        webview.removeJavascriptInterface("accessibilityTraversal");
        webview.getSettings().setSavePassword(false);
        webview.loadUrl("https://static1.wkzj.com/WkzjApp/AIPractice/page/onlinequestionbank.html?v=101");
    }

    /**
     * The refresh indicator is always ended. Load more ends with no-more-data once start reaches
     * itemCount: start 20 with itemCount 20 stops further loading, while start 10 with itemCount
     * 25 allows another load.
     */
    private void finishLoad() {
        srf.finishRefresh();
        if (start >= itemCount){
            srf.finishLoadMoreWithNoMoreData();
        }else {
            srf.finishLoadMore();
        }
    }


    private void initCheckedItemIds() {
        // Reads the checked online question ids from the shared holder and sends them to the page
        // as a JSON array.
        List<Integer> onlineQuesIds = getParent().getGlobalVariableHolder().getOnlineQuesIds();

            webview.callHandler("initCheckedItemIds", new Gson().toJson(onlineQuesIds), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.i(TAG,"initCheckedItemIds reponse data from js " + data);
                }

            });
    }


    private void initTopBar() {
        ntb.setTitleText(getString(R.string.online_question));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getParent().back();
            }
        });
    }


    @Override
    public void notifyDataChange(int type, IFileData iFileData) {
        // code is stored first because autoRefresh below triggers onRefresh and then getData,
        // which sends it.
        code = iFileData.getCode();
        ntb.setTitleText(iFileData.getGroupname());
        webview.scrollTo(0, 0);
        // Asks the page to clear its rows; list itself is only cleared when the first new page
        // arrives.
        webview.callHandler("clear","", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.i(TAG,"clear reponse data from js " + data);
            }
        });
        // Ends any running refresh or load and resets no-more-data, so paging for the new code
        // starts over.
        srf.finishRefresh();
        srf.finishLoadMore();
        srf.setNoMoreData(false);
        srf.autoRefresh();
    }

    @Override
    public int getType() {
        // Identifies this fragment: notifyCheck compares frgType against it, and the holder calls
        // in itemCheck and itemUnCheck pass the same value.
        return 6;
    }

    @Override
    public IParent getParent() {
        return ((AssignHomeWorkActivity) getActivity());
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // Skips changes this fragment caused itself. For a change from another fragment, the page
        // receives the current checked ids and then updateCheck.
        if (frgType != getType()) {
            initCheckedItemIds();

            webview.callHandler("updateCheck", "" , new CallBackFunction() {

                @Override
                public void onCallBack(String data) {
                    Log.i(TAG,"updateCheck reponse data from js " + data);
                }
            });
        }
    }

    @Override
    public int getPreFrgType() {
        return 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView");
        // Detaches the web view from its parent before stopping and destroying it; the field is
        // then nulled, so a repeated call skips this block.
        if (webview != null) {
            ViewParent parent = webview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webview);
            }
            webview.stopLoading();
            webview.getSettings().setJavaScriptEnabled(false);
            webview.clearHistory();
            webview.clearView();
            webview.removeAllViews();
            webview.destroy();
            webview = null;
        }
    }
}
