/*
 * Shows WordEntity rows in a RecyclerView, each with the word, its meaning and an action icon.
 * Only the icon takes clicks, and tapping it reports the row's position, not the entity, to the
 * registered OnWordItemClickListener. The host must therefore map that index back to the list it
 * passed in.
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

import com.symezo.cet4listening.database.entity.WordEntity;

import java.util.List;

public class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.WordListViewHolder> {
    private Context context;
    private List<WordEntity> entities;
    private OnWordItemClickListener clickListener;

    public WordListAdapter(Context context, List<WordEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public void onBindViewHolder(@NonNull WordListViewHolder holder, final int position) {
        Log.i("devcet","onBindViewHolder");
        WordEntity entity = entities.get(position);
        // A null entity returns before the text and the icon's click handler are set.
        if (entity == null) {
            return;
        }
        holder.wordText.setText(entity.getWord());
        holder.meaningText.setText(entity.getMeaning());
        // Only the icon responds to clicks, not the whole row. The reported position is the one
        // captured when this row was bound.
        holder.actionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public WordListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 获取子项布局文件
        View itemView = LayoutInflater.from(context).inflate(2131427393, parent, false);
        return new WordListViewHolder(itemView);
    }


    /**
     * Holds the word, meaning and icon views, which are looked up once for each inflated row.
     */
    class WordListViewHolder extends RecyclerView.ViewHolder {
        private TextView wordText;
        private TextView meaningText;
        private ImageView actionIcon;

        public WordListViewHolder(@NonNull View itemView) {
            super(itemView);
            wordText = itemView.findViewById(2131231211);
            meaningText = itemView.findViewById(2131231208);
            actionIcon = itemView.findViewById(2131230937);
        }
    }

    public void setOnItemClickListener(OnWordItemClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnWordItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return entities == null ? 0 : entities.size();
    }
}
