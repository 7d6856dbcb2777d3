/*
 * Shows scrolling text barrages in a fixed number of horizontal rows on top of an
 * IconAnimationView. Callers push items through the onPubText and onText methods into a
 * ShellQueue. ShellBuilder turns each GunPowder into a Shell bitmap, and createShellAnimation
 * makes a ShellAnimation that slides it from the right edge to fully off the left. Each row owns a
 * busy flag in mLockers and an AnimationListenerImpl at the same index: starting an animation sets
 * its row's flag, and the listener's end callback either starts the next queued item on that row
 * or clears the flag. frameDrew adds follow-up shells once a shell has moved far enough, and fire
 * and ceaseFire gate all of this through mOnOff.
 */
package com.yy.mobile.ui.shenqu.tanmu;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.yy.mobile.YYMobileApp;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.richtext.EmoticonFilter;
import com.yy.mobile.util.DimenConverter;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 横幅弹幕View
 */

public class BarrageView extends IconAnimationView {

    /**
     * Row count. The two per-row arrays below are sized from its initial value of 8, so setLines
     * must reallocate them whenever it changes.
     */
    private int kShellLineCount = 8;

    private static final int DEFAULT_TOP_MARGIN = DimenConverter.dip2px(YYMobileApp.gContext,
            4f);
    private int kTopMargin = DEFAULT_TOP_MARGIN;
    /**
     * Minimum horizontal distance in pixels between a shell's tail and the right edge before
     * another shell may follow it. It is also subtracted from the range in frameDrew's timing
     * test.
     */
    private static final int KShellSpace = DimenConverter.dip2px(YYMobileApp.gContext, 10f);

    private Context mContext;
    /**
     * Held in pixels because setShellGap converts from dp. It is added to each row's height both
     * when placing rows and when sizing the view.
     */
    private int mShellGap;//弹幕item之间的距离
    /**
     * Passed to every GunPowder built with an explicit text size. A change affects only items
     * enqueued afterwards and the next setLayoutParams.
     */
    private int mPowerTextSize = 18;
    /**
     * Avatar mode takes precedence over gift mode when setLayoutParams builds its sample item.
     */
    private boolean mAvatarMode = false;
    private boolean mGiftMode = false;

    /**
     * 弹幕数据队列
     */
    public ShellQueue mShells = null;
    /**
     * 弹幕数据与弹幕动画之间的转换
     */
    public ShellBuilder mShellBuilder = null;
    /**
     * A shell that frameDrew has polled and built but not yet placed. It is kept across frames
     * until a free row or a follow-up slot appears, so the polled item is not lost.
     */
    private ShellAnimation mShellCache = null;
    public AnimationListenerImpl[] mAnimationListenerImpl = new AnimationListenerImpl[kShellLineCount];//每一行弹幕都有一个监听者
    /**
     * Busy flag per row, indexed like mAnimationListenerImpl. It is true from ShellAnimation.start
     * until that row's listener finds the queue empty.
     */
    public AtomicBoolean[] mLockers = new AtomicBoolean[kShellLineCount];
    private AtomicBoolean mOnOff = new AtomicBoolean(false);//设置弹幕开关

    /*弹幕行的填充顺序：1 从上到下，2 从下到上*/
    private int mShellOrder = 1;



    /**
     * Ignored while mShellBuilder is null.
     */
    public void setCurruntDanmuType(ShellBuilder.DanmuType currentDanmuType) {
        if (null != mShellBuilder) {
            mShellBuilder.setCurruntDanmuType(currentDanmuType);
        }
    }

    public BarrageView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    /**
     * Replaces both per-row arrays and reruns init. init also creates a new empty ShellQueue and
     * ShellBuilder, so queued items are dropped, and it may fire again in landscape. The view
     * height only follows the new count on the next setLayoutParams.
     */
    public void setLines(int number) {
        kShellLineCount = number;
        mAnimationListenerImpl = new AnimationListenerImpl[kShellLineCount];
        mLockers = new AtomicBoolean[kShellLineCount];
        init(mContext);
    }

    /**
     * 设置弹幕文字大小
     */
    public void setPowerTextSize(int textSize) {
        mPowerTextSize = textSize;
    }

