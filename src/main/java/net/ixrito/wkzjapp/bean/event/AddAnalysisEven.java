/*
 * Carries no fields, so an instance signals only by its type.
 */
package net.ixrito.wkzjapp.bean.event;

public class AddAnalysisEven {
}
