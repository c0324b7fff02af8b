/*
 * Lets the user pick a destination folder for one class file, then asks the presenter to move the
 * file there. initView reads the ids from the launching intent, builds the folder list, disables
 * the move button and requests the class's folders; the presenter answers through showAllFolders.
 * Tapping a row's check area chooses that folder, which the presenter records and each Folder's
 * choose flag mirrors, and enables the move button. Tapping a row with children drills into them.
 * Back from a sub-list returns straight to the full top-level list, and a successful move posts an
 * event and closes the screen.
 */
package net.ixrito.wkzjapp.newui.classrefile.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.event.MoveFileEven;
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.newui.classrefile.contract.MoveFileContract;
import net.ixrito.wkzjapp.newui.classrefile.model.MoveFileModel;
import net.ixrito.wkzjapp.newui.classrefile.presenter.MoveFilePresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationThinLineProvider;

public class MoveClassFileActivity extends BaseActivity<MoveFilePresenter,MoveFileModel>implements MoveFileContract.View{
    /**
     * Filled by getIntentData. clsid and type select the folders to load, folderid marks the
     * folder that can't be chosen, and level decides whether showAllFolders adds a root entry.
     */
    private int 
            clsid, itemid, folderid, level;
    private String type;

    @Bind(R.id.ntb)
    TitleBar ntb;
    @Bind(R.id.prl)
    ProgressLinearLayout prl;
    @Bind(R.id.xr)
    XRecyclerView xr;
    private CommonRecycleViewAdapter<Folder> adapter;
    @Bind(R.id.tv_move)
    AppCompatTextView tv_move;


    /**
     * Counts drill-downs into child lists; 0 means the top-level list is showing. Back handling
     * only tests it against 0 and resets it to 0, so it never steps up one level at a time.
     */
    private int folderLevel = 0;

