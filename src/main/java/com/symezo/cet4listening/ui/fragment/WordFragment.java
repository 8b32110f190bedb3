/*
 * Lists word chapters from DataRepository in a vertical RecyclerView and opens WordListActivity
 * for a tapped chapter. It follows the same path as ListeningFragment. loadWords builds the
 * adapter at once when chapters exist. Otherwise it starts updateQuestionBank on a background
 * thread and shows a confirm dialog, whose button shows a loading view and posts message 10000 two
 * seconds later. WordHandler then rereads the chapters and builds the adapter.
 */
package com.symezo.cet4listening.ui.fragment;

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

import com.symezo.cet4listening.data.DatabaseManager;
import com.symezo.cet4listening.data.DataRepository;
import com.symezo.cet4listening.ui.activity.WordListActivity;
import com.symezo.cet4listening.ui.adapter.WordAdapter;
import com.symezo.cet4listening.ui.base.BaseFragment;
import com.symezo.cet4listening.ui.widget.common.CommonDialog;

import java.lang.ref.WeakReference;
import java.util.List;

public class WordFragment extends BaseFragment {
    private List<Integer> chapters;
    private RecyclerView recyclerView;
    private WordAdapter adapter;
    private CommonDialog updateDialog;
    private Handler handler;

    /**
     * Keeps only a weak reference to the fragment, so a delayed message that arrives after the
     * fragment is gone does nothing.
     */
    private static class WordHandler extends Handler {
        private final WeakReference<WordFragment> fragmentRef;

        public WordHandler(WordFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            WordFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Only the code posted by the update dialog is handled.
            if (msg.what == 10000) {
                if (fragment.loadingDialog != null) {
                    fragment.loadingDialog.dismiss();
                }
                // The bank has been updated by now, so the list is read again before the adapter
                // is built.
                fragment.chapters = DataRepository.getInstance().getWordChapters();
                fragment.initAdapter();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获取根视图
        rootView = inflater.inflate(2131427386, container, false);
        // Created before loadWords runs, because the update dialog's button posts its delayed
        // message to this handler.
        handler = new WordHandler(this);
        initRecyclerView();
        setupExtras();
        loadWords();
        return rootView;
    }

    private void initAdapter() {
        // The adapter shares the fragment's list. Each row hands its chapter number, not its
        // position, to the click callback.
        adapter = new WordAdapter(context, chapters);
        recyclerView.setAdapter(adapter);
        adapter.setOnWordClickListener(new WordAdapter.OnWordClickListener() {
            @Override
            public void onWordClick(int chapter) {
                Intent intent = new Intent(context, WordListActivity.class);
                // The chapter number is passed to WordListActivity under the word_chapter extra.
                intent.putExtra("word_chapter", chapter);
                startActivityAnim(intent);
            }
        });
    }

    protected void setupExtras() {

    }

    @Override
    public void onResume() {
        // Unlike ListeningFragment, coming back here does not rebind the rows.
        super.onResume();
        Log.i("devcet", "onResume");
    }

    protected void initRecyclerView() {
        recyclerView = findView(2131231035);
        // 为 RecyclerView 设置 LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    protected void loadWords() {
        // Logs the word table's row count, which runs a count query on the calling thread before
        // the chapters are read.
        Log.i("devcet", "word count:" + DatabaseManager.getInstance(context).getDatabase().wordDao().count());
        chapters = DataRepository.getInstance().getWordChapters();
        // Both a null list and an empty list start the update and show the dialog.
        if (chapters == null || chapters.size() == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DataRepository.getInstance().updateQuestionBank();
                }
            }).start();
            // The dialog is built only once and reused if loadWords runs again.
            if (updateDialog == null) {
                updateDialog = new CommonDialog(context, context.getString(2131755044),
                        "题库需要更新哦~", new String[]{"确定"},
                        new View.OnClickListener[]{new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoading();
                                // Message 10000 reaches WordHandler 2000 ms after the tap. The
                                // handler dismisses the loading view and builds the adapter.
                                handler.sendEmptyMessageDelayed(10000, 2000);
                                updateDialog.dismiss();
                            }
                        }}, false);
                updateDialog.setBackPressFail(true);
            }
            updateDialog.show();
        } else {
            // When chapters already exist, the adapter is built immediately and no update runs.
            initAdapter();
        }
    }
}
