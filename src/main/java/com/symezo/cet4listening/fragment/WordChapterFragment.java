/*
 * Shows the list of word chapters and opens WordListActivity for the chapter a user taps. When the
 * view is created it queries the chapter numbers. If nothing comes back, it starts a rebuild on a
 * background thread and shows a dialog. After the user confirms, RefreshHandler waits 2000 ms,
 * queries again and builds a new adapter. The chapters field is shared by the first load and the
 * handler's reload, and the adapter keeps the same list.
 */
package com.symezo.cet4listening.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symezo.cet4listening.R;
import com.symezo.cet4listening.adapter.ChapterAdapter;
import com.symezo.cet4listening.c.CetDatabase;
import com.symezo.cet4listening.ui.activity.WordListActivity;
import com.symezo.cet4listening.ui.base.BaseFragment;
import com.symezo.cet4listening.ui.widget.common.CommonDialog;

import java.lang.ref.WeakReference;
import java.util.List;

public class WordChapterFragment extends BaseFragment {
    private List<Integer> chapters;
    private ChapterAdapter adapter;
    private RecyclerView recyclerView;
    private CommonDialog dialog;
    private Handler handler;

    // Rebuilds the list once the delayed reload message arrives
    private static class RefreshHandler extends Handler {
        /**
         * The fragment is held weakly, so a delayed message still queued does not keep it alive.
         * If the fragment has been collected, the message is dropped.
         */
        private final WeakReference<WordChapterFragment> fragmentRef;

        public RefreshHandler(WordChapterFragment fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            WordChapterFragment fragment = fragmentRef.get();
            // Only code 10000 reloads; it matches the code the dialog's confirm button sends.
            if (fragment != null && msg.what == 10000) {
                if (fragment.loadingDialog != null) {
                    fragment.loadingDialog.dismiss();
                }
                // Queries again and hands the new list to a fresh adapter through setupAdapter.
                fragment.chapters = CetDatabase.getInstance().queryChapters();
                fragment.setupAdapter();
            }
        }
    }

    private void setupAdapter() {
        // Each call replaces the RecyclerView's adapter with a new one over the current chapters
        // list.
        adapter = new ChapterAdapter(context, chapters);
        recyclerView.setAdapter(adapter);
        adapter.setListener(
                new ChapterAdapter.ChapterClickListener() {
                    @Override
                    public void onChapterClick(int chapter) {
                        Intent intent = new Intent(context, WordListActivity.class);
                        // The chapter number, not the row index, goes to WordListActivity under
                        // "word_chapter".
                        intent.putExtra("word_chapter", chapter);
                        startActivity(intent);
                    }
                }
        );
    }

    protected void setupListeners() {
    }

    protected void loadChapters() {
        chapters = CetDatabase.getInstance().queryChapters();
        // A null or empty result means the word tables need rebuilding; otherwise the list is
        // shown at once.
        if (chapters == null || chapters.size() == 0) {
            // The rebuild runs unjoined on a new thread, so this method returns while the database
            // is still being rebuilt.
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            CetDatabase.getInstance().reinitDb();
                        }
                    }
            ).start();
            // Built only on the first empty load and reused after that.
            if (dialog == null) {
                dialog = new CommonDialog(context, context.getString(R.string.app_name), "题库需要更新哦~", new String[]{"确定"},
                        new View.OnClickListener[]{
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showLoading();
                                        // The 2000 ms delay gives the rebuild time to run before
                                        // RefreshHandler queries the chapters again.
                                        handler.sendEmptyMessageDelayed(10000, 2000);
                                        dialog.dismiss();
                                    }
                                }
                        }, false);
                dialog.setBackPressFail(true);
            }
            dialog.show();
        } else {
            setupAdapter();
        }
    }

    protected void initRecyclerView() {
        recyclerView = findView(R.id.chapter_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_chapter_list, container, false);
        // The handler must exist before loadChapters, because the dialog's confirm button posts to
        // it.
        handler = new RefreshHandler(this);

        // The RecyclerView must be set up before loadChapters, which can set an adapter on it at
        // once.
        initRecyclerView();
        setupListeners();
        loadChapters();

        return rootView;
    }

    @Override
    public void onResume() {
        // Unlike the listening list, no rebind happens here, so word counts stay as they were at
        // the last bind.
        super.onResume();
        Log.i("cetlog", "onResume");
    }
}
