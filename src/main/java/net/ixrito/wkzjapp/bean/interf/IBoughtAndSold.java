/*
 * Contract for items whose type is a String, unlike the int codes of IBought.
 */
package net.ixrito.wkzjapp.bean.interf;

public interface IBoughtAndSold {

    public String getType();

}
