/*
 * Builds the dialog's content from its own layout in onCreateView. onStart then clears the window
 * background so that only the layout's own drawing shows. The confirm button dismisses the dialog.
 */
package net.ixrito.wkzjapp.newui.userspace.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import net.ixrito.wkzjapp.R;

/**
 * Centred dialog that tells the user the point exchange went through; its button closes it.
 */
public class PointExchangeSuccessDialogFragment extends DialogFragment {

    public static PointExchangeSuccessDialogFragment newInstance() {
        return new PointExchangeSuccessDialogFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This is done in onStart because the dialog's window exists by then. The transparent
            // background replaces the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This must run before the dialog gets its content, which happens after onCreateView
            // returns. Dropping the title strip lets the layout fill the window.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_point_exchange_success, container, false);
        view.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
