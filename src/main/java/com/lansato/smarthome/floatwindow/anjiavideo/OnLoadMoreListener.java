/*
 * Scroll listener for lists using a LinearLayoutManager that calls onLoadMore when the last item
 * becomes fully visible; other layout managers are ignored.
 */
package com.lansato.smarthome.floatwindow.anjiavideo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener{
    private int lastItemCount;
    public static int itemCount;
    private int lastPosition;
    private LinearLayoutManager layoutManager;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if(recyclerView.getLayoutManager() instanceof  LinearLayoutManager){


            layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            itemCount = layoutManager.getItemCount();
            lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // Fires only when the count differs from the one at the last call: with 20 items,
            // position 19 triggers once, and it fires again only after the count changes, for
            // example to 40.
            if(lastItemCount != itemCount){
                if(lastPosition == itemCount-1){
                    lastItemCount = itemCount;
                    onLoadMore();
                }
            }
        }
    }

    public abstract void onLoadMore() ;
}
