/*
 * Shows a fixed list of ten rows, each inflated from the copy item layout, whatever data is held.
 */
package com.veldavio.power.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.veldavio.power.R;
import com.veldavio.power.mode.common.MyAdapter;

/**
 *    desc   : 复制列表
 */
public final class CopyAdapter extends MyAdapter<String> {

    public CopyAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    @Override
    public int getItemCount() {
        // The count ignores the adapter's data, so positions 0 to 9 appear even when the list is
        // empty.
        return 10;
    }

    final class ViewHolder extends MyAdapter.ViewHolder {

        ViewHolder() {
            super(R.layout.item_copy);
        }

        @Override
        public void onBindView(int position) {
        }
    }
}
