/*
 * Declares one callback through which an implementer receives an IFill.
 */
package net.ixrito.wkzjapp.ui.upload.interf;

public interface IChild {
    void fill(IFill iFill);
}
