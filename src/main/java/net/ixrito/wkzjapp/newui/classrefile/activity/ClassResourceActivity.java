/*
 * Displays one folder of a class's resources. It hosts ClassRescourceFragment in fl_frg, titles
 * the header, and offers creating a subfolder, adding a resource, searching and batch deletion.
 * Selected resource ids are kept in the app-wide GlobalVariableHolder from
 * getGlobalVariableHolder. The edit toggle resets that holder and passes the edit flag to the
 * fragment, and the delete button reads it to build a JSON request. A search starts SearchActivity
 * with type 521, and "on_search" events of that type fill the search view. A successful delete
 * leaves edit mode and posts "delete_class_file_name_success" with the folder id.
 */
package net.ixrito.wkzjapp.newui.classrefile.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.app.GlobalVariableHolder;
import net.ixrito.wkzjapp.basewidegt.base.SearchView;
import net.ixrito.wkzjapp.bean.event.ClassFolderEven;
import net.ixrito.wkzjapp.bean.event.SearchEven;
import net.ixrito.wkzjapp.bean.interf.ITinyClass;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.classrefile.fragment.ClassRescourceFragment;
import net.ixrito.wkzjapp.ui.mine.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 班级资源分类详情页面
 */
public class ClassResourceActivity extends BaseActivity implements ITinyClass {

