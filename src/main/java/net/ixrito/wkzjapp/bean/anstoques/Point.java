package net.ixrito.wkzjapp.bean.anstoques;

public class Point {

}
