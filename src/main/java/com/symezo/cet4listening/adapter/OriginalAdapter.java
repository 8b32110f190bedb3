/*
 * Lists one card per paper, each with a title, a cycling icon and practice statistics for sections
 * A, B and C read from stored answer records. Every bind queries the database three times, once
 * per section. Each result becomes an answered count against a fixed total and a percentage of
 * right answers. Taps go through the option listener with the card's position and a section
 * letter, or an empty string for a tap on the card itself.
 */
package com.symezo.cet4listening.adapter;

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
import com.symezo.cet4listening.c.CetDatabase;
import com.symezo.cet4listening.database.entity.Original;
import com.symezo.cet4listening.database.entity.Record;

import java.util.List;

public class OriginalAdapter extends RecyclerView.Adapter<OriginalAdapter.ItemHolder> {

    private Context context;
    private List<Original> originals;
    private OptionClickListener listener;

    public void setOptionListener(OptionClickListener listener) {
        this.listener = listener;
    }

    public OriginalAdapter(Context context, List<Original> originals) {
        this.context = context;
        this.originals = originals;
    }

    /**
     * Thirteen card icons, chosen by position modulo the array length.
     */
    private static final int[] ICONS = new int[]{
            R.drawable.ic_cc_1, R.drawable.ic_cc_2, R.drawable.ic_cc_3,
            R.drawable.ic_cc_4, R.drawable.ic_cc_5, R.drawable.ic_cc_6,
            R.drawable.ic_cc_7, R.drawable.ic_cc_8, R.drawable.ic_cc_9,
            R.drawable.ic_cc_10, R.drawable.ic_cc_11, R.drawable.ic_cc_12,
            R.drawable.ic_cc_13
    };

    class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView optionA;
        private TextView optionB;
        private TextView optionC;
        private TextView countA;
        private TextView countB;
        private TextView countC;
        private TextView percentA;
        private TextView percentB;
        private TextView percentC;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            optionA = itemView.findViewById(R.id.tv_test);
            optionB = itemView.findViewById(R.id.tv_training);
            optionC = itemView.findViewById(R.id.tv_drill);
            countA = itemView.findViewById(R.id.tv_numbera);
            countB = itemView.findViewById(R.id.tv_numberb);
            countC = itemView.findViewById(R.id.tv_numberc);
            percentA = itemView.findViewById(R.id.percentA);
            percentB = itemView.findViewById(R.id.percentB);
            percentC = itemView.findViewById(R.id.percentC);
        }
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cet_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, final int position) {
        Log.i("devcet", "onBindViewHolder");

        // This is wired before the null check, so even a card whose entry is null reports a tap
        // with an empty section.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOptionClick(position, "");
            }
        });

        final Original item = originals.get(position);
        // A null entry stops binding here, before any text or icon is set.
        if (item == null) {
            return;
        }
        // The title string resource is formatted with year, month and set number, in that order.
        holder.title.setText(context.getString(R.string.string_original_name, item.getYear(), item.getMonth(), item.getSetnum()));

        // Example: position 14 gives 14 % 13 = 1, so the second icon is shown. Icons repeat every
        // thirteen cards.
        holder.icon.setImageResource(ICONS[position % ICONS.length]);

        // Records are matched on year, month, set number and section letter. The three blocks
        // below differ only in the letter and in the fixed total shown: 7 for A, 8 for B and 10
        // for C.
        List<Record> aRecords = CetDatabase.getInstance().queryRecords(item.getYear(), item.getMonth(), item.getSetnum(), "A");

        // Null and empty results both go to the else branch, which also keeps the percentage from
        // dividing by zero.
        if (aRecords != null && aRecords.size() != 0) {
            int right = 0;
            for (Record record : aRecords) {
                if (record.isRight()) {
                    right++;
                }
            }

            Log.i("devcet", "aRecords" + aRecords.size() + ";" + right);

            // The count is the number of stored records, not of distinct questions, and it is
            // shown against the fixed total.
            holder.countA.setText(aRecords.size() + "/7");
            // The percentage is an integer and is truncated: 5 right out of 7 records gives 500 /
            // 7 = 71, shown as "71%".
            holder.percentA.setText(right * 100 / aRecords.size() + "%");
        } else {
            Log.i("devcet", "aRecords null");

            holder.countA.setText("0/7");
            holder.percentA.setText("0%");
        }

        List<Record> bRecords = CetDatabase.getInstance().queryRecords(item.getYear(), item.getMonth(), item.getSetnum(), "B");
        if (bRecords != null && bRecords.size() != 0) {
            int right = 0;
            for (Record record : bRecords) {
                if (record.isRight()) {
                    right++;
                }
            }
            holder.countB.setText(bRecords.size() + "/8");
            holder.percentB.setText(right * 100 / bRecords.size() + "%");
        } else {
            holder.countB.setText("0/8");
            holder.percentB.setText("0%");
        }

        List<Record> cRecords = CetDatabase.getInstance().queryRecords(item.getYear(), item.getMonth(), item.getSetnum(), "C");
        if (cRecords != null && cRecords.size() != 0) {
            int right = 0;
            for (Record record : cRecords) {
                if (record.isRight()) {
                    right++;
                }
            }
            holder.countC.setText(cRecords.size() + "/10");
            holder.percentC.setText(right * 100 / cRecords.size() + "%");
        } else {
            holder.countC.setText("0/10");
            holder.percentC.setText("0%");
        }

        // The three option labels report the same position, each with its own section letter.
        holder.optionA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOptionClick(position, "A");
            }
        });
        holder.optionB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOptionClick(position, "B");
            }
        });
        holder.optionC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onOptionClick(position, "C");
            }
        });
    }

    /**
     * Receives the card position and either a section letter A, B or C, or an empty string for a
     * tap elsewhere on the card.
     */
    public interface OptionClickListener {
        void onOptionClick(int position, String section);
    }

    @Override
    public int getItemCount() {
        if (originals == null) {
            return 0;
        }
        return originals.size();
    }
}
