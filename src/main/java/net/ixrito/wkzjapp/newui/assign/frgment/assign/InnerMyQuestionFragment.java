/*
 * Declares an empty class with no fields or methods.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

public class InnerMyQuestionFragment {
}
