/*
 * Lists Original papers in a RecyclerView, one row per paper, each with a title, a tile icon that
 * repeats every 13 rows and answer statistics for sections A, B and C. Each bind asks
 * DataRepository for the paper's saved AnswerRecords in each section. It shows the number of
 * records against a fixed total and the share of those records that were correct. Taps on the row
 * or on a section view go to OnSectionClickListener with the position and a section letter. The
 * statistics are read only at bind time, so new records show up only after the rows are rebound.
 */
package com.symezo.cet4listening.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symezo.cet4listening.R;
import com.symezo.cet4listening.data.DataRepository;
import com.symezo.cet4listening.database.entity.AnswerRecord;
import com.symezo.cet4listening.database.entity.Original;

import java.util.List;

public class ListeningAdapter extends RecyclerView.Adapter<ListeningAdapter.ListeningHolder> {


    private Context context;
    private List<Original> items;
    /**
     * Chosen by position modulo the array length, so with these 13 entries row 13 reuses the first
     * icon and row 14 the second.
     */
    private static final int[] iconIds = new int[]
            {
                    R.drawable.ic_tile_01,

                    R.drawable.ic_tile_07,
                    R.drawable.ic_tile_08,
                    R.drawable.ic_tile_09,
                    R.drawable.ic_tile_10,
                    R.drawable.ic_tile_11,
                    R.drawable.ic_tile_12,
                    R.drawable.ic_tile_13,
                    R.drawable.ic_tile_14,

                    R.drawable.ic_tile_02,
                    R.drawable.ic_tile_04,
                    R.drawable.ic_tile_05,
                    R.drawable.ic_tile_06};

    public ListeningAdapter(Context context, List<Original> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Caches the row's title, icon and, for each section, its clickable view, record count text
     * and correct-percentage text.
     */
    class ListeningHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleView;

        private TextView sectionAView;
        private TextView sectionBView;
        private TextView sectionCView;

        private TextView aCountText;
        private TextView bCountText;
        private TextView cCountText;

        private TextView aPercentText;

        private TextView bPercentText;
        private TextView cPercentText;

        public ListeningHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iconView);
            titleView = itemView.findViewById(R.id.titleView);

            sectionAView = itemView.findViewById(R.id.sectionAView);
            sectionBView = itemView.findViewById(R.id.sectionBView);
            sectionCView = itemView.findViewById(R.id.sectionCView);

            aCountText = itemView.findViewById(R.id.aCountText);
            bCountText = itemView.findViewById(R.id.bCountText);
            cCountText = itemView.findViewById(R.id.cCountText);

            aPercentText = itemView.findViewById(R.id.aPercentText);
            bPercentText = itemView.findViewById(R.id.bPercentText);
            cPercentText = itemView.findViewById(R.id.cPercentText);
        }
    }


    /**
     * position is the adapter position. section is "" for a tap on the row itself, otherwise "A",
     * "B" or "C".
     */
    public interface OnSectionClickListener {
        void onSectionSelected(int position, String section);
    }

    /**
     * Must be set through setListener before any row is tapped, because the click handlers call it
     * directly.
     */
    private OnSectionClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull final ListeningHolder holder, final int position) {

        Log.i("liuqfcet", "onBindViewHolder");
        // Each handler keeps the position passed to this bind, so it reports the row's position as
        // of its last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSectionSelected(position, "");
            }
        });

        Original item = items.get(position);

        // For a null item the row keeps whatever texts and icon the recycled holder had, though
        // the row click above already points to this position.
        if (item == null) {
            return;
        }

        holder.titleView.setText(context.getString(R.string.listeming_original, item.getYear(), item.getMonth(), item.getPaperIndex()));

        holder.iconView.setImageResource(iconIds[position % iconIds.length]);

        // Records are looked up by paper (year, month, paper index) and section letter; the same
        // query is repeated below for B and C.
        List<AnswerRecord> aRecords = DataRepository.getInstance().getRecords(item.getYear(), item.getMonth(), item.getPaperIndex(), "A");

        // With no records the row shows zero out of the fixed total and 0%, and the division below
        // is skipped, so it never divides by zero.
        if (aRecords == null || aRecords.size() == 0) {
            Log.i("liuqfcet", "aRecords null");
            holder.aCountText.setText("0/7");
            holder.aPercentText.setText("0%");
        } else {
            int acorrect = 0;
            for (AnswerRecord ar : aRecords) {
                if (ar.isCorrect()) {
                    acorrect++;
                }
            }

            Log.i("liuqfcet", "aRecords" + aRecords.size() + ";" + acorrect);

            // The count is the number of saved records, not of correct ones: 3 records show as
            // 3/7.
            holder.aCountText.setText(aRecords.size() + "/7");
            // Integer arithmetic truncates: 2 correct of 3 gives 200 / 3 = 66%. Multiplying first
            // keeps the value that 2 / 3 * 100 would lose, since that gives 0.
            holder.aPercentText.setText(acorrect * 100 / aRecords.size() + "%");
        }


        List<AnswerRecord> bRecords = DataRepository.getInstance().getRecords(item.getYear(), item.getMonth(), item.getPaperIndex(), "B");

        if (bRecords == null || bRecords.size() == 0) {
            holder.bCountText.setText("0/8");
            holder.bPercentText.setText("0%");
        } else {

            int bcorrect = 0;
            for (AnswerRecord ar : bRecords) {
                if (ar.isCorrect()) {
                    bcorrect++;
                }
            }

            holder.bCountText.setText(bRecords.size() + "/8");
            holder.bPercentText.setText(bcorrect * 100 / bRecords.size() + "%");
        }


        List<AnswerRecord> cRecords = DataRepository.getInstance().getRecords(item.getYear(), item.getMonth(), item.getPaperIndex(), "C");

        if (cRecords == null || cRecords.size() == 0) {

            holder.cCountText.setText("0/10");
            holder.cPercentText.setText("0%");

        } else {

            int ccorrect = 0;
            for (AnswerRecord ar : cRecords) {
                if (ar.isCorrect()) {
                    ccorrect++;
                }
            }

            holder.cCountText.setText(cRecords.size() + "/10");
            holder.cPercentText.setText(ccorrect * 100 / cRecords.size() + "%");
        }

        // Each section view reports its own letter, while a tap on the row itself reports the
        // empty string.
        holder.sectionAView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSectionSelected(position, "A");
            }
        });

        holder.sectionBView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSectionSelected(position, "B");
            }
        });
        holder.sectionCView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSectionSelected(position, "C");
            }
        });
    }

    @NonNull
    @Override
    public ListeningHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_listening, parent, false);
        return new ListeningHolder(v);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setListener(OnSectionClickListener listener) {
        this.listener = listener;
    }
}
