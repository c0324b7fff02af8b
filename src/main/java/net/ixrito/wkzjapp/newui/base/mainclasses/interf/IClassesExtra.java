package net.ixrito.wkzjapp.newui.base.mainclasses.interf;

/**
 * The class that the home page's class tabs show: id, subject, whether the user created it, name.
 */
public interface IClassesExtra {
    int getClsId();

    String getSubjectDesc();

    String getCreateFlag();

    String getClassName();
}
