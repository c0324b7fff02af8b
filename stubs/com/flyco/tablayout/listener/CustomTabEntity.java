// Stand-in for the FlycoTabLayout tab data (com.flyco.tablayout.listener.CustomTabEntity).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    /** Drawable resource shown on the current tab; 0 for none. */
    int getTabSelectedIcon();

    /** Drawable resource shown on the other tabs; 0 for none. */
    int getTabUnselectedIcon();
}
