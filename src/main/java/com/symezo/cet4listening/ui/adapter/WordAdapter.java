/*
 * Binds a list of chapter numbers to RecyclerView rows, one row per entry, each showing a
 * formatted chapter label, an icon chosen by row position and a word count looked up from
 * DataRepository for that chapter. The host passes the list in at construction and registers an
 * OnWordClickListener, which receives the chapter number of a tapped row. The listener has to be
 * set before any row is tapped, because each row's click handler calls it directly.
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

import com.symezo.cet4listening.data.DataRepository;

import java.util.List;

public class WordAdapter extends RecyclerView.Adapter<WordAdapter.WordViewHolder> {
    private Context context;
    private List<Integer> chapters;
    private OnWordClickListener clickListener;
    /**
     * These are image resource ids, used in turn by row position. With 23 entries, position 25
     * takes index 25 % 23 = 2, so the icons repeat every 23 rows.
     */
    private static final int[] iconResIds = new int[]{
            2131165361,
            2131165372,
            2131165378,
            2131165379,
            2131165380,
            2131165381,
            2131165382,
            2131165383,
            2131165384,
            2131165362,
            2131165364,
            2131165365,
            2131165366,
            2131165367,
            2131165368,
            2131165369,
            2131165370,
            2131165371,
            2131165373,
            2131165374,
            2131165375,
            2131165376,
            2131165377,
    };

    public WordAdapter(Context context, List<Integer> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    @Override
    public void onBindViewHolder(@NonNull WordViewHolder holder, final int position) {
        Log.i("devcet","onBindViewHolder");
        // The handler is attached before the null check, so a row is clickable even when its entry
        // is null. The position is the one captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onWordClick(chapters.get(position));
            }
        });
        Integer chapter = chapters.get(position);
        // A null entry stops binding before the text, icon and count are set.
        if (chapter == null) {
            return;
        }
        // 设置文本
        holder.wordText.setText(context.getString(2131755277, chapter));
        holder.icon.setImageResource(iconResIds[position % iconResIds.length]);
        // This runs on the calling thread on every bind, so scrolling queries the count again for
        // each row that comes into view.
        long wordCount = DataRepository.getInstance().getChapterWordCount(context, chapter);
        // The count is passed to the format string as a long.
        holder.countText.setText(context.getString(2131755276, wordCount));
    }

    @NonNull
    @Override
    public WordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 获取子项布局文件
        View itemView = LayoutInflater.from(context).inflate(2131427394, parent, false);
        return new WordViewHolder(itemView);
    }

    /**
     * Caches the three child views, which are looked up once for each inflated row rather than on
     * every bind.
     */
    class WordViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView wordText;
        private TextView countText;

        public WordViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(2131230929);
            wordText = itemView.findViewById(2131231212);
            countText = itemView.findViewById(2131231186);
        }
    }

    public void setOnWordClickListener(OnWordClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnWordClickListener {
        void onWordClick(int chapter);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return chapters == null ? 0 : chapters.size();
    }
}
