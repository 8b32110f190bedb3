/*
 * Shows one numbered circle per Original as a page picker, numbered from 1, with the selected
 * position drawn bold on its own background and colour. Taps report the position to
 * OnPageClickListener. setSelectedPosition moves the highlight by rebinding only the old row and
 * the new row.
 */
package com.symezo.cet4listening.ui.adapter;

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

public class OriginalSheetAdapter extends RecyclerView.Adapter<OriginalSheetAdapter.SheetHolder> {

    private Context context;
    /**
     * Index of the highlighted row. It is not checked against the list size, and a value outside
     * the list highlights no row.
     */
    private int selectedPosition;
    private List<Original> originals;

    public OriginalSheetAdapter(Context context, List<Original> originals, int selectedPosition) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.originals = originals;
    }

    class SheetHolder extends RecyclerView.ViewHolder {

        private TextView numberText;

        public SheetHolder(@NonNull View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.number_text);
        }
    }

    /**
     * position is the tapped adapter position.
     */
    public interface OnPageClickListener {
        void onPageSelected(int position);
    }

    /**
     * Must be set before the first tap, because the row click calls it directly.
     */
    private OnPageClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull final SheetHolder holder, final int position) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPageSelected(position);
            }
        });


        // Labels start at 1: position 0 shows "1" and position 9 shows "10".
        holder.numberText.setText(String.valueOf(position + 1));

        // Both branches set boldness, background and colour, so a recycled row never keeps the
        // look of its previous position.
        if (selectedPosition == position) {
            holder.numberText.getPaint().setFakeBoldText(true);
            holder.numberText.setBackgroundResource(R.drawable.ic_theme_circle);
            holder.numberText.setTextColor(context.getResources().getColor(R.color.blue_light_4));
        } else {
            holder.numberText.getPaint().setFakeBoldText(false);
            holder.numberText.setBackgroundResource(R.drawable.ic_blue_circle);
            holder.numberText.setTextColor(context.getResources().getColor(R.color.blue));
        }
    }

    @NonNull
    @Override
    public SheetHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_sheet, parent, false);
        return new SheetHolder(v);
    }

    public void setListener(OnPageClickListener listener) {
        this.listener = listener;
    }

    /**
     * notifyItemChanged only schedules a rebind, so both rows bind after selectedPosition already
     * holds position. The old row turns plain and the new one is highlighted. Reselecting the
     * current position notifies it only once.
     */
    public void setSelectedPosition(int position) {
        notifyItemChanged(selectedPosition);
        if (selectedPosition != position) {
            notifyItemChanged(position);
        }
        selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return originals == null ? 0 : originals.size();
    }
}
