/*
 * Shows the screen that follows a recording. It covers the score and rank, replay of the take, a
 * publish step with upload progress, and sharing once publishing is done. onCreate builds the
 * ViewModel first and then a FinishPresenter that is fed the launch intent and that ViewModel. It
 * then binds views, whose setup already queries the presenter, and starts playback last. The
 * presenter reports back through the ViewModel's LiveData, and the observers here switch between
 * the score panel and the publish panel. Taps and audio-focus changes call back into the
 * presenter, and share results come through the share API callback.
 */
package com.lordaren.karaokewatch.module.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lordaren.base.common.a.UserManager;
import com.lordaren.karaokewatch.common.BaseActivity;
import com.lordaren.karaokewatch.common.audio.AudioMngHelper;
import com.lordaren.karaokewatch.common.reporter.Reporter;
import com.lordaren.karaokewatch.module.play.PlayEnterUtil;
import com.lordaren.karaokewatch.module.play.monitor.BackgroundMusicMonitor;
import com.lordaren.karaokewatch.module.play.ui.widget.VolumeView;
import com.lordaren.karaokewatch.module.publish.presenter.FinishPresenter;
import com.lordaren.karaokewatch.module.publish.viewmodel.FinishRecordViewModel;
import com.lordaren.karaokewatch.module.publish.viewmodel.FinishRecordViewModel.FinishState;
import com.lordaren.karaokewatch.module.publish.widgt.KaraViewFlipper;
import com.lordaren.karaokewatch.module.quiz.ScoreUtils;
import com.lordaren.karaokewatch.module.share.ShareManager;
import com.lordaren.lib_log.LogManager;
import com.tmektv.karaokewatch.R;
import com.xtc.shareapi.share.communication.BaseResponse;
import com.xtc.shareapi.share.communication.ShowMessageFromXTC;
import com.xtc.shareapi.share.interfaces.IResponseCallback;
import com.xtc.shareapi.share.interfaces.IXTCCallback;
import com.xtc.shareapi.share.manager.XTCCallbackImpl;

import privinix.support.utils.MusicToast;

/**
 * Also serves as the share API response callback. handleIntent receives this instance, so share
 * results are routed to onReq and onResp.
 */
public class FinishRecordActivity extends BaseActivity implements IResponseCallback {


    /**
     * Holds the views looked up in bindViews. The views field stays null until bindViews runs, so
     * nothing may touch it earlier in onCreate.
     */
    private class Views {
        private View scoreTitle;

        private TextView songName;
        private TextView singerName;
        private ImageView scorePlayButton;

        private KaraViewFlipper scoreRank;
        private TextView rankText;

        private View bottomLayout;
        private View volumeButton;
        private View volumeLayout;
        private View maskVolume;
        private VolumeView volumeView;
        private View publishButton;
        private View bottomRightButton;

        private View publishTitleLayout;
        private TextView publishSongName;
        private TextView publishSingerName;
        private ImageView publishPlayButton;
        private ImageView noMidiScore;

        private TextView publishTitle;
        private TextView publishSubtitle;
        private TextView publishSongRank;

        private View publishLayout;

        private View weChatShare;
        private View friendMomentShare;
        private View shareLayout;
        private ImageView lightBg;
        private ImageView starBg;
    }

    private Views views;
    private FinishPresenter presenter;
    private FinishRecordViewModel viewModel;
    private IXTCCallback shareCallback;

