/*
 * Shows one class's micro-lesson folder: a header with back, add and edit buttons, a search bar,
 * and a fragment that holds the list. initView first subscribes to search events, then reads the
 * launch extras that every later step needs, builds the header and search bar, and adds the
 * fragment. Edit mode swaps the right-hand buttons for a done button and a selected-count line.
 * The selection lives in the application's GlobalVariableHolder, and the delete button reads it to
 * build a bulk delete request. A successful delete leaves edit mode and posts an event carrying
 * the folder id.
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
import net.ixrito.wkzjapp.newui.classrefile.fragment.ClassTinyClassFragment;
import net.ixrito.wkzjapp.ui.mine.activity.SearchActivity;
import net.ixrito.wkzjapp.utils.MaterialDialogUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class ClassTinyClassActivity extends BaseActivity implements ITinyClass {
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

    private int clsid;
    private int folderid;
    /**
     * preLevel drives the header: the edit icon shows only at 0, and folder creation is offered
     * only up to 3.
     */
    private int preLevel;
    private String title;
    private String createFlag;
    /**
     * This is null until initFragment runs; editDeteleTiny checks it before notifying the
     * fragment.
     */
    private ClassTinyClassFragment classTinyClassFarg;
    private boolean showDeleCb;

    /**
     * The extra keys here must match those read in getIntentData; folderid is stored under its
     * plain name while the others use tag_ keys.
     */
    public static Intent getLaunchIntent(Context context, int clsid, int folderid, int preLevel, String title, String createFlag, boolean showDeleCb) {
        Intent intent = new Intent(context, ClassTinyClassActivity.class);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("folderid", folderid);
        intent.putExtra("tag_level", preLevel);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_string", createFlag);
        intent.putExtra("tag_boolean", showDeleCb);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.classtinyclass_act_class_tinyclass;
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
        // getIntentData must run before initHeader and initFragment, since they read title,
        // preLevel and the ids; run earlier, they would see 0 and null.
        onMsg();
        getIntentData();
        initHeader();
        initSearchView();
        initFragment();

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is read from the shared holder at click time; an empty list only
                // shows a short prompt instead of opening the confirm dialog.
                List<Integer> tinyClassIds = getGlobalVariableHolder().getTinyClassIds();
                if (tinyClassIds.size() == 0) {
                    ToastUitl.showShort("请选择要删除的微课");
                } else {
                    lotDeleteTiny();
                }

            }
        });
    }

    private void lotDeleteTiny() {
        // Nothing is sent until the user confirms in the warning dialog; the request starts before
        // the dialog is dismissed.
        MaterialDialogUtils.warn(this, "批量删除微课", "确认批量删除选中的微课吗？", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                requestDeleteFile();
                dialog.dismiss();
            }
        });
    }

    private void requestDeleteFile() {
        // Sends the selected ids as the JSON list resid next to clsid and folderid; for example,
        // ids [4, 9] become "resid":[4,9]. HashMap gives no fixed key order.
        List<Integer> tinyClassIds = getGlobalVariableHolder().getTinyClassIds();
        Map<String, Object> bodyRequest = new HashMap<>();
        bodyRequest.put("clsid", clsid);
        bodyRequest.put("resid", tinyClassIds);
        bodyRequest.put("folderid", folderid);
        String json = new Gson().toJson(bodyRequest);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).deleteClassVideo(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this, true) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // On success edit mode is left first, which calls destroy on the shared
                        // holder. A delete event with a null folder and this folderid is then
                        // posted.
                        editDeteleTiny(false);
                        ToastUitl.showShort("删除成功");
                        mRxManager.post("delete_class_file_name_success", new ClassFolderEven(null, folderid));
                    }
                });
    }

    private void onMsg() {
        mRxManager.on("on_search", new Action1<SearchEven>() {
            @Override
            public void call(SearchEven searchEven) {
                // Only search events of type 522 update the keyword; other types posted under
                // on_search are ignored here.
                if (522 == searchEven.getType()) {
                    search_view.setKeyWord(searchEven.getKeyword());
                }
            }
        });
    }

    private void initSearchView() {
        search_view.setHint(getString(R.string.tinycalss_search_tips));

        search_view.setOnClearClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing posts an on_search event of type 522 with empty strings, the same name
                // and type that onMsg subscribes to.
                mRxManager.post("on_search", new SearchEven("", "", 522));
            }
        });
        search_view.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching opens SearchActivity with type 522, matching the type onMsg filters
                // on.
                Intent intent = new Intent(ClassTinyClassActivity.this, SearchActivity.class);
                intent.putExtra("type", 522);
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
        showDeleCb = intent.getBooleanExtra("tag_boolean", false);
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The fragment is built from the launch values, so this must follow getIntentData; it is
        // added into the fl_frg container.
        classTinyClassFarg = ClassTinyClassFragment.newInstance(clsid, folderid, preLevel, createFlag, showDeleCb);
        fragmentTransaction.add(R.id.fl_frg, classTinyClassFarg);
        fragmentTransaction.commit();
    }

    private void initHeader() {
        // For example, preLevel 0 shows the edit icon, and any other value, such as 2, hides it.
        if (preLevel == 0) {
            iv_edit.setVisibility(View.VISIBLE);
        } else {
            iv_edit.setVisibility(View.GONE);
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText(title);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Folder creation is offered while preLevel is at most 3: level 3 gets both menu
                // items, level 4 only the add item.
                showOptions(preLevel <= 3);
            }
        });
        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDeteleTiny(true);
            }
        });
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDeteleTiny(false);
            }
        });
    }

    /**
     * check true enters edit mode and false leaves it. Both first reset the shared holder via
     * destroy, so updateNum shows the count after that reset. The done button and ll_right swap
     * visibility, and the fragment is told the new mode if it exists.
     */
    private void editDeteleTiny(boolean check) {
        getGlobalVariableHolder().destroy();
        if (check) {
            updateNum();
            tv_complete.setVisibility(View.VISIBLE);
            ll_right.setVisibility(View.GONE);
            rl_num_desc.setVisibility(View.VISIBLE);

        } else {
            rl_num_desc.setVisibility(View.GONE);
            tv_complete.setVisibility(View.GONE);
            ll_right.setVisibility(View.VISIBLE);
        }

        if (classTinyClassFarg != null) {
            classTinyClassFarg.notifyCheck(check);
        }
    }

    private void showOptions(final boolean showCreate) {
        // The menu shrinks when showCreate is false, so positions shift: the add item sits at 1
        // with the create item and at 0 without it.
        ArrayList<String> menuItems = new ArrayList<String>();
        if (showCreate) {
            menuItems.add(getString(R.string.create_folder));
        }
        menuItems.add(getString(R.string.add_tiny_class));

        NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(this).setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0:
                                // Position 0 is the create item only when it was added; otherwise
                                // it is the add item, which leads to shareFile like position 1.
                                if (showCreate) {
                                    JumpManager.getInstance().toCreateClassFileFolder(ClassTinyClassActivity.this, getString(R.string.create_folder), getString(R.string.please_input_folder_name), clsid, folderid,"10");
                                } else {
                                    shareFile();
                                }

                                break;
                            case 1:
                                shareFile();
                                break;
                        }
                        dialog.dismiss();
                    }
                }).build();
        dialog.setDatas(menuItems);
        dialog.show();
    }

    private void shareFile() {
        // Both menu layouts can reach this; note that it passes folderid before clsid, the reverse
        // of the other calls.
        JumpManager.getInstance().toShareMyFileToClass(this, folderid, clsid, 12);
    }

    @Override
    public void updateNum() {
        // Reads the current count from the shared holder, so 3 selected gives 已选3个文件; the text
        // changes only when this is called.
        tv_num_desc.setText("已选" + getGlobalVariableHolder().getTinyClassCount() + "个文件");
    }
    @Override
    public GlobalVariableHolder getGlobalVariableHolder() {
        // The holder comes from the Application rather than this activity, so its state is not
        // tied to this screen; the cast throws ClassCastException if the application is not an
        // AppApplication.
        return ((AppApplication) getApplication()).getGlobalVariableHolder();
    }
}
