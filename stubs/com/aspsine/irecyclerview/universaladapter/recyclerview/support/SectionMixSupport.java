// Stand-in for the IRecyclerView library's mixed section header support
// (com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionMixSupport): fills more
// views of a section header from the section's first row. sectionIdArray() names the views,
// sectionReference(t) gives one value each, sectionTypeArray() says how each is set:
// 1 = a drawable resource id written as a number, 0 = text.
package com.aspsine.irecyclerview.universaladapter.recyclerview.support;

public interface SectionMixSupport<T> {
    int[] sectionIdArray();

    String[] sectionReference(T t);

    int[] sectionTypeArray();
}
