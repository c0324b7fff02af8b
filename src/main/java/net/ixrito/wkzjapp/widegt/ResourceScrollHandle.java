/*
 * A scroll handle for the AndroidPdfViewer PDFView that shows a card describing a resource: title
 * with a file-type icon, subject, grade and booklet, upload time, visit count, uploader name and
 * avatar, and a favorite button. The card is inflated and filled in the constructor but is
 * attached only when PDFView calls setupLayout. setupLayout also stores the PDFView that setScroll
 * reads, so setScroll depends on setupLayout having run first. As the document scrolls, setScroll
 * compares the vertical offset with the previous one and hides or shows the card with an
 * animation.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IResource;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;

public class ResourceScrollHandle extends RelativeLayout implements ScrollHandle {

    /**
     * Minimum change in the Y offset between two setScroll calls before the card reacts, so small
     * jitters do nothing.
     */
    private static final float MOVE_OFFSET = 2f;
    private IResource resource;
    private View.OnClickListener onClickListener;
    private PDFView pdfView;
    private float preOffset = 0;
    /**
     * "0" shows the not-collected icon and "1" the collected icon; any other value keeps the icon
     * set in the layout.
     */
    private String is_collected;
    private Context context;
    private boolean hintCollected;

    private final View view;

    public ResourceScrollHandle(Context context, IResource resource, String is_collected, View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.resource = resource;
        this.onClickListener = onClickListener;
        this.is_collected = is_collected;
        // Inflated without a parent so it can be filled in now and added to this layout later, in
        // setupLayout.
        view = LayoutInflater.from(context).inflate(R.layout.desgin_my_resource,null);
        showResourceDetail(resource);
    }

    public ResourceScrollHandle(Context context, IResource resource, String is_collected, boolean hintCollected, View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.resource = resource;
        this.onClickListener = onClickListener;
        this.is_collected = is_collected;
        this.hintCollected = hintCollected;
         view = LayoutInflater.from(context).inflate(R.layout.desgin_my_resource,null);
        showResourceDetail(resource);
    }

    private void showResourceDetail(IResource resource) {
        AppCompatTextView tv_title = (AppCompatTextView) view.findViewById(R.id.tv_resource_title);
        AppCompatTextView tv_subject = (AppCompatTextView) view.findViewById(R.id.tv_subject);
        AppCompatTextView tv_desc = (AppCompatTextView) view.findViewById(R.id.tv_desc);
        CircleImageView iv_logo = (CircleImageView) view.findViewById(R.id.iv_logo);
        AppCompatTextView tv_time = (AppCompatTextView)view.findViewById(R.id.tv_time);
        AppCompatTextView tv_name = (AppCompatTextView)view.findViewById(R.id.tv_name);
        AppCompatTextView tv_scan = (AppCompatTextView) view.findViewById(R.id.tv_scan);
        ImageView iv_favorite = (ImageView)view.findViewById(R.id.iv_favorite);
        tv_title.setText(resource.getTitle());
        int subjectBackgroundRes = MyUtils.getSubjectBackgroundRes(resource.getSubjectdesc());
        tv_subject.setBackgroundResource(subjectBackgroundRes);
        tv_subject.setText(resource.getSubjectdesc());
        tv_desc.setText(resource.getGradedesc()+" "+resource.getBookletdesc());
        // An empty creation time hides the text with INVISIBLE, so it still takes its space in the
        // layout.
        if (TextUtils.isEmpty(resource.getCreatetime())){
            tv_time.setVisibility(INVISIBLE);
        }else {
            tv_time.setText(SpannableStringUtils.getBuilder("上传时间 :").with(context)
                    .setForegroundColor(getResources().getColor(R.color.common_gray))
                    .append(resource.getCreatetime())
                    .setForegroundColor(getResources().getColor(R.color.common_black))
                    .create());
        }
        tv_scan.setText(resource.getVisitnum()+"次");
        tv_name.setText(resource.getUsername());
        ImageLoaderUtils.display(context,iv_logo,resource.getUseravatar());
        iv_favorite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every favorite tap is forwarded to the listener given to the constructor.
                onClickListener.onClick(v);
            }
        });

        // Only the prefix is tested, so "docx" gets the Word icon and "pptx" the slide icon. Any
        // other non-empty extension gets the PDF icon, and an empty one leaves the title without
        // an icon.
        if (!TextUtils.isEmpty(resource.getExtension())) {
            if (resource.getExtension().startsWith("doc")) {
                tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_word),null,null,null);
            } else if (resource.getExtension().startsWith("ppt")) {
                tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ppt),null,null,null);
            } else if (resource.getExtension().startsWith("mp3")) {
                tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_music),null,null,null);
            }else {
                tv_title.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_pdf),null,null,null);
            }
        }
        if (hintCollected){
            iv_favorite.setVisibility(GONE);
        }else {
            iv_favorite.setVisibility(VISIBLE);
        }
        switch (is_collected){
            case "0":
                iv_favorite.setImageResource(R.drawable.icon_favorite);
                break;
            case "1":
                iv_favorite.setImageResource(R.drawable.icon_collected);
                break;
        }
    }

    @Override
    public void setScroll(float position) {
        // The difference from the last offset picks the action: with preOffset at -100, an offset
        // of -110 gives -10 < -2 and hides the card, -95 gives 5 > 2 and shows it, and -101 leaves
        // it as it is.
        if (pdfView.getCurrentYOffset()-preOffset<-MOVE_OFFSET){
            hide();
        }else if (pdfView.getCurrentYOffset()-preOffset>MOVE_OFFSET){
            show();
        }
        // Updated on every call, so each comparison is against the immediately previous position,
        // not the position where the card last changed.
        preOffset = pdfView.getCurrentYOffset();
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        // Attaches the card to this handle and the handle to the PDFView; the stored reference
        // lets setScroll and destroyLayout reach the viewer.
        addView(view);
        pdfView.addView(this);
        this.pdfView = pdfView;
    }

    @Override
    public void destroyLayout() {
        pdfView.removeView(this);
    }

    @Override
    public void setPageNum(int pageNum) {

    }

    @Override
    public boolean shown() {
        // Reports the visibility of the handle itself, while show and hide change only the inner
        // card, so hiding the card does not change this result.
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show() {
        // The state check stops repeated calls from restarting the animation while the card is
        // already visible.
        if (view.getVisibility()==INVISIBLE){
            view.setVisibility(VISIBLE);
            view.clearAnimation();
            AnimationSet animation = (AnimationSet)AnimationUtils.loadAnimation(context, R.anim.popwindow_show);
            view.startAnimation(animation);
        }
    }

    @Override
    public void hide() {
        if (view.getVisibility()==VISIBLE){
            view.clearAnimation();
            AnimationSet animation = (AnimationSet)AnimationUtils.loadAnimation(context,R.anim.popwindow_dismiss);
            view.startAnimation(animation);
            // INVISIBLE rather than GONE keeps the card's space, and it is the state that the
            // check in show looks for.
            view.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void hideDelayed() {

    }

}
