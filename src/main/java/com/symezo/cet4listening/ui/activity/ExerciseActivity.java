/*
 * Runs a listening exercise screen: the item passed in the intent selects a group of items from
 * the database, which are shown one per page with an audio player for the current one, a
 * six-column number grid in a sliding panel for jumping between them, and an ad slot. Page
 * changes, bus events, a one-second timer and player callbacks all lead to the activity's own
 * handler, which works on message codes: 1004 plays, 1003 refreshes progress, 1001 moves the grid
 * highlight and 1002 moves the pager. currentIndex, pendingReset and resumePosition are shared by
 * these paths: when pendingReset is set, the next play resets and prepares the player from the
 * current item's asset, and when it is clear the prepared player simply starts. loadData and
 * initListener use the views and player that initData creates, so initData has to run first.
 */
package com.symezo.cet4listening.ui.activity;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.functions.Consumer;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.symezo.cet4listening.R;
import com.symezo.cet4listening.a.AdLoader;
import com.symezo.cet4listening.a.GdtAdFactory;
import com.symezo.cet4listening.bus.BusEvent;
import com.symezo.cet4listening.b.GlobalState;
import com.symezo.cet4listening.c.CetDatabase;
import com.symezo.cet4listening.database.entity.Original;
import com.symezo.cet4listening.util.AppInfo;
import com.symezo.cet4listening.util.PrefUtils;
import com.symezo.cet4listening.adapter.NumberAdapter;
import com.symezo.cet4listening.adapter.OriginalPagerAdapter;
import com.symezo.cet4listening.ui.base.BaseActivity;
import com.symezo.cet4listening.ui.widget.common.CommonDialog;
import com.symezo.cet4listening.ui.widget.common.ExerciseSettingDialog;
import com.symezo.cet4listening.ui.widget.titlebar.ExerciseTitleBar;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gavin.com.library.StickyDecoration;
import com.gavin.com.library.listener.GroupListener;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class ExerciseActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener, View.OnClickListener {
    private ExerciseTitleBar titleBar;
    private SlidingUpPanelLayout slidingPanel;
    private ConstraintLayout panelMask;
    private ViewPager viewPager;
    private OriginalPagerAdapter pagerAdapter;
    private TextView sectionText;
    private Original original;
    private List<Original> originals;
    /**
     * Index in originals of the page on screen; it picks the audio to prepare and the item whose
     * progress is saved.
     */
    private int currentIndex;
    private MediaPlayer player;
    /**
     * Milliseconds to seek to after the next preparation; onPrepared uses it and sets it back to
     * zero, and zero means start from the beginning.
     */
    private int resumePosition = 0;
    /**
     * Answer counts from bus events with code 1001; onBackPressed uses them for the exit summary.
     */
    private int correctCount, wrongCount;
    private ImageView playButton, expandIcon;
    private TextView durationText, elapsedText;
    private SeekBar progressBar;
    private NumberAdapter gridAdapter;
    private RecyclerView gridRecycler;
    private CommonDialog exitDialog;
    private Timer timer;
    private ExerciseHandler handler;
    /**
     * Preference key that stores the id of the last item; while it is empty, saving and restoring
     * do nothing.
     */
    private String progressKey;
    /**
     * True when the player must be reset and prepared again before it can play, for example after
     * a page change or onPause.
     */
    private boolean pendingReset = false;
    /**
     * Remembers across onPause and onResume that an auto-play message was still queued.
     */
    private boolean autoPlayPending = false;
    private RelativeLayout nativeAdContainer;
    private RelativeLayout bannerContainer;
    private boolean downloadActive = false;
    private TTNativeExpressAd nativeAd;
    private UnifiedBannerView bannerAd;
    private UnifiedInterstitialAD interstitialAd;
    /**
     * Keeps the interstitial to one load for each activity instance.
     */
    private boolean interstitialShown = false;

    @SuppressLint("SimpleDateFormat")
    private String formatTime(long time) {
        // Minutes past an hour wrap around: 3,725,000 ms is 01:02:05 in UTC and prints as "02:05",
        // while 65,000 ms prints as "01:05".
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        // A duration, not a time of day: formatted in UTC so no zone offset shifts the minutes.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(time));
    }

    @Override
    protected void initView() {
        setContentView(2131427356);
    }

    @Override
    protected void loadData() {
        // The counts start at zero for each visit, so the exit summary covers only this screen.
        correctCount = 0;
        wrongCount = 0;
        // The handler is created before any message is queued below or by listeners.
        handler = new ExerciseHandler(this);
        if (getIntent() != null) {
            original = (Original) getIntent().getSerializableExtra("listening_info");
        }
        // Without an item the screen closes before originals is read.
        if (original == null) {
            finishWithAnim();
            return;
        }
        // The key has to be set before findSavedIndex reads it.
        updateProgressKey();
        // Loads all items with the same year, month, set number and section as the item passed in.
        originals = CetDatabase.getInstance().queryOriginalsBy(original.getYear(),
                original.getMonth(), original.getSetnum(), original.getSection());
        currentIndex = findSavedIndex();
        titleBar.setCurrentTab(0);
        pagerAdapter = new OriginalPagerAdapter(this, originals, 0);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(currentIndex);
        showOriginalInfo(currentIndex);
        //网格
        StickyDecoration.Builder builder = StickyDecoration.Builder.init(new GroupListener() {
            @Override
            public String getGroupName(int adapterPosition) {
                if (originals.size() > adapterPosition && adapterPosition > -1) {
                    return "Section " + originals.get(adapterPosition).getSection();
                }
                return null;
            }
        });
        builder.setGroupBackground(Color.parseColor("#F7F7F7"));
        builder.setGroupHeight(AppInfo.dpToPx(this, 36));
        builder.setDivideColor(Color.parseColor("#F7F7F7"));
        builder.setDivideHeight(AppInfo.dpToPx(this, 0));
        builder.setGroupTextColor(Color.parseColor("#555555"));
        builder.setGroupTextSize(AppInfo.spToPx(this, 13));
        builder.setTextSideMargin(AppInfo.dpToPx(this, 16));
        StickyDecoration stickyHeaderHelper = builder.build();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        // The span setup receives the grid manager before it is attached, so header rows can be
        // sized within the six columns.
        stickyHeaderHelper.resetSpan(gridRecycler, gridLayoutManager);
        gridRecycler.setLayoutManager(gridLayoutManager);
        gridRecycler.addItemDecoration(stickyHeaderHelper);
        // The grid starts with the restored index highlighted.
        gridAdapter = new NumberAdapter(context, originals, currentIndex);
        gridAdapter.setListener(new NumberAdapter.NumberClickListener() {
            @Override
            public void onNumberClick(int position) {
                // Moving the pager here triggers onPageSelected, which updates the audio, the
                // title and the grid highlight; the panel then collapses to show the page.
                if (position < originals.size()) {
                    if (viewPager != null)
                        viewPager.setCurrentItem(position);
                    if (slidingPanel != null)
                        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        });
        gridRecycler.setAdapter(gridAdapter);
        // The first play has to load the current item's asset.
        pendingReset = true;
        // Shows the item's stored duration string until onPrepared replaces it with the real
        // length; a missing string shows "00:00".
        durationText.setText(originals != null && originals.get(currentIndex) != null && !TextUtils.isEmpty(originals.get(currentIndex).getDuration()) ? originals.get(currentIndex).getDuration() : "00:00");
        if (PrefUtils.getBoolean(context, "auto_play", true)) {
            // Auto-play defaults to on: one second later message 1004 calls togglePlay, which
            // prepares the audio.
            handler.sendEmptyMessageDelayed(1004, 1000);
        }
        showAdArea();
        subscribeEvent(new Consumer<BusEvent>() {
            @Override
            public void accept(BusEvent busEvent) {
                if (busEvent == null) return;

                // Code 1001 carries a Boolean for a right or wrong answer; code 1002 asks to save
                // the current index.
                switch (busEvent.getCode()) {
                    case 1001:
                        boolean right = (Boolean) busEvent.getData();
                        if (right) correctCount++;
                        else wrongCount++;
                        break;
                    case 1002:
                        saveProgress(currentIndex);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initListener() {
        player.setOnPreparedListener(this);
        playButton.setOnClickListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnSeekCompleteListener(this);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is told whether the item has an empty section.
                ExerciseSettingDialog dialog = new ExerciseSettingDialog(ExerciseActivity.this,
                        TextUtils.isEmpty(original.getSection()));
                dialog.show();
            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // The seek bar runs from 0 to 100 percent of the duration, so progress 25 of
                    // 180,000 ms seeks to 45,000 ms. Only user drags seek; the updates made by
                    // updateProgress do not.
                    int newPosition = player.getDuration() * progress / 100;
                    player.seekTo(newPosition);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i("AppDebugcet", "onPanelStateChanged:" + previousState);
                // During a drag, the icon depends on where the drag started; once the panel
                // settles, expanded hides the icon and collapsed shows it, and other states leave
                // it unchanged.
                if (newState == SlidingUpPanelLayout.PanelState.DRAGGING) {
                    switch (previousState) {
                        case EXPANDED:
                            expandIcon.setVisibility(View.VISIBLE);
                            break;
                        case COLLAPSED:
                            expandIcon.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    switch (newState) {
                        case EXPANDED:
                            expandIcon.setVisibility(View.GONE);
                            break;
                        case COLLAPSED:
                            expandIcon.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        });
        slidingPanel.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });
        panelMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the mask collapse the panel only when it is expanded or anchored.
                if (slidingPanel != null && (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                    || slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The grid highlight is debounced: each new selection cancels the pending 1001, so
                // quick swipes highlight only the page where the user stops, 500 ms later.
                handler.removeMessages(1001);
                Message msg = handler.obtainMessage();
                msg.what = 1001;
                msg.arg1 = position;
                handler.sendMessageDelayed(msg, 500);
                currentIndex = position;
                showOriginalInfo(currentIndex);
                // The old item's audio stops and rewinds, and pendingReset makes the next play
                // load the new item's asset.
                if (player != null) {
                    if (player.isPlaying())
                        player.pause();
                    player.seekTo(0);
                }
                pendingReset = true;
                resumePosition = 0;
                playButton.setImageResource(2131165426);
                durationText.setText(originals != null && originals.get(currentIndex) != null && !TextUtils.isEmpty(originals.get(currentIndex).getDuration()) ? originals.get(currentIndex).getDuration() : "00:00");
                if (PrefUtils.getBoolean(context, "auto_play", true)) {
                    // Any earlier auto-play is dropped so that one selection queues only one 1004.
                    handler.removeMessages(1004);
                    handler.sendEmptyMessageDelayed(1004, 1000);
                }
                // Saves the position only when remembering progress is turned on.
                if (PrefUtils.getBoolean(context, "memorize_exercise_progress", false)) {
                    saveProgress(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        titleBar.setModeClickListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 selects mode 0 on the pager adapter; any other tab selects mode 1 and may
                // show the interstitial once.
                if (position == 0) {
                    pagerAdapter.setMode(0);
                } else {
                    pagerAdapter.setMode(1);
                    showInterstitialAd();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void initData() {
        titleBar = findViewById(R.id.exercise_title_bar);
        slidingPanel = findViewById(R.id.sliding_layout);
        panelMask = findViewById(R.id.panel_mask);
        viewPager = findViewById(R.id.exercise_viewpager);
        gridRecycler = findViewById(R.id.exercise_number_grid_recycler);
        sectionText = findViewById(R.id.exercise_title_section);
        // The player lives from here until onDestroy releases it and sets it to null.
        player = new MediaPlayer();
        progressBar = findViewById(R.id.toolbar_progress);
        elapsedText = findViewById(R.id.toolbar_elapsed_time);
        durationText = findViewById(R.id.toolbar_duration);
        playButton = findViewById(R.id.toolbar_play);
        expandIcon = findViewById(R.id.exercise_expand_panel_icon);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        bannerContainer = findViewById(R.id.banner_ad_container);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Rewinding without a reset keeps the player prepared, so the next tap replays from the
        // start through player.start.
        player.seekTo(0);
        playButton.setImageResource(2131165426);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
        // Clears every queued message, including auto-play and timer ticks, so nothing reaches a
        // released player.
        handler.removeCallbacksAndMessages(null);
        if (player.isPlaying())
            player.stop();
        if (timer != null)
            timer.cancel();
        // The player is released after stop and the timer is cancelled before it, so no new ticks
        // are posted.
        player.release();
        player = null;
        if (interstitialAd != null) interstitialAd.destroy();
        if (nativeAd != null) nativeAd.destroy();
        if (bannerAd != null) bannerAd.destroy();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error unhandled, and MediaPlayer then calls onCompletion,
        // which rewinds and shows the play icon.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position before pausing; pendingReset is set below, so the next play prepares
        // again and onPrepared seeks back to this position.
        if (player.isPlaying()) {
            resumePosition = player.getCurrentPosition();
            player.pause();
        }
        playButton.setImageResource(2131165426);
        if (timer != null)
            timer.cancel();
        pendingReset = true;
        // A queued auto-play waits while the screen is away and is sent again in onResume.
        autoPlayPending = handler.hasMessages(1004);
        handler.removeMessages(1004);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-play comes back only if it was queued when the screen paused; otherwise the user
        // has to tap play.
        if (autoPlayPending) {
            autoPlayPending = false;
            handler.sendEmptyMessageDelayed(1004, 1000);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Replaces the stored duration text with the length the player reports.
        durationText.setText(formatTime(player.getDuration()));
        playButton.setImageResource(2131165425);
        // stop the previous progress timer so only one keeps running
        if (timer != null)
            timer.cancel();
        // The timer thread only posts 1003; the UI update itself runs on the main thread in the
        // handler.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1003);
            }
        }, 0, 1000);
        // Playback starts before the seek, and resumePosition is set to zero so later preparations
        // start at the beginning.
        mp.start();
        if (resumePosition != 0) {
            player.seekTo(resumePosition);
            resumePosition = 0;
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_play:
                // The paused position is recorded, but a later tap without a pending reset resumes
                // with player.start from the same spot.
                if (player.isPlaying()) {
                    player.pause();
                    resumePosition = player.getCurrentPosition();
                    playButton.setImageResource(2131165426);
                } else
                    togglePlay();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The rate is right answers over all answers: 3 right and 1 wrong give 0.75, shown as 75;
        // with no answers it is 0, which avoids dividing by zero.
        float correctRate = correctCount + wrongCount > 0 ? correctCount * 1.0f / (correctCount + wrongCount) : 0.0f;
        String msg = getString(2131755046,
                correctCount + wrongCount, (int) (correctRate * 100));
        exitDialog = new CommonDialog(context, context.getString(2131755044), msg,
                new String[]{"继续练习", "马上退出"}, new View.OnClickListener[]{new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
                finishWithAnim();
            }
        }});
        exitDialog.show();
    }

    private void saveProgress(int lastIndex) {
        if (TextUtils.isEmpty(progressKey)) return;
        // Saves the item's id rather than its index; an index past the end or an item without an
        // id saves nothing.
        if (lastIndex < originals.size()) {
            if (!TextUtils.isEmpty(originals.get(lastIndex).getOriginalid())) {
                String originalid = originals.get(lastIndex).getOriginalid();
                PrefUtils.putString(context, progressKey, originalid);
            }
        }
    }

    /**
     * Returns 0 when there is no key, nothing is saved, or remembering progress is off.
     */
    private int findSavedIndex() {
        if (TextUtils.isEmpty(progressKey)) return 0;
        String originalid = PrefUtils.getString(context, progressKey);
        if (TextUtils.isEmpty(originalid)) return 0;
        boolean memorize = PrefUtils.getBoolean(context, "memorize_exercise_progress", false);
        if (!memorize) return 0;
        int lastIndex = 0;
        // Searches the whole list; if ids repeat, the last match wins, and no match gives 0.
        for (int i = 0; i < originals.size(); i++) {
            Original item = originals.get(i);
            if (TextUtils.isEmpty(item.getOriginalid())) continue;
            if (originalid.equals(item.getOriginalid())) {
                lastIndex = i;
            }
        }
        return lastIndex;
    }

    private void updateProgressKey() {
        // Only an item whose section is empty gets a key; any other item gets the empty key, which
        // turns off saving and restoring.
        if (original != null && TextUtils.isEmpty(original.getSection())) {
            progressKey = "exercise_" + original.getYear() + original.getMonth() + original.getSection();
        } else {
            progressKey = "";
        }
    }

    private void showOriginalInfo(int index) {
        // A null item leaves the previous title text unchanged.
        Original data = originals.get(index);
        if (data == null) return;
        sectionText.setText(getString(2131755100, data.getYear(), data.getMonth(), data.getSetnum(),
                data.getSection(), data.getIndex()));
    }

    private void togglePlay() {
        // Preparation is asynchronous, so in that branch playback starts later in onPrepared, not
        // here.
        if (pendingReset) {
            preparePlayer();
        } else {
            player.start();
        }
        // A failed preparation leaves pendingReset set: the button keeps the play icon and the
        // next tap prepares again instead of starting an unprepared player.
        playButton.setImageResource(pendingReset ? 2131165426 : 2131165425);
    }

    private void updateProgress() {
        // A missing player, or one still at position zero, shows zero progress.
        if (player == null || player.getCurrentPosition() <= 0) {
            elapsedText.setText("00:00");
            progressBar.setProgress(0);
            return;
        }
        elapsedText.setText(formatTime(player.getCurrentPosition()));
        // Whole percent of the duration: 45,000 of 180,000 ms gives 25.
        int progress = player.getCurrentPosition() * 100 / player.getDuration();
        progressBar.setProgress(progress);
        // Within the last 100 ms the display already resets to zero, in line with the rewind in
        // onCompletion.
        if (player.getCurrentPosition() > player.getDuration() - 100) {
            elapsedText.setText("00:00");
            progressBar.setProgress(0);
        }
    }

    private void preparePlayer() {
        if (player == null) return;
        if (player.isPlaying())
            player.stop();
        // Stop and reset return the player to its idle state, so it accepts a new data source.
        player.reset();
        try {
            String path = originals.get(currentIndex).getAudio();
            Log.i("AppDebugcet4", "audio:" + path);
            // The audio path is an asset path opened through a file descriptor; failures are
            // logged and leave the player unprepared with pendingReset still set.
            AssetFileDescriptor assetFileDescriptor = getResources().getAssets().openFd(path);
            player.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // The player keeps its own copy of the descriptor, so this one is closed at once.
            assetFileDescriptor.close();
            // onPrepared starts playback once this finishes.
            player.prepareAsync();
            player.setLooping(false);
            // Cleared only after the source is set and preparation has begun.
            pendingReset = false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAdArea() {
        bannerContainer.setVisibility(View.VISIBLE);
        nativeAdContainer.setVisibility(View.VISIBLE);
        chooseAdType();
    }

    private void chooseAdType() {
        // Setting 1 always loads the banner and setting 2 the express ad; any other value
        // alternates on a shared counter, banner for even and express for odd, and moves the
        // counter on each time.
        if (AdLoader.isSplashAdEnabled(context) == 1) {
            loadBannerAd();
        } else if (AdLoader.isSplashAdEnabled(context) == 2) {
            loadNativeAd();
        } else {
            if (GlobalState.sessionCount % 2 == 0) {
                loadBannerAd();
            } else {
                loadNativeAd();
            }
            ++GlobalState.sessionCount;
        }
    }

    private void loadBannerAd() {
        bannerAd = GdtAdFactory.createBannerView(this, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // The callback may not run on the main thread, so the view change is posted to the
                // handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        bannerContainer.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onADReceive() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {
                bannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });
        // If the factory returns no banner, the slot is hidden.
        if (bannerAd != null) {
            bannerContainer.addView(bannerAd, GdtAdFactory.buildBannerLayoutParams(this));
            bannerAd.loadAD();
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Only logs video events; onADReceive attaches it to video interstitials.
     */
    private UnifiedInterstitialMediaListener videoListener = new UnifiedInterstitialMediaListener() {
        @Override
        public void onVideoInit() {
            Log.i("AppDebug", "onVideoInit");
        }

        @Override
        public void onVideoLoading() {
            Log.i("AppDebug", "onVideoLoading");
        }

        @Override
        public void onVideoReady(long videoDuration) {
            Log.i("AppDebug", "onVideoReady, duration = " + videoDuration);
        }

        @Override
        public void onVideoStart() {
            Log.i("AppDebug", "onVideoStart");
        }

        @Override
        public void onVideoPause() {
            Log.i("AppDebug", "onVideoPause");
        }

        @Override
        public void onVideoComplete() {
            Log.i("AppDebug", "onVideoComplete");
        }

        @Override
        public void onVideoError(AdError adError) {
            Log.i("AppDebug", "onVideoError, code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
        }

        @Override
        public void onVideoPageOpen() {
            Log.i("AppDebug", "onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose() {
            Log.i("AppDebug", "onVideoPageClose");
        }
    };

    private void showInterstitialAd() {
        // A later tab switch does nothing after the first one; the shared ad counter also moves
        // forward here.
        if (interstitialShown) return;
        interstitialShown = true;
        loadInterstitialAd();
        ++GlobalState.sessionCount;
    }

    private void loadInterstitialAd() {
        interstitialAd = GdtAdFactory.createInterstitialAd(this, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // Video-type interstitials get the media listener before they are shown, and a
                // received ad is shown at once.
                if (interstitialAd.getAdPatternType() == 2) {
                    //设置视频的相关的MediaListener，在onADReceive之后调用
                    interstitialAd.setMediaListener(videoListener);
                }
                if (interstitialAd != null)
                    interstitialAd.show();
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError error) {

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        });
        if (interstitialAd != null) {
            interstitialAd.loadAD();
        }
    }

    private void loadNativeAd() {
        // Clears old ad views before a new request; a load error clears them as well.
        nativeAdContainer.removeAllViews();
        AdLoader.loadBannerAd(context, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("AppDebug", "message:" + message);
                nativeAdContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Log.i("AppDebug", "onNativeExpressAdLoad");
                if (ads == null || ads.size() == 0) return;
                // Only the first ad is used; it rotates every 30 seconds and is rendered, and its
                // view is added in onRenderSuccess.
                nativeAd = ads.get(0);
                nativeAd.setSlideIntervalTime(30 * 1000);
                bindNativeAd(nativeAd);
                nativeAd.render();
            }
        });
    }

    private void bindNativeAd(TTNativeExpressAd nativeExpressAd) {
        nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.i("AppDebug", "onRenderFail:" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.i("AppDebug", "onRenderSuccess:" + width + ";" + height);
                // The rendered view replaces whatever the container held.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(view);
            }
        });
        setupDislike(nativeExpressAd);
        // The download listener is attached only for download ads.
        if (nativeExpressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) return;
        nativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadActive) {
                    downloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    private void setupDislike(TTNativeExpressAd nativeExpressAd) {
        nativeExpressAd.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Picking a dislike reason removes the ad from the screen.
                nativeAdContainer.removeAllViews();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * The handler is static and holds the activity weakly, so queued messages do not keep a
     * destroyed activity alive; once the activity is collected, messages are dropped.
     */
    private static class ExerciseHandler extends Handler {
        private final WeakReference<ExerciseActivity> activityRef;

        public ExerciseHandler(ExerciseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExerciseActivity activity = activityRef.get();
            if (activity == null) return;
            switch (msg.what) {
                case 1004: {
                    activity.togglePlay();
                    break;
                }
                case 1003: {
                    activity.updateProgress();
                    break;
                }
                case 1001: {
                    int position = msg.arg1;
                    if (activity.gridAdapter != null)
                        activity.gridAdapter.setSelectedPosition(position);
                    break;
                }
                case 1002: {
                    int position = (Integer) msg.obj;
                    // A position past the end is moved to the last item; an empty list leaves it
                    // unchanged.
                    if (activity.originals.size() > 0 && position >= activity.originals.size())
                        position = activity.originals.size() - 1;
                    if (activity.viewPager != null)
                        activity.viewPager.setCurrentItem(position);
                    break;
                }
            }
        }
    }
}
