package net.ixrito.wkzjapp.ui.group.fragment;

/**
 * Empty class with no fields or methods.
 */
public class AssignGroupQuestionFragment {
}
