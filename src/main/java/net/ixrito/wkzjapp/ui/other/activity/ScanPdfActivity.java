/*
 * Shows a resource's PDF and lets the user favourite it. initView reads the path, the resource and
 * the collected flag from the intent, then loads the bundled pdf.js viewer for that path in a
 * WebView placed inside the PDFView. It also attaches the resource card, whose favourite icon
 * calls collectResource. collectResource sends the toggle to the server, and on success it flips
 * is_collected and the icon together.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.base.IResource;
import net.ixrito.wkzjapp.widegt.ResourceScrollHandle;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 查看PDF资源: the file of "file_path" with the card of the Parcelable "resource" over it; the
 * card's favourite icon collects or uncollects by "is_collected" ("0" not collected, "1" collected).
 */
public class ScanPdfActivity extends BaseActivity {
    NormalTitleBar ntb;
    PDFView pdfView;
    /**
     * The resource must be present in the intent, because its title and id are read without a null
     * check.
     */
    protected IResource resource;
    protected String url;
    /**
     * Kept as the string from the intent and flipped after each successful request. It decides
     * both the next optype and the icon.
     */
    protected String is_collected;

    @Override
    public int getLayoutId() {
        return R.layout.act_scan_pdf;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        url = intent.getStringExtra("file_path");
        resource = intent.getParcelableExtra("resource");
        is_collected = intent.getStringExtra("is_collected");
        ntb = (NormalTitleBar) findViewById(R.id.ntb);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        ntb.setTitleText(resource.getTitle());
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView page = new WebView(this);
        page.getSettings().setJavaScriptEnabled(true);
        pdfView.addView(page);
        // Uri.encode percent-encodes the whole path, slashes included, so the path reaches the
        // viewer as a single file query value.
        page.loadUrl("file:///android_asset/pdfjs/web/viewer.html" + "?file=" + Uri.encode(url));
        // The card gets the current flag and hintCollected(), which subclasses override to hide
        // the favourite icon.
        new ResourceScrollHandle(this, resource, is_collected, hintCollected(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectResource(v);
            }
        }).setupLayout(pdfView);
    }

    /** whether the card hides its favourite icon */
    protected boolean hintCollected() {
        return false;
    }

    /**
     * 收藏/取消收藏: optype "1" collects, "2" uncollects; the icon flips after the server's answer.
     */
    private void collectResource(final View favorite) {
        Map<String, Object> map = new HashMap<>();
        map.put("resid", resource.getResid());
        // Any value other than "0", null included, counts as collected and sends optype "2".
        map.put("optype", "0".equals(is_collected) ? "1" : "2");
        RequestBody rq = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        mRxManager.add(Api.getDefault(1000)
                .collectResource(rq)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        ToastUitl.showShort(baseRespose.getMsg());
                        // The flag flips only in _onNext, so a failed request leaves the flag and
                        // the icon as they were. For example, "0" sends optype "1", becomes "1"
                        // and shows icon_collected.
                        is_collected = "0".equals(is_collected) ? "1" : "0";
                        ((android.widget.ImageView) favorite).setImageResource("0".equals(is_collected) ? R.drawable.icon_favorite : R.drawable.icon_collected);
                        mRxManager.post("resource_collect_success", "");
                    }
                }));
    }
}
