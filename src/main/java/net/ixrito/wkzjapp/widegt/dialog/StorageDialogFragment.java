/*
 * Shows a full-screen notice that free storage is full, with a button to get membership and a
 * close icon. The button sends a logged-in user to the membership screen and anyone else to
 * account input. The close icon and the back key only notify OnDialogCloseListener. Nothing in
 * this class dismisses the dialog, and touches outside it are ignored, so closing it is left to
 * the listener.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

public class StorageDialogFragment extends DialogFragment {
    private TextView tv_text;
    private TextView tv_to_vip;
    private OnDialogCloseListener onDialogCloseListener;
    private ImageView img_close;

    /**
     * No arguments are needed, because all the text is set in onViewCreated.
     */
    public static StorageDialogFragment newInstance() {
        return new StorageDialogFragment();
    }

    public void setOnDialogClose(OnDialogCloseListener onDialogCloseListener) {
        this.onDialogCloseListener = onDialogCloseListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.NormalDialogStyle);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View  view = inflater.inflate(R.layout.storage_dialog_fragment, container);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        tv_to_vip = (TextView) view.findViewById(R.id.tv_to_vip);
        img_close = (ImageView) view.findViewById(R.id.img_close);
        // Written as HTML so that Html.fromHtml can render a line break and a colored span inside
        // one TextView.
        String content = "您的免费存储空间已经达到上限,<br/>开通会员获取<font color=\"#FE6026\">100G</font>超大存储空间";
        tv_text.setText(Html.fromHtml(content));
        initView();
    }

    private void initView() {
        tv_to_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is checked at tap time, not when the dialog opens, and the dialog
                // stays open on both paths.
                if(AppApplication.getLoginUserBean().isLogin()){
                    JumpManager.getInstance().toDredgeVip(getActivity());
                }else{
                    JumpManager.getInstance().toAccountInput(getActivity(),"");
                }
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only notifies the listener; without one, the close icon does nothing.
                if(onDialogCloseListener!=null){
                    onDialogCloseListener.setOnCloseListener();
                }
            }
        });

        // getDialog() is already available because onViewCreated runs after the dialog is created.
        // Returning true consumes back, so the dialog stays open. This fires for both key down and
        // key up; only key up reaches the listener.
        this.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Keys other than back return false and get default handling.
                boolean flag = false;
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    if(onDialogCloseListener!=null && event.getAction() == KeyEvent.ACTION_UP){
                        onDialogCloseListener.setOnCloseListener();
                    }
                    flag = true;
                }

                return flag;
            }
        });

    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Requested before super.onActivityCreated, which attaches the content view, because a
        // window feature cannot be requested after that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); //before
        getDialog().setCanceledOnTouchOutside(false); //点击Dialog外部不消失
        super.onActivityCreated(savedInstanceState);
        // A transparent window at full size on both axes lets the layout draw the whole screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
    }

    /**
     * setOnCloseListener is the callback itself. The close icon and the back key call it, and
     * since this class never closes itself, the implementer is the one that can dismiss the
     * dialog.
     */
    public interface  OnDialogCloseListener{
        void setOnCloseListener();
    }
}
