// Stand-in for FlexibleAdapter's FlexibleViewHolder: a view holder that passes clicks on its view
// to its adapter's OnItemClickListener with its position.
package eu.davidea.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

public abstract class FlexibleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected final FlexibleAdapter mAdapter;

    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        super(view);
        mAdapter = adapter;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        if (mAdapter.mItemClickListener != null && position != RecyclerView.NO_POSITION) {
            mAdapter.mItemClickListener.onItemClick(view, position);
        }
    }
}
