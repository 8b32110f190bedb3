/*
 * Lists one chapter's words from the database and speaks a word when its row's play button is
 * tapped. loadData reads the chapter number from the intent and queries that chapter's words. It
 * hands the same list to the adapter and to the click listener, so an index the adapter reports
 * maps directly to a word.
 */
package com.symezo.cet4listening.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symezo.cet4listening.R;
import com.symezo.cet4listening.adapter.ExerciseAdapter;
import com.symezo.cet4listening.c.CetDatabase;
import com.symezo.cet4listening.database.entity.Word;
import com.symezo.cet4listening.ui.base.BaseActivity;
import com.symezo.cet4listening.util.SpeechUtils;

import java.util.List;

/**
 * The words of the chapter given as "word_chapter"; a row's play button speaks its word.
 */
public class WordListActivity extends BaseActivity {
    private RecyclerView wordList;
    /**
     * Kept as a field so the anonymous listener can look up the tapped row's word after loadData
     * returns.
     */
    private List<Word> words;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_word_list);
    }

    @Override
    protected void initData() {
        wordList = findViewById(R.id.word_list);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void loadData() {
        // Without the extra, the chapter defaults to 0 and the query runs for chapter 0.
        int chapter = getIntent().getIntExtra("word_chapter", 0);
        words = CetDatabase.getInstance().queryWordsByChapter(chapter);
        ExerciseAdapter adapter = new ExerciseAdapter(context, words);
        adapter.setListener(new ExerciseAdapter.ExerciseClickListener() {
            @Override
            public void onItemClick(int index) {
                // The index is looked up in the same list given to the adapter, so it must be a
                // position in that list.
                SpeechUtils.getInstance(getApplicationContext()).speak(words.get(index).getWord());
            }
        });
        wordList.setLayoutManager(new LinearLayoutManager(context));
        wordList.setAdapter(adapter);
    }
}
