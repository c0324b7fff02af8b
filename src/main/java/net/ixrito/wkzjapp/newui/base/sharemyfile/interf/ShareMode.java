package net.ixrito.wkzjapp.newui.base.sharemyfile.interf;

/**
 * How files are picked when sharing my files: MODE_MUTIL lets several be chosen at once.
 * (Written by the beans part for FuckBean and IFileData; the other part owns this package.)
 */
public enum ShareMode {
    MODE_MUTIL
}
