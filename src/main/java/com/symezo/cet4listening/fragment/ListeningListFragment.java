/*
 * Shows the stored listening passages and opens ExerciseActivity for the section a user picks.
 * When the view is created it queries the database. If nothing comes back, it starts a rebuild on
 * a background thread and shows a dialog. After the user confirms, RefreshHandler waits 2000 ms,
 * queries again and builds a new adapter. The originals field is shared by the first load, the
 * handler's reload and the option callback, which reads it at click time.
 */
package com.symezo.cet4listening.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symezo.cet4listening.R;
import com.symezo.cet4listening.adapter.OriginalAdapter;
import com.symezo.cet4listening.c.CetDatabase;
import com.symezo.cet4listening.database.entity.Original;
import com.symezo.cet4listening.ui.activity.ExerciseActivity;
import com.symezo.cet4listening.ui.base.BaseFragment;
import com.symezo.cet4listening.ui.widget.common.CommonDialog;

import java.lang.ref.WeakReference;
import java.util.List;

public class ListeningListFragment extends BaseFragment {
    private List<Original> originals;
    private OriginalAdapter adapter;
    private RecyclerView recyclerView;
    private CommonDialog dialog;
    private Handler handler;

    // Rebuilds the list once the delayed reload message arrives
    private static class RefreshHandler extends Handler {
        /**
         * The fragment is held weakly, so a pending delayed message does not keep it alive. If the
         * fragment has been collected, the message is ignored.
         */
        private final WeakReference<ListeningListFragment> fragmentRef;

        public RefreshHandler(ListeningListFragment fragment) {
            // The no-argument constructor binds the handler to the looper of the creating thread,
            // which is the main thread because onCreateView creates it.
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ListeningListFragment fragment = fragmentRef.get();
            // Only code 10000 triggers the reload; it matches the code the dialog's confirm button
            // sends.
            if (fragment != null && msg.what == 10000) {
                if (fragment.loadingDialog != null) {
                    fragment.loadingDialog.dismiss();
                }
                // Queries the database again, then rebuilds the adapter over the new list.
                fragment.originals = CetDatabase.getInstance().queryOriginals();
                fragment.setupAdapter();
            }
        }
    }

    private void setupAdapter() {
        // Each call makes a new adapter, which replaces the one on the RecyclerView.
        adapter = new OriginalAdapter(context, originals);
        recyclerView.setAdapter(adapter);
        adapter.setOptionListener(
                new OriginalAdapter.OptionClickListener() {
                    @Override
                    public void onOptionClick(int index, String section) {
                        // The size check skips an index the current list no longer holds.
                        if (originals != null && originals.size() > index) {
                            Original original = originals.get(index);
                            if (original != null) {
                                // A null or empty section is stored as the empty string. The
                                // Original object inside the list is changed before it is sent, so
                                // that list keeps the section.
                                original.setSection(TextUtils.isEmpty(section) ? "" : section);
                                Intent intent = new Intent(context, ExerciseActivity.class);
                                intent.putExtra("listening_info", original);
                                startActivity(intent);
                            }
                        }
                    }
                }
        );
    }

    protected void setupListeners() {
    }

    protected void loadOriginals() {
        originals = CetDatabase.getInstance().queryOriginals();
        // A null or empty result starts the rebuild path; any other result shows the list at once.
        if (originals == null || originals.size() == 0) {
            // The rebuild thread is not joined. The dialog shows while it runs, and the delayed
            // message below stands in for waiting on it.
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            CetDatabase.getInstance().reinitDb();
                        }
                    }
            ).start();
            // The dialog is built only once and shown again on later calls.
            if (dialog == null) {
                dialog = new CommonDialog(context, context.getString(R.string.app_name), "题库需要更新哦~", new String[]{"确定"},
                        new View.OnClickListener[]{
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showLoading();
                                        // The 2000 ms delay gives the background rebuild time to
                                        // run before RefreshHandler queries again.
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
        recyclerView = findView(R.id.listening_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_listening_list, container, false);
        // The handler must exist before loadOriginals, because the dialog's button posts to it.
        handler = new RefreshHandler(this);

        // initRecyclerView must run before loadOriginals, because setupAdapter sets the adapter on
        // recyclerView.
        initRecyclerView();
        setupListeners();
        loadOriginals();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("cetlog", "onResume");
        // Rebinding rows on return lets values that changed elsewhere show up. The adapter is
        // still null while the first load waits for the rebuild.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
