// Stand-in for FlexibleAdapter's AbstractSectionableItem: base of an item that belongs to the
// section of a header; the adapter shows that header before the section's first item.
package eu.davidea.flexibleadapter.items;

import eu.davidea.viewholders.FlexibleViewHolder;

public abstract class AbstractSectionableItem<VH extends FlexibleViewHolder, H extends IHeader>
        implements IFlexible<VH> {
    protected H header;

    public AbstractSectionableItem(H header) {
        this.header = header;
    }

    public H getHeader() {
        return header;
    }
}
