/*
 * Declares a support-library Fragment subclass that adds no members of its own.
 */
package net.ixrito.wkzjapp.ui.group.fragment;

public class AssignGroupQuestionFragment extends android.support.v4.app.Fragment {
}
