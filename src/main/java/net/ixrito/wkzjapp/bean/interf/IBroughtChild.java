/*
 * Contract for a child that can be refreshed for a given type string and reports its current
 * type's name.
 */
package net.ixrito.wkzjapp.bean.interf;

public interface IBroughtChild {

     void refresh(String type);
     String getCurrentTypeName();
}
