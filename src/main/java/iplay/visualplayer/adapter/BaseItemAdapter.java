/*
 * Generic base for the list adapters. It keeps the backing list and the layout id that each
 * subclass sets in its constructor, and it turns every list edit into the matching RecyclerView
 * change notice. syncItems brings the current list in line with a new one in three passes (remove,
 * then add, then reorder), so each change is reported one row at a time instead of as a full
 * reload.
 */
package iplay.visualplayer.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseItemAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    ArrayList<T> items;
    int layoutResId;

    public int getItemCount() {
        return items.size();
    }

    public ArrayList<T> getItems(){
        return items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * The contents are replaced inside the same list object, and then every row is refreshed.
     */
    public void setItems(ArrayList<T> itemList) {
        items.clear();
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    public T removeItem(int position) {
        final T model = items.remove(position);
        // notify the adapter of the removed item
        notifyItemRemoved(position);
        return model;
    }

    public void addItem(int position, T model) {
        items.add(position, model);
        // notify the adapter of the inserted item
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition) {
        final T model = items.remove(fromPosition);
        items.add(toPosition, model);
        // notify the adapter of the moved item
        notifyItemMoved(fromPosition, toPosition);
    }

    public void syncItems(ArrayList<T> newItems) {
        removeMissing(newItems);
        addMissing(newItems);
        reorderToMatch(newItems);
    }

    /**
     * The loop walks from the end so that removing an element does not shift the indices still to
     * be checked.
     */
    private void removeMissing(ArrayList<T> newItems){
        int currentItem = items.size();
        while(--currentItem >= 0){
            if(!newItems.contains(items.get(currentItem))){
                removeItem(currentItem);
            }
        }
    }

    /**
     * Each item missing from the current list is inserted at its index in newItems. After the
     * removal pass, items holds only entries that are also in newItems. Example: items [A, C] and
     * new [A, B, C] insert B at position 1.
     */
    private void addMissing(ArrayList<T> newItems){
        for(int i = 0, count = newItems.size(); i < count; ++i){
            T model = newItems.get(i);
            if(!items.contains(model)){
                addItem(i, model);
            }
        }
    }

    /**
     * Works from the last target index down, moving each item to its place. Example: items [B, A]
     * and new [A, B]. At index 1, B is found at 0 and moved to 1, giving [A, B]. At index 0, A is
     * already in place.
     */
    private void reorderToMatch(ArrayList<T> newItems){
        int itemToMove = newItems.size();
        while(--itemToMove >= 0){
            T movingModel = newItems.get(itemToMove);
            int currentItemPosition = items.indexOf(movingModel);
            if(currentItemPosition >= 0 && currentItemPosition != itemToMove){
                moveItem(currentItemPosition, itemToMove);
            }
        }
    }
}
