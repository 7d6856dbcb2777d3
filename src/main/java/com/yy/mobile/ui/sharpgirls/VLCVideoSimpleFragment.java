/*
 * Hosts one video player inside the activity's video container and wires a play/pause button, a
 * seek bar, a fullscreen toggle and a back button to a SmallVideoPlayer. It switches the container
 * between a portrait box and a landscape fullscreen layout. The buttons, the lifecycle methods and
 * the PlayerCallback events all update one playback state in mStateFlag. onResume posts message
 * 100 to a weakly held handler, which calls play(), and onStop pauses so that the next resume
 * continues. Progress from the player flows through onProgressUpdate into the seek bar and a
 * two-colour time label, and vertical drags on the player set the music-stream volume.
 */
package com.yy.mobile.ui.sharpgirls;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.android.arouter.facade.annotation.Autowired;
import com.yy.mobile.android.arouter.facade.annotation.AutowiredDoc;
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.sdkwrapper.player.vod.PlayerCallback;
import com.yy.mobile.sdkwrapper.player.vod.SmallVideoPlayer;
import com.yy.mobile.sdkwrapper.player.vod.SmallVideoPlayerManager;
import com.yy.mobile.sdkwrapper.yylive.utils.ConstantsWrapper;
import com.yy.mobile.ui.BaseFragment;
import com.yy.mobile.ui.utils.DurationUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.utils.IConnectivityCore;

import java.lang.ref.WeakReference;

