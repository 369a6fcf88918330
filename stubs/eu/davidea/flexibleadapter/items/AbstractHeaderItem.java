// Stand-in for FlexibleAdapter's AbstractHeaderItem: base of a section header item.
package eu.davidea.flexibleadapter.items;

import eu.davidea.viewholders.FlexibleViewHolder;

public abstract class AbstractHeaderItem<VH extends FlexibleViewHolder> implements IHeader<VH> {
}
