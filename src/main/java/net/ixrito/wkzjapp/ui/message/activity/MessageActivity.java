/*
 * Shows the user's messages in a pull-to-refresh, load-more list and lets the user open, mark as
 * read, select and delete them. onRefresh and onLoadMore ask the presenter for the current page,
 * and the results come back through showMessages, which advances page and replaces or appends rows
 * depending on the adapter's refresh flag; failures come back through showErrorTip. Tapping a row
 * sends a read request if the message is unread, then opens a dialog or the class screen, chosen
 * by the message's type fields. The title bar's right image and tv_complete switch between NORMAL
 * and EDIT mode. In EDIT mode the row checkboxes and the select-all box fill two parallel
 * selection lists; tv_delete hands the ids to the presenter, and deleteMsg removes those rows and
 * clears both lists.
 */
package net.ixrito.wkzjapp.ui.message.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Extra;
import net.ixrito.wkzjapp.bean.JPushMessage;
import net.ixrito.wkzjapp.bean.Message;
import net.ixrito.wkzjapp.ui.classes.activity.MutilClassMianActivity;
import net.ixrito.wkzjapp.ui.message.contract.MessageContract;
import net.ixrito.wkzjapp.ui.message.model.MessageModel;
import net.ixrito.wkzjapp.ui.message.presenter.MessagePresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.DividerGridItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MessageActivity extends BaseActivity<MessagePresenter,MessageModel> implements OnLoadMoreListener, OnRefreshListener, MessageContract.View {


    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.rl_edit_top)
    RelativeLayout rl_edit_top;
    @Bind(R.id.ll_edit_bottom)
    LinearLayout ll_edit_bottom;



    @Bind(R.id.cb_choose_all)
    CheckBox cb_choose_all;

    private CommonRecycleViewAdapter<Message> adapter;
    /**
     * Next page number to request. onRefresh resets it to 1, and showMessages increments it on
     * every response, so it is 2 once the first page has arrived.
     */
    private int page=1;
    private enum Mode{NORMAL,EDIT}
    /**
     * convert reads this on every bind to decide whether row checkboxes show, so any change needs
     * a full redraw, as changeMode does.
     */
    private Mode mode=Mode.NORMAL;
    /**
     * Kept in step with chooseList: every add or remove touches both lists, and onRefresh and
     * deleteMsg clear both.
     */
    private List<Integer> chooseResIdList=new ArrayList<>();//选中删除项的id
    private List<Message> chooseList=new ArrayList<>();//选中本地删除的实体列表
    /**
     * Number of rows not selected, as last computed by checkChooseAll; only that method reads it.
     */
    private int offset;

    /**
     * Created with the activity on the main thread, so adapter redraws posted from
     * chooseRunnable run on the UI thread. Both arg1 cases do the same full
     * redraw.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1){
                case 10002:
                    adapter.notifyDataSetChanged();
                    break;
                case 10003:

                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.act_message;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        initHeader();
        // The starting state matches NORMAL mode: both edit bars are hidden and the title bar is
        // shown.
        rl_edit_top.setVisibility(View.GONE);
        ll_edit_bottom.setVisibility(View.GONE);
        ntb.setVisibility(View.VISIBLE);
        initRecyclerView();
        // No connectVM call is made here; the first load relies on the list being put into its
        // refreshing state, which is also how readAllMsg reloads.
        ir.setRefreshing(true);
    }

    private void initRecyclerView() {
        adapter=new CommonRecycleViewAdapter<Message>(mContext,R.layout.item_message) {
            @Override
            public void convert(ViewHolderHelper helper, final Message message) {
                // Every view in the row is set again on each bind, including the click listener,
                // because row views are recycled between messages.
                helper.setText(R.id.tv_title,message.getFromusername());
                helper.setText(R.id.tv_desc,message.getContent());
                helper.setText(R.id.tv_time,formatTime(message.getCreatetime()));
                // The icon and tap action depend on getType, and for type "20" also on
                // getActiontype; any unmatched type falls to default, which shows the content in a
                // dialog.
                switch (message.getType()){
                    case "10"://系统消息
                        helper.setImageResource(R.id.iv_logo,R.drawable.message_notifacation);
                        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                readSingleMsg(message);
                                showDetailDialog(message.getContent());
                            }
                        });
                        break;
                    case "20":
                        switch (message.getActiontype()){
                            case "505012":
                                helper.setImageResource(R.id.iv_logo, R.drawable.message_class);
                                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Here the class screen opens first and the read request
                                        // follows; the type "30" branch does the same two steps in
                                        // the opposite order.
                                        startMutiClassMainAct(message.getExtradata().getClsid());
                                        readSingleMsg(message);
                                    }
                                });
                                break;
                            default:
                                helper.setImageResource(R.id.iv_logo, R.drawable.message_class);
                                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        readSingleMsg(message);
                                        showDetailDialog(message.getContent());
                                    }
                                });
                                break;
                        }
                        break;
                    case "30":
                        helper.setImageResource(R.id.iv_logo, R.drawable.message_class);
                        // Audit type 2 only shows the text; any other value opens the class screen
                        // for the message's clsid.
                        if(message.getExtradata().getAudittype()==2){//拒绝入班
                            helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    readSingleMsg(message);
                                    showDetailDialog(message.getContent());
                                }
                            });
                        }else {//同意入班
                            helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    readSingleMsg(message);
                                    startMutiClassMainAct(message.getExtradata().getClsid());
                                }
                            });
                        }
                        break;

                    default:
                        //消息异常
                        helper.setImageResource(R.id.iv_logo, R.drawable.message_notifacation);
                        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                readSingleMsg(message);
                                showDetailDialog(message.getContent());
                            }
                        });
                        break;
                }

                // The unread marker shows only when readflag is exactly "0". INVISIBLE keeps the
                // marker's space, so the row layout does not shift between read and unread rows.
                if(message.getReadflag()!=null&&"0".equals(message.getReadflag())){
                    helper.getView(R.id.tv_tips).setVisibility(View.VISIBLE);
                }else {
                    helper.getView(R.id.tv_tips).setVisibility(View.INVISIBLE);
                }

                // The checkbox is restored from message.isChoose because a recycled view may still
                // carry another message's checked state.
                if(mode==Mode.EDIT){
                    helper.getView(R.id.cb_choose).setVisibility(View.VISIBLE);
                    final CheckBox cb_choose=helper.getView(R.id.cb_choose);
                    cb_choose.setChecked(message.isChoose());
                    cb_choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click has already toggled the box, so isChecked is the new
                            // state.
                            CheckBox cb= (CheckBox) v;
                            boolean isChecked=cb.isChecked();
                            if(isChecked){
                                message.setChoose(true);
                                chooseResIdList.add(message.getMsgid());
                                chooseList.add(message);
                            }else {
                                message.setChoose(false);
                                // The Integer cast selects remove(Object), which deletes the id
                                // value; without it the int would be taken as a list index.
                                chooseResIdList.remove((Integer)message.getMsgid());
                                chooseList.remove(message);
                            }
                            // Keeps the select-all box in line after each single change; for
                            // example, checking the last unchecked of 5 rows brings the difference
                            // to 0 and checks it.
                            checkChooseAll();
                        }
                    });
                }else {
                    helper.getView(R.id.cb_choose).setVisibility(View.GONE);
                }
            }

        };
        DividerGridItemDecoration itemDecoration=new DividerGridItemDecoration(mContext);
        ir.addItemDecoration(itemDecoration);
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);

        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        // A one-column grid lays the rows out as a vertical list.
        ir.setLayoutManager(new GridLayoutManager(mContext,1));
        ir.setAdapter(adapter);
    }

    /**
     * Shows the message text with a confirm button; the cancel listener closes the dialog.
     */
    private void showDetailDialog(String content) {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE).
                setTitleText("温馨提示").
                setContentText(content).
                setConfirmText("我知道了").
                setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.cancel();
                    }
                }).show();
    }

    private void readSingleMsg(final Message message) {
        // Only unread messages send a request, so once the flag is "1" further taps send nothing.
        if("0".equals(message.getReadflag())){
            Map<String,Object> map=new HashMap<>();
            map.put("msgid",message.getMsgid());
            // This request carries optype 1 and the msgid; readAllMsg sends optype 2 and no msgid.
            map.put("optype",1);
            Gson gson=new Gson();
            String json=gson.toJson(map);
            RequestBody requestBody=RequestBody.create(MediaType.parse("application/json;charset=utf-8"),json);
            Api.getDefault(1000)
                    .readMsg(requestBody)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(mContext,false) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            // Changing the flag locally and redrawing hides the row's unread
                            // marker without reloading the page.
                            message.setReadflag("1");
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }

    private void checkChooseAll() {
        // With 10 rows and 7 chosen ids, offset is 3 and the box is unchecked; with 10 and 10 it
        // is 0 and the box is checked, as it also is for an empty list with no selection.
        offset = adapter.getAll().size() - chooseResIdList.size();
        if(offset>0){
            cb_choose_all.setChecked(false);
        }else {
            cb_choose_all.setChecked(true);
        }
    }

    /**
     * The class screen gets extras shaped like a push notification: from_where "jpush" and a
     * JPushMessage whose Extra holds only the clsid.
     */
    private void startMutiClassMainAct(String clsId) {
        Intent it=new Intent(mContext,MutilClassMianActivity.class);
        it.putExtra("from_where","jpush");
        JPushMessage jpush=new JPushMessage();
        Extra extra=new Extra();
        extra.setClsid(clsId);
        jpush.setExtra(extra);
        it.putExtra("extra",jpush);
        startActivity(it);
    }

    private String formatTime(String createtime) {
        String today= TimeUtil.getStringByFormat(System.currentTimeMillis(),"yyyy-MM-dd");
        // 24*3600*1000 is 86,400,000 ms, one day, which still fits in an int before it is added to
        // the long time.
        String yesToday=TimeUtil.getStringByFormat(System.currentTimeMillis()-24*3600*1000,"yyyy-MM-dd");
        String tomorrow=TimeUtil.getStringByFormat(System.currentTimeMillis()+24*3600*1000,"yyyy-MM-dd");
        // Today, yesterday and tomorrow are matched as whole date strings, so a match depends on
        // TimeUtil.dateFormatYMD producing the same text layout as yyyy-MM-dd.
        String time=TimeUtil.getStringByFormat(createtime,TimeUtil.dateFormatYMD);
        String ctime="";
        if(time.equals(today)){
            ctime="今天";
        }else if(time.equals(yesToday)){
            ctime="昨天";
        }else if(time.equals(tomorrow)){
            ctime="明天";
        }else {

            Date date=TimeUtil.getDateByFormat(createtime,TimeUtil.dateFormatYMDHMS);
            // Pattern "E" gives the short weekday name in the device's default locale.
            SimpleDateFormat format = new SimpleDateFormat("E");
            String week=format.format(date);

            // Takes characters 5 to 9 of createtime and turns slashes into dashes, so createtime
            // must be at least 10 characters long.
            ctime=week+" "+createtime.substring(5,10).replace("/","-");
        }
        return ctime;
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText("消息");
        // The edit icon stays hidden until showMessages gets a non-empty first page.
        ntb.setRightVisibility(false);
        ntb.setRightImagSrc(R.drawable.modify_all);
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // This is the same toggle that tv_complete performs in click, so either control
                // can leave edit mode.
                if(mode==Mode.NORMAL){
                    changeMode(Mode.EDIT);
                }else {
                    changeMode(Mode.NORMAL);
                }
            }
        });
    }

    /**
     * The parameter shadows the field, so the field is assigned through this.mode.
     */
    private void changeMode(Mode mode) {
        if(mode==Mode.EDIT){
            this.mode=mode;
            rl_edit_top.setVisibility(View.VISIBLE);
            ll_edit_bottom.setVisibility(View.VISIBLE);
            ntb.setVisibility(View.GONE);
        }else {
            this.mode=mode;
            rl_edit_top.setVisibility(View.GONE);
            ll_edit_bottom.setVisibility(View.GONE);
            ntb.setVisibility(View.VISIBLE);
        }
        // Redraws every row so that checkboxes appear or disappear. Selections are kept when
        // returning to NORMAL; only onRefresh and deleteMsg clear them.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        page=1;
        // A reload rebuilds the rows, so selections pointing at the old rows are dropped first.
        chooseResIdList.clear();
        chooseList.clear();
        // The refresh flag tells showMessages and showErrorTip whether this response replaces the
        // list or appends to it.
        adapter.getPageBean().setRefresh(true);
        mPresenter.connectVM(page);
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        if(ir.canLoadMore()){
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            adapter.getPageBean().setRefresh(false);
            // page already points past the last loaded page, because showMessages incremented it
            // when that page arrived.
            mPresenter.connectVM(page);
        }
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Only a failed refresh stops the pull indicator; in both cases the footer shows the error
        // state.
        if(adapter.getPageBean().isRefresh()){
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showMessages(BaseRespose<List<Message>> baseRespose) {
        // page is incremented before the data is checked, so page-1 below is the page just
        // requested. For example, a load-more for page 3 leaves page at 4, and with getPageCount()
        // equal to 2 the test 3 > 2 ends the list.
        page++;
        if(baseRespose!=null&&baseRespose.getData()!=null){
            if(adapter.getPageBean().isRefresh()){
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
                // An empty first page hides the edit icon and marks the list as ended, and the
                // adapter is not touched.
                if(baseRespose.getData().size()==0){
                    ntb.setRightVisibility(false);
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }else {
                    ntb.setRightVisibility(true);
                    // A non-empty first page replaces all rows and shows the edit icon that enters
                    // EDIT mode.
                    adapter.replaceAll(baseRespose.getData());
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                }
            }else {
                // Load-more appends only while the requested page does not exceed getPageCount().
                if(page-1>baseRespose.getPageCount()){
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
                }else {
                    adapter.addAll(baseRespose.getData());
                    ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);

                }
            }
        }else if(!adapter.getPageBean().isRefresh()){
            // A missing response body during load-more is treated as the end of the list.
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
        // Newly loaded rows are unselected, so the select-all box must be rechecked against the
        // larger row count.
        if(mode==Mode.EDIT){
            checkChooseAll();
        }
    }

    @Override
    public void deleteMsg(BaseRespose baseRespose) {
        // Rows are removed by the Message objects held in chooseList, and both lists are then
        // emptied together.
        adapter.removeAll(chooseList);
        chooseResIdList.clear();
        chooseList.clear();
    }

    @OnClick({R.id.tv_complete,R.id.tv_delete,R.id.cb_choose_all,R.id.tv_read})
    public void click(View v){
        setConcurrenceView(v);
        switch (v.getId()){
            case R.id.tv_complete:
                if(mode==Mode.NORMAL){
                    changeMode(Mode.EDIT);
                }else {
                    changeMode(Mode.NORMAL);
                }
                break;
            case R.id.cb_choose_all:
                // Posting defers the bulk selection until this click has finished, so the runnable
                // reads the box's new checked state.
                handler.post(chooseRunnable);
                break;
            case R.id.tv_delete:
                // With no selection a short toast is shown and no request is made.
                if(chooseResIdList.size()==0){
                    showShortToast("请选择题目");
                }else {
                    mPresenter.deleteMsg(chooseResIdList);
                }
                break;
            case R.id.tv_read:
                readAllMsg();
                break;
        }
    }

    /**
     * 阅读全部消息
     */
    private void readAllMsg() {
        Map<String,Object> map=new HashMap<>();
        // optype 2 with no msgid; the success handler does not change any local flags.
        map.put("optype",2);
        Gson gson=new Gson();
        String json=gson.toJson(map);
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json;charset=utf-8"),json);
        Api.getDefault(1000)
                .readMsg(requestBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Puts the list back into its refreshing state to reload the read flags
                        // from the server.
                        ir.setRefreshing(true);
                    }
                });
    }

    /**
     * Runs on the main thread through handler. Checking adds only rows not yet chosen, so ids are never
     * duplicated. Unchecking removes only chosen rows. The redraw is then posted to the
     * main-thread handler.
     */
    private Runnable chooseRunnable=new Runnable() {
        @Override
        public void run() {
            // The runnable only changes flags and the selection lists while iterating, never the
            // adapter's rows.
            List<Message> res=adapter.getAll();
            Iterator<Message> it=res.iterator();
            while (it.hasNext()){
                Message message=it.next();
                if(cb_choose_all.isChecked()){
                    if(!message.isChoose()){
                        message.setChoose(true);
                        chooseList.add(message);
                        chooseResIdList.add(message.getMsgid());
                    }
                }else {
                    if(message.isChoose()){
                        message.setChoose(false);
                        chooseList.remove(message);
                        chooseResIdList.remove((Integer)message.getMsgid());
                    }
                }
            }

            // The message comes from the shared pool, and arg1 10003 makes the handler redraw
            // every row.
            android.os.Message message=android.os.Message.obtain();
            message.arg1=10003;
            handler.sendMessage(message);
        }
    };
}
