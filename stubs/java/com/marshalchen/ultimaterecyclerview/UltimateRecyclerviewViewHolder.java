/*
 * Stand-in for the marshalchen UltimateRecyclerView library (not served by any registry): the row
 * holder that the setting screens' adapters extend. Called members only.
 */
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class UltimateRecyclerviewViewHolder extends RecyclerView.ViewHolder {

    public UltimateRecyclerviewViewHolder(View itemView) {
        super(itemView);
    }
}
