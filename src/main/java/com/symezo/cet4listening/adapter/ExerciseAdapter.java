/*
 * Lists Word entries, showing each one's word and translation. Taps on a row's play image are
 * passed to an ExerciseClickListener as the row index. The host builds the adapter with the list
 * and then calls setListener. Only the play image gets a click handler; the row itself does not.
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
import com.symezo.cet4listening.database.entity.Word;

import java.util.List;

public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.ExerciseViewHolder>{
    private Context context;
    private List<Word> items;
    private ExerciseClickListener listener;

    class ExerciseViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView description;
        private ImageView playButton;

        public ExerciseViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.exercise_title);
            description = itemView.findViewById(R.id.exercise_description);
            playButton = itemView.findViewById(R.id.exercise_state);
        }
    }

    public ExerciseAdapter(Context context, List<Word> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(ExerciseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ExerciseViewHolder holder, final int position) {
        Log.i("cetlog", "onBindViewHolder");
        Word word = items.get(position);
        // A null entry returns before any view is set, so the holder keeps whatever text and click
        // handler it had from its last bind.
        if (word == null) {
            return;
        }
        holder.title.setText(word.getWord());
        holder.description.setText(word.getTranslate());
        // The listener gets the position, not the Word, so the host looks the item up in its own
        // list. setListener must be called before the first tap, because the handler calls the
        // listener without a null check.
        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public ExerciseAdapter.ExerciseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_exercise_item, parent, false);
        return new ExerciseViewHolder(view);
    }

    public interface ExerciseClickListener {
        void onItemClick(int index);
    }
}