    /**
     * 设置弹幕间隔
     */
    public void setShellGap(int gap) {
        mShellGap = DimenConverter.dip2px(getContext(),gap);
    }

    /**
     * 设置弹幕行的填充顺序，1 从上到下，2 从下到上
     */
    public void setShellOrder(int order) {
        // Any other value is ignored and the current order is kept.
        if (order != 1 && order != 2) {
            return;
        }
        mShellOrder = order;
    }

    /**
     * 设置距离顶部多少距离
     * @param topMargin
     */
    public void setTopMargin(int topMargin) {
        // Stored in pixels like the gap. Row positions use it for shells placed afterwards, and
        // the view height uses it on the next setLayoutParams.
        this.kTopMargin = DimenConverter.dip2px(getContext(), topMargin);
    }

    public void setAvatarMode(boolean avatarMode) {
        this.mAvatarMode = avatarMode;
    }

    public void setGiftMode(boolean giftMode) {
        this.mGiftMode = giftMode;
    }


    /**
     * Drops queued items only; animations already on screen keep running.
     */
    public void clear() {
        if (null != mShells) {
            mShells.clear();
        }
    }

    /**
     * 接口：开始弹幕
     */
    public void fire() {
        // Stopping first ends running animations and frees all rows, so fireReal starts from an
        // empty screen and every row can take a new item.
        ceaseFire();
        mOnOff.set(true);
        fireReal();
    }

    /**
     * 接口：停止弹幕
     */
    public void ceaseFire() {
        // Cleared first so the on methods stop calling fireReal. Ending animations alone would
        // leave rows marked busy, which is why the lockers are reset afterwards.
        mOnOff.set(false);
        endAllAnimation();
        resetLockers();
    }

    /**
     * Every animation the base view creates here is a ShellAnimation, which frameDrew and the row
     * bookkeeping rely on.
     */
    @Override
    public IconAnimation createAnimation(Bitmap resSource) {
        return new ShellAnimation(resSource);
    }

    @Override
    protected void frameDrew(IconAnimation animation, IconFrameHolds frame) {
        // Runs for each drawn frame and decides whether the next queued item may start. Once this
        // shell's tail is KShellSpace clear of the right edge, any free row is tried first. Only
        // when every row is busy is a follow-up on this shell's own row considered.
        if(!(animation instanceof ShellAnimation)) {
            return;
        }
        ShellAnimation an = (ShellAnimation) animation;
        if (null == an || null == an.target) {
            return;
        }
        // Example: with range 1080, width 300 and KShellSpace 30, this check passes once frame.x
        // drops below 750.
        if( !(mShellBuilder.getRange() - an.target.getWidth() > frame.x + KShellSpace) // 第一个弹幕还没有离开足够距离，第二个弹幕不出
                || an.mWholeDraw ) {// 已为该弹幕安排过后续弹幕，不作重复检查
            return;
        }
        // Poll only when nothing is pending, so a single item waits in mShellCache instead of more
        // being taken from the queue.
        if (null == mShellCache) {
            GunPowder gunPowder = mShells.poll();
            if (null != gunPowder) {
                ShellBuilder.Shell shell = mShellBuilder.gunPowderToShell(gunPowder);
                // -1f leaves y unset; the chosen row sets it below.
                mShellCache = createShellAnimation(shell, -1f);
            }
        }
        if (null == mShellCache) {
            return;
        }

        //判断是哪一行
        for (int i = 0; i < mLockers.length; i++) {
            // Order 1 scans rows top to bottom. Order 2 mirrors the index, so with 8 rows, i = 0
            // checks row 7.
            int index = -1;
            if (mShellOrder == 1) {
                index=i;
            } else {
                index=mLockers.length-i-1;
            }
            // The first free row gets the pending shell, using the same y formula as fireReal.
            // start then marks that row busy.
            if (!mLockers[index].get()) {
                mShellCache
                        .y(mShellCache.target.getHeight()*index + mShellGap*index + kTopMargin)
                        .setListener(mAnimationListenerImpl[index])
                        .start();
                mShellCache = null;
                return;
            }
        }


        // 通过上一个弹幕的速度，第一个弹幕能否放下现在的弹幕
        if (
                (1.0f * an.duration * (an.frameCount - an.frameIndex)) / an.frameCount
                < (1.0f * mShellCache.duration * (mShellBuilder.getRange() - KShellSpace))/ (mShellBuilder.getRange() + mShellCache.target.getWidth())
                ) {
            // The follow-up takes the row of the shell it follows, from that shell's row listener.
            int nextLine = Arrays.asList(mAnimationListenerImpl).indexOf(an.listener)/*上一个弹幕出发那一行*/;
            // This branch runs when the old shell's remaining time is shorter than the time the
            // new shell needs to travel range minus KShellSpace. Example: range 1000, space 30,
            // old duration 4000 ms at frame 60 of 100 leaves 1600 ms. A new 4000 ms shell 200 px
            // wide needs 4000 × 970 / 1200 ≈ 3233 ms, so it starts at frame.y on the same row.
            mShellCache
                    .y(frame.y)
                    .setListener(mAnimationListenerImpl[nextLine])
                    .start();
            mShellCache = null;
            // Marks this shell so later frames skip it. When the test fails instead, mShellCache
            // stays pending and the check repeats on the next frame.
            an.mWholeDraw = true;
        }
    }

