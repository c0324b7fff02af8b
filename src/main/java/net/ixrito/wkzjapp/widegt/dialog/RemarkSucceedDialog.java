/*
 * Shows a small result card after a score change, then closes it about two seconds after show,
 * through a background thread that posts to a main-thread handler. onCreate chooses the card style
 * from type: 1 for an added score and 2 for a deducted one. On a type 1 dialog, the handler also
 * opens the remark success screen if the app-wide remark_succeed value is 0, then stores 1 there.
 * A revert button hands the dialog and its context to an optional listener.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

public class RemarkSucceedDialog extends Dialog {

    private int type;//1表示加分 2表示减分
    private String username;
    private int score;
    private  OnRevertRemarkClickListener onRevertRemarkClickListener;
    private  Context context;

    /**
     * Keeps the timer thread looping: show sets it and dismiss clears it.
     */
    private boolean flag;
    private int FLAG_DISMISS = 1;

    private  ArrayList<Integer> userIdList;
    private  String useravatar;
    /**
     * Guards the jump inside this dialog, so a later message on the same dialog does not open the
     * success screen again.
     */
    private int jumpCount = 0;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == FLAG_DISMISS) {
                dismiss();
            }
            // Runs for every message, not only the dismiss one. remark_succeed is read with a
            // default of 0, so the first type 1 dialog jumps and writes 1, and later dialogs skip
            // the jump.
            int remarkSucceed = AppApplication.get("remark_succeed", 0);
            if(jumpCount==0&&type==1&&remarkSucceed==0){
                jumpCount++;
                JumpManager.getInstance().toClassMemberRemarkSuccess(context,userIdList,username,useravatar);
                AppApplication.set("remark_succeed", 1);

            }

        }
    };

    private Thread mThread = new Thread() {

        @Override
        public void run() {
            super.run();
            // Each pass sleeps 2 seconds and then posts FLAG_DISMISS. handleMessage runs on the
            // main thread, where dismiss clears flag, and the loop ends once it checks flag again.
            while (flag) {
                try {
                    sleep(2 *1000);
                    Message msg = mHandler.obtainMessage();
                    msg.what = FLAG_DISMISS;
                    mHandler.sendMessage(msg);
                } catch(InterruptedException e){
                    e.printStackTrace();
                }
            }
        }
    };



    public RemarkSucceedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }



    public  void setOnRevertRemarkClickListener(OnRevertRemarkClickListener  onRevertRemarkClickListener) {
        this.onRevertRemarkClickListener = onRevertRemarkClickListener;
    }

    public RemarkSucceedDialog(@NonNull Context context, int type, String username, int score, ArrayList<Integer> userIdList, String useravatar) {
        // Delegates to the theme constructor with NormalDialogStyle; context is kept for the
        // resources and for the jump.
        this(context, R.style.NormalDialogStyle);
        this.type = type;
        this.username = username;
        this.score = score;
        this.context = context;
        this.userIdList =  userIdList;
        this.useravatar = useravatar;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remark_succeed);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setCanceledOnTouchOutside(false);
        TextView tv_remark_name = (TextView) findViewById(R.id.tv_remark_name);
        LinearLayout ll_remark = (LinearLayout) findViewById(R.id.ll_remark);
        TextView tv_remark_sore = (TextView) findViewById(R.id.tv_remark_sore);

        // Type 1 shows "+score" in color_22ac38 on the dpcg_scc background, and type 2 shows
        // "-score" in app_base_color; for example, a score of 3 gives "+3" or "-3". Any other type
        // leaves the layout's defaults.
        switch (type){
            case 1:
                ll_remark.setBackgroundResource(R.drawable.dpcg_scc);
                tv_remark_name.setText(username);
                tv_remark_sore.setText("+"+score);
                tv_remark_sore.setTextColor(context.getResources().getColor(R.color.color_22ac38));
                break;
            case 2:
                ll_remark.setBackgroundResource(R.drawable.dpsb_jian);
                tv_remark_name.setText(username);
                tv_remark_sore.setText("-"+score);
                tv_remark_sore.setTextColor(context.getResources().getColor(R.color.app_base_color));
                break;
        }


        TextView tv_repeal = (TextView) findViewById(R.id.tv_repeal);
        // Revert does not dismiss the dialog itself; the listener receives the dialog and decides.
        tv_repeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onRevertRemarkClickListener!=null){
                    onRevertRemarkClickListener.onRevertRemarkClick(RemarkSucceedDialog.this,context);

                }
            }
        });



    }


    @Override
    public void show() {
        super.show();
        flag = true;
        // The timer starts after the window is shown, so the two seconds count from when the card
        // appears.
        mThread.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        flag = false;
    }

    public interface OnRevertRemarkClickListener{
        void onRevertRemarkClick(Dialog dialog, Context context);
    }


}
