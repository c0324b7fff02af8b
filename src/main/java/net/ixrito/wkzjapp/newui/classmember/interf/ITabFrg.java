package net.ixrito.wkzjapp.newui.classmember.interf;

/**
 * A class member tab page (teachers, students or groups).
 */
public interface ITabFrg {
    /**
     * 1 teachers, 2 students, 3 groups; a search reaches the tab whose type it carries.
     */
    int getType();

    String getKeyword();

    /**
     * The total the server reported for this tab, shown in the tab title.
     */
    int getItemCount();
}
