/*
 * Drives the screen that plays a song or recorded work, shows its scrolling lyrics and records
 * singing over it. onCreate gets a PlayViewModel, subscribes one observer per LiveData, and
 * creates a PlayPresenter that it registers on the activity lifecycle. The presenter and view
 * model publish song info, show type, play state, progress, countdown and tip events, and each
 * observer maps one of these onto the views. The show type (loading, song detail, recording,
 * listen host, listen guest or listen book) decides which ViewStubs get inflated and which
 * controls are shown. Views inside a stub stay null until that stub inflates, which is why many
 * methods null-check them. Button clicks go back to the presenter, to ShareManager, or to network
 * requests whose callbacks update the song info and icons.
 */
package com.lordaren.karaokewatch.module.play.ui;

import BRIVERO.UgcTopic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MutableLiveData;

import com.tencent.karaoketv.ui.image.TvImageView;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.base.common.d.TimeTracer;
import com.lordaren.karaoketv.lyric.source.LoaderCallback;
import com.lordaren.karaoketv.lyric.line.LyricLine;
import com.lordaren.karaoketv.lyric.line.LyricResult;
import com.lordaren.karaoketv.lyric.view.LyricScrollView;
import com.lordaren.karaokewatch.common.BaseActivity;
import com.lordaren.karaokewatch.common.MusicNotificationManager;
import com.lordaren.karaokewatch.common.audio.AudioMngHelper;
import com.lordaren.karaokewatch.common.reporter.Reporter;
import com.lordaren.karaokewatch.module.favourite.request.BookCtrlRequest;
import com.lordaren.karaokewatch.module.play.player.model.PlayerEvent;
import com.lordaren.karaokewatch.module.play.player.model.PlayerStatus;
import com.lordaren.karaokewatch.module.play.player.output.PlayExecutor;
import com.lordaren.karaokewatch.module.play.presenter.PlayPresenter;
import com.lordaren.karaokewatch.module.play.monitor.LyricTextParser;
import com.lordaren.karaokewatch.module.play.query.content.model.ContentInfo;
import com.lordaren.karaokewatch.module.play.request.OnlineWorkBusiness;
import com.lordaren.karaokewatch.module.play.ui.widget.CountBackwardViewer;
import com.lordaren.karaokewatch.module.play.ui.widget.KaraokeLoadingProgressbar;
import com.lordaren.karaokewatch.module.play.ui.widget.TipsViewer;
import com.lordaren.karaokewatch.module.play.ui.widget.VolumeView;
import com.lordaren.karaokewatch.module.play.viewmodel.PlayViewModel;
import com.lordaren.karaokewatch.module.play.viewmodel.PlayViewModel.LoadingTip;
import com.lordaren.karaokewatch.module.play.viewmodel.PlayViewModel.ShowType;
import com.lordaren.karaokewatch.module.quiz.ImageUrls;
import com.lordaren.karaokewatch.module.share.ShareManager;
import com.lordaren.karaokewatch.module.user.UserInfoManager;
import com.lordaren.karaokewatch.view.QRCodeDetailView;
import com.lordaren.lib_log.LogManager;
import com.tmektv.karaokewatch.R;
import com.xtc.shareapi.share.communication.BaseResponse;
import com.xtc.shareapi.share.communication.ShowMessageFromXTC;
import com.xtc.shareapi.share.interfaces.IResponseCallback;
import com.xtc.shareapi.share.interfaces.IXTCCallback;
import com.xtc.shareapi.share.manager.XTCCallbackImpl;

import quavolix.common.app.AppRuntime;
import privinix.support.app.KtvContext;
import privinix.support.model.song.SongInfoModel;
import privinix.support.utils.ActivityUtils;
import privinix.support.utils.MusicToast;

/**
 * Implements IResponseCallback so that xtcCallback.handleIntent can report incoming share requests
 * and responses back through onReq and onResp.
 */
public class PlayActivity extends BaseActivity implements IResponseCallback {
    private final String TAG = "PlayActivity";

    /**
     * Holds every view reference in one place. Fields belonging to a ViewStub stay null until that
     * stub is inflated and its init method has run.
     */
    private final ViewHolder views = new ViewHolder();

    private PlayViewModel viewModel;
    private PlayPresenter presenter;
    /**
     * Created in initXtcCallback during onCreate and reused by onNewIntent, which only runs after
     * onCreate has completed.
     */
    private IXTCCallback xtcCallback;

    /**
     * Observers are registered in bindViewModel before initUi inflates the layout. This order is
     * safe because LiveData only dispatches to an observer once its owner is at least started, and
     * by then every view field set in initUi exists. The TimeTracer marks bracket each phase so
     * the time each creation step takes can be measured. Audio focus is requested only after the
     * UI and share callback are set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        TimeTracer.getDefault().mark("PlayActivity onCreate");
        super.onCreate(savedInstanceState);
        TimeTracer.getDefault().mark("PlayActivity after onCreate");

        bindViewModel();
        initUi();
        initXtcCallback();

        TimeTracer.getDefault().mark("PlayActivity onCreate done");
        AudioMngHelper.getInstance().requestFocus();
        TimeTracer.getDefault().mark("PlayActivity getAudioFocus");
    }

    /**
     * Subscribes the observers and creates the presenter.
     */
    private void bindViewModel() {
        // A ViewModelProvider scoped to this activity returns the same PlayViewModel across
        // configuration changes, so observers reattach to existing state instead of starting
        // empty.
        viewModel = new ViewModelProvider(this).get(PlayViewModel.class);
        viewModel.getSongInfo().observe(this, songInfoObserver);
        viewModel.getShowType().observe(this, showTypeObserver);
        // The getter names differ from the observer names. getPlayerState carries the lyric file
        // paths, getPlayerEvent carries recording tip events, and getPlayerStatus carries seek
        // position and pause state.
        viewModel.getPlayerState().observe(this, contentInfoObserver);
        viewModel.getPlayState().observe(this, playStateObserver);
        viewModel.getProgress().observe(this, progressObserver);
        viewModel.getCountdown().observe(this, counterObserver);
        viewModel.getPlayerEvent().observe(this, recordTipObserver);
        viewModel.getLoadingTip().observe(this, loadingTipObserver);
        viewModel.getPlayerStatus().observe(this, seekInfoObserver);
        viewModel.getFavourite().observe(this, likeObserver);
        viewModel.getVolume().observe(this, volumeObserver);

        // The presenter receives the launching intent and the shared view model. Registering it as
        // a lifecycle observer lets it follow the activity's lifecycle without explicit calls from
        // here.
        presenter = new PlayPresenter(this, viewModel, getIntent());
        getLifecycle().addObserver(presenter);
    }

