/*
 * Lets the user pick one destination for moving a group item, then sends the move to the server.
 * initView reads the item, its current folder and the candidate folders from the launching Intent.
 * It adds a top-level choice when launched from inside a folder, and lists every choice with a
 * checkbox. Tapping a row makes it the single choice held in chooseItem, or clears it. The confirm
 * button posts a JSON body to moveFile; on success it shows the server message, posts a
 * move_file_success event with the item type and closes.
 */
package net.ixrito.wkzjapp.ui.group.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.group.GroupFolder;
import net.ixrito.wkzjapp.bean.group.GroupNull;
import net.ixrito.wkzjapp.bean.group.IGroupAllItem;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MoveFileActivity extends BaseActivity {


    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    /**
     * Candidate destinations from the Intent; initList may append a GroupNull before the adapter
     * receives the list.
     */
    private List<IGroupAllItem> iGroupAllItemList;
    /**
     * The selected row, or null when nothing is selected; click refuses to move while it is null.
     */
    private IGroupAllItem chooseItem;
    /**
     * Row whose choose flag is cleared when the selection changes; each tap assigns it together
     * with chooseItem, so the two always match.
     */
    private IGroupAllItem preChooseItem;
    /**
     * Item type code from the Intent, defaulting to 10000; ensureToMove maps 201, 202 and 203 to
     * the server's codes.
     */
    private int type;
    private String folderid;
    private String from_where;
    private String tgid;
    private int itemid;

    @Override
    public int getLayoutId() {
        return R.layout.g_act_move_file;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        iGroupAllItemList = intent.getParcelableArrayListExtra("tag_folder_list");
        folderid = intent.getStringExtra("folderid");
        from_where = intent.getStringExtra("from_where");
        tgid = intent.getStringExtra("tag_tagid");
        itemid = intent.getIntExtra("tag_item_id",10000);
        type = intent.getIntExtra("type",10000);
        // initList must run before initRecyclerView so that the added top-level row is in the list
        // handed to the adapter.
        initList();
        initHeader();
        initRecyclerView();
    }

    private void initList() {
        switch (from_where){
            case "inner_folder":
                // offer the top level as a move target when inside a folder
                iGroupAllItemList.add(new GroupNull());
                break;
        }
    }

    private void initRecyclerView() {
        MultiItemTypeSupport<IGroupAllItem> multiItemTypeSupport = new MultiItemTypeSupport<IGroupAllItem>() {
            @Override
            public int getLayoutId(int itemType) {
                int layoutId = R.layout.item_default;
                switch (itemType){
                    // 200: folder, 204: top level outside any folder
                    case 200:
                        layoutId = R.layout.g_item_move_file_in_folder;
                        break;
                    case 204:
                        layoutId = R.layout.g_item_move_file_out_folder;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, IGroupAllItem iGroupAllItem) {
                // The row type is the item's file type, so the same codes pick the layout here and
                // the binding in convert.
                return iGroupAllItem.getFileType();
            }
        };
        MultiItemRecycleViewAdapter<IGroupAllItem> adapter = new MultiItemRecycleViewAdapter<IGroupAllItem>(this, multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper holderHelper, final IGroupAllItem item) {
                // Only folder rows get a name set here, and the cast to GroupFolder relies on type
                // 200 items being GroupFolder instances.
                switch (item.getFileType()){
                    case 200:
                        holderHelper.setText(R.id.tv_folder_name,((GroupFolder)item).getFoldername());
                        break;
                }
                // The checkbox mirrors the item's choose flag on every bind, so the redraw after
                // notifyDataSetChanged keeps the single selection visible.
                CheckBox cb = holderHelper.getView(R.id.cb);
                cb.setChecked(item.isChoose());
                holderHelper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: with A selected, tapping B marks B chosen, clears A through
                        // preChooseItem, and makes B both chooseItem and preChooseItem. Tapping B
                        // again clears it and leaves nothing chosen.
                        if(!cb.isChecked()){
                            cb.setChecked(true);
                            item.setChoose(true);
                            if(preChooseItem!=null){
                                preChooseItem.setChoose(false);
                            }
                            chooseItem = item;
                            preChooseItem = item;
                            // Rebinds every row so the previously checked box is drawn unchecked
                            // from its cleared flag.
                            notifyDataSetChanged();
                        }else{
                            cb.setChecked(false);
                            item.setChoose(false);
                            if(preChooseItem!=null){
                                preChooseItem.setChoose(false);
                            }
                            chooseItem = null;
                            preChooseItem = null;
                            notifyDataSetChanged();
                        }

                    }
                });
            }

        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(this));
        ir.addItemDecoration(new LinearItemDecoration(this));
        // Paging and pull-to-refresh are off; the list holds only what the Intent supplied plus
        // any added top-level row.
        ir.setLoadMoreEnabled(false);
        ir.setRefreshEnabled(false);
        adapter.replaceAll(iGroupAllItemList);
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.move_file));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @OnClick(R.id.tv_ensure)
    public void click(View view){
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_ensure:
                if(chooseItem==null){
                    ToastUitl.showShort(getString(R.string.please_choose_move_folder));
                }else{
                    ensureToMove();
                }
                break;
        }
    }

    private void ensureToMove() {
        Map<String,Object> map = new HashMap<>();
        map.put("tgid",tgid);
        map.put("itemid",itemid);
        map.put("folderid",folderid);
        // The top-level row (type 204) is sent as target "0"; any other choice is cast to
        // GroupFolder to get its id.
        map.put("targetid",chooseItem.getFileType()==204?"0":((GroupFolder)chooseItem).getFolderid());
        // map the item type to the server's type code
        String ptype = "";
        // Any type other than 201, 202 or 203 leaves ptype as an empty string.
        switch (type){
            case 201:
                ptype = "10";
                break;
            case 202:
                ptype = "20";
                break;
            case 203:
                ptype = "30";
                break;
        }
        map.put("type",ptype);
        // Gson turns the map into the JSON body, so itemid goes out as a number and the ids as
        // strings.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),new Gson().toJson(map));
        Api.getDefault(1000).moveFile(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        // Posts the item type under move_file_success through mRxManager for any
                        // subscriber to that tag, then closes.
                        mRxManager.post("move_file_success",type);
                        finish();
                    }
                });

    }
}
