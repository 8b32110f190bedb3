/*
 * Shows a row of 1-based number labels, one per entry in the list, and highlights the entry at the
 * selected position. Only the list's size is read, never its entries. A tap reports the row's
 * position through the listener, and the caller is expected to pass the new selection back through
 * setSelectedPosition so that the old and new rows are redrawn.
 */
package com.symezo.cet4listening.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symezo.cet4listening.R;
import com.symezo.cet4listening.database.entity.Original;

import java.util.List;

public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.NumberHolder> {

    private NumberClickListener listener;
    private Context context;
    /**
     * Index of the highlighted row. It is only compared with positions, so a value outside the
     * list, such as -1, highlights nothing.
     */
    private int selectedPosition;
    private List<Original> items;

    public NumberAdapter(Context context, List<Original> items, int selectedPosition) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.items = items;
    }

    /**
     * Both notifications only schedule a rebind, so the rebound rows read the field that is
     * updated after them. Example: moving from 2 to 5 rebinds row 2 in the default style and row 5
     * in the selected style, while reselecting 2 rebinds row 2 once.
     */
    public void setSelectedPosition(int position) {
        notifyItemChanged(selectedPosition);
        if (selectedPosition != position){
            notifyItemChanged(position);
        }
        selectedPosition = position;
    }

    class NumberHolder extends RecyclerView.ViewHolder {

        private TextView label;

        public NumberHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_num_item);
        }
    }

    @NonNull
    @Override
    public NumberAdapter.NumberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_number_item, parent, false);
        return new NumberHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NumberHolder holder, final int position) {

        // The position is captured at bind time, and the listener must be set before any tap
        // because it is called without a check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNumberClick(position);
            }
        });

        // Position 0 is labelled "1".
        holder.label.setText(String.valueOf(position + 1));
        if (selectedPosition == position) {
            holder.label.getPaint().setFakeBoldText(true);
            holder.label.setBackgroundResource(R.drawable.bg_number_select);
            holder.label.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.label.getPaint().setFakeBoldText(false);
            holder.label.setBackgroundResource(R.drawable.bg_number_default);
            holder.label.setTextColor(context.getResources().getColor(R.color.colorText2));
        }
    }

    public void setListener(NumberClickListener listener) {
        this.listener = listener;
    }

    public interface NumberClickListener {
        void onNumberClick(int position);
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }
}