    /**
     * Pauses playback when another app takes audio focus. It resumes only a pause that it caused
     * itself; a pause from the user's own tap is left alone. The listener is registered at the end
     * of bindClickListeners and removed in onDestroy.
     */
    private AudioMngHelper.FocusListener audioFocusListener = new AudioMngHelper.FocusListener() {
        // Marks that the current pause came from focus loss, so a later focus gain knows it may
        // resume.
        boolean pausedByFocus = false;

        @Override
        public void onFocusLoss() {
            if (presenter != null) {
                LogManager.debug(FinishRecordActivity.TAG,"FinishRecordActivity onAudioFocusLoss");
                presenter.pause();
                pausedByFocus = true;
            }
        }

        @Override
        public void onFocusGain() {
            // Resuming is skipped while the activity is finishing or when
            // BackgroundMusicMonitor.isInteractive is set. In either case the flag stays set, so a
            // later gain can still resume.
            if (!isFinishing() && presenter != null && pausedByFocus && !BackgroundMusicMonitor.isInteractive) {
                presenter.resume();
                LogManager.debug(FinishRecordActivity.TAG,"onAudioFocusGet");
                pausedByFocus = false;
            }
        }
    };

    private final static String TAG = "FinishRecordActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_record);
        // The order matters. The presenter needs the ViewModel, and bindViews calls
        // updateScoreView and updateSongInfo, which read the presenter. Listeners need the bound
        // views, and playback starts only after everything is wired.
        initViewModel();
        createPresenter();
        bindViews();
        bindClickListeners();
        initShare();
        startPresenter();
    }


    private void initViewModel() {
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(FinishRecordViewModel.class);

        // Each LiveData gets its own observer. The finish state picks the visible panel, progress
        // picks the play icon, the score value is written as the upload percentage text, and the
        // countdown value is passed to the volume widget.
        viewModel.getFinishState().observe(this, stateObserver);
        viewModel.getProgress().observe(this, playIconObserver);
        viewModel.getScore().observe(this, uploadProgressObserver);
        viewModel.getCountdown().observe(this, volumeObserver);
    }

    private void initShare(){
        // Hands the launch intent to the share API so that a response carried by it reaches onReq
        // or onResp. Later intents are handled the same way in onNewIntent.
        shareCallback = new XTCCallbackImpl();
        shareCallback.handleIntent(getIntent(), this);
    }

    private void bindViews() {
        views = new Views();

        views.scoreTitle = findViewById(R.id.finish_score_title);

        views.songName = findViewById(R.id.finish_song_name);
        views.singerName = findViewById(R.id.finish_singer_name);
        views.scorePlayButton = findViewById(R.id.score_play_button);

        views.scoreRank = findViewById(R.id.finish_score_rank);
        views.rankText = findViewById(R.id.rank_text);

        views.bottomLayout = findViewById(R.id.bottom_layout);
        views.volumeButton = findViewById(R.id.volume);
        views.volumeLayout = findViewById(R.id.volume_layout);
        views.volumeView = findViewById(R.id.volume_view);
        views.maskVolume = findViewById(R.id.mask_volume);
        views.publishButton = findViewById(R.id.publish_btn);
        views.bottomRightButton = findViewById(R.id.bottom_right_btn);


        views.publishTitleLayout = findViewById(R.id.finish_publish_title);
        views.publishSongName = findViewById(R.id.finish_publish_song_name);
        views.publishSingerName = findViewById(R.id.finish_publish_singer_name);
        views.publishPlayButton = findViewById(R.id.finish_publish_play_button);


        views.publishLayout = findViewById(R.id.publish_layout);
        views.publishTitle = findViewById(R.id.publish_title);
        views.publishSubtitle = findViewById(R.id.publish_subtitle);
        views.publishSongRank = findViewById(R.id.finish_publish_song_rank);

        views.shareLayout = findViewById(R.id.share_layout);
        views.weChatShare = findViewById(R.id.we_chat_share);
        views.friendMomentShare = findViewById(R.id.friend_moment_share);
        // Sharing is hidden at first and only becomes visible in the PUBLISHED state.
        views.shareLayout.setVisibility(View.GONE);

        views.lightBg = findViewById(R.id.light_bg);
        views.starBg = findViewById(R.id.star_bg);
        views.noMidiScore = findViewById(R.id.record_no_midi_score);

        // These calls read presenter data such as the MIDI flag, score, rank and song info. That
        // is why createPresenter runs before bindViews.
        updateScoreView();
        updateSongInfo();
        // Keeps the screen awake during replay and upload. The flag is cleared once publishing
        // succeeds or when the activity is destroyed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void createPresenter() {
        try {
            Intent intent = getIntent();
            presenter = new FinishPresenter(this, intent, viewModel);
            // When both the mic and the accompaniment paths are missing, the activity closes
            // itself. finish() does not stop onCreate, so the remaining setup steps still run
            // afterwards.
            if (TextUtils.isEmpty(intent.getStringExtra("song_mic_path"))
                    && TextUtils.isEmpty(intent.getStringExtra("song_accompany_path"))) {
                finish();
            }
        } catch (Throwable e) {
            LogManager.debug(TAG,"get intent error:" + e.getMessage());
        }
        // Registering the presenter as a lifecycle observer lets it follow this activity's
        // lifecycle events.
        getLifecycle().addObserver(presenter);
    }

    private void updateScoreView() {
        // With a MIDI path there is a score, so the rank flipper runs. Without one, the flipper is
        // hidden and a no-score image with a publish prompt is shown instead.
        if (presenter.hasMidiPath()) {
            views.scoreRank.scheduleFlip();
            // The light and star animation starts two seconds after the flip is scheduled.
            // onDetachedFromWindow removes it if the window goes away first.
            views.scoreRank.postDelayed(rankAnimator, 2000);
            // A score of 100 or less disables publishing and dims the button to 0.6 alpha. For
            // example, 100 blocks publishing and 101 keeps it allowed. This check is made only in
            // the MIDI branch.
            if (presenter != null && presenter.getScore() <= 100) {
                views.rankText.setText("唱太短了，不能发布哦");
                views.publishButton.setAlpha(0.6f);
                views.publishButton.setEnabled(false);
            }
        }else {
            views.scoreRank.setVisibility(View.INVISIBLE);
            views.noMidiScore.setVisibility(View.VISIBLE);
            views.rankText.setText("快去发布你的好声音吧");
        }
    }

    private void updateSongInfo() {
        // If there is no song info, the name fields keep their layout text. The rank label is set
        // either way.
        if (viewModel.getSongInfo() != null) {
            views.songName.setText(viewModel.getSongInfo().getName());
            views.singerName.setText(viewModel.getSongInfo().getSingerName());
            views.publishSongName.setText(viewModel.getSongInfo().getName());
            views.publishSingerName.setText(viewModel.getSongInfo().getSingerName());
        }
        views.publishSongRank.setText(ScoreUtils.getRankLabel(presenter.getRank()));
    }

    private void startPresenter() {
        presenter.startPlayback();
    }


    /**
     * Moves the screen between the score view and the publish view as the presenter advances the
     * finish state.
     */
    private Observer stateObserver = new Observer<FinishState>() {
        @Override
        public void onChanged(FinishState finishState) {
            updateState(finishState);
        }

        public void updateState(FinishState finishState) {
            switch (finishState) {
                // Saving and publishing share one look. The score header and the bottom controls
                // hide, the publish panel shows, and an upload-shown event is reported.
                case PUBLISHING:
                case SAVING:
                    views.publishTitle.setText("上传中...");
                    views.scoreTitle.setVisibility(View.GONE);
                    views.bottomLayout.setVisibility(View.GONE);
                    views.publishTitleLayout.setVisibility(View.VISIBLE);
                    views.publishLayout.setVisibility(View.VISIBLE);
                    Reporter.getInstance().pullSourceReporter.reportUploadShow();
                    break;
                // Returns to the score view with its bottom controls, hiding the publish panel.
                case SCORED:
                    views.scoreTitle.setVisibility(View.VISIBLE);
                    views.bottomLayout.setVisibility(View.VISIBLE);
                    views.publishTitleLayout.setVisibility(View.GONE);
                    views.publishLayout.setVisibility(View.GONE);
                    break;
                case PUBLISHED:
                    // Publishing is done: the screen may sleep again, the lock set by the publish
                    // click is released, and the share buttons show at full opacity.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    BackgroundMusicMonitor.isLocked = false;
                    views.publishTitle.setText("发布成功");
                    views.publishTitle.setTextColor(getResources().getColor(R.color.ktv_publish_text));
                    views.publishSubtitle.setText("快去听听你的好声音吧!");
                    views.publishSubtitle.setTextColor(getResources().getColor(R.color.ktv_rank_text));
                    views.shareLayout.setVisibility(View.VISIBLE);
                    views.weChatShare.setAlpha(1f);
                    views.friendMomentShare.setAlpha(1f);
                    break;
            }
        }
    };

    private Observer playIconObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer state) {
            updatePlayIcon(state);
        }

        public void updatePlayIcon(Integer state) {
            // A state of 0 or 6 shows the pause_back icon; any other value shows play_back. For
            // example, a state of 3 gives play_back. Both play buttons always change together.
            if (state.intValue() != 0 && state.intValue() != 6) {
                views.scorePlayButton.setImageResource(R.drawable.play_back);
                views.publishPlayButton.setImageResource(R.drawable.play_back);
            } else {
                views.scorePlayButton.setImageResource(R.drawable.pause_back);
                views.publishPlayButton.setImageResource(R.drawable.pause_back);
            }
        }
    };

    private Observer uploadProgressObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer progress) {
            updateUploadProgress(progress);
        }

        public void updateUploadProgress(Integer progress) {
            // The value is appended to the prefix with a percent sign. For example, 42 becomes the
            // prefix followed by 42%.
            views.publishSubtitle.setText("已上传" + progress + "%");
        }
    };

    private Observer volumeObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer volume) {
            updateVolume(volume);
        }

        public void updateVolume(Integer volume) {
            views.volumeView.setVolume(volume);
        }
    };

    /**
     * Runs once, after the delay posted in updateScoreView. It stops the flipper on the
     * presenter's rank and fades in the light and star backgrounds.
     */
    Runnable rankAnimator = new Runnable() {
        @Override
        public void run() {
            int rank = presenter.getRank();
            views.scoreRank.setLastIndex(rank);
            // Rank 5 and rank 6 get their own star image. Any other rank keeps whatever image the
            // layout gives starBg.
            if (rank == 5) {
                views.starBg.setImageResource(R.drawable.light_two);
            } else if (rank == 6) {
                views.starBg.setImageResource(R.drawable.light_three);
            }
            views.lightBg.setVisibility(View.VISIBLE);
            views.starBg.setVisibility(View.VISIBLE);
            views.lightBg.startAnimation(AnimationUtils.loadAnimation(FinishRecordActivity.this, R.anim.animation_alpha_show));
            views.starBg.startAnimation(AnimationUtils.loadAnimation(FinishRecordActivity.this, R.anim.animation_alpha_show));
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the lock set by the publish click, in case the activity is destroyed before
        // PUBLISHED arrives. It also drops the keep-screen-on flag and the focus listener.
        BackgroundMusicMonitor.isLocked = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AudioMngHelper.getInstance().removeListener(audioFocusListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Share responses can return to this existing instance as a new intent. Passing it on lets
        // onResp still report the result.
        shareCallback.handleIntent(intent, this);
    }

    void bindClickListeners() {
        views.scorePlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reporter.getInstance().pullSourceReporter.reportScorePlayClick();
                togglePlayback();
            }
        });
        views.publishPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reporter.getInstance().pullSourceReporter.reportPublishPlayClick();
                togglePlayback();
            }
        });
        views.publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Reporter.getInstance().pullSourceReporter.reportPublishClick();
                // Playback pauses before the save begins. BackgroundMusicMonitor.isLocked then
                // stays true until the PUBLISHED state or onDestroy clears it.
                presenter.pause();
                presenter.saveSong();
                BackgroundMusicMonitor.isLocked = true;
            }
        });
        views.weChatShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the uploaded ugc id, so it is allowed only in the PUBLISHED state.
                // Before that, a toast asks the user to upload first.
                if (viewModel.getFinishState().getValue() == FinishState.PUBLISHED) {
                    if (presenter != null) {
                        // The two share buttons make the same call and differ only in the argument
                        // after the ugc id: 1 here and 2 for the moments button.
                        ShareManager.getInstance().shareUgc(UserManager.getInstance().getUid(), 3,
                                presenter.getSongMid(), presenter.getUploadSongUgcId(), 1, FinishRecordActivity.this);
                    }
                } else {
                    MusicToast.show("请先上传之后，才可以分享哦");
                }
            }
        });
        views.friendMomentShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel.getFinishState().getValue() == FinishState.PUBLISHED) {
                    if (presenter != null) {
                        ShareManager.getInstance().shareUgc(UserManager.getInstance().getUid(), 3,
                                presenter.getSongMid(), presenter.getUploadSongUgcId(), 2, FinishRecordActivity.this);
                    }
                } else {
                    MusicToast.show("请先上传之后，才可以分享哦");
                }
            }
        });
        views.volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The volume button opens the overlay, and a tap on its mask closes it again.
                views.volumeLayout.setVisibility(View.VISIBLE);
            }
        });
        views.maskVolume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                views.volumeLayout.setVisibility(View.GONE);
            }
        });
        views.bottomRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no song info there is nothing to sing again, so the tap is only logged.
                if(viewModel.getSongInfo() == null){
                    LogManager.debug(TAG, "no songinfo ");
                    return;
                }
                PlayEnterUtil.enterPlayAndFinish(FinishRecordActivity.this, viewModel.getSongInfo(), 3, true);
            }
        });
        // Added here and removed in onDestroy, so each activity instance registers its focus
        // listener exactly once.
        AudioMngHelper.getInstance().addListener(audioFocusListener);
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes the pending rank animation, so it cannot run against views that have left the
        // window.
        views.scoreRank.removeCallbacks(rankAnimator);
        super.onDetachedFromWindow();
    }

    private void togglePlayback() {
        // There are three cases: stopped starts the player, paused resumes it, and playing pauses
        // it. The icons are updated at once rather than waiting for the progress observer.
        if (!presenter.isPlaying() && !presenter.isPaused()) {
            presenter.startPlayer();
            views.scorePlayButton.setImageResource(R.drawable.pause_back);
            views.publishPlayButton.setImageResource(R.drawable.pause_back);
        } else if (presenter.isPaused()) {
            presenter.resume();
            views.scorePlayButton.setImageResource(R.drawable.pause_back);
            views.publishPlayButton.setImageResource(R.drawable.pause_back);
        } else {
            presenter.pause();
            views.scorePlayButton.setImageResource(R.drawable.play_back);
            views.publishPlayButton.setImageResource(R.drawable.play_back);
        }
    }

    @Override
    public void onReq(ShowMessageFromXTC.Request request) {
        LogManager.debug(TAG, "request:" + request);
    }

    @Override
    public void onResp(boolean isSuccess, BaseResponse baseResponse) {
        LogManager.debug(TAG, "baseResponse:" + baseResponse);
        // A null response is only logged. Code 1 reports the share details stored in ShareManager;
        // any other code reports the ugc id together with that code.
        if (baseResponse != null) {
            if (baseResponse.getCode() == 1) {
                Reporter.getInstance().pullSourceReporter.reportWithTypeAndDetails(ShareManager.getInstance().getShareFrom(),
                        ShareManager.getInstance().getShareType(), ShareManager.getInstance().getSongMid(), ShareManager.getInstance().getUgcId());
            } else {
                Reporter.getInstance().pullSourceReporter.reportWithNameAndValue(ShareManager.getInstance().getUgcId(), baseResponse.getCode());
            }
        }
    }
}
