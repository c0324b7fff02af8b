/*
 * Shows a drawer-like panel that slides in from the right edge and lists the caller's sections in
 * a four-column grid. onCreate sets the window size, position and system-bar styling, binds views,
 * then builds a SectionedRecyclerViewAdapter from the section list. Callers can later fetch a
 * section by its class-derived tag and refresh the list. Clicks on the fl and ll_close views go to
 * the registered listener, which decides whether to close.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.ui.main.section.SearchHistorySection;
import net.ixrito.wkzjapp.widegt.sectioned.Section;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

public class HomeTagDialog extends Dialog {
    /**
     * 布局中部区分模块
     */
    protected SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;
    /**
     * Set by the list constructor and read once in initView; the themeResId constructor leaves it
     * null.
     */
    List<Section> sections;
    private OnElementClickListener onElementClickListener;

    @Bind(R.id.ll_dl)
    LinearLayout ll_dl;
    @Bind(R.id.rv_dl)
    RecyclerView rv_dl;

    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    public HomeTagDialog(@NonNull Context context, List<Section> sections) {
        this(context, R.style.Full_Screen_Dialog);
        this.sections = sections;
    }

    public HomeTagDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_dialog_tag);
        // Width is fixed by the px650 dimension and height fills the screen. With the right
        // gravity set below, the panel sits against the right edge.
        getWindow().setLayout(getContext().getResources().getDimensionPixelSize(R.dimen.px650), ViewGroup.LayoutParams.MATCH_PARENT);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.RIGHT;
        window.setAttributes(wl);
        setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.Slide_Right_To_Left);
        // 判断是否在5.0以上
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21+ the translucent flags are cleared and content is laid out behind the
            // status bar. The status bar is drawn transparent and the navigation bar black.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= 23) {
                // API 23+ adds the light-status-bar flag, which draws the status bar icons dark.
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(visibility);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
        } else {
            // Before API 21 only the translucent status flag is applied.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Binding follows setContentView so that rv_dl exists when initView uses it.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();

        for (int i = 0; i < sections.size(); i++) {
            // Null entries are skipped. Each remaining section is registered under its class's
            // simple name, such as "SearchHistorySection", which is the tag getSectionByTag
            // expects.
            if (sections.get(i) != null) {
                sectionedRecyclerViewAdapter.addSection(
                        sections.get(i).getClass().getSimpleName(),
                        sections.get(i));
            }
        }
        // Four spans per row: a span size of 4 fills a row and 1 takes a quarter, so ordinary
        // items sit four to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Section section = sectionedRecyclerViewAdapter.getSectionForPosition(position);
                // Every position in a SearchHistorySection takes the full row, whatever its view
                // type.
                if (section instanceof SearchHistorySection) {
                    return 4;
                } else {
                    // item view type 0 spans the full row
                    switch (sectionedRecyclerViewAdapter.getSectionItemViewType(position)) {
                        case 0:
                            return 4;
                        default:
                            return 1;
                    }
                }
            }
        });
        rv_dl.setAdapter(sectionedRecyclerViewAdapter);
        rv_dl.setLayoutManager(gridLayoutManager);

    }

    /**
     * Until onCreate has run there is no adapter, and the call does nothing.
     */
    public void notifyDataSetChanged() {
        if (sectionedRecyclerViewAdapter != null)
            sectionedRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Returns null until onCreate builds the adapter.
     */
    public Section getSectionByTag(String tag) {
        return sectionedRecyclerViewAdapter != null ? sectionedRecyclerViewAdapter.getSection(tag) : null;
    }

    @OnClick({R.id.fl, R.id.ll_close})
    public void click(View view) {
        if (onElementClickListener != null) {
            onElementClickListener.onElementClick(view);
        }
    }

    public interface OnElementClickListener {
        void onElementClick(View view);
    }
}
