/*
 * Shows an editable list of summary items, each with a title field, a content field and a row of
 * images, and writes every edit back into the item it belongs to. Views are built lazily:
 * finishInflate marks the layout ready, and lazyLoad builds the list once the fragment is both
 * ready and visible. The list adapter's convert binds the three parts of each row, while
 * subclasses supply the data through showItem. Image picks go out through a multi-select picker
 * and come back in onActivityResult, which uses currentClickIndex to find the item that asked.
 */
package net.ixrito.wkzjapp.ui.upload.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.LazyFragment;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.ui.homework.adapter.CommonChooseAdapter;
import net.ixrito.wkzjapp.ui.upload.interf.IItem;
import net.ixrito.wkzjapp.utils.MyUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class BaseFileSummaryFragment< T extends BasePresenter,E extends BaseModel> extends LazyFragment<T,E> {




    @Bind(R.id.pf)
    ProgressFrameLayout pf;
    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Assigned in initView, so it stays null until the lazy load has run; showItem is called only
     * after it is set.
     */
    protected CommonRecycleViewAdapter<IItem> adapter;
    /**
     * Adapter position of the item whose add button last opened the picker; onActivityResult adds
     * the picks to that item.
     */
    protected int currentClickIndex;

    @Override
    protected void lazyLoad() {
        // Both flags must hold; clearing isPrepared afterwards stops a later call from adding a
        // second footer and a new adapter.
        if (isPrepared && isVisible) {
            initView();
            isPrepared = false;
        }
    }


    @Override
    protected void finishInflate() {
        isPrepared = true;
        // Covers a fragment that is already visible when its layout finishes; otherwise nothing is
        // built until lazyLoad is called again.
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_base_upload_summary;
    }


    private void initView() {
        initFooter();
        adapter = new CommonRecycleViewAdapter<IItem>(getActivity(), R.layout.item_upload_summary) {
            @Override
            public void convert(ViewHolderHelper helper, final IItem summary) {
                showTitle(helper,summary);
                showContent(helper,summary);
                showImages(helper,summary);
            }
        };

        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Comes last because it fills the adapter just created.
        showItem();

    }

    private void showImages(final ViewHolderHelper helper,final IItem iItem) {

        RecyclerView rv=helper.getView(R.id.rv);
        // Each row gets its own horizontal image adapter over the item's image list, built with
        // the value 5.
        CommonChooseAdapter commonChooseAdapter=new CommonChooseAdapter(getActivity(), iItem.getImages(), 5,new CommonChooseAdapter.OnOptionsListener() {
            @Override
            public void onAdd(View view) {
                // Passes 5 minus the item's current image count, so an item holding 3 images
                // passes 2.
                MyUtils.startMutilSelector(BaseFileSummaryFragment.this,5-iItem.getImages().size());
                // indexOf finds this item in the adapter's list; the index is read back when the
                // picker result arrives.
                currentClickIndex=adapter.getAll().indexOf(iItem);
            }

            @Override
            public void onRemove(View view, int pos) {


            }
        });
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false));
        rv.setAdapter(commonChooseAdapter);
    }

    private void showContent(ViewHolderHelper helper, final IItem summary) {

        final AppCompatEditText et_content= helper.getView(R.id.et_content);

        // While the field has focus its parent is asked not to intercept touches, so touch
        // gestures inside the field are not taken over by the list.
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {


                if(hasFocus){
                    et_content.getParent().requestDisallowInterceptTouchEvent(true);
                }else{
                    et_content.getParent().requestDisallowInterceptTouchEvent(false);
                }

            }
        });

        // Rows are recycled, so the watcher left on this field by the row's previous item is
        // removed through the tag; without this, typing would also overwrite the earlier item's
        // content.
        if(et_content.getTag() instanceof TextWatcher){
            et_content.removeTextChangedListener((TextWatcher) et_content.getTag());
        }


        TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                summary.setContent(s.toString());
            }
        };

        et_content.addTextChangedListener(textWatcher);
        // The tag keeps this watcher so the next bind of the row can remove it.
        et_content.setTag(textWatcher);



        // setText runs after the new watcher is attached, so it writes the same content back into
        // summary; the cursor then goes to the end, which needs getContent to be non-null.
        et_content.setText(summary.getContent());
        et_content.setSelection(summary.getContent().length());

    }

    private void showTitle(ViewHolderHelper helper, final IItem summary) {

        final AppCompatEditText et_title= helper.getView(R.id.et_title);

        et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {


                if(hasFocus){
                    et_title.getParent().requestDisallowInterceptTouchEvent(true);
                }else{
                    et_title.getParent().requestDisallowInterceptTouchEvent(false);
                }

            }
        });

        // Same watcher swap as for the content field, here writing the title.
        if(et_title.getTag() instanceof TextWatcher){
            et_title.removeTextChangedListener((TextWatcher) et_title.getTag());
        }


        TextWatcher textWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                summary.setTitle(s.toString());
            }
        };

        et_title.addTextChangedListener(textWatcher);
        et_title.setTag(textWatcher);

        // As with the content, setting the text also writes it back through the new watcher, and
        // getTitle must not be null for setSelection.
        et_title.setText(summary.getTitle());
        et_title.setSelection(summary.getTitle().length());

    }

    private void initFooter() {
        // Inflated with no parent and added as the recycler's footer, below the items.
        View footer = View.inflate(getActivity(), R.layout.footer_add_summary, null);
        ir.addFooterView(footer);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results of the picker's choose request are handled here.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
            // A copy of the item's current images; the picks are appended to it and the copy then
            // replaces the old list in onCompleted.
            final List<IMedia> list=new ArrayList<>(adapter.getAll().get(currentClickIndex).getImages());

            // Each picked file becomes a MediaPic whose uri and path both hold the local path;
            // mapping runs on a new thread and results arrive on the main thread.
            Observable.from(localMedias)
                    .map(new Func1<LocalMedia, IMedia>() {
                        @Override
                        public IMedia call(LocalMedia localMedia) {
                            MediaPic mediaPic=new MediaPic();
                            mediaPic.setType("01");
                            mediaPic.setUri(localMedia.getPath());
                            mediaPic.setPath(localMedia.getPath());

                            return mediaPic;
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<IMedia>() {
                        @Override
                        public void onCompleted() {
                            // Runs on the main thread once every file is mapped. The new list
                            // holds the item's earlier images followed by the picks.
                            adapter.getAll().get(currentClickIndex).setMedias(list);
                            // Rebinds every row so the item's image row shows the new list.
                            adapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(IMedia iMedia) {
                            list.add(iMedia);
                        }
                    });
        }

    }






    protected abstract void showItem();

}
