/*
 * Shows a list of chapter numbers as rows, each with a title built from the number, an icon picked
 * by row position, and the count of words stored for that chapter. The host passes the list to the
 * constructor and registers a ChapterClickListener through setListener. A click on a row passes
 * that row's chapter number to the listener, not its row index. The adapter keeps the list
 * reference it was given, so later changes to that list appear once the host notifies the adapter.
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

import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder>{
    private Context context;
    private List<Integer> chapters;
    private ChapterClickListener listener;
    /**
     * Icons are chosen by row position modulo the array length. With 23 entries, row 23 reuses the
     * first icon and row 24 the second.
     */
    private static final int[] chapterIcons = {
            2131165385, 2131165396, 2131165402, 2131165403,
            2131165404, 2131165405, 2131165406, 2131165407,
            2131165408, 2131165386, 2131165388, 2131165389,
            2131165390, 2131165391, 2131165392, 2131165393,
            2131165394, 2131165395, 2131165397, 2131165398,
            2131165399, 2131165400, 2131165401
    };


    /**
     * Holds the three row views, looked up once when a row is inflated rather than on every bind.
     */
    class ChapterViewHolder extends RecyclerView.ViewHolder {
        private ImageView chapterIcon;
        private TextView chapterName;
        private TextView wordCount;

        public ChapterViewHolder(@NonNull View itemView) {
            super(itemView);

            chapterIcon = itemView.findViewById(R.id.chapter_icon);
            chapterName = itemView.findViewById(R.id.chapter_name);
            wordCount = itemView.findViewById(R.id.chapter_words_count);
        }
    }

    public ChapterAdapter(Context context, List<Integer> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    public void setListener(ChapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterAdapter.ChapterViewHolder holder, final int position) {
        Log.i("cetlog", "onBindViewHolder");
        // The click handler is attached before the null check; a click on a row with a null
        // chapter does nothing. setListener must be called before the first click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chapter is read again when the click happens, from the adapter's list at the
                // position captured when the row was bound.
                Integer chapter = chapters.get(position);
                if (chapter != null) {
                    listener.onChapterClick(chapter);
                }
            }
        });
        Integer chapter = chapters.get(position);
        // A null chapter clears what its recycled holder last showed and returns here.
        if (chapter == null) {
            holder.chapterName.setText("");
            holder.chapterIcon.setImageDrawable(null);
            holder.wordCount.setText("");
            return;
        }
        // The chapter number fills the format placeholder of the title string resource.
        holder.chapterName.setText(context.getString(R.string.chapter_title_text, chapter));
        holder.chapterIcon.setImageResource(chapterIcons[position % chapterIcons.length]);
        // The count is queried on each bind, on the thread that binds rows. Scrolling a row back
        // into view queries the database again.
        long wordCount = CetDatabase.getInstance().countWordsInChapter(context, chapter);
        holder.wordCount.setText(context.getString(R.string.word_count_text, wordCount));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be built before any data exists.
        return chapters == null ? 0 : chapters.size();
    }

    @NonNull
    @Override
    public ChapterAdapter.ChapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing false for attachToRoot lets RecyclerView add the row itself, while the parent's
        // layout params still apply to it.
        View view = inflater.inflate(R.layout.layout_chapter_item, parent, false);
        return new ChapterViewHolder(view);
    }

    /**
     * The callback receives the chapter number taken from the list, not the row index.
     */
    public interface ChapterClickListener {
        void onChapterClick(int chapter);
    }
}