public class VLCVideoSimpleFragment extends BaseFragment implements
        SeekBar.OnSeekBarChangeListener, View.OnClickListener,
        PlayerCallback {

    /**
     * Static, so every instance shares it; 0 means no gesture chosen yet, 2 a vertical volume drag
     * and 1 a rightward horizontal drag, and it is reset to 0 on each touch down and touch up.
     */
    public static int GESTURE_FLAG = 0;//  滑动的flag
    private static final String TAG = "VLCVideoSimpleFragment";
    public boolean isCurrentPortrait = true;
    public SmallVideoPlayer mYYPlayer;
    private View mRootView;
    private String mFilePath;
    /**
     * Playback position in milliseconds; play() seeks to it when starting from the stopped state,
     * so a restart after a stop or error resumes here unless mIsClearTime has zeroed it.
     */
    private int lastPlayTime = 0;
    /**
     * Last value from onCacheUpdate; cleared when the user finishes a seek, because it belonged to
     * the old position.
     */
    private int cacheProgress;
    /**
     * Total length in milliseconds as last given to onProgressUpdate; it becomes the seek bar
     * maximum.
     */
    private int totalLength;
    /**
     * Counts onError calls over the fragment's life and caps the automatic retries.
     */
    private int errorCount = 0;
    private boolean beginTongJi = true;

    // 64: 初始/停止, 1: 播放, 2: 暂停
    private int mStateFlag = 64;

    //  显示视频总时长和当前时间的控件
    public TextView totalTime;
    //  播放和暂停-包括全屏及小屏
    private ImageView btnPlayPause;
    //  进度条
    public SeekBar seekBar;
    //  点击切换视频弹幕开关
    private ImageView btnTanmu;
    //  点击切换视频全屏和小屏
    public ImageView btnFullScreen;
    /**
     * Control bar that taps on the player toggle; it is left visible when playback ends.
     */
    public View videoCtrl;
    //  点击切换视频播放器大小
    private RelativeLayout vlcVideoContainer;
    //  点击返回
    private View mBack;
    //  用于表示是第一次点击视频播放的次数
    public int openVideoTimes = 1;

    /**
     * VIDEO TYPE VARIABLE
     */
    private ProgressBar mVideoBufferingPBar;
    /**
     * Minimum vertical travel, 10dp converted to pixels, before a drag changes the volume.
     */
    public float mStepVolumePX;
    /**
     * Minimum rightward travel, 50dp converted to pixels, before a drag counts as horizontal.
     */
    public float mTouchClosePX;
    public AudioManager mAudioManager;
    public int mMaxVolume;
    public int mCurrentVolume;
    /**
     * Also the divisor for volume drags, so the volume scale follows the screen width even though
     * the movement is vertical.
     */
    public int mScreenWidth;
    public int mMinFlingVelocit;
    public int mMaxFlingVelocit;
    /**
     * Obtained lazily on the first touch event and recycled on up or cancel, so it is null between
     * gestures.
     */
    public VelocityTracker mVelocityTracker;
    /**
     * The system touch slop; a drag on either axis must exceed it.
     */
    public int mFlingSlop;
    //  点击全屏分享按钮,注意为了保证手机待机之后，分享退出时播放器正常启动之前判断是否刚好是点击了分享按钮暂停的
    public boolean mShareBtnClick = false;
    //判断是否需要定时清除目前的播放时长
    public boolean mIsClearTime = false;

    //判断是否来自单视频页
    public boolean ifFromChannel = false;

    /*Traffc Alert*/
    public View mTrafficFreeImage;
    private View mTrafficFreeTv;
    /**
     * Filled by the router's injection under the key param_portrait_fullscreen and read by
     * getProtraitLayoutParam, which uses it to choose between a match-parent box and a 4:3 box in
     * portrait.
     */
    @AutowiredDoc(desc = "竖屏播放的时候，是否视频全屏，默认为false，竖屏视频视图宽高比4：3", eg = "true", minVer = "7.9")
    @Autowired(name = "param_portrait_fullscreen")
    boolean isPortraitFullscreen = false;
    private boolean isProxyEnabled = false;

    /**
     * Both values go into the arguments so they survive re-creation; onCreate reads them back, and
     * ifFromChannel also decides the starting orientation.
     */
    public static VLCVideoSimpleFragment newInstance(String url, boolean ifFromChannel) {
        final VLCVideoSimpleFragment fm = new VLCVideoSimpleFragment();
        Bundle args = new Bundle();
        args.putString("param_video_url", url);
        args.putBoolean("param_video_full", ifFromChannel);
        fm.setArguments(args);
        return fm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be built through
        // newInstance or given the same two keys.
        String url = getArguments().getString("param_video_url");
        ifFromChannel = getArguments().getBoolean("param_video_full");
        this.mFilePath = url;
        // True starts in portrait, and false locks landscape once the view is built in
        // initScreenDirection.
        isCurrentPortrait = ifFromChannel;
        MLog.info(TAG, "onCreate isCurrentPortrait = %b, video url mFilePath=%s", isCurrentPortrait, mFilePath);
        // oldTime is static, so it is reset for each new fragment.
        oldTime = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: initCrtlView needs the activity's container, initGestureCtrl needs
        // mYYPlayer and mRootView set, and initScreenDirection needs both the container and the
        // fullscreen button.
        mRootView = inflater.inflate(R.layout.view_comm_video_control, container, false);
        initCrtlView(mRootView);
        mYYPlayer = (SmallVideoPlayer) mRootView.findViewById(R.id.surface);
        mYYPlayer.setPlayerCallback(this);
        initGestureCtrl();
        initScreenDirection();
        return mRootView;
    }

    private void initScreenDirection() {
        if (isCurrentPortrait) {
            lockPortrait();
        } else {
            lockLandscape();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the arguments, but onCreate reads only the arguments, not this
        // bundle.
        outState.putString("param_video_url", mFilePath);
    }

    @Override
    public void onResume() {
        super.onResume();
        MLog.info(TAG, "onResume");
        // Listeners are attached only while the fragment is resumed, and onPause removes them
        // again.
        addInteractive();
        if (mShareBtnClick) {
            mShareBtnClick = false;
        }

        // Posts message 100, so play() runs on the handler 10ms later; after onStop has paused the
        // player, mStateFlag is 2 and play() resumes instead of reopening the file.
        startPlayVideo();
    }


    @Override
    public void onPause() {
        super.onPause();
        MLog.info(TAG, "onPause");
        removeInteractive();
    }

    @Override
    public void onStop() {
        super.onStop();
        MLog.info(TAG, "onStop");
        // Sets mStateFlag to 2, so the next onResume resumes playback.
        pauseVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info(TAG, "onDestroy");
        //空handler内存泄漏
        if (mEventHandler != null) {
            // Drops any pending play message and any delayed control-hiding runnable, which would
            // otherwise run after destruction.
            mEventHandler.removeCallbacksAndMessages(null);
        }
        // 释放播放器
        releasePlayer();
    }

    /**
     * 释放播放器
     */
    public void releasePlayer() {
        // Releases both the view's player and the shared manager's player; it can run more than
        // once, for example after a back press and again in onDestroy.
        if (mYYPlayer != null) {
            mYYPlayer.releasePlayer();
            SmallVideoPlayerManager.INSTANCE.releasePlayer();
        }
    }

    @Override
    public void onDestroyView() {
        MLog.info(TAG, "onDestroyView");
        // Restores portrait and the status bar before the view goes away, so the activity is not
        // left landscape or fullscreen.
        forceLockProtrait();
        super.onDestroyView();
        // Paired with bindEvent in onViewCreated.
        if (mVLCVideoSimpleFragmentSniperEventBinder != null) {
            mVLCVideoSimpleFragmentSniperEventBinder.unBindEvent();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The flag is set opposite to the new orientation because switchSrceenDirection toggles on
        // it. On landscape the flag becomes true, the toggle calls lockLandscape, and that method
        // applies the fullscreen layout and stores false.
        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            isCurrentPortrait = true;
            switchSrceenDirection();
        } else if (Configuration.ORIENTATION_PORTRAIT == newConfig.orientation) {
            isCurrentPortrait = false;
            switchSrceenDirection();
        }
    }


    /**
     * 返回键处理
     */
    public void onBackPressed() {
        MLog.info(TAG, "VLCVideoFragment onBackPressed");
        // In landscape the first back press only returns to portrait and restores the comment
        // input; in portrait it stops playback, releases the player and closes the activity.
        if (!isCurrentPortrait) {
            switchSrceenDirection();
            btnFullScreen.setImageResource(R.drawable.button_fangda);
            if (mFullScrennClickListener != null) {
                mFullScrennClickListener.showCommentInput();
            }
        } else {
            stopVideo();
            releasePlayer();
            getActivity().finish();
        }
    }

    /**
     * 无网蒙版显示与播放关联
     */
    @BusEvent(sync = true)
    public void onConnectivityChange(IConnectivityClient_onConnectivityChange_EventArgs busEventArgs) {
        busEventArgs.getPreviousState();
        IConnectivityCore.ConnectivityState curState = busEventArgs.getCurrentState();
        // Delivered synchronously by the event bus, and only loss of network is handled: in
        // portrait checkNetToast is called, and in landscape the activity is forced back to
        // portrait.
        if (curState == IConnectivityCore.ConnectivityState.NetworkUnavailable) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                checkNetToast();
            } else {
                this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 初始化
     */
    private void initGestureCtrl() {
        // The music volume is read here and again on every touch up; each volume drag is measured
        // from that stored value.
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Stores the starting volume in the common preferences under channel_video_current_volume.
        CommonPref.instance().putInt("channel_video_current_volume", mCurrentVolume);

        // 常量转换
        mStepVolumePX = ResolutionUtils.convertDpToPixel(10, getActivity());
        mTouchClosePX = ResolutionUtils.convertDpToPixel(50, getActivity());
        mScreenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // if this number is not greater than the mFlingSlop, then
        // we will consider it as part of a move
        final ViewConfiguration vc = ViewConfiguration.get(getActivity());
        mFlingSlop = vc.getScaledTouchSlop();
        // min / max for velocity when scrolling Action_MOVE
        mMinFlingVelocit = vc.getScaledMinimumFlingVelocity();
        mMaxFlingVelocit = vc.getScaledMaximumFlingVelocity();

        // The spinner starts hidden; onVideoLoadStart and onBuffering show it, and load-finished
        // and play-end hide it.
        mVideoBufferingPBar = (ProgressBar) mRootView.findViewById(R.id.buffering_bar);
        if (mVideoBufferingPBar != null) {
            mVideoBufferingPBar.setVisibility(View.GONE);
        }
        // 开始滑动确定事件之前变量置零
        mYYPlayer.setOnTouchListener(new View.OnTouchListener() {
            float x, y, deltaX, deltaY;
            int pointerId;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = event.getX();
                        y = event.getY();
                        pointerId = event.getPointerId(0);
                        // Clearing the flag at touch down lets each new gesture choose its own
                        // axis.
                        GESTURE_FLAG = 0;
                        // 生成 VelocityTracker
                        addVelocityTracker(event);
                        break;
                    case MotionEvent.ACTION_UP:
                        x = 0;
                        y = 0;
                        GESTURE_FLAG = 0;
                        mCurrentVolume = mAudioManager
                                .getStreamVolume(AudioManager.STREAM_MUSIC);
                        mYYPlayer.setFocusable(true);
                        mYYPlayer.setFocusableInTouchMode(true);
                        mYYPlayer.requestFocus();
                        // 回收
                        recycleVelocityTracker();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Both deltas are signed: positive deltaX is rightward and positive deltaY
                        // is downward.
                        deltaX = event.getX() - x;
                        deltaY = event.getY() - y;
                        float absPrecisionX = Math.abs(deltaX);
                        float absPrecisionY = Math.abs(deltaY);
                        addVelocityTracker(event);
                        mVelocityTracker.computeCurrentVelocity(1000,
                                Float.MAX_VALUE);
                        float velocityX = Math.abs(mVelocityTracker
                                .getXVelocity(pointerId));
                        float velocityY = Math.abs(mVelocityTracker
                                .getYVelocity(pointerId));

                        // 确定是上下移动还是左右移动
                        if (absPrecisionY > absPrecisionX
                                && GESTURE_FLAG != 1
                                && absPrecisionY >= mStepVolumePX
                                && absPrecisionY > mFlingSlop
                                && velocityY <= mMaxFlingVelocit
                                && velocityY >= mMinFlingVelocit) {
                            // A move counts as vertical only if it is steeper than it is wide, at
                            // least 10dp, beyond the slop, and within the fling velocity range, so
                            // slow drags below the minimum fling velocity are ignored. It also
                            // never counts once the gesture has been classed as horizontal.
                            GESTURE_FLAG = 2;
                            // Scaled by screen width, not height: a drag as long as the screen is
                            // wide spans the whole volume range. Upward drags give a positive delta
                            // because y grows downward.
                            float deltaVolume = -deltaY / mScreenWidth
                                    * mMaxVolume;
                            // Example: with a 1080px-wide screen and a maximum of 15, an upward
                            // drag of 216px gives deltaVolume 3, so a start volume of 5 is set to
                            // 8; any result at or below 0 is clamped to 0, and fractions are
                            // truncated.
                            if (mCurrentVolume + deltaVolume <= 0) {
                                mAudioManager.setStreamVolume(
                                        AudioManager.STREAM_MUSIC, 0, 0);
                            } else {
                                mAudioManager.setStreamVolume(
                                        AudioManager.STREAM_MUSIC, (int) (mCurrentVolume + deltaVolume), 0);
                            }
                            // One more step in the drag's direction is then applied with the
                            // system volume UI shown; a zero delta counts as raising.
                            if (deltaVolume < 0) {
                                mAudioManager.adjustStreamVolume(
                                        AudioManager.STREAM_MUSIC,
                                        AudioManager.ADJUST_LOWER,
                                        AudioManager.FLAG_SHOW_UI);
                            } else {
                                mAudioManager.adjustStreamVolume(
                                        AudioManager.STREAM_MUSIC,
                                        AudioManager.ADJUST_RAISE,
                                        AudioManager.FLAG_SHOW_UI);
                            }
                        } else if (absPrecisionY < (absPrecisionX / 2)
                                && GESTURE_FLAG != 2
                                && deltaX > mTouchClosePX
                                && absPrecisionX > mFlingSlop
                                && velocityX <= mMaxFlingVelocit
                                && velocityX >= mMinFlingVelocit) {
                            // Only rightward drags qualify, because deltaX itself must exceed
                            // 50dp; setting the flag here only keeps the rest of the gesture from
                            // being read as a volume drag.
                            GESTURE_FLAG = 1;
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        recycleVelocityTracker();
                        break;
                }
                // Returning false leaves the events to the view's own handling, so the click
                // listener set in addInteractive still receives taps.
                return false;
            }
        });
    }

    /**
     * 进行界面的组装
     *
     * @param view
     */
    private void initCrtlView(View view) {
        btnPlayPause = (ImageView) view.findViewById(R.id.btn_play_pause);
        totalTime = (TextView) view.findViewById(R.id.time);
        seekBar = (SeekBar) view.findViewById(R.id.mediacontroller_progress);
        btnFullScreen = (ImageView) view.findViewById(R.id.fullscreen);
        videoCtrl = view.findViewById(R.id.video_ctrl);
        // Precondition: the hosting activity's layout must contain video_view_container; its size
        // is set to the portrait box before any playback.
        vlcVideoContainer = (RelativeLayout) getActivity().findViewById(R.id.video_view_container);
        vlcVideoContainer.setLayoutParams(this.getProtraitLayoutParam());
        mBack = view.findViewById(R.id.btn_back_channel);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.debug(TAG, "BackBtnClick,ifFromChannel=%b,isCurrentPortrait=%b", ifFromChannel, isCurrentPortrait);
                // Only a fragment opened with ifFromChannel returns to portrait on back while in
                // landscape; otherwise back always stops playback, releases the player and
                // finishes.
                if (ifFromChannel) {
                    if (!isCurrentPortrait) {
                        btnFullScreen.setImageResource(R.drawable.button_fangda);
                        switchSrceenDirection();
                        if (mFullScrennClickListener != null) {
                            mFullScrennClickListener.showCommentInput();
                        }
                    } else {
                        stopVideo();
                        releasePlayer();
                        getActivity().finish();
                    }
                } else {
                    stopVideo();
                    releasePlayer();
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 延迟发送播放消息
     */
    public void startPlayVideo() {
        // Only schedules message 100; MyHandler then checks the network and calls play().
        if (mEventHandler != null) {
            mEventHandler.sendEmptyMessageDelayed(100, 10);
        }
    }

    /**
     * to play video
     */
    public void play() {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG,
                    "startPlay  mFilePath=%s, NetworkType=%d,(1:wifi 2:net_2G 3:net_3G 4:net_legacy 5:unknow)",
                    mFilePath, NetworkUtils.getNetworkType(getContext()));
        }
        // Returns without playing when checkNetToast reports false.
        if (!checkNetToast()) {
            return;
        }
        if (!FP.empty(mFilePath)) {
            if (mYYPlayer != null) {
                // From stopped (64) the file is opened from scratch and seeks to lastPlayTime if
                // it is positive; from paused (2) the player just resumes; in the playing state
                // (1) nothing happens.
                if (mStateFlag == 64) {
                    mStateFlag = 1;
                    mYYPlayer.play(mFilePath.trim());
                    mYYPlayer.setScaleMode(ConstantsWrapper.ScaleMode.AspectFit);
                    if (lastPlayTime > 0) {
                        mYYPlayer.seekTo(lastPlayTime);
                        if (MLog.isLogLevelAboveDebug()) {
                            MLog.debug(TAG, "YYPlayer setTime  time=%d ", lastPlayTime);
                        }
                    }
                } else if (mStateFlag == 2) {
                    mStateFlag = 1;
                    mYYPlayer.resumePlayer();
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "play  pause");
                    }
                }
            }
        }
    }

    /**
     * @return int
     */
    public int getCurrentTime() {
        if (mYYPlayer != null) {
            // getTime is in milliseconds and the result is whole seconds, so 65400 gives 65; -1
            // means there is no player.
            return (int) (mYYPlayer.getTime() / 1000l);
        }
        return -1;
    }

    /**
     * stop playerview
     */
    public void stopVideo() {
        MLog.debug(TAG, "stopVideo()");
        if (mYYPlayer != null) {
            // After onPlayEnd has set mIsClearTime, each stop also forgets the position, so the
            // next play starts from 0.
            if (mIsClearTime) {
                lastPlayTime = 0;
            }
            mStateFlag = 64;
            mYYPlayer.stopPlayer();
        }
        // Reset even when there is no player, so the next whole second reported by the progress
        // runnable counts as new.
        oldTime = 0;
    }

    private void pauseVideo() {
        MLog.debug(TAG, "pauseVideo()");
        if (mYYPlayer != null) {
            mStateFlag = 2;
            mYYPlayer.pausePlayer();
        }
    }

    /**
     * 进行velocityTracker管理
     *
     * @param ev
     */
    public void addVelocityTracker(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    public void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            // recycle hands the tracker back to the pool; nulling the field makes
            // addVelocityTracker obtain a fresh one on the next gesture.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * 竖屏时视图宽高比4:3（或全屏），横屏全屏
     *
     * @return
     */
    private ViewGroup.LayoutParams getProtraitLayoutParam() {
        // Mutates and returns the container's existing LayoutParams object; the caller sets them
        // back, because changing the fields alone does not trigger a new layout.
        final ViewGroup.LayoutParams lp = vlcVideoContainer
                .getLayoutParams();
        if (isPortraitFullscreen) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            int width = ResolutionUtils.getScreenWidth(getActivity());
            // Portrait keeps a 4:3 box unless isPortraitFullscreen is set.
            int height = (int) ((width / 4f) * 3);
            // Example: a screen width of 1080px gives a box of 1080 by 810.
            lp.height = height;
            lp.width = width;
        }
        return lp;
    }

    private ViewGroup.LayoutParams getLandscapeLayoutParam() {
        final ViewGroup.LayoutParams lp = vlcVideoContainer
                .getLayoutParams();
        // Landscape always fills the parent, whatever isPortraitFullscreen holds.
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        return lp;
    }

    /**
     * 设置分享
     *
     * @param b
     */
    public void setShare(boolean b) {
        mShareBtnClick = true;
    }

    /**
     * Built with the fragment and holding it only weakly; it carries the play message and the
     * delayed hiding of the controls.
     */
    public Handler mEventHandler = new MyHandler(this);

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Only user drags are handled: the position and the label follow the thumb, but the player
        // is not seeked until onStopTrackingTouch.
        if (fromUser) {
            lastPlayTime = progress;
            updateProgressState(totalLength, progress, cacheProgress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mYYPlayer != null) {
            // If the network check fails, no seek happens, though lastPlayTime already holds the
            // dragged value from onProgressChanged and the next fresh play() will seek to it.
            if (!checkNetToast()) {
                return;
            }
            cacheProgress = 0;
            lastPlayTime = seekBar.getProgress();
            updateProgressState(totalLength, lastPlayTime, cacheProgress);
            mYYPlayer.seekTo(lastPlayTime);
            MLog.debug(TAG, "onProgressChanged seekTo=%d", lastPlayTime);
        }
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden on every click that reaches this listener.
        ImeUtil.hideIME(getActivity());
        if (v == btnFullScreen) {
            MLog.debug(TAG, "onClick isCurrentPortrait=%b", isCurrentPortrait);
            if (isCurrentPortrait) {
                btnFullScreen.setImageResource(R.drawable.button_suoxiao);
                if (mFullScrennClickListener != null) {
                    mFullScrennClickListener.hideCommentInput();
                }
                switchSrceenDirection();
            } else {
                btnFullScreen.setImageResource(R.drawable.button_fangda);
                if (mFullScrennClickListener != null) {
                    mFullScrennClickListener.showCommentInput();
                }
                switchSrceenDirection();
            }
        } else if (v == btnPlayPause) {
            if (mYYPlayer != null) {
                // A paused player resumes and a stopped one starts through play(); if mStateFlag
                // is 1 but the player is not playing, the click only refreshes the button image.
                if (mYYPlayer.isPlaying()) {
                    mYYPlayer.pausePlayer();
                    mStateFlag = 2;
                } else {
                    if (mStateFlag == 2) {
                        mStateFlag = 1;
                        mYYPlayer.resumePlayer();
                    } else if (mStateFlag == 64) {
                        play();
                    }
                }
            }
            // The image follows mStateFlag as the branches above just left it.
            updatePlayButtonState();
        } else if (v == mYYPlayer) {
            showAndDelayHideVideoCtrl();
        }
    }

    private void showAndDelayHideVideoCtrl() {
        // Toggles the bar: a visible bar is hidden at once, and a hidden one is shown and then
        // hidden again after 5 seconds. Removing the runnable first keeps only one hide pending.
        if (videoCtrl.getVisibility() == View.VISIBLE) {
            mEventHandler.removeCallbacks(hideVideoCtrlRunnable);
            videoCtrl.setVisibility(View.GONE);

        } else {
            videoCtrl.setVisibility(View.VISIBLE);
            mEventHandler.removeCallbacks(hideVideoCtrlRunnable);
            mEventHandler.postDelayed(hideVideoCtrlRunnable, 5000);
        }
    }

    private Runnable hideVideoCtrlRunnable = new Runnable() {
        @Override
        public void run() {
            // Also hides the traffic image, when one has been set.
            videoCtrl.setVisibility(View.GONE);
            if (mTrafficFreeImage != null) {
                mTrafficFreeImage.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 当前播放第几秒
     */
    public static int oldTime = -1;
    /**
     * progressUpdateRunnable用于进行进度条更新
     */
    private Runnable progressUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            //检测video是否已经被销毁
            if (mYYPlayer != null) {
                // Progress is set in milliseconds, matching the maximum that updateProgressState
                // sets.
                seekBar.setProgress((int) mYYPlayer.getTime());
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "progressUpdateRunnable total=%d,current=%d", mYYPlayer.getLength(),
                            mYYPlayer.getTime());
                }
                try {
                    // Exceptions from formatting or colouring are logged and swallowed, so the
                    // per-second message step below still runs.
                    totalTime.setText(DurationUtils.intToDurationString((int) mYYPlayer.getTime() / 1000)
                            + "/" + DurationUtils.intToDurationString((int) mYYPlayer.getLength() / 1000));
                    changeTextColor();
                } catch (Exception e) {
                    MLog.error(TAG, e.toString());
                }
                if (mEventHandler != null) {
                    int currentTime = (int) (mYYPlayer.getTime() / 1000l);
                    // A message with what 102 and the whole second in arg1 is sent only when that
                    // second changes, so several runs within one second send a single message.
                    if (currentTime != oldTime) {
                        oldTime = currentTime;
                        final Message msg = mEventHandler.obtainMessage();
                        msg.arg1 = currentTime;
                        msg.what = 102;
                        mEventHandler.sendMessage(msg);
                    }
                }
            }
        }
    };

    /**
     * Implemented by the host: showCommentInput is called when returning to portrait and
     * hideCommentInput when going fullscreen.
     */
    public interface FullScrennClickListener {
        void showCommentInput();

        void hideCommentInput();
    }

    public FullScrennClickListener mFullScrennClickListener;

    /**
     * 点击全屏的时候，主要是切换回调
     */
    public void switchSrceenDirection() {
        // Toggles on the stored flag rather than on the device's actual orientation; the lock
        // methods then store the new flag.
        if (isCurrentPortrait) {
            lockLandscape();
        } else {
            lockPortrait();
        }
    }

    /**
     * 主要是进行进度条更新的
     *
     * @param totallength
     * @param current     当前的播放进度，主要是当前播放时间的更新
     * @param cacheProgress
     */
    private void updateProgressState(int totallength, int current,
                                     int cacheProgress) {
        if (mYYPlayer != null) {
            this.seekBar.setMax(totallength);
            this.seekBar.setProgress(current);
            // current and totallength are milliseconds and are shown as seconds.
            this.totalTime.setText(DurationUtils.intToDurationString(current / 1000) + "/" + DurationUtils.intToDurationString(totallength / 1000));
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "updateProgressState time=%s", totalTime.getText());
            }
            // Colours are applied again because setText has just replaced any earlier spans.
            changeTextColor();
        }
    }

    /**
     * 更新播放暂停按钮的状态
     */
    private void updatePlayButtonState() {
        // Only state 1 shows the pause image; both paused and stopped show the play image.
        if (mStateFlag == 1) {
            //显示竖屏播放暂停的按钮样式
            btnPlayPause.setImageResource(R.drawable.mn_video_btn_pause);
        } else {
            //显示竖屏播放的按钮样式
            btnPlayPause.setImageResource(R.drawable.mn_video_btn_play);
        }
    }

    @Override
    public void onVideoLoadStart() {
        MLog.debug(TAG, "onVideoLoadStart");
        // Relies on mVideoBufferingPBar having been found in initGestureCtrl.
        mVideoBufferingPBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoLoadFinished() {
        MLog.debug(TAG, "onVideoLoadFinished");
        mVideoBufferingPBar.setVisibility(View.GONE);
    }

    @Override
    public void onVideoPlayerPosition(int left, int top, int right, int bottom) {
        MLog.debug(TAG, "onVideoPlayerPosition");

    }

    @Override
    public void onVideoPlayStart() {
        MLog.info(TAG, "onPlayerEvent onVideoPlayStart");
        mStateFlag = 1;
        updatePlayButtonState();
    }

    /**
     * @param totalTime 视频的总时长
     */
    public void onTotalTime(int totalTime) {
        MLog.debug(TAG, "onTotalTime: " + totalTime);
    }

    /**
     * 更新进度条
     *
     * @param totalTime
     * @param lastPlayTime
     */
    public void onProgressUpdate(int totalTime, int lastPlayTime) {
        // Callers pass milliseconds; the values are kept so later cache updates and seeks redraw
        // with them.
        this.totalLength = totalTime;
        this.lastPlayTime = lastPlayTime;
        updateProgressState(totalLength, lastPlayTime, cacheProgress);
    }


    @Override
    public void onBuffering() {
        MLog.info(TAG, "onBuffering");
        mVideoBufferingPBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCacheUpdate(int flux) {
        MLog.debug(TAG, "onCacheUpdate");
        this.cacheProgress = flux;
        updateProgressState(totalLength, lastPlayTime, cacheProgress);
    }

    @Override
    public void onError(int errorCode) {
        MLog.info(TAG, "onError errorCode=%d, errorCount=%d", errorCode, errorCount);
        // stopVideo already sets state 64, so the retry below reopens the file and seeks to
        // lastPlayTime.
        stopVideo();
        mStateFlag = 64;
        updatePlayButtonState();
        // 最多自动重试5次
        if (errorCount++ < 5) {
            // errorCount is compared before it is incremented, so the first five errors (count 0
            // through 4) retry, and from the sixth error on playback stays stopped.
            play();
        }
    }

    public void onRepeatlyPlayVideo(long msg) {
        MLog.info(TAG, "onRepeatlyPlayVideo");
    }

    @Override
    public void onPlayEnd() {
        MLog.info(TAG, "onPlayEnd");
        mVideoBufferingPBar.setVisibility(View.GONE);
        // Marks playback as stopped and zeroes the position; mIsClearTime makes later stops forget
        // the position too, and the controls are left visible for a replay.
        mStateFlag = 64;
        lastPlayTime = 0;
        mIsClearTime = true;
        updatePlayButtonState();
        videoCtrl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVideoPlayPause() {
        mStateFlag = 2;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onPlayerEvent  onVideoPlayPause");
        }
        updatePlayButtonState();
    }

    @Override
    public void onPlayVideoSize(float width, float height) {
        MLog.info(TAG, "onPlayVideoSize");
    }

    @Override
    public void onVideoPlayStop() {
        MLog.info(TAG, "onVideoPlayStop");
        mStateFlag = 64;
        updatePlayButtonState();
    }

    @Override
    public void onVideoPlaying() {
        MLog.info(TAG, "onVideoPlaying");
        mStateFlag = 1;
        updatePlayButtonState();
        // Because showAndDelayHideVideoCtrl toggles, controls that are already visible at this
        // point are hidden instead.
        showAndDelayHideVideoCtrl();
    }

    private static class MyHandler extends SafeDispatchHandler {
        WeakReference<VLCVideoSimpleFragment> mFragment;

        MyHandler(VLCVideoSimpleFragment fragment) {
            mFragment = new WeakReference<VLCVideoSimpleFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns quietly once the fragment has been collected; the weak reference keeps
            // pending messages from holding the fragment alive.
            final VLCVideoSimpleFragment fragment = mFragment.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 100: {
                    // Only message 100 is handled here; the network check runs first, and play()
                    // runs only after it passes.
                    if (!fragment.checkNetToast()) {
                        return;
                    }
                    if ((fragment.openVideoTimes == 1) && (!NetworkUtils.isWifiActive(fragment.getContext()))) {
                        fragment.play();
                    } else {
                        fragment.play();
                    }
                }
                break;
            }
        }
    }

    private void addInteractive() {
        // Registers this fragment for the seek bar, both buttons and taps on the player view.
        seekBar.setOnSeekBarChangeListener(this);
        btnPlayPause.setOnClickListener(this);
        btnFullScreen.setOnClickListener(this);
        mYYPlayer.setOnClickListener(this);
    }

    private void removeInteractive() {
        seekBar.setOnSeekBarChangeListener(null);
        btnPlayPause.setOnClickListener(null);
        btnFullScreen.setOnClickListener(null);
        mYYPlayer.setOnClickListener(null);
    }

    /**
     * lock portrait screen
     */
    public void lockPortrait() {
        if (getActivity() == null) {
            return;
        }
        // Orientation is requested only when the device is currently landscape; the portrait
        // layout is applied either way, so the flag and the icon match.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        applyPortrait();
    }

    private void applyPortrait() {
        resumeStatusBarAndActionBar();
        try {
            // If the layout update throws, the error is logged and the flag and icon are left
            // unchanged.
            vlcVideoContainer.setLayoutParams(
                    getProtraitLayoutParam());
            isCurrentPortrait = true;
            btnFullScreen.setImageResource(R.drawable.button_fangda);
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
    }

    public void forceLockProtrait() {
        if (getActivity() == null) {
            MLog.error(TAG, "Video force lock protrait fail.");
            return;
        }
        // Does nothing in portrait; otherwise it applies the portrait layout and then explicitly
        // requests portrait orientation.
        if (!isCurrentPortrait) {
            switchSrceenDirection();
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    /**
     * lock landscape screen
     */
    public void lockLandscape() {
        if (getActivity() == null) {
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        applyLandscape();
    }

    private void applyLandscape() {
        noStatusBarAndActionBar();
        try {
            vlcVideoContainer.setLayoutParams(
                    this.getLandscapeLayoutParam());
            isCurrentPortrait = false;
            btnFullScreen.setImageResource(R.drawable.button_suoxiao);
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
    }

    private void noStatusBarAndActionBar() {
        // Setting FLAG_FULLSCREEN hides the status bar for the landscape layout.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void resumeStatusBarAndActionBar() {
        WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
        // Clears fullscreen by editing the window attributes directly, then also clears
        // FLAG_LAYOUT_NO_LIMITS.
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setAttributes(attrs);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public void changeTextColor() {
        if (totalTime != null) {
            String str = totalTime.getText().toString();
            SpannableString ss = new SpannableString(str);
            // Example: "01:05/03:20" has its slash at index 5, so characters 0 to 4 get
            // common_color_11 and the slash onward gets common_color_10. With no slash the index
            // is -1, setSpan rejects the range, and the exception is logged while the text is set
            // back without colour.
            int startIndex = str.indexOf("/");
            try {
                if (startIndex != 0) {
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_color_11)), 0, startIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_color_10)), startIndex, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                MLog.error(TAG, e.toString());
            }
            totalTime.setText(ss);
        }
    }

    public void setFullScrennClickListener(FullScrennClickListener fullScrennClickListener) {
        this.mFullScrennClickListener = fullScrennClickListener;
    }

    private EventBinder mVLCVideoSimpleFragmentSniperEventBinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The binder is created once and reused; it is bound for every new view and unbound in
        // onDestroyView.
        if (mVLCVideoSimpleFragmentSniperEventBinder == null) {
            mVLCVideoSimpleFragmentSniperEventBinder = new VLCVideoSimpleFragment$$EventBinder();
        }
        mVLCVideoSimpleFragmentSniperEventBinder.bindEvent(this);
        super.onViewCreated(view, savedInstanceState);
    }
}
