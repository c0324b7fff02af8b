// Stand-in for Banner 1.4.x (com.youth.banner:banner, not served; Central's 2.x does not fit): hears a tap on
// a page (its index in the image list).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
