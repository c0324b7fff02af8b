// Stand-in for the selector library's bottom choice dialog (com.wevey.selector.dialog.NormalSelectionDialog):
// an optional title, one row for each text of its data, and a cancel row; a tap on a row calls the
// item listener with the row's index. Views are built in code.
package com.wevey.selector.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NormalSelectionDialog {

    private final Builder mBuilder;
    private final Dialog mDialog;
    private final LinearLayout mRows;
    private final List<String> mDatas = new ArrayList<>();

    private NormalSelectionDialog(Builder builder) {
        mBuilder = builder;
        Context context = builder.mContext;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));
        if (builder.mTitleVisible) {
            TextView title = row(context, builder.mTitleText, Color.GRAY);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.mTitleTextSize);
            root.addView(title);
        }
        mRows = new LinearLayout(context);
        mRows.setOrientation(LinearLayout.VERTICAL);
        root.addView(mRows);
        if (builder.mCancelButtonVisible) {
            TextView cancel = row(context, "取消", Color.DKGRAY);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50));
            lp.topMargin = dp(context, 8);
            cancel.setLayoutParams(lp);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            root.addView(cancel);
        }
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(builder.mCanceledOnTouchOutside);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private static int dp(Context context, int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    private static TextView row(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(Color.WHITE);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));
        return tv;
    }

    /** Replaces the rows with one row for each text. */
    public NormalSelectionDialog setDatas(List<String> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mRows.removeAllViews();
        Context context = mBuilder.mContext;
        for (int i = 0; i < mDatas.size(); i++) {
            final int position = i;
            TextView tv = row(context, mDatas.get(i), Color.parseColor("#333333"));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
            lp.topMargin = i == 0 ? 0 : 1;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBuilder.mOnItemListener != null) {
                        mBuilder.mOnItemListener.onItemClick(NormalSelectionDialog.this, v, position);
                    }
                }
            });
            mRows.addView(tv);
        }
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void cancel() {
        mDialog.cancel();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public static class Builder {
        private final Context mContext;
        private boolean mTitleVisible = true;
        private String mTitleText = "";
        private int mTitleTextSize = 14;
        private boolean mCancelButtonVisible = true;
        private boolean mCanceledOnTouchOutside = true;
        private DialogInterface.OnItemClickListener<NormalSelectionDialog> mOnItemListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setlTitleVisible(boolean visible) {
            mTitleVisible = visible;
            return this;
        }

        public Builder setTitleText(String text) {
            mTitleText = text;
            return this;
        }

        /** In sp. */
        public Builder setTitleTextSize(int size) {
            mTitleTextSize = size;
            return this;
        }

        public Builder setCancelButtonVisible(boolean visible) {
            mCancelButtonVisible = visible;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setOnItemListener(DialogInterface.OnItemClickListener<NormalSelectionDialog> listener) {
            mOnItemListener = listener;
            return this;
        }

        public NormalSelectionDialog build() {
            return new NormalSelectionDialog(this);
        }
    }
}
