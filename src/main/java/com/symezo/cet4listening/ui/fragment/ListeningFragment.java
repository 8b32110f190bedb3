/*
 * Lists listening items (Original) from DataRepository in a vertical RecyclerView and opens
 * ExerciseActivity for the chosen item and section. onCreateView creates the handler and layout
 * manager before loadData runs. loadData either builds the adapter at once or, when the repository
 * returns nothing, starts updateQuestionBank on a background thread and shows a confirm dialog.
 * Confirming shows a loading view and posts message 10000 two seconds later; ListeningHandler then
 * rereads the list and builds the adapter on the main thread. Until that happens the adapter stays
 * null, which onResume checks for.
 */
package com.symezo.cet4listening.ui.fragment;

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

import com.symezo.cet4listening.data.DataRepository;
import com.symezo.cet4listening.database.entity.Original;
import com.symezo.cet4listening.ui.activity.ExerciseActivity;
import com.symezo.cet4listening.ui.adapter.ListeningAdapter;
import com.symezo.cet4listening.ui.base.BaseFragment;
import com.symezo.cet4listening.ui.widget.common.CommonDialog;

import java.lang.ref.WeakReference;
import java.util.List;

public class ListeningFragment extends BaseFragment {
    private List<Original> originals;
    private RecyclerView recyclerView;
    private ListeningAdapter adapter;
    private CommonDialog updateDialog;
    private Handler handler;

    /**
     * Keeps only a weak reference to the fragment, so a delayed message that arrives after the
     * fragment is gone finds null and does nothing.
     */
    private static class ListeningHandler extends Handler {
        private final WeakReference<ListeningFragment> fragmentRef;

        public ListeningHandler(ListeningFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ListeningFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Only the code posted by the update dialog is handled; any other code is ignored.
            if (msg.what == 10000) {
                if (fragment.loadingDialog != null) {
                    fragment.loadingDialog.dismiss();
                }
                // The bank has been updated by now, so the list is read again before the adapter
                // is built.
                fragment.originals = DataRepository.getInstance().getOriginals();
                fragment.initAdapter();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获取根视图
        rootView = inflater.inflate(2131427384, container, false);
        // Created before loadData runs, because the update dialog's button posts its delayed
        // message to this handler.
        handler = new ListeningHandler(this);
        initRecyclerView();
        setupOptions();
        loadData(); // 加载数据
        return rootView;
    }

    private void initAdapter() {
        // The adapter is given the fragment's own list, so a position reported by a click indexes
        // the same list that is checked below.
        adapter = new ListeningAdapter(context, originals);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new ListeningAdapter.OnSectionClickListener() {
            @Override
            public void onSectionSelected(int position, String section) {
                // Guards against a position past the end of the list or a missing item, for
                // example when the list was replaced after the row was bound.
                if (originals == null || originals.size() <= position) return;
                Original theItem = originals.get(position);
                if (theItem == null) return;
                // The chosen section is written onto the item itself before the item goes into the
                // intent. A null or empty section becomes an empty string.
                theItem.setSection(TextUtils.isEmpty(section) ? "" : section);
                // 设置新的intent，页面跳转
                Intent intent = new Intent(context, ExerciseActivity.class);
                intent.putExtra("listening_info", theItem);
                startActivityAnim(intent);
            }
        });
    }

    protected void setupOptions() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("devcet", "onResume");
        // 题库更新完成前还没有适配器
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected void initRecyclerView() {
        recyclerView = findView(2131231033);
        // 为 RecyclerView 设置 LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    protected void loadData() {
        originals = DataRepository.getInstance().getOriginals();
        // Both a null list and an empty list count as needing an update.
        if (originals == null || originals.size() == 0) {
            // 开线程加载题库
            new Thread(new Runnable() {
                @Override
                public void run() {
                    DataRepository.getInstance().updateQuestionBank();
                }
            }).start();
            // The dialog is built only once and reused if loadData runs again.
            if (updateDialog == null) {
                updateDialog = new CommonDialog(context, context.getString(2131755044),
                        "题库需要更新哦~", new String[]{"确定"},
                        new View.OnClickListener[]{new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoading();
                                // Message 10000 reaches ListeningHandler 2000 ms after the tap.
                                // The handler dismisses the loading view and builds the adapter.
                                handler.sendEmptyMessageDelayed(10000, 2000);
                                updateDialog.dismiss();
                            }
                        }}, false);
                updateDialog.setBackPressFail(true);
            }
            updateDialog.show();
            // Leaves without an adapter; the handler builds it once the delayed message arrives.
            return;
        }
        initAdapter();
    }
}