    @Bind(R.id.ntb)
    RelativeLayout ntb;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_add)
    ImageView iv_add;
    @Bind(R.id.iv_edit)
    ImageView iv_edit;
    @Bind(R.id.search_view)
    SearchView search_view;
    @Bind(R.id.rl_num_desc)
    RelativeLayout rl_num_desc;
    @Bind(R.id.tv_num_desc)
    AppCompatTextView tv_num_desc;
    @Bind(R.id.tv_delete)
    AppCompatTextView tv_delete;
    @Bind(R.id.tv_complete)
    AppCompatTextView tv_complete;
    @Bind(R.id.ll_right)
    LinearLayout ll_right;
    /**
     * The class id, folder id, level, title and createFlag all come from the launch intent. The
     * ids and the level default to 0 when an extra is absent.
     */
    private int clsid;
    /**
     * Create-folder is offered only at level 3 or below, and the edit button shows only at level
     * 0.
     */
    private int preLevel;//当前的层级
    private String title;
    private int folderid;
    private ClassRescourceFragment classRescourceFragment;
    private String createFlag;

    /**
     * The extras use the same keys that getIntentData reads, so both must change together.
     */
    public static Intent getLaunchIntent(Context context, int clsid, int folderid, int level, String title, String createFlag) {
        Intent intent = new Intent(context, ClassResourceActivity.class);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("folderid", folderid);
        intent.putExtra("tag_level", level);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_string", createFlag);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.resource_act_resource;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initView() {
        // Subscribes to search events first, then reads the extras that initHeader and
        // initFragment depend on.
        onMsg();
        getIntentData();
        initHeader();
        initSearchView();
        initFragment();
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection only shows a toast. Otherwise a confirmation dialog comes
                // before the request.
                List<Integer> resourceIds = getGlobalVariableHolder().getResourceIds();
                if (resourceIds.size() == 0) {
                    ToastUitl.showShort("请选择要删除的资源");
                    return;
                }
                lotDeleteTiny();
            }
        });
    }

    private void onMsg() {
        mRxManager.on("on_search", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven searchEven) {
                // Only events of type 521 update the keyword; this is the same type this screen
                // passes to SearchActivity and posts from its clear button. Events of any other
                // type are ignored.
                if (521 == searchEven.getType()) {
                    search_view.setKeyWord(searchEven.getKeyword());
                }
            }
        });
    }

    private void initSearchView() {
        search_view.setHint(getString(R.string.res_search_tips));
        search_view.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing posts an empty keyword with type 521, which onMsg turns into empty
                // search text.
                mRxManager.post("on_search", new SearchEven("", "", 521));
            }
        });
        search_view.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ClassResourceActivity.this, SearchActivity.class);
                intent.putExtra("type", 521);
                startActivity(intent);
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        clsid = intent.getIntExtra("tag_clsid", 0);
        folderid = intent.getIntExtra("folderid", 0);
        preLevel = intent.getIntExtra("tag_level", 0);
        title = intent.getStringExtra("tag_title");
        createFlag = intent.getStringExtra("tag_string");
    }

    private void initFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // The fragment receives the same class id, folder id, level and createFlag. The reference
        // is kept so that edit-mode changes can reach it.
        classRescourceFragment = ClassRescourceFragment.newInstance(clsid, folderid, preLevel, createFlag);
        fragmentTransaction.add(R.id.fl_frg, classRescourceFragment);
        fragmentTransaction.commit();
    }

    private void lotDeleteTiny() {
        MaterialDialogUtils.warn(this, "批量删除资源", "确认批量删除选中的资源吗？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                // The request is started before the dialog is dismissed. requestDeleteFile reads
                // the selection again itself.
                requestDeleteFile();
                materialDialog.dismiss();
            }
        });
    }


    private void requestDeleteFile() {
        // The body is JSON built from clsid, the selected ids under "resid", and folderid. For
        // example, class 5, ids 3 and 8 and folder 2 give the fields "clsid":5, "resid":[3,8] and
        // "folderid":2.
        List<Integer> resourceIds = getGlobalVariableHolder().getResourceIds();
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", clsid);
        map.put("resid", resourceIds);
        map.put("folderid", folderid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).deleteResourceFromClass(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // On success, leaves edit mode, which resets the shared holder, shows a
                        // toast, and posts a ClassFolderEven with a null first argument and this
                        // folderid.
                        editDeteleRes(false);
                        ToastUitl.showShort("删除成功");
                        mRxManager.post("delete_class_file_name_success", new ClassFolderEven(null, folderid));
                    }
                });
    }

    private void initHeader() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_title.setText(title);

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A level of 3 or less adds the create-folder entry to the add menu.
                showOptions(preLevel <= 3);
            }
        });

        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDeteleRes(true);
            }
        });

        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDeteleRes(false);
            }
        });

        // Editing, and therefore batch delete, is offered only at level 0.
        if (preLevel == 0) {
            iv_edit.setVisibility(View.VISIBLE);
        } else {
            iv_edit.setVisibility(View.GONE);
        }
    }

    /**
     * 是否是编辑状态
     *
     * @param edit
     */
    private void editDeteleRes(boolean edit) {
        // Resets the shared holder on both entering and leaving edit mode, before updateNum shows
        // the count.
        getGlobalVariableHolder().destroy();
        if (edit) {
            updateNum();
            // Edit mode swaps the right-hand buttons for the done button and shows the selection
            // count row. Leaving edit mode reverses both.
            tv_complete.setVisibility(View.VISIBLE);
            ll_right.setVisibility(View.GONE);
            rl_num_desc.setVisibility(View.VISIBLE);
        } else {
            rl_num_desc.setVisibility(View.GONE);
            tv_complete.setVisibility(View.GONE);
            ll_right.setVisibility(View.VISIBLE);
        }
        if (classRescourceFragment != null) {
            // Passes the edit flag to the fragment through notifyCheck. This is skipped if
            // initFragment has not run.
            classRescourceFragment.notifyCheck(edit);
        }
    }

    /**
     * Menu positions shift with showCreate. With it, position 0 creates a folder and position 1
     * shares a file. Without it, the list holds only the add-resource entry, so position 0 shares.
     */
    private void showOptions(final boolean showCreate) {
        final ArrayList<String> menuItems = new ArrayList<>();
        if (showCreate) {
            menuItems.add(getString(R.string.create_folder));
        }
        menuItems.add(getString(R.string.add_res));
        final NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(this)
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog selectionDialog, View button, int position) {
                        switch (position) {
                            case 0:
                                if (showCreate) {
                                    JumpManager.getInstance().toCreateClassFileFolder(ClassResourceActivity.this, getString(R.string.create_folder),
                                            getString(R.string.please_input_folder_name), clsid, folderid, "20");
                                } else {
                                    shareFile();
                                }
                                break;
                            case 1:
                                shareFile();
                                break;
                        }
                        selectionDialog.dismiss();
                    }
                })
                .build();
        dialog.setDatas(menuItems);
        dialog.show();
    }

    private void shareFile() {
        JumpManager.getInstance().toShareMyFileToClass(ClassResourceActivity.this, folderid, clsid, 14);
    }

    /**
     * 更新已选个数
     */
    @Override
    public void updateNum() {
        // Shows the holder's getResCount as "已选N个文件"; for example, a count of 3 gives "已选3个文件".
        tv_num_desc.setText("已选" + getGlobalVariableHolder().getResCount() + "个文件");
    }

    @Override
    public GlobalVariableHolder getGlobalVariableHolder() {
        // The holder belongs to the AppApplication instance rather than to this activity, so the
        // selection lives at application scope.
        return ((AppApplication) getApplication()).getGlobalVariableHolder();
    }
}