    /**
     * Hands the launching intent to the share callback so that share requests or responses it
     * carries reach onReq or onResp. Any Throwable is logged, and onCreate continues.
     */
    private void initXtcCallback() {
        xtcCallback = new XTCCallbackImpl();
        try {
            xtcCallback.handleIntent(getIntent(), this);
        } catch (Throwable e) {
            LogManager.debug(TAG, "get intent error:" + e.getMessage());
        }

        // Asks MusicNotificationManager for its record notification, passing this activity as the
        // context.
        MusicNotificationManager.getInstance().getRecordNotification(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        xtcCallback.handleIntent(intent, this);
    }

    @Override
    public void onReq(ShowMessageFromXTC.Request request) {
        LogManager.debug(TAG, "request:" + request);
    }

    @Override
    public void onResp(boolean success, BaseResponse baseResponse) {
        LogManager.debug(TAG, "baseResponse:" + baseResponse);
        if (baseResponse != null) {
            if (baseResponse.getCode() == 1) {
                Reporter.getInstance().pullSourceReporter.reportWithTypeAndDetails(ShareManager.getInstance().getShareFrom(),
                        ShareManager.getInstance().getShareType(),
                        ShareManager.getInstance().getSongMid(),
                        ShareManager.getInstance().getUgcId());
            } else {
                Reporter.getInstance().pullSourceReporter.reportWithNameAndValue(ShareManager.getInstance().getUgcId(), baseResponse.getCode());
            }
        }
    }

    /**
     * Inflates activity_play, caches the always-present views, and attaches an inflate listener to
     * each ViewStub so that stub's child views are looked up only once they exist. It also makes a
     * tap on the lyrics pause playback, then wires the remaining buttons in bindListeners.
     */
    public void initUi() {
        TimeTracer.getDefault().mark("PlayActivity initUI");
        TimeTracer.getDefault().mark(getClass().getSimpleName() + " inflate");
        setContentView(R.layout.activity_play);
        TimeTracer.getDefault().mark(getClass().getSimpleName() + " inflate end");

        TimeTracer.getDefault().mark("PlayActivity inflate end");
        final View root = findViewById(R.id.play_root);
        views.rootView = root;
        views.loadProgress = root.findViewById(R.id.load_progress);
        views.lyricBg = root.findViewById(R.id.lyric_bg);
        views.titleDetail = root.findViewById(R.id.title_detail);
        views.songNameRecord = root.findViewById(R.id.song_name_record);
        views.singerNameRecord = root.findViewById(R.id.singer_name_record);
        views.detailShareBtn = root.findViewById(R.id.detail_share_btn);
        views.collectLayout = root.findViewById(R.id.collect_layout);
        views.accompanyLikeBtn = root.findViewById(R.id.accompany_like);
        views.recordAndListenStub = root.findViewById(R.id.record_and_listen_stub);
        // ViewStub calls this listener inside inflate(), so initRecordViews has filled the record
        // fields before inflateStub returns. Callers rely on this and use those fields on the very
        // next line.
        views.recordAndListenStub.setOnInflateListener((stub, inflated) -> {
            initRecordViews(root);
        });
        views.recordCountViewer = root.findViewById(R.id.record_count);
        views.bottomPlayLayout = root.findViewById(R.id.bottom_play_layout);
        views.playVolumeBtn = root.findViewById(R.id.play_volume);
        views.startRecordBtn = root.findViewById(R.id.start_record_btn);
        views.playPauseBtn = root.findViewById(R.id.play_pause_btn_karaoke);
        views.lyricContainer = root.findViewById(R.id.lyric_container);
        views.lyricView = root.findViewById(R.id.lyric_view);
        views.recordCenterTipLayout = root.findViewById(R.id.record_center_tip_layout);
        views.listenGuessStub = root.findViewById(R.id.listen_guess_stub);
        views.listenGuessStub.setOnInflateListener((stub, inflated) -> {
            initListenViews(root);
        });

        views.volumeStub = root.findViewById(R.id.volume_stub);
        views.volumeStub.setOnInflateListener(((stub, inflated) -> {
            initVolumeViews(root);
        }));

        views.menuStub = root.findViewById(R.id.menu_stub);
        views.menuStub.setOnInflateListener(((stub, inflated) -> {
            initMenuViews(root);
        }));

        views.shareGuideStub = root.findViewById(R.id.share_guide_stub);
        views.shareGuideStub.setOnInflateListener(((stub, inflated) -> {
            initGuideViews(root);
        }));

        // A lyric tap only pauses and never resumes. In the two listen modes, the small listen
        // button is shown with the play icon. It exists there because applyShowType inflated the
        // listen stub for those modes. Every other mode uses the large playPauseBtn.
        views.lyricView.setOnClickListener((v -> {
            if (presenter.isPlaying()) {
                presenter.pause();
                if (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_LISTEN_HOST
                        || viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_LISTEN_GUEST) {
                    views.listenPlayPauseBtn.setVisibility(View.VISIBLE);
                    views.listenPlayPauseBtn.setImageResource(R.drawable.icon_paly);
                } else {
                    views.playPauseBtn.setVisibility(View.VISIBLE);
                    views.playPauseBtn.setImageResource(R.drawable.icon_paly);
                }
            }
        }));
        // The detail share button starts hidden. Its click handler is wired in bindListeners.
        views.detailShareBtn.setVisibility(View.GONE);
        bindListeners();
    }

    /**
     * The guide overlay is dismissed either by its close button or by tapping anywhere on the
     * overlay itself.
     */
    private void initGuideViews(View root) {
        views.guideLayout = root.findViewById(R.id.layout_guide);
        views.guideCloseBtn = root.findViewById(R.id.guide_close);
        views.guideCloseBtn.setOnClickListener(v -> {
            views.guideLayout.setVisibility(View.GONE);
        });
        views.guideLayout.setOnClickListener(v -> {
            views.guideLayout.setVisibility(View.GONE);
        });
    }

    /**
     * Wires the buttons that live in the main layout and the lyric load callback. Buttons inside
     * stubs are wired by their own init methods.
     */
    private void bindListeners() {
        views.startRecordBtn.setOnClickListener(v -> {
            // Recording starts only if the audio record permission is already granted. stopPlay
            // runs before startRecordingAsync so playback is stopped first. The click is reported
            // even when permission is missing.
            if (ActivityUtils.grantedAudioRecordPermission(this)) {
                presenter.stopPlay();
                presenter.startRecordingAsync();
            }
            Reporter.getInstance().pullSourceReporter.reportStartRecordClick();
        });

        // Favourite toggling is handed to the presenter. The icon changes later, when the view
        // model's favourite value reaches likeObserver.
        views.collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleFavourite();
            }
        });

        views.playVolumeBtn.setOnClickListener(v -> {
            // The volume stub must be inflated first, or volumeLayout would still be null when it
            // is made visible below. The report call picks recording, detail or listen according
            // to the current show type.
            inflateStub(views.volumeStub);
            if (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_RECORDING) {
                Reporter.getInstance().pullSourceReporter.reportRecordingVolumeClick();
            } else if (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_SONG_DETAIL) {
                Reporter.getInstance().pullSourceReporter.reportDetailVolumeClick();
            } else {
                Reporter.getInstance().pullSourceReporter.reportListenVolumeClick();
            }
            views.volumeLayout.setVisibility(View.VISIBLE);
        });
        //歌词初始化事件回调
        views.lyricView.setLyricListener(new LoaderCallback() {
            @Override
            public void onLyricLoaded(LyricResult lyric) {
                // A null lyric is logged and skipped, which leaves the presenter's start and end
                // times unset.
                if (lyric == null) {
                    LogManager.debug("onLyricLoadSuccess", " get null lyric");
                    return;
                }
                // Every loaded lyric is marked with type 1 before its lines are read.
                lyric.type = 1;
                // Times are passed only when there is a non-null first line. The start time is
                // that line's startTime. The end time is the last line's startTime plus its
                // endTime, so a last line at 180000 with endTime 4000 gives 184000. Pitch times
                // are passed inside the same check, so an empty lyric sends none of them.
                if (lyric.lines != null && !lyric.lines.isEmpty() && lyric.lines.get(0) != null) {
                    presenter.setLyricStartTime((int) (lyric.lines.get(0).startTime));
                    LyricLine lastLine = lyric.lines.get(lyric.lines.size() - 1);
                    if (lastLine != null) {
                        presenter.setLyricEndTime((int) (lastLine.startTime + lastLine.endTime));
                    }
                    presenter.setPitchTimes(lyric.getPitchTimes());
                }
            }

            @Override
            public void onStateChanged(int i) {

            }
        });
        views.playPauseBtn.setOnClickListener(v -> {
            // In recording and song detail, this button only resumes playback and then hides
            // itself. It is shown again by the play state observer when playback pauses.
            if (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_RECORDING
                    || viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_SONG_DETAIL) {
                Reporter.getInstance().pullSourceReporter.reportResumeClick();
                presenter.resume();
                views.playPauseBtn.setVisibility(View.GONE);
                return;
            }
            // In other modes it toggles playback. The icon afterwards shows the opposite action:
            // play while paused, pause while playing.
            if (presenter.isPlaying()) {
                Reporter.getInstance().pullSourceReporter.reportPauseClick();
                presenter.pause();
                views.playPauseBtn.setImageResource(R.drawable.icon_paly);
            } else {
                Reporter.getInstance().pullSourceReporter.reportPlayClick();
                presenter.resume();
                views.playPauseBtn.setImageResource(R.drawable.icon_pause);
            }
        });
        // Reuses the shared menu as a plain share sheet. The delete-confirmation controls and the
        // QR code entry are hidden, and only the share row is shown.
        views.detailShareBtn.setOnClickListener(v -> {
            inflateStub(views.menuStub);
            views.menuLayout.setVisibility(View.VISIBLE);
            views.cancelBtn.setVisibility(View.GONE);
            views.deleteBtn.setVisibility(View.GONE);
            views.qrcodeShareBtn.setVisibility(View.GONE);
            views.shareLayout.setVisibility(View.VISIBLE);
        });
    }

    /**
     * One menu layout serves two purposes: a delete confirmation (cancel and delete buttons) and a
     * share sheet (shareLayout). Each caller sets the visibility of these children itself. The two
     * share-target buttons are hidden as soon as the menu inflates.
     */
    private void initMenuViews(View root) {
        views.menuLayout = root.findViewById(R.id.menu_layout);
        views.cancelBtn = root.findViewById(R.id.cancel_btn);
        views.deleteBtn = root.findViewById(R.id.delete_btn);
        views.shareLayout = root.findViewById(R.id.share_layout);
        views.weChatShareBtn = root.findViewById(R.id.we_chat_share);
        views.friendMomentShareBtn = root.findViewById(R.id.friend_moment_share);
        views.qrcodeShareBtn = root.findViewById(R.id.qrcode_share);
        views.shareCancelBtn = root.findViewById(R.id.share_cancel_btn);
        views.qrcodeDetailView = root.findViewById(R.id.qrcode_detail);
        views.weChatShareBtn.setVisibility(View.GONE);
        views.friendMomentShareBtn.setVisibility(View.GONE);
        views.cancelBtn.setOnClickListener(v -> {
            // By the time this button can be clicked, the menu stub has already been inflated, so
            // this call returns without inflating anything and the menu is simply hidden.
            inflateStub(views.menuStub);
            views.menuLayout.setVisibility(View.GONE);
        });

        // Deletes the current work on the server. The topic is built from the presenter's song
        // info: ugc id, mid and video file id. When the presenter has no song info, only the click
        // report is sent and no request is made.
        views.deleteBtn.setOnClickListener(v -> {
            Reporter.getInstance().pullSourceReporter.reportDeleteClick();
            UgcTopic ugcTopic = new UgcTopic();
            SongInfoModel model = presenter.getSongInfo();
            if (model != null) {
                ugcTopic.ugc_id = model.getUgcId();
                ugcTopic.privinix_mid = model.getMid();
                ugcTopic.vid = model.getKgMvFileId();
                // the request keeps its listener weakly, so the page holds it until the reply
                deleteTopicCallback = new OnlineWorkBusiness.DelTopicListener() {
                    @Override
                    public void onTopicDeleted() {
                        // On success, playback stops, a toast is shown, a local broadcast with
                        // action action_local_delete_work_success goes through
                        // LocalBroadcastManager to receivers in this process, and the page closes.
                        // On failure, the reason is logged, a toast asks the user to retry, and
                        // the page stays open.
                        presenter.stopPlay();
                        MusicToast.show("作品删除成功");
                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(AppRuntime.getAppContext()).sendBroadcast(new Intent("action_local_delete_work_success"));
                        presenter.closePage();
                    }

                    @Override
                    public void onErrorText(String msg) {
                        LogManager.debug(TAG, "delete failed : " + msg);
                        MusicToast.show("删除失败，请检查网络后重试");
                    }
                };
                OnlineWorkBusiness.getInstance().delUgcTopic(deleteTopicCallback, ugcTopic);
            }
        });

        // The number passed to shareWork selects the share target: 2 here, 1 for weChatShareBtn.
        // Both close the menu right after the share call.
        views.friendMomentShareBtn.setOnClickListener(v -> {
            shareWork(2);
            views.menuLayout.setVisibility(View.GONE);
        });

        // Shows a QR code for a share link built from the work's ugc id, with localized title and
        // caption strings. Nothing happens when the presenter has no song info. Dismissing the QR
        // view only hides it again.
        views.qrcodeShareBtn.setOnClickListener(v -> {
            SongInfoModel songInfoModel = presenter.getSongInfo();
            if (songInfoModel != null) {
                String qrCodeUrl = "https://share.example/node/play?s=" + songInfoModel.getUgcId();
                views.qrcodeDetailView.setTitle(v.getResources().getString(R.string.qrcode_scan_open_wechat));
                views.qrcodeDetailView.showQrCode(qrCodeUrl, v.getResources().getString(R.string.qrcode_scan_listen));
                views.qrcodeDetailView.setVisibility(View.VISIBLE);
            }
        });
        views.qrcodeDetailView.setOnDismissListener(() -> {
            views.qrcodeDetailView.setVisibility(View.GONE);
        });

        // Closing the share sheet in a listen mode turns keep-screen-on back on. bottomRightBtn
        // cleared that flag when it opened this sheet.
        views.shareCancelBtn.setOnClickListener(v -> {
            views.menuLayout.setVisibility(View.GONE);
            if (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_LISTEN_GUEST
                    || viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_LISTEN_HOST) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

        views.weChatShareBtn.setOnClickListener(v -> {
            shareWork(1);
            views.menuLayout.setVisibility(View.GONE);
        });
    }

    /**
     * Returns early when no song info is published. The second argument passed to shareUgc depends
     * on the show type: 1 for listen host and 2 for listen guest, both with the work owner's uid,
     * and 7 for recording or song detail, with the signed-in user's uid. The song mid, ugc id and
     * share type are passed the same way in every case. Any other show type shares nothing.
     */
    private void shareWork(int type) {
        if (viewModel.getSongInfo().getValue() == null || viewModel.getShowType() == null) {
            return;
        }
        PlayViewModel.ShowType showType = viewModel.getShowType().getValue();
        switch (showType) {
            case SHOW_LISTEN_HOST:
                ShareManager.getInstance().shareUgc(viewModel.getSongInfo().getValue().getUgcUserUid() + "",
                        1, viewModel.getSongInfo().getValue().getMid(), viewModel.getSongInfo().getValue().getUgcId(), type, this);
                break;
            case SHOW_LISTEN_GUEST:
                ShareManager.getInstance().shareUgc(viewModel.getSongInfo().getValue().getUgcUserUid() + "",
                        2, viewModel.getSongInfo().getValue().getMid(), viewModel.getSongInfo().getValue().getUgcId(), type, this);
                break;
            case SHOW_RECORDING:
            case SHOW_SONG_DETAIL:
                ShareManager.getInstance().shareUgc(UserManager.getInstance().getUid() + "",
                        7, viewModel.getSongInfo().getValue().getMid(), viewModel.getSongInfo().getValue().getUgcId(), type, this);
                break;
            default:
        }
    }

    /**
     * Tapping the mask behind the volume panel hides the panel. The inflateStub call there finds
     * the stub already inflated and does nothing.
     */
    private void initVolumeViews(View root) {
        views.volumeView = root.findViewById(R.id.volume_view);
        views.volumeLayout = root.findViewById(R.id.volume_layout);
        views.maskVolume = root.findViewById(R.id.mask_volume);
        views.maskVolume.setOnClickListener(v -> {
            inflateStub(views.volumeStub);
            views.volumeLayout.setVisibility(View.GONE);
        });
    }

    /**
     * Looks up the listen views once their stub inflates and wires the two listen buttons.
     */
    private void initListenViews(View root) {
        views.listenContainer = root.findViewById(R.id.container_listen);
        views.songNameListen = root.findViewById(R.id.song_name_listen);
        views.singerListen = root.findViewById(R.id.singer_listen);
        views.listenDeleteBtn = root.findViewById(R.id.title_btn_listen_delete);
        views.listenPlayPauseBtn = root.findViewById(R.id.play_pause_btn_listen);
        views.avatarIcon = root.findViewById(R.id.icon_avatar);
        views.listenBookTitle = root.findViewById(R.id.listen_book_title);
        // This button has two roles. For a listen host it opens the menu as a delete confirmation.
        // For a listen guest it turns off the exit tip and switches the presenter into record
        // mode. In listen book mode the button is hidden, so it does nothing there.
        views.listenDeleteBtn.setOnClickListener(v -> {
            if (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_LISTEN_HOST) {
                inflateStub(views.menuStub);
                views.menuLayout.setVisibility(View.VISIBLE);
                views.cancelBtn.setVisibility(View.VISIBLE);
                views.deleteBtn.setVisibility(View.VISIBLE);
                views.shareLayout.setVisibility(View.GONE);
            } else if (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_LISTEN_GUEST) {
                Reporter.getInstance().pullSourceReporter.reportGuestRecordClick();
                presenter.setShowExitTip(false);
                presenter.openRecordMode();
            }
        });

        // Same logic as playPauseBtn, applied to the smaller listen-mode button. In recording and
        // detail it only resumes and then hides itself. Otherwise it toggles playback and swaps
        // the icon to the opposite action.
        views.listenPlayPauseBtn.setOnClickListener(v -> {
            if (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_RECORDING
                    || viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_SONG_DETAIL) {
                Reporter.getInstance().pullSourceReporter.reportResumeClick();
                presenter.resume();
                views.listenPlayPauseBtn.setVisibility(View.GONE);
                return;
            }

            if (presenter.isPlaying()) {
                Reporter.getInstance().pullSourceReporter.reportPauseClick();
                presenter.pause();
                views.listenPlayPauseBtn.setImageResource(R.drawable.icon_paly);
            } else {
                Reporter.getInstance().pullSourceReporter.reportPlayClick();
                presenter.resume();
                views.listenPlayPauseBtn.setImageResource(R.drawable.icon_pause);
            }
        });
    }

    /**
     * Looks up the record-mode bottom bar and the tips viewer once the record-and-listen stub
     * inflates. These views are shared by recording and the listen modes.
     */
    private void initRecordViews(View root) {
        views.volumeButton = root.findViewById(R.id.volume);
        views.recordingBtn = root.findViewById(R.id.recording_btn);
        views.bottomCenterBtn = root.findViewById(R.id.bottom_center_btn);
        views.bottomRightBtn = root.findViewById(R.id.bottom_right_btn);
        views.bottomRightImage = root.findViewById(R.id.bottom_right_image);
        views.bottomLayout = root.findViewById(R.id.bottom_layout);
        views.bottomCenterIcon = root.findViewById(R.id.bottom_center_icon);
        views.bottomRightText = root.findViewById(R.id.bottom_right_text);
        views.recordingTipsViewer = root.findViewById(R.id.recording_tips_viewer);
        // The recording button only stops playback through the presenter and reports the click.
        views.recordingBtn.setOnClickListener(v -> {
            presenter.stopPlay();
            Reporter.getInstance().pullSourceReporter.reportRecordingBtnClick();
        });
        // Toggles a favourite and does nothing without song info. Songs whose type is 8 go through
        // a BookCtrlRequest. Every other type goes through the ugc collection calls, whose results
        // arrive in addCollectionCallback or removeCollectionCallback.
        views.bottomCenterBtn.setOnClickListener(v -> {
            SongInfoModel songInfo = viewModel.getSongInfo().getValue();
            if (songInfo != null) {
                if (songInfo.getSongType() == 8) {
                    MutableLiveData<Boolean> likeLivedData = viewModel.getFavourite();
                    // The flag is 2 when the view model already holds true, and 1 when it holds
                    // false or null. wantLiked is true only for flag 1. For example, a current
                    // value of true sends flag 2, and the reply then sets favourite to false.
                    int likeFlag = (likeLivedData != null
                            && likeLivedData.getValue() != null
                            && likeLivedData.getValue()) ? 2 : 1;
                    final boolean wantLiked = likeFlag == 1;
                    ServiceLocator.getNetwork().sendRequest(new BookCtrlRequest(songInfo.getMid(), likeFlag),
                            new com.tencent.wns.request.RequestListener() {
                                @Override
                                public boolean onReply(com.tencent.wns.request.Request request, com.tencent.wns.request.Response response) {
                                    viewModel.setFavourite(wantLiked);
                                    MusicToast.show("操作成功～");
                                    return false;
                                }

                                @Override
                                public boolean onError(com.tencent.wns.request.Request request, int i, String s) {
                                    // The favourite value is left unchanged on error. Three
                                    // specific server codes each get their own toast, and every
                                    // other code gets a generic retry message.
                                    switch (i) {
                                        case -7015:
                                            MusicToast.show("该歌曲已经收藏～");
                                            break;
                                        case -7019:
                                            MusicToast.show("很抱歉，已达到收藏上限～");
                                            break;
                                        case -7018:
                                            MusicToast.show("很抱歉，删除失败，该收藏作品不存在～");
                                            break;
                                        default:
                                            MusicToast.show("操作失败，请检查网络重试～");
                                            break;
                                    }
                                    return false;
                                }
                            });
                } else {
                    // A collection flag of 1 means already collected, so the work is removed. Any
                    // other value adds it. Both calls use the presenter's ugc id and the signed-in
                    // uid.
                    if (songInfo.getCollectionFlag() == 1) {
                        OnlineWorkBusiness.getInstance().delCollectionUgc(removeCollectionCallback, presenter.getSongInfo().getUgcId(),
                                UserManager.getInstance().getUid());
                    } else {
                        OnlineWorkBusiness.getInstance().addCollectionUgc(addCollectionCallback, presenter.getSongInfo().getUgcId(),
                                UserManager.getInstance().getUid());
                    }
                }
            }
        });

        // Same behavior as playVolumeBtn, for the volume button in the record bar.
        views.volumeButton.setOnClickListener(v -> {
            inflateStub(views.volumeStub);
            if (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_RECORDING) {
                Reporter.getInstance().pullSourceReporter.reportRecordingVolumeClick();
            } else if (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_SONG_DETAIL) {
                Reporter.getInstance().pullSourceReporter.reportDetailVolumeClick();
            } else {
                Reporter.getInstance().pullSourceReporter.reportListenVolumeClick();
            }
            views.volumeLayout.setVisibility(View.VISIBLE);
        });

        views.bottomRightBtn.setOnClickListener(v -> {

            LogManager.info(TAG, "showType: " + viewModel.getShowType().getValue());
            // In recording this button toggles the original vocal track. The icon and label
            // describe the state after the switch, so when the original is currently playing, the
            // button shows it switched off.
            if (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_RECORDING) {
                if (presenter.isOriginal()) {
                    views.bottomRightImage.setImageResource(R.drawable.icon_origin);
                    views.bottomRightText.setText("原唱关");
                } else {
                    SongInfoModel songInfoModel = viewModel.getSongInfo().getValue();
                    // Before switching the original on, the song must have an original audio URL
                    // and must not have bit 0x200 set in its song mask. If either check fails, a
                    // toast is shown and the method returns without calling switchMixType or
                    // reporting.
                    if (songInfoModel != null
                            && (TextUtils.isEmpty(songInfoModel.getOriginalAudioUrl())
                            || (songInfoModel.getSongMask() & 0x200L) > 0L)) {
                        MusicToast.show("当前歌曲没有原唱~");
                        return;
                    }
                    views.bottomRightImage.setImageResource(R.drawable.icon_origin_open);
                    views.bottomRightText.setText("原唱开");
                }
                presenter.switchMixType();
                Reporter.getInstance().pullSourceReporter.reportOriginalToggle();
            } else if (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_LISTEN_GUEST
                    || viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_LISTEN_HOST) {
                // In the listen modes the same button opens the menu as a share sheet with the QR
                // code entry visible. Keep-screen-on is cleared while the sheet is open, and
                // shareCancelBtn restores it.
                inflateStub(views.menuStub);
                views.menuLayout.setVisibility(View.VISIBLE);
                views.cancelBtn.setVisibility(View.GONE);
                views.deleteBtn.setVisibility(View.GONE);
                views.qrcodeShareBtn.setVisibility(View.VISIBLE);
                views.shareLayout.setVisibility(View.VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

        // Closing the tip with id 2 starts the same countdown that dismissing it shows, and also
        // tells the presenter to skip the prelude.
        views.recordingTipsViewer.setCallback(new TipsViewer.OnTipCloseListener() {
            @Override
            public void onClose(int tipsId) {
                LogManager.info(TAG, "onClickTips tipsId=" + tipsId);
                if (tipsId == 2) {
                    // 显示倒计时
                    showCountdown();
                    presenter.skipPrelude();
                }
            }
        });
    }

    /**
     * ViewStub removes itself from its parent when it inflates, so a null parent means the stub is
     * already inflated. This makes repeated calls harmless; a second inflate would throw. A null
     * stub is ignored.
     */
    private void inflateStub(ViewStub viewStub) {
        if (viewStub != null && viewStub.getParent() != null) {
            viewStub.inflate();
        }
    }

    @Override
    public void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    /**
     * Collection results from addCollectUgc. On success, the published SongInfoModel is changed in
     * place to flag 1, which does not notify songInfoObserver. The heart icon is therefore set
     * directly, posted through KtvContext.runUiThread. A failure is only logged.
     */
    private final OnlineWorkBusiness.AddCollectListener addCollectionCallback = new OnlineWorkBusiness.AddCollectListener() {
        @Override
        public void onAdded(String ugcId) {
            LogManager.debug("PlayActivity", " DelCollection success:" + ugcId);
            SongInfoModel songInfo = viewModel.getSongInfo().getValue();
            if (songInfo != null) {
                songInfo.setCollectionFlag(1);
                KtvContext.runUiThread(this::refreshIcon);
            }
        }

        private void refreshIcon() {
            views.bottomCenterIcon.setImageResource(R.drawable.icon_liked);
        }

        @Override
        public void onErrorText(String msg) {
            LogManager.debug("PlayActivity", " DelCollection failed:" + msg);
        }
    };

    /**
     * Replaced on each delete click and kept here for as long as the page lives.
     */
    private OnlineWorkBusiness.DelTopicListener deleteTopicCallback;

    /**
     * Counterpart to addCollectionCallback for removals. It sets flag 0 in place and posts the
     * normal heart icon. A failure is only logged.
     */
    private final OnlineWorkBusiness.DelCollectListener removeCollectionCallback = new OnlineWorkBusiness.DelCollectListener() {
        @Override
        public void onDeleted(String ugcId) {
            LogManager.debug("PlayActivity", " DelCollection success:" + ugcId);
            SongInfoModel songInfo = viewModel.getSongInfo().getValue();
            if (songInfo != null) {
                songInfo.setCollectionFlag(0);
                KtvContext.runUiThread(this::refreshIcon);
            }
        }

        private void refreshIcon() {
            views.bottomCenterIcon.setImageResource(R.drawable.icon_like_normal);
        }

        @Override
        public void onErrorText(String msg) {
            LogManager.debug("PlayActivity", " DelCollection failed:" + msg);
        }
    };

    // 倒计时数字
    private final Observer<Integer> counterObserver = integer -> {
        applyCounter(integer);
    };

    /**
     * A null value is ignored. A negative value hides the countdown viewer, setting INVISIBLE only
     * when it is not already so. Any other value is treated as milliseconds and passed to
     * startCountdown in whole seconds with integer division, so 3000 gives 3 and 2500 gives 2.
     */
    private void applyCounter(Integer integer) {
        if (integer == null) {
            LogManager.debug(TAG, "get empty startPlay state!!!!");
            return;
        }
        LogManager.debug(TAG, "counter begin:" + integer);
        if (integer < 0) {
            if(views.recordCountViewer.getVisibility() != View.INVISIBLE){
                views.recordCountViewer.setVisibility(View.INVISIBLE);
            }
        } else {
            views.recordCountViewer.startCountdown(integer / 1000);
        }
    }

    // 歌曲信息变化
    private final Observer<SongInfoModel> songInfoObserver = new Observer<SongInfoModel>() {
        @Override
        public void onChanged(SongInfoModel songInfoModel) {
            applySongInfo(songInfoModel);
        }

        // Which views get the song name depends on the show type at the moment song info arrives.
        // If song info comes before the show type, only the collection icon at the end is updated.
        // In the listen branches, views are null-checked because their stubs may not be inflated
        // yet.
        public void applySongInfo(SongInfoModel songInfoModel) {
            if (songInfoModel == null) {
                LogManager.debug(TAG, "get empty song information!!");
                return;
            }

            if (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_SONG_DETAIL
                    || viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_LOADING) {
                views.songNameRecord.setText(songInfoModel.getName());
                views.singerNameRecord.setText(songInfoModel.getSingerName());
            }
            if (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_LISTEN_HOST
                    || viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_LISTEN_GUEST) {
                if (views.songNameListen != null && !TextUtils.isEmpty(songInfoModel.getName())) {
                    views.songNameListen.setText(songInfoModel.getName() + "-" + songInfoModel.getSingerName());
                }
                // Re-enables the share button that applyShowType disabled and dimmed to 0.7 for
                // the listen modes, so sharing only becomes possible once song info is known.
                if (views.bottomRightBtn != null) {
                    views.bottomRightBtn.setAlpha(1.0f);
                    views.bottomRightBtn.setEnabled(true);
                }
            }

            // Listen book mode shows a fixed title in the song name slot, puts the book's name in
            // listenBookTitle, and hides the lyrics. It assumes applyShowType has already inflated
            // the listen stub, since songNameListen and listenBookTitle are used without null
            // checks.
            if (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_LISTEN_BOOK) {
                views.songNameListen.setText("听书");
                if (views.bottomRightBtn != null) {
                    views.bottomRightBtn.setAlpha(1.0f);
                    views.bottomRightBtn.setEnabled(true);
                }
                views.listenBookTitle.setVisibility(View.VISIBLE);
                views.listenBookTitle.setText(songInfoModel.getName());
                views.lyricView.setVisibility(View.GONE);
                if (views.bottomCenterBtn != null) {
                    views.bottomCenterBtn.setVisibility(View.VISIBLE);
                }
            }

            // The collection icon follows the song's collection flag: 1 shows it filled, and any
            // other value shows the normal icon.
            if (views.bottomCenterIcon != null) {
                if (songInfoModel.getCollectionFlag() == 1) {
                    views.bottomCenterIcon.setImageResource(R.drawable.icon_liked);
                } else {
                    views.bottomCenterIcon.setImageResource(R.drawable.icon_like_normal);
                }

            }
        }
    };

    private final Observer<ShowType> showTypeObserver = new Observer<ShowType>() {
        @Override
        public void onChanged(ShowType showType) {
            applyShowType(showType);
        }
    };

    // 歌词数据变化
    private final Observer<ContentInfo> contentInfoObserver = new Observer<ContentInfo>() {
        @Override
        public void onChanged(ContentInfo contentInfo) {
            applyContentInfo(contentInfo);
        }

        // Starts loading the lyric files named in the content info, using the song mid, or an
        // empty mid when no song info is published. The loaded lyric comes back through the
        // LoaderCallback set in bindListeners, which passes lyric timing to the presenter.
        public void applyContentInfo(ContentInfo contentInfo) {
            if (contentInfo == null) {
                LogManager.debug(TAG, "get empty contentInfo!!!!");
                return;
            }

            SongInfoModel songInfoModel = viewModel.getSongInfo().getValue();
            String songMid = songInfoModel != null ? songInfoModel.getMid() : "";
            views.lyricView
                    .addLyricCallback(new LyricTextParser())
                    .loadLyric(songMid, contentInfo.qrcPath, contentInfo.lrcPath, contentInfo.romaPath);
        }
    };

    // 播放状态变化
    private final Observer<Integer> playStateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer state) {
            applyPlayState(state);
        }

        // Values other than 0, 1, 3 and 6 are ignored. For 0 and 6, the lyric jumps to the
        // presenter's position, its timer starts, the listen button shows the pause icon, and the
        // large button hides. Value 6 also hides both buttons through updatePlayButton(false)
        // first. For 1, the timer stops and the play icon appears on the large button in recording
        // or detail, otherwise on the listen button. For 3, the lyric rewinds to zero, but only in
        // the two listen modes.
        public void applyPlayState(Integer state) {
            LogManager.debug(TAG, "state changed :" + state);
            if (state == null) {
                LogManager.debug(TAG, "get empty startPlay state!!!!");
                return;
            }
            ShowType showType = viewModel.getShowType().getValue();
            switch (state) {
                case 0: {
                    LogManager.debug(TAG, "current time:" + presenter.getPlayPosition());
                    views.lyricView.updateTime(presenter.getPlayPosition());
                    views.lyricView.startTimer();
                    if (views.listenPlayPauseBtn != null) {
                        views.listenPlayPauseBtn.setImageResource(R.drawable.icon_pause);
                    }
                    views.playPauseBtn.setVisibility(View.GONE);
                    break;
                }
                case 1: {
                    views.lyricView.stopTimer();
                    if (showType == ShowType.SHOW_RECORDING
                            || showType == ShowType.SHOW_SONG_DETAIL) {
                        views.playPauseBtn.setImageResource(R.drawable.icon_paly);
                        views.playPauseBtn.setVisibility(View.VISIBLE);
                    } else {
                        if (views.listenPlayPauseBtn != null) {
                            views.listenPlayPauseBtn.setImageResource(R.drawable.icon_paly);
                        }
                    }
                    break;
                }
                case 3: {
                    if (viewModel.getShowType().getValue() == ShowType.SHOW_LISTEN_HOST
                            || viewModel.getShowType().getValue() == ShowType.SHOW_LISTEN_GUEST) {
                        views.lyricView.updateTime(0L);
                    }
                    break;
                }
                case 6: {
                    updatePlayButton(false);
                    views.lyricView.updateTime(presenter.getPlayPosition());
                    views.lyricView.startTimer();
                    if (views.listenPlayPauseBtn != null) {
                        views.listenPlayPauseBtn.setImageResource(R.drawable.icon_pause);
                    }
                    views.playPauseBtn.setVisibility(View.GONE);
                    break;
                }
                default:
            }
        }
    };

    private final Observer<Integer> progressObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer progress) {
            applyProgress(progress);
        }

        // In loading the value drives the progress bar. In recording it is the play position in
        // ms that the lyric follows. Other show types ignore it.
        public void applyProgress(Integer progress) {
            if (progress == null) {
                LogManager.debug(TAG, "get empty startPlay state!!!!");
                return;
            }
            if (viewModel.getShowType().getValue() == ShowType.SHOW_LOADING) {
                views.loadProgress.setProgress(progress);
            } else if (viewModel.getShowType().getValue() == ShowType.SHOW_RECORDING) {
                views.lyricView.updateTime(progress);
            }
        }
    };

    private final Observer<PlayerEvent> recordTipObserver = e -> {
        applyRecordTip(e);
    };

    /**
     * Nothing happens for null, for type 0, or while the record stub is not inflated, since
     * recordingTipsViewer is null until then. Type 1 hides the current tip. Type 3 shows the
     * countdown at once. Type 2 shows tip 2 with the event's extra text, and the countdown appears
     * only after that tip is dismissed.
     */
    private void applyRecordTip(PlayerEvent playerEvent) {
        if (playerEvent == null || playerEvent.type == 0) {
            LogManager.debug(TAG, "get empty recordTipState!!!!");
            return;
        }

        if (views.recordingTipsViewer == null) {
            return;
        }

        switch (playerEvent.type) {
            case 1:
                views.recordingTipsViewer.hideTip();
                break;
            case 3:
                showCountdown();
                break;
            case 2:
                views.recordingTipsViewer
                        .showTip(2, playerEvent.extra, new TipsViewer.OnTipDismissListener() {
                            @Override
                            public void onDismissed(int tipsId) {
                                showCountdown();
                            }
                        });
                break;
            default:
        }
    }

    /**
     * Only makes the countdown viewer visible and calls showAll on it. The countdown value itself
     * arrives through applyCounter.
     */
    private void showCountdown() {
        views.recordCountViewer.setVisibility(View.VISIBLE);
        views.recordCountViewer.showAll();
    }

    private final Observer<LoadingTip> loadingTipObserver = tip -> {
        applyLoadingTip(tip);
    };

    /**
     * The noise tip swaps the lyric view for the center tip layout. Any other tip value restores
     * the lyrics and hides the center tip. A null tip changes nothing.
     */
    private void applyLoadingTip(LoadingTip loadingTip) {
        if (loadingTip == null) {
            LogManager.debug(TAG, "get empty loadingTip!!!!");
            return;
        }
        switch (loadingTip) {
            case LOADING_TIP_NOISE: {
                views.lyricView.setVisibility(View.GONE);
                views.recordCenterTipLayout.setVisibility(View.VISIBLE);
                break;
            }
            default:
                views.lyricView.setVisibility(View.VISIBLE);
                views.recordCenterTipLayout.setVisibility(View.GONE);
        }
    }

    private final Observer<PlayerStatus> seekInfoObserver = s -> {
        applySeekInfo(s);
    };

    /**
     * Moves the lyric to the reported position after a seek. The timer is stopped only when the
     * player is paused; otherwise it keeps running from the new position.
     */
    private void applySeekInfo(PlayerStatus seekInfo) {
        if (seekInfo == null) {
            LogManager.debug(TAG, "get empty seekInfo!!!!");
            return;
        }
        LogManager.debug(TAG, "mSeekInfoObserver seekInfo: " + seekInfo.toString());
        views.lyricView.updateTime(seekInfo.position);
        if (seekInfo.paused) {
            views.lyricView.stopTimer();
        }
    }

    private final Observer<Boolean> likeObserver = like -> {
        applyLikeState(like);
    };

    /**
     * Sets the favourite icon on the accompaniment button, and also on the record bar's center
     * icon once that stub is inflated.
     */
    private void applyLikeState(Boolean like) {
        if (like) {
            views.accompanyLikeBtn.setImageResource(R.drawable.icon_liked);
            if (views.bottomCenterIcon != null) {
                views.bottomCenterIcon.setImageResource(R.drawable.icon_liked);
            }
        } else {
            views.accompanyLikeBtn.setImageResource(R.drawable.icon_like_normal);
            if (views.bottomCenterIcon != null) {
                views.bottomCenterIcon.setImageResource(R.drawable.icon_like_normal);
            }
        }
    }

    private final Observer<Integer> volumeObserver = volume -> {
        applyVolume(volume);
    };

    /**
     * Volume values are dropped while the volume stub is not inflated, and initVolumeViews does
     * not fetch the current value when it later inflates.
     */
    private void applyVolume(Integer volume) {
        if (views.volumeView != null) {
            views.volumeView.setVolume(volume);
        }
    }

    /**
     * Applies the layout for a show type and logs and skips a null value. Each branch inflates the
     * stubs it needs before touching their views. The block after the switch then sets the delete
     * button's role and the keep-screen-on flag for the listen modes.
     */
    private void applyShowType(ShowType showType) {
        if (showType == null) {
            LogManager.debug(TAG, "get empty ShowType!!!!");
            return;
        }
        LogManager.info(TAG, "showType: " + showType);
        switch (showType) {
            case SHOW_RECORDING: {
                // Recording inflates the record stub, keeps the screen on, switches to the
                // recording background, and restyles the lyric view: red highlight, recording
                // sizes and margins, and three visible lines.
                inflateStub(views.recordAndListenStub);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                Reporter.getInstance().pullSourceReporter.reportRecordingShow();
                views.titleDetail.setVisibility(View.GONE);
                views.lyricBg.setVisibility(View.GONE);
                if (getContext() != null) {
                    views.rootView.setBackground(getContext().getResources().getDrawable(R.drawable.recording_bg));
                    views.recordingBtn.setBackground(getContext().getResources().getDrawable(R.drawable.record_begin_btn));
                }

                views.lyricView.setHighlightColor(getResources().getColor(R.color.ktv_default_red), 0);
                views.lyricView.setHighLightSize(getResources().getDimensionPixelSize(R.dimen.record_lyric_high_light_size));
                views.lyricView.setLineMargin(getResources().getDimensionPixelSize(R.dimen.record_lyric_margin_line));
                views.lyricView.setOtherColor(getResources().getColor(R.color.subTitle));
                views.lyricView.setTextSize(getResources().getDimensionPixelSize(R.dimen.record_lyric_text_size));
                views.lyricView.setLineNumbers(3);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) views.lyricContainer.getLayoutParams();
                layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.record_lyric_margin_top),
                        0, getResources().getDimensionPixelSize(R.dimen.record_lyric_margin_bottom));
                views.lyricContainer.setLayoutParams(layoutParams);
                // The lyric is refreshed, rewound to zero and held with its timer stopped, lyric
                // type 2 is set, and it waits for play state or progress to move it. The original
                // track button starts in the off state, matching bottomRightBtn's toggle logic.
                views.lyricView.refreshLyric();
                views.lyricView.updateTime(0L);
                views.lyricView.stopTimer();
                views.lyricView.setVisibility(View.VISIBLE);
                views.lyricView.setLyricType(2);

                views.playPauseBtn.setVisibility(View.GONE);
                views.bottomPlayLayout.setVisibility(View.GONE);
                if (views.bottomRightBtn != null) {
                    views.bottomRightBtn.setVisibility(View.VISIBLE);
                    views.bottomRightImage.setImageResource(R.drawable.icon_origin);
                    views.bottomRightText.setText("原唱关");
                    views.bottomLayout.setVisibility(View.VISIBLE);
                    views.recordingBtn.setVisibility(View.VISIBLE);
                }
                break;
            }
            case SHOW_LISTEN_HOST:
            case SHOW_LISTEN_GUEST:
            case SHOW_LISTEN_BOOK: {
                // All three listen modes inflate both the listen stub and the record stub, since
                // the record bar hosts the share button and the collection button. The report call
                // reads the presenter's song info, so the presenter needs a song loaded before
                // this show type is published.
                inflateStub(views.listenGuessStub);
                inflateStub(views.recordAndListenStub);
                Reporter.getInstance().pullSourceReporter.reportListenShow(presenter.getSongInfo().getUgcId());

                views.lyricView.setHighlightColor(getResources().getColor(R.color.white), 0);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) views.lyricContainer.getLayoutParams();
                layoutParams.setMargins(0, getResources()
                        .getDimensionPixelSize(R.dimen.record_lyric_margin_top_listen), 0, 0);
                views.lyricContainer.setLayoutParams(layoutParams);
                if (getContext() != null) {
                    views.rootView.setBackground(getContext().getResources().getDrawable(R.drawable.recording_bg));
                }

                views.lyricBg.setVisibility(View.GONE);
                views.loadProgress.setVisibility(View.GONE);
                views.titleDetail.setVisibility(View.GONE);
                views.recordCountViewer.setVisibility(View.INVISIBLE);
                if (views.recordingBtn != null) {
                    views.recordingBtn.setVisibility(View.GONE);
                }

                views.avatarIcon.setVisibility(View.VISIBLE);
                views.listenContainer.setVisibility(View.VISIBLE);
                views.listenPlayPauseBtn.setVisibility(View.VISIBLE);
                views.bottomPlayLayout.setVisibility(View.GONE);
                // The share button starts disabled and dimmed at 0.7 until applySongInfo
                // re-enables it. The keep-screen-on flag cleared here is set again after the
                // switch for host and guest, so only listen book mode ends without it.
                if (views.bottomRightBtn != null) {
                    views.bottomLayout.setVisibility(View.VISIBLE);
                    views.bottomRightImage.setImageResource(R.drawable.icon_share);
                    views.bottomRightText.setText("分享");
                    views.bottomRightBtn.setAlpha(0.7f);
                    views.bottomRightBtn.setEnabled(false);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

                // The avatar URL uses the profile's timestamp when a profile with person info is
                // loaded. Otherwise it falls back to the current time in milliseconds. A
                // placeholder image shows while the avatar loads.
                String avatarUrl;
                if (UserInfoManager.getInstance().getProfile() != null && UserInfoManager.getInstance().getProfile().stPersonInfo != null) {
                    avatarUrl = ImageUrls.getUserHeaderUrl(UserManager.getInstance().getUid(), UserInfoManager.getInstance().getProfile().stPersonInfo.uTimeStamp);
                } else {
                    avatarUrl = ImageUrls.getUserHeaderUrl(UserManager.getInstance().getUid(), System.currentTimeMillis());
                }
                views.avatarIcon.getRequestOptions().prepare().placeholder(R.drawable.default_avater).load(avatarUrl);
                break;
            }
            case SHOW_LOADING: {
                // Loading keeps the screen on, shows the progress bar and the plain play bar, and
                // hides the record bar if it has been inflated.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                views.bottomPlayLayout.setVisibility(View.VISIBLE);
                if (views.bottomLayout != null) {
                    views.bottomLayout.setVisibility(View.GONE);
                }
                views.loadProgress.setVisibility(View.VISIBLE);
                onLoadingShown();
                break;
            }
            case SHOW_SONG_DETAIL: {
                // Song detail stops the shared PlayExecutor. It inflates the listen stub so
                // listenContainer and listenPlayPauseBtn exist and can be hidden, shows the title,
                // record and collect controls, and lets the screen turn off.
                Reporter.getInstance().pullSourceReporter.reportSongDetailShow(presenter.getSongInfo().getMid());
                PlayExecutor.INSTANCE.stop();
                inflateStub(views.listenGuessStub);
                views.bottomPlayLayout.setVisibility(View.VISIBLE);
                if (views.bottomLayout != null) {
                    views.bottomLayout.setVisibility(View.GONE);
                }
                views.titleDetail.setVisibility(View.VISIBLE);
                views.startRecordBtn.setVisibility(View.VISIBLE);
                views.collectLayout.setVisibility(View.VISIBLE);
                views.loadProgress.setVisibility(View.GONE);
                views.recordCountViewer.setVisibility(View.INVISIBLE);
                views.listenContainer.setVisibility(View.GONE);
                views.listenPlayPauseBtn.setVisibility(View.GONE);
                if (views.bottomRightBtn != null) {
                    views.bottomRightBtn.setVisibility(View.GONE);
                }
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                break;
            }
            default:
        }

        // Host and guest share the listen-mode button but show a different icon, delete for the
        // host and record for the guest, matching the two roles in initListenViews. Both keep the
        // screen on. Listen book mode hides the button.
        if (showType == ShowType.SHOW_LISTEN_HOST) {
            views.listenDeleteBtn.setVisibility(View.VISIBLE);
            views.listenDeleteBtn.setImageResource(R.drawable.icon_delete);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (showType == ShowType.SHOW_LISTEN_GUEST) {
            views.listenDeleteBtn.setVisibility(View.VISIBLE);
            views.listenDeleteBtn.setImageResource(R.drawable.icon_record);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else if (showType == ShowType.SHOW_LISTEN_BOOK) {
            views.listenDeleteBtn.setVisibility(View.GONE);
        }
    }

    private void onLoadingShown() {

    }

    /**
     * Does nothing until both play buttons exist, which requires the listen stub to be inflated.
     * Passing true shows the play icon, on the small button in the host and guest listen modes and
     * on the large button otherwise. Passing false hides both buttons.
     */
    private void updatePlayButton(boolean busy) {
        ImageView smallPauseButton = views.listenPlayPauseBtn;
        ImageView bigPauseButton = views.playPauseBtn;
        if (smallPauseButton == null || bigPauseButton == null) {
            return;
        }
        if (busy) {
            if (viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_LISTEN_HOST
                    || viewModel.getShowType().getValue() == PlayViewModel.ShowType.SHOW_LISTEN_GUEST) {
                smallPauseButton.setVisibility(View.VISIBLE);
                smallPauseButton.setImageResource(R.drawable.icon_paly);
            } else {
                bigPauseButton.setVisibility(View.VISIBLE);
                bigPauseButton.setImageResource(R.drawable.icon_paly);
            }
        } else {
            smallPauseButton.setVisibility(View.GONE);
            bigPauseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the activity itself, so applyShowType can load drawables through this page's
     * resources.
     */
    private Context getContext() {
        return this;
    }

    /**
     * Fields are grouped by source. The first group is set by initUi from the main layout. The
     * listen, menu, volume, record and guide groups are set by their init methods when the
     * matching stub inflates, and stay null before that.
     */
    public static class ViewHolder {
        private View rootView;
        private KaraokeLoadingProgressbar loadProgress;
        public ImageView lyricBg;
        public View titleDetail;
        private TextView songNameRecord;
        private TextView singerNameRecord;
        public ImageView detailShareBtn;
        public ImageView accompanyLikeBtn;
        public ViewStub recordAndListenStub;
        public CountBackwardViewer recordCountViewer;
        public View bottomPlayLayout;
        public View playVolumeBtn;
        public View startRecordBtn;
        public ImageView playPauseBtn;
        public View collectLayout;
        private View lyricContainer;
        public LyricScrollView lyricView;
        private View recordCenterTipLayout;

        public ViewStub listenGuessStub;
        private View listenContainer;
        private TextView songNameListen;
        private TextView singerListen;
        public ImageView listenDeleteBtn;
        public ImageView listenPlayPauseBtn;
        private TvImageView avatarIcon;
        public ViewStub menuStub;
        public View menuLayout;
        public View cancelBtn;
        public View deleteBtn;
        public View shareLayout;
        public View weChatShareBtn;
        public View friendMomentShareBtn;
        public View qrcodeShareBtn;
        public View shareCancelBtn;
        public QRCodeDetailView qrcodeDetailView;
        private TextView listenBookTitle;

        public ViewStub volumeStub;
        public View volumeLayout;
        public View maskVolume;
        public VolumeView volumeView;

        public View recordingBtn;
        public View volumeButton;
        public View bottomCenterBtn;
        public View bottomRightBtn;
        public View bottomLayout;
        public ImageView bottomRightImage;
        public ImageView bottomCenterIcon;
        public TextView bottomRightText;
        public TipsViewer recordingTipsViewer;

        public ViewStub shareGuideStub;
        public View guideLayout;
        public View guideCloseBtn;

    }
}
