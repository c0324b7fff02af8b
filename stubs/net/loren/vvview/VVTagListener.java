// Stand-in for the whiteboard SDK's tag listener (net.loren.vvview, private, not served): hears a tap on a
// tag, or its closing (removal) while tags are editable.
package net.loren.vvview;

public interface VVTagListener {
    void onTagClick(VVTagParams vvTagParams, boolean animate);

    void onClose(VVTagParams vvTagParams);
}
