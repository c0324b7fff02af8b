package net.ixrito.wkzjapp.ui.main.home.interf;

/**
 * Whether a collapsing header is still shown more than half (OVER_HALF) or has collapsed past
 * half of its height (BELOW_HALF).
 */
public enum AppBarOffsetState {
    OVER_HALF,
    BELOW_HALF
}
