/*
 * Scroll listener whose two callbacks pass straight on to the default
 * RecyclerView.OnScrollListener behaviour and add nothing of their own.
 */
package com.calterio.component.common.ptr.ui;

import androidx.recyclerview.widget.RecyclerView;

class RefreshRecycleView$SmartLoadMoreStrategy$1 extends RecyclerView.OnScrollListener {
   RefreshRecycleView.SmartLoadMoreStrategy this$0;

   public RefreshRecycleView$SmartLoadMoreStrategy$1(RefreshRecycleView.SmartLoadMoreStrategy strategy) {
   }

   /**
    * Only calls the superclass, so a scroll state change has no effect beyond the default.
    */
   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
   }

   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
   }
}
