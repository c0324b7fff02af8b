package net.ixrito.wkzjapp.ui.main.home.interf;

import net.ixrito.wkzjapp.bean.interf.IClass;

/**
 * The class whose home is shown (id, names, logo, counts, creator flag); the top level hands it
 * down to the middle and bottom levels.
 */
public interface IClassData extends IClass {
}
