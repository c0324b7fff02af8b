/*
 * Builds a form for applying to join a school, with one list row per entry of two parallel
 * string-array resources, and submits the collected values as JSON. initView sets up the title
 * bar, subscribes to "edit_success" events and builds the list, and initRecyclerView attaches the
 * submit footer before creating the adapter and loading rows. Tapping a row either opens a
 * four-choice dialog or calls JumpManager.toCommonEdit with the row's type. EditEven objects
 * arriving on "edit_success" are written into the row with the same type. Each row holds content
 * for display and postcontent for submission, and submit only proceeds when every row has
 * postcontent.
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.itemdecoration.HorizontalDividerItemDecoration;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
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
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ApplySchoolInfoBean;
import net.ixrito.wkzjapp.bean.event.EditEven;
import net.ixrito.wkzjapp.bean.event.SchoolApplyEven;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.widegt.PersonalDataItemView;
import net.ixrito.wkzjapp.widegt.dialog.ApplySchoolSuccessDialog;
import net.ixrito.wkzjapp.widegt.recyclerview.ItemDecorationThinLineProvider;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class SchoolApplyInActivity extends BaseActivity {


    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ir)
    IRecyclerView ir;

    /**
     * Owns the row beans. setContent, showScale and submit all read or change these beans in
     * place, and the first two then call notifyDataSetChanged so the list redraws.
     */
    private CommonRecycleViewAdapter<ApplySchoolInfoBean> adapter;

    /**
     * Builds an explicit intent for this screen with no extras, since nothing here reads intent
     * data.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, SchoolApplyInActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_school_apply_in;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * setContent reads adapter, which is only assigned inside initRecyclerView, so the
     * edit_success listener depends on that call having finished before any event is delivered.
     */
    @Override
    public void initView() {
        initHeader();
        onMsg();
        initRecyclerView();
    }

    /**
     * Registers through mRxManager for "edit_success" events carrying an EditEven, and hands each
     * event to setContent.
     */
    private void onMsg() {
        mRxManager.on("edit_success", new Action1<EditEven>() {
            @Override
            public void call(EditEven even) {
                setContent(even);
            }

        });
    }

    /**
     * Visits every row synchronously and copies the event's content into both content and
     * postcontent of each row whose type equals the event's type, so the typed text is both shown
     * and submitted. Other rows pass through unchanged. The list is redrawn once, in onCompleted,
     * after all rows were visited. For example, an event with type "tel" changes only rows whose
     * type is "tel".
     */
    private void setContent(final EditEven editEven) {
        Observable.from(adapter.getAll())
                .map(new Func1<ApplySchoolInfoBean, ApplySchoolInfoBean>() {
                    @Override
                    public ApplySchoolInfoBean call(ApplySchoolInfoBean applySchoolInfoBean) {
                        if (applySchoolInfoBean.getType().equals(editEven.getType())) {
                            applySchoolInfoBean.setContent(editEven.getContent());
                            applySchoolInfoBean.setPostcontent(editEven.getContent());
                        }
                        return applySchoolInfoBean;
                    }
                })
                .subscribe(new Subscriber<ApplySchoolInfoBean>() {
                    @Override
                    public void onCompleted() {
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ApplySchoolInfoBean applySchoolInfoBean) {

                    }
                });
    }


    private void initRecyclerView() {
        // The footer's button is the only path to submit in this screen.
        initFooter();
        adapter = new CommonRecycleViewAdapter<ApplySchoolInfoBean>(this, R.layout.item_school_appy_in) {
            @Override
            public void convert(ViewHolderHelper helper, final ApplySchoolInfoBean applySchoolInfoBean) {
                // Shows the row's name on the left and content in the middle. postcontent is never
                // displayed, so a scale row shows the chosen label while its numeric code is what
                // gets submitted.
                PersonalDataItemView pd = helper.getView(R.id.pd);
                pd.setLeftText(applySchoolInfoBean.getName());
                pd.setMidText(applySchoolInfoBean.getContent());

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows of type "schtype" pick from a fixed list in showScale. Every other
                        // row opens the shared edit screen with the row's current content and
                        // type. The input mode is "mobile" for "mobile" and "tel" rows and
                        // "chinese" for all other types.
                        if ("schtype".equals(applySchoolInfoBean.getType())) {
                            showScale(applySchoolInfoBean);
                        } else {
                            String typeStr = "chinese";
                            if ("mobile".equals(applySchoolInfoBean.getType()) || "tel".equals(applySchoolInfoBean.getType())) {
                                typeStr = "mobile";
                            }
                            JumpManager.getInstance().toCommonEdit(SchoolApplyInActivity.this, typeStr, applySchoolInfoBean.getContent(), applySchoolInfoBean.getType());
                        }


                    }
                });
            }
        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(this));
        // A single ItemDecorationThinLineProvider instance supplies both the divider visibility
        // and the divider paint.
        ItemDecorationThinLineProvider instance = ItemDecorationThinLineProvider.getInstance(this);
        ir.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .visibilityProvider(instance)
                .paintProvider(instance)
                .build());
        // Pull-to-refresh and load-more are turned off because the rows are a fixed set built
        // locally by showData.
        ir.setRefreshEnabled(false);
        ir.setLoadMoreEnabled(false);
        // Must come after the adapter is assigned above, because showData fills it through
        // replaceAll.
        showData();
    }

    /**
     * Offers four range labels. The chosen index sets content to the label and postcontent to the
     * code at that index. For example, position 2 gives content "2000-3000" and postcontent "30".
     * The bean is changed in place, the whole list is redrawn and the dialog is dismissed.
     */
    private void showScale(final ApplySchoolInfoBean applySchoolInfoBean) {
        final ArrayList<String> menuItems = new ArrayList<String>();
        menuItems.add("1000以内");
        menuItems.add("1000-2000");
        menuItems.add("2000-3000");
        menuItems.add("3000以上");
        final NormalSelectionDialog dialog = new NormalSelectionDialog.Builder(mContext)
                .setlTitleVisible(false)
                .setOnItemListener(new DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, final int position) {
                        applySchoolInfoBean.setContent(menuItems.get(position));
                        switch (position) {
                            case 0:
                                applySchoolInfoBean.setPostcontent("10");
                                break;
                            case 1:
                                applySchoolInfoBean.setPostcontent("20");
                                break;
                            case 2:
                                applySchoolInfoBean.setPostcontent("30");
                                break;
                            case 3:
                                applySchoolInfoBean.setPostcontent("40");
                                break;
                        }
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                })
                .build();
        dialog.setDatas(menuItems).show();

    }

    private void initFooter() {

        View footer = View.inflate(this, R.layout.footer_school_apply, null);
        AppCompatTextView tv_ensure = (AppCompatTextView) footer.findViewById(R.id.tv_ensure);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        ir.addFooterView(footer);
    }

    /**
     * Validation runs synchronously when subscribed. Rows are visited in order, and each row's
     * type is put into the map with its postcontent as the value. The first row whose postcontent
     * is null or empty ends the stream with an error made of its name plus a fixed suffix, shown
     * as a toast, and apply is then never called. For example, if the third row is empty, the
     * first two entries are added and then discarded. Rows sharing a type overwrite each other in
     * the map, and an empty list completes at once and sends "{}".
     */
    private void submit() {
        final Map<String, Object> map = new HashMap<>();
        Observable.create(new Observable.OnSubscribe<ApplySchoolInfoBean>() {
            @Override
            public void call(Subscriber<? super ApplySchoolInfoBean> subscriber) {
                List<ApplySchoolInfoBean> all = adapter.getAll();
                for (int i = 0; i < all.size(); i++) {
                    if (TextUtils.isEmpty(all.get(i).getPostcontent())) {
                        subscriber.onError(new Throwable(all.get(i).getName() + "不能为空"));
                        return;
                    }
                    subscriber.onNext(all.get(i));
                }
                subscriber.onCompleted();
            }
        }).subscribe(new Subscriber<ApplySchoolInfoBean>() {
            @Override
            public void onCompleted() {
                apply(map);
            }

            @Override
            public void onError(Throwable e) {
                ToastUitl.showShort(e.getMessage());
            }

            @Override
            public void onNext(ApplySchoolInfoBean applySchoolInfoBean) {
                map.put(applySchoolInfoBean.getType(), applySchoolInfoBean.getPostcontent());

            }
        });
    }

    private void apply(Map<String, Object> map) {
        // The body is the Gson JSON of the type-to-postcontent map, sent with a UTF-8 JSON media
        // type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000)
                .schoolApply(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    // Only success is handled here; errors fall to RxSubscriber's own onError,
                    // since it is not overridden.
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // Broadcasts "school_apply_success" first so other listeners learn of the
                        // application, then shows a dialog whose button dismisses it and closes
                        // this screen.
                        mRxManager.post("school_apply_success", new SchoolApplyEven());
                        final ApplySchoolSuccessDialog applySchoolSuccessDialog = new ApplySchoolSuccessDialog(SchoolApplyInActivity.this);
                        applySchoolSuccessDialog.setOnApplySchoolSuccessClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                applySchoolSuccessDialog.dismiss();
                                finish();
                            }
                        });
                        applySchoolSuccessDialog.show();
                    }
                });


    }

    /**
     * Pairs index i of apply_school_type with the same index of apply_school_name, giving each
     * bean empty content. Both arrays must list entries in the same order, and names must be at
     * least as long as types, or a row gets a wrong label or the loop throws.
     */
    private void showData() {
        List<ApplySchoolInfoBean> all = new ArrayList<>();
        String[] types = getResources().getStringArray(R.array.apply_school_type);
        String[] names = getResources().getStringArray(R.array.apply_school_name);
        for (int i = 0; i < types.length; i++) {
            ApplySchoolInfoBean info = new ApplySchoolInfoBean(names[i], types[i], "");
            all.add(info);
        }
        // replaceAll swaps in the whole list, so calling showData again would wipe any entered
        // values.
        adapter.replaceAll(all);

    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.apply_in_school));
        // Back closes the screen without submitting, so entered values are dropped.
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchoolApplyInActivity.this.finish();
            }
        });
    }
}
