package net.ixrito.wkzjapp.newui.base.sharemyfile.interf;

/**
 * How files are picked when sharing my files: MODE_MUTIL lets several be chosen at once.
 */
public enum ShareMode {
    MODE_MUTIL
}
