package net.ixrito.wkzjapp.widegt;

import android.view.View;

 /**
  * Callback for a confirmed float price and for a notes request.
  */
 public interface OnPriceEnsureClickListener {
        public void onEnsure(View v, float price);
        public void onNotes(View v);
    }
