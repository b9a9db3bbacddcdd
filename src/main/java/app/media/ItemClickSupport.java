/*
 * Adds item-click handling to a RecyclerView. get keeps one instance per RecyclerView in its tag
 * under R.id.item_click_support, and that instance registers a child attach listener. Each child
 * attached while a listener is set gets the shared click listener, which finds the child's
 * ViewHolder and reports its adapter position.
 */
package app.media;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mobi.miveza.dalnotro.R;

public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener listener;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Setting the listener to null makes clicks do nothing, even on children that already
            // have the click listener.
            if (listener !=  null){
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                // The position can be RecyclerView.NO_POSITION (-1) while the adapter is changing,
                // so listeners should check it before indexing data.
                listener.onItemClick(recyclerView, viewHolder.getAdapterPosition(), view);
            }
        }
    };
    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    };
    private RecyclerView.OnChildAttachStateChangeListener onChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // Children attached before setOnItemClickListener get no click listener until they are
            // attached again, so set the listener before items appear.
            if (listener != null){
                view.setOnClickListener(clickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {

        }
    };

    private ItemClickSupport(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag lets get return this instance later, so repeated get calls do not register
        // another attach listener.
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(onChildAttachStateChangeListener);
    }

    public static ItemClickSupport get(RecyclerView recyclerView) {
        ItemClickSupport itemClickSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (itemClickSupport == null){
            itemClickSupport = new ItemClickSupport(recyclerView);
        }

        return itemClickSupport;
    }

    /**
     * Returns this so it can be chained after get.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;

        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }
    public interface OnItemLongClickListener {
    }
}
