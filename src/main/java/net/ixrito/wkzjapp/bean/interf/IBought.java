/*
 * Marks items that report one of three int type codes, 10000 to 10002, through getType.
 */
package net.ixrito.wkzjapp.bean.interf;

/**
 * desc 已购
 */

public interface IBought {

     int TYPE_TINY_CLASS = 10000;
     int TYPE_COURSE = 10001;
     int TYPE_LIVE = 10002;

     int getType();
}