    /**
     * Creates one busy flag and one listener per row, a fresh queue, and a builder whose range is
     * the screen width in pixels. It then fires at once in landscape. Both arrays must already
     * have kShellLineCount slots.
     */
    private void init(Context context) {
        setZOrderOnTop(true);
        setUpdateModel(1);

        for ( int i = 0 ; i < kShellLineCount ; i++ ) {
            mLockers[i] = new AtomicBoolean(false);
            mAnimationListenerImpl[i] = new AnimationListenerImpl();
        }

        mShells = new ShellQueue();

        mShellBuilder = new ShellBuilder(getResources().getDisplayMetrics().widthPixels);

        initBarrage();

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != mShellBuilder) {
            // Keeps the start x of newly created shells at the current screen width after a
            // rotation.
            mShellBuilder.setRange(getResources().getDisplayMetrics().widthPixels);
        }
    }

    /**
     * Applies params as given, skipping the height computed in setLayoutParams.
     */
    public void setBarrageViewLayoutParams(ViewGroup.LayoutParams params) {
        if (params == null) {
            throw new NullPointerException("Layout parameters cannot be null");
        }
        super.setLayoutParams(params);
    }
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params == null) {
            throw new NullPointerException("Layout parameters cannot be null");
        }
        // Skipped while mShellBuilder is null. Otherwise one row is measured by building a sample
        // item with text "A" in the current mode and text size. Example: a 50 px bitmap, 10 px
        // gap, 8 rows and 12 px margin give (50 + 10) × 8 + 12 = 492. 45 px is used when no bitmap
        // results.
        if (null != mShellBuilder) {
            GunPowder gunPowder = null;
            if (mAvatarMode) {
                gunPowder = new GunPowder(GunPowder.EXPLOSIVE_LOW, "A", 4 * 1000,mPowerTextSize,-1,mAvatarMode,null);
            }else if (mGiftMode) {
                gunPowder = new GunPowder(GunPowder.EXPLOSIVE_LOW , "A" , 4 * 1000,mPowerTextSize,-1,mGiftMode,null,null) ;
            }else {
                gunPowder = new GunPowder(GunPowder.EXPLOSIVE_LOW , "A" , 4 * 1000,mPowerTextSize,-1,(Vector<Bitmap>)null) ;
            }
            ShellBuilder.Shell shell = mShellBuilder.gunPowderToShell(gunPowder);
            if (null != shell && null != shell.mBitmap) {
                params.height =  (shell.mBitmap.getHeight()+mShellGap) * kShellLineCount + kTopMargin;
            } else {
                params.height =  (45+mShellGap) * kShellLineCount + kTopMargin;
            }
        }
        super.setLayoutParams(params);
    }

    /**
     * 找到所在位置所对应的行
     */
    public int shellLineIndex(int top, int height) {
        // Integer division maps a top pixel back to its row. A top above kTopMargin gives 0 or a
        // negative index.
        return (top - kTopMargin) / (height+mShellGap)/* shell height */;
    }

    /**
     * 真正的弹幕方法
     */
    private void fireReal() {
        // Fills each free row, in mShellOrder's order, with one item from the queue. A row stays
        // free when the queue runs out or the shell has no bitmap. Row y is (bitmap height + gap)
        // × row + margin; for example, 50 px, 10 px gap, row 3 and margin 12 give 192.
        for (int i = 0; i < mLockers.length; i++) {
            int index = -1;
            if (mShellOrder == 1) {
                index=i;
            } else {
                index=mLockers.length-i-1;
            }
            if ( !mLockers[index].get() ) {
                GunPowder ammo = mShells.poll();
                if ( null != ammo ) {
                    ShellBuilder.Shell shell = mShellBuilder.gunPowderToShell(ammo);
                    if ( null != shell.mBitmap ) {
                        int shellYaxias = (shell.mBitmap.getHeight()+mShellGap) * index + kTopMargin;
                        ShellAnimation an = createShellAnimation(shell, shellYaxias);
                        if ( null != an ) {
                            //动画结束后，监听者会继续发射该行的下一条弹幕
                            an.setListener(mAnimationListenerImpl[index]).start();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null when the shell has no bitmap. x runs from the builder's range to minus the
     * bitmap width over shell.mDuration, so the shell enters fully from the right and ends fully
     * off the left. A yAxis of -1f leaves y for the caller to set.
     */
    public ShellAnimation createShellAnimation(ShellBuilder.Shell shell, float yAxis){
        if(null == shell.mBitmap) {
            return null ;
        }
        ShellAnimation an = (ShellAnimation) createAnimation(shell.mBitmap);
        if(null == an) {
            return null ;
        }
        an.mIsSelf = shell.mIsMySelf;

        an.x(mShellBuilder.getRange(), -shell.mBitmap.getWidth()).duration(shell.mDuration);

        if(-1f != yAxis){
            an.y(yAxis);
        }
        return an;
    }

    private void resetLockers(){
        // Frees every row without touching running animations; its callers end those first.
        for(AtomicBoolean lock : mLockers) {
            lock.set(false);
        }
    }

    private void initBarrage() {
        Configuration configuration = getResources().getConfiguration();
        int orientation = configuration.orientation;//获取屏幕方向
        // Firing starts automatically only in landscape. In portrait it waits for fire or
        // onBarrageSwitch(true).
        if(Configuration.ORIENTATION_LANDSCAPE == orientation){
            fire();
        }
    }

    /************************************************** 各种类型的 on Text *******************************************************/
    public void onPubText(String text, int duration){
        // Every on method enqueues first and only launches items when the switch is on. Otherwise
        // items wait in the queue for the next fire.
        mShells.offer(new GunPowder(GunPowder.EXPLOSIVE_NORMAL, text, duration));

        if(mOnOff.get()){
            // Rows are normally freed only by end callbacks. So when the base view reports its
            // thread stopped, running animations are ended and all rows freed, letting fireReal
            // place items again.
            if(isThreadStopped()){
                endAllAnimation();
                resetLockers();
            }
            fireReal();
        }

    }
    public void onPubText(String text, int duration,int backgroound,Bitmap icon) {
        mShells.offer(new GunPowder(GunPowder.EXPLOSIVE_NORMAL, text, duration, mPowerTextSize, backgroound,icon));

        if (mOnOff.get()) {
            if (isThreadStopped()) {
                endAllAnimation();
                resetLockers();
            }
            fireReal();
        }
    }


    public void onPubText(String text , int duration , int bgColor , Bitmap headIcon ,int type ,boolean isGods ) {
        if( null == text ) {
            return  ;
        }
        // A non-positive duration becomes 4 s. Text with emoticons goes through the filter; other
        // text is cut at the resource maximum and ends in "...". For example, 25 characters with a
        // maximum of 20 become 20 characters plus "...".
        if( duration <= 0 ) {
            duration = 4 * 1000 ;
        }

        String str = "";
        if (EmoticonFilter.getInstance().isContainSmile(text, YYMobileApp.gContext)) {
            str = EmoticonFilter.getInstance().replaceEmoticonWithLimited2(text, 20, 1);
        } else {
            if (text.length() <= getResources().getInteger(R.integer.shenqu_maxtextlength)) {
                str = text;
            } else {
                str = text.substring(0,getResources().getInteger(R.integer.shenqu_maxtextlength)) + "...";
            }
        }

        GunPowder pwd = new GunPowder(GunPowder.EXPLOSIVE_NORMAL , str , duration , mPowerTextSize , bgColor , headIcon ) ;
        // Overrides the text size passed to the constructor just above.
        pwd.mTextSize = 10;
        pwd.mType = type;
        // Gives the item EXPLOSIVE_HIGH, the self flag and the same orange used for true-love
        // items.
        if(isGods){
            pwd.mExplosive = GunPowder.EXPLOSIVE_HIGH;
            pwd.mIsMyself = isGods;
            pwd.mColor = 0xFFFF8900;
        }
        mShells.offer(pwd);

        if(mOnOff.get()) {
            if (isThreadStopped()) {
                endAllAnimation();
                resetLockers();
            }
            fireReal();
        }
    }

    /**
     * Text and duration pass through unchecked here, unlike the overload above.
     */
    public void onPubText(String text , int duration , int bgColor , Bitmap headIcon ,int type ) {
        GunPowder pwd = new GunPowder(GunPowder.EXPLOSIVE_NORMAL , text , duration , mPowerTextSize , bgColor , headIcon ) ;
        pwd.mType = type;
        mShells.offer(pwd);

        if(mOnOff.get()) {
            if (isThreadStopped()) {
                endAllAnimation();
                resetLockers();
            }
            fireReal();
        }
    }

    public void onPubText(String text, int duration,int backgroound,Bitmap headIcon,Bitmap gift){
        mShells.offer(new GunPowder(GunPowder.EXPLOSIVE_NORMAL, text, duration, mPowerTextSize, backgroound,headIcon,gift));

        if (mOnOff.get()) {
            if (isThreadStopped()) {
                endAllAnimation();
                resetLockers();
            }
            fireReal();
        }
    }

    public void onPubText(String text, int duration, int backgroound,
                          Vector<Bitmap> list) {
        // Items carrying a bitmap list are always enqueued as EXPLOSIVE_HIGH.
        mShells.offer(new GunPowder(GunPowder.EXPLOSIVE_HIGH, text, duration, mPowerTextSize, backgroound,list));
        if (mOnOff.get()) {
            if (isThreadStopped()) {
                endAllAnimation();
                resetLockers();
            }
            fireReal();
        }

    }

    public void onTextCommentToSend(String text, int duration, boolean isTrueLoveUser, boolean isGods, String comboCount) {//常规弹幕
        if (null == text) {
            return;
        }

        // The incoming duration is divided by 10 and then converted to milliseconds. Integer
        // division makes values below 10 become 0, and those fall back to 4 s.
        duration = duration / 10 * 1000;
        if (duration <= 0) {
            duration = 4 * 1000;
        }
        //弹幕内有表情
        String str = "";
        if (EmoticonFilter.getInstance().isContainSmile(text, YYMobileApp.gContext)) {
            str = EmoticonFilter.getInstance().replaceEmoticonWithLimited2(text, 20, 2);
        } else {
            //超过最大长度，截取前面部分，后面跟上省略号
            if (text.length() <= getResources().getInteger(R.integer.shenqu_maxtextlength)) {
                str = text;
            } else {
                str = text.substring(0,getResources().getInteger(R.integer.shenqu_maxtextlength)) + "...";
            }
        }
        GunPowder pwder = new GunPowder(GunPowder.EXPLOSIVE_NORMAL, str, duration);

        // True-love orange is assigned after gold, so a user with both flags gets orange.
        if (isGods) { // 如果是贡献者  显示金色弹幕
            pwder.mColor = Color.YELLOW;
        }
        if (isTrueLoveUser) { // 如果是真爱用户 显示橙色弹幕
            pwder.mColor = 0xFFFF8900;
        }

        // A null or empty combo count leaves the item without a count.
        if(comboCount != null && comboCount.length() > 0){
            pwder.setCount(comboCount);
        }

        mShells.offer(pwder);
        if (mOnOff.get()) {
            if (isThreadStopped()) {
                endAllAnimation();
                resetLockers();
            }
            fireReal();
        }
    }


    public void onTextAboutToSend(String text , int duration , boolean isTrueLoveUser) {//自己弹幕
        if(null == text) {
            return ;
        }

        //弹幕内有表情
        String str = "";
        if (EmoticonFilter.getInstance().isContainSmile(text, getContext())) {
            str = EmoticonFilter.getInstance().replaceEmoticonWithLimited2(text, 20, 2);
        } else {
            //超过最大长度，截取前面部分，后面跟上省略号
            if (text.length() <= getResources().getInteger(R.integer.shenqu_maxtextlength)) {
                str = text;
            } else {
                str = text.substring(0,getResources().getInteger(R.integer.shenqu_maxtextlength)) + "...";
            }
        }

        // The sender's own item is always EXPLOSIVE_HIGH, flagged as self, and red unless the user
        // is true-love. Its duration is used as given, with no 4 s fallback.
        GunPowder pwder = new GunPowder(GunPowder.EXPLOSIVE_HIGH , str , duration ) ;
        pwder.mColor = Color.RED;
        pwder.mIsMyself = true;

        if(isTrueLoveUser){ // 如果是真爱用户 显示橙色弹幕
            pwder.mColor = 0xFFFF8900;
        }

        mShells.offer(pwder);

        if(mOnOff.get()) {
            if (isThreadStopped()) {
                endAllAnimation();
                resetLockers();
            }
            fireReal();
        }
    }

    public void onBarrageSwitch(Boolean flag){
        // true acts like fire, restarting from a cleared screen; false acts like ceaseFire.
        if(flag){
            fire();
        }else{
            ceaseFire();
        }
    }

    /**
     * Adds a follow-up flag for frameDrew and ties each animation to its row. Setting a row
     * listener rebinds that listener to this animation, and start marks the listener's row busy.
     */
    public class ShellAnimation extends IconAnimation {
        public boolean mWholeDraw = false;
        public Boolean mIsSelf = false;

        @Override
        public IconAnimation setListener(OnAnimationListener l) {
            IconAnimation an = super.setListener(l);
            // Only row listeners are rebound; any other listener is set without row bookkeeping.
            if(l instanceof AnimationListenerImpl) {
                AnimationListenerImpl impl = (AnimationListenerImpl) l;
                impl.setTarget(an);
            }
            return an;
        }

        @Override
        public void start() {
            // The row is found from the listener, so setListener with a row listener must come
            // before start.
            super.start();
            // Starting an animation marks its row, the one of its row listener, as busy. A row is
            // freed only when its listener finds the queue empty at the end of an animation.
            int index = Arrays.asList(mAnimationListenerImpl).indexOf(listener);
            mLockers[index].set(true);
        }

        private ShellAnimation(Bitmap resSource) {
            super(resSource);
        }
    }

    /**
     * One listener per row. It remembers only the newest animation on its row, through a weak
     * reference. When an animation ends, it keeps the row going with the next queued item or frees
     * the row.
     */
    public class AnimationListenerImpl implements OnAnimationListener {
        private WeakReference<IconAnimation> mTarget
                = null;
        public void setTarget(IconAnimation target) {
            // When a follow-up takes over the row, the earlier shell's listener is cleared, so
            // that shell no longer has this listener.
            if(null != mTarget) {
                IconAnimation an = mTarget.get();
                if(null != an) {
                    an.setListener(null); // 解除旧动画的监听
                }
            }
            mTarget = new WeakReference<>(target);
        }
        @Override
        public void onAnimationEnd(IconAnimation animation){
            // The shell bitmap is recycled once its animation ends, so it must not be reused.
            if ( null != animation && null != animation.target && !animation.target.isRecycled() ) {
                animation.target.recycle();
            }
            IconAnimation tg = mTarget.get();
            // If the tracked animation has been collected, nothing continues and the row's flag is
            // left as it is.
            if (null == tg) {
                return;
            }
            int shellLine = Arrays.asList(mAnimationListenerImpl).indexOf(this);
                GunPowder gunPowder = mShells.poll();
                if (null != gunPowder) {
                    ShellBuilder.Shell shell = mShellBuilder.gunPowderToShell(gunPowder);
                    // The next item reuses the y of the animation that just ended, which keeps it
                    // on the same row.
                    ShellAnimation an = createShellAnimation(shell, tg.getY()[0]);
                    if (null != an) {
                        an.setListener(mAnimationListenerImpl[shellLine]).start();
                    }
                } else {
                    // This is the only place a busy row is freed during firing. A later fireReal
                    // then refills it.
                    mLockers[shellLine].set(false);
                }

        }
    }
}
