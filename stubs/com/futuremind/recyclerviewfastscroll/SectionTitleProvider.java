// Stand-in for the futuremind recyclerview-fast-scroll SectionTitleProvider, which no registry
// here serves: an adapter that names the section of a position for the scroller's bubble.
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
