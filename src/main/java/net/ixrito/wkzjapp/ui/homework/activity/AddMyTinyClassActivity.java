/*
 * Declares an empty public class with no fields or methods.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

public class AddMyTinyClassActivity {
}
