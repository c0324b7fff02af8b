/*
 * Shows one image in a photo view and closes its activity when the image is tapped. initView reads
 * the image path from the arguments before calling initPhotoView. initPhotoView then waits on a
 * short timer before loading the picture on the main thread and hiding the progress bar. mImgSrc
 * is set before the load is scheduled, and the timer callback reads it.
 */
package net.ixrito.wkzjapp.ui.homework.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;

import java.util.concurrent.TimeUnit;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.OnCreateViewPhotoView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends BaseFragment {
    @Bind(R.id.photo_view)
    OnCreateViewPhotoView photoView;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    private String mImgSrc;


    @Override
    protected int getLayoutResource() {
        return R.layout.fra_question_image_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        photoView.onAttachedToWindow();
        if (getArguments() != null) {
            // Without arguments, mImgSrc stays null, and that null is what the loader later
            // receives.
            mImgSrc = getArguments().getString("qstn_image_path");
        }
        initPhotoView();


    }

    /**
     * timer emits a single tick after 100 ms and then completes. onNext therefore loads the image
     * first, and onCompleted hides the progress bar right after the display call returns.
     */
    private void initPhotoView() {
        //todo 如果图片加载报错或者url本来就为空的话，应该点一下就退出该图片详情fragment

        Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onError(Throwable e) {
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onNext(Long aLong) {
                ImageLoaderUtils.displayBigPhoto(getContext(), photoView, mImgSrc);

            }
        });


        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Tapping the image closes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }

            public void onOutsidePhotoTap() {

            }
        });
    }
}
