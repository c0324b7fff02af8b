package net.ixrito.wkzjapp.ui.homework.activity;

/**
 * 功    能： 选中的资源
 */
public class SelectedResourceActivity {

}