    /**
     * Extras must use the same keys getIntentData reads. A missing int extra reads back as 0 and a
     * missing type as null.
     */
    public static Intent getLaunchIntent(Context context, int clsid, int itemid, int folderid, int level, String type) {
        Intent intent = new Intent(context, MoveClassFileActivity.class);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("tag_item_id", itemid);
        intent.putExtra("folderid", folderid);
        intent.putExtra("tag_level", level);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.classfile_act_move_class_file;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this,mModel);
    }

    @Override
    public void initView() {
        // Intent data must be read first, because getData sends type and clsid to the presenter.
        getIntentData();
        initHeader();
        initRecyclerView();
        enableMove(false);
        getData();


    }

    private void getData() {
        mPresenter.getClassAllFolders(type,clsid);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        clsid = intent.getIntExtra("tag_clsid", 0);
        itemid = intent.getIntExtra("tag_item_id",0);
        folderid = intent.getIntExtra("folderid",0);
        level = intent.getIntExtra("tag_level", 0);
        type = intent.getStringExtra("type");
    }

    private void initRecyclerView() {
        // Binds each Folder row. It shows the name, a child-count line only when the folder has
        // children, and a logo hidden for folder id 0, which is the root entry added in
        // showAllFolders. It then sets up either a blocked check area or a selectable one.
        adapter = new CommonRecycleViewAdapter<Folder>(this,R.layout.classfile_item_move_file_folder) {
            @Override
            public void convert(ViewHolderHelper helper, final Folder folder) {
                helper.setText(R.id.tv_folder_name,folder.getFoldername());
                List<Folder> children = folder.getChildren();
                if(children != null && children.size() > 0){
                    helper.getView(R.id.tv_desc).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_desc,folder.getChildren().size()+getString(R.string.folder_contain_num));

                }else{
                    helper.getView(R.id.tv_desc).setVisibility(View.GONE);
                }

                if(folder.getFolderid() == 0){
                    helper.getView(R.id.iv_logo).setVisibility(View.INVISIBLE);
                }else{
                    helper.getView(R.id.iv_logo).setVisibility(View.VISIBLE);

                }
                // The folder equal to folderid is shaded, and its check area only shows a toast,
                // so it can never become the chosen destination.
                if(folderid == folder.getFolderid()){
                    helper.itemView.setBackgroundColor(getResources().getColor(R.color.alpha_05_black));
                    helper.getView(R.id.click_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ToastUitl.showShort(getString(R.string.cannot_move_to_the_same_folder));
                        }
                    });
                }else{
                    helper.itemView.setBackgroundColor(getResources().getColor(R.color.white));
                    helper.getView(R.id.click_view).setVisibility(View.VISIBLE);
                    final CheckBox cb = (CheckBox) helper.getView(R.id.cb);
                    // The checkbox is never toggled directly; each bind redraws it from the
                    // folder's choose flag.
                    cb.setChecked(folder.isChoose());
                    helper.getView(R.id.click_view).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // cb still shows the state from the last bind, so it tells which way
                            // the tap goes. Example: tapping unchecked B while A is chosen sets
                            // B's flag, clears A's in checkFolder, stores B in the presenter and
                            // enables the button; notifyDataSetChanged then redraws both rows.
                            folder.setChoose(!cb.isChecked());
                            if(cb.isChecked()) {
                                unCheckFolder();
                            }else{
                                checkFolder(folder);
                            }
                            notifyDataSetChanged();
                        }
                    });
                }

                // A row with children replaces the list with them and drops the current choice.
                // Rows without children ignore this tap.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Folder> childRow = folder.getChildren();
                        if(childRow != null && childRow.size() > 0){
                            folderLevel++;
                            unCheckFolder();
                            adapter.replaceAll(folder.getChildren());
                        }

                    }
                });
            }
        };
        xr.setAdapter(adapter);
        xr.setLayoutManager(new LinearLayoutManager(this));
        xr.addItemDecoration(ItemDecorationThinLineProvider.create(this));
    }

    /**
     * Clears the presenter's choice, the chosen folder's own choose flag and the button.
     */
    private void unCheckFolder() {
        Folder currentChooseFolder = mPresenter.getCurrentChooseFolder();
        if(currentChooseFolder != null){
            currentChooseFolder.setChoose(false);
        }
        mPresenter.setCurrentChooseFolder(null);
        enableMove(false);
    }

    /**
     * Keeps at most one folder flagged by unflagging the previous choice before storing the new
     * one. The caller sets the new folder's own flag.
     */
    private void checkFolder(Folder folder) {
        Folder currentChooseFolder = mPresenter.getCurrentChooseFolder();
        if(currentChooseFolder != null){
            currentChooseFolder.setChoose(false);
        }
        mPresenter.setCurrentChooseFolder(folder);
        enableMove(true);

    }
    /**
     * Clickability and background always change together. click reads the presenter's chosen
     * folder, so the button should be clickable only while a folder is chosen.
     */
    private void enableMove(boolean enable) {
        tv_move.setClickable(enable);
        if(!enable){
            tv_move.setBackgroundResource(R.drawable.shape_round_gray);
        }else{
            tv_move.setBackgroundResource(R.drawable.shape_round_app_base_color);
        }
    }

    private void initHeader() {
        // Title-bar back mirrors onBackPressed. Below the top level it restores the presenter's
        // full folder list and resets the depth to the top level; at the top level it closes.
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isRootFolderList()){
                    adapter.replaceAll(mPresenter.getAllFolders());
                    folderLevel = 0;
                }else{
                    finish();
                }
            }
        });
        ntb.setTitleText(getString(R.string.move_file));
    }

    private boolean isRootFolderList(){
        return folderLevel == 0;
    }

    @Override
    public void showAllFolders(List<Folder> folders) {
        // When level is above 0, a synthetic entry with folder id 0 and the move-to-root name is
        // appended to the end of the presenter's full list, which back navigation reloads.
        if(level >0){
            Folder folder = new Folder();
            folder.setFolderid(0);
            folder.setFoldername(getString(R.string.move_to_root));
            List<Folder> allFolders = mPresenter.getAllFolders();
            allFolders.add(allFolders.size(),folder);
        }

        adapter.replaceAll(folders);
    }

    @Override
    public void moveFileSuccess() {
        mRxManager.post("move_class_file_success",new MoveFileEven(type));
        finish();
    }

    @Override
    public void showLoading(String title) {
        prl.showLoading();
    }

    @Override
    public void stopLoading() {
        prl.showContent();
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @OnClick({R.id.tv_move})
    public void click(View view){
        setConcurrenceView(view);
        switch (view.getId()){
            case R.id.tv_move:
                // The destination id is read from the presenter's chosen folder, so a folder must
                // be chosen. The source folder, file and class ids come from the intent.
                mPresenter.moveFile(
                        clsid,folderid,itemid,type,mPresenter.getCurrentChooseFolder().getFolderid()
                );
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // From any depth one back press returns to the top-level list. Only at depth 0 does the
        // system back close the screen.
        if(!isRootFolderList()){
            adapter.replaceAll(mPresenter.getAllFolders());
            folderLevel = 0;
        }else{
            super.onBackPressed();
        }
    }
}
