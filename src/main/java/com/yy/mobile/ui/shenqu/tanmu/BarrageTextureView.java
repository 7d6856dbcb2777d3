/*
 * Scrolls queued text items from right to left across a fixed number of horizontal rows drawn by
 * the parent texture view. Each onPubText or send method wraps its text in a GunPowder, adds it to
 * mShells and, while switched on, calls fireReal to start an animation on each free row. A row's
 * flag in mLockers is set when an animation starts on it, and cleared by that row's listener when
 * the queue is empty at animation end, or by resetLockers. In between, frameDrew lets a row take a
 * follow-up item early once the leading one has moved clear of the right edge and timing rules out
 * an overlap. init, called from both constructors and from setLines, rebuilds the queue, the
 * builder and the row state, then calls fire.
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

public class BarrageTextureView extends IconAnimationTextureView {
	/**
	 * Row count; the two row arrays are sized from it at construction, so changing it goes through
	 * setLines, which reallocates them.
	 */
	private int kShellLineCount = 8;
	private static final int DEFAULT_TOP_MARGIN = DimenConverter.dip2px(YYMobileApp.gContext, 4);
	private int kTopMargin = DEFAULT_TOP_MARGIN;
	private static final int KShellSpace = DimenConverter.dip2px(YYMobileApp.gContext, 10);// 两条弹幕间距
	/**
	 * Added between rows both when placing shells and when sizing the view in setLayoutParams.
	 */
	private int mShellGap;// shell之间的间隙，单位:px
	private int mPowerTextSize = 18;
	private boolean mAvatarMode = false;
	private boolean mGiftMode = false;

	public ShellQueue mShells = null;
	public ShellBuilder mShellBuilder = null;// 创建shell的助手
	/**
	 * One item already taken from mShells by frameDrew that still waits for a row; it is built
	 * with y of -1 so its row is chosen when it starts.
	 */
	private ShellAnimation mShellCache = null;

	// 填充每条线上的响应与状态
	public AnimationListenerImpl[] mAnimationListenerImpl = new AnimationListenerImpl[kShellLineCount];
	/**
	 * mLockers[n] true means row n has a running animation; index n pairs with
	 * mAnimationListenerImpl[n], and rows are found by the listener's position in that array.
	 */
	public AtomicBoolean[] mLockers = new AtomicBoolean[kShellLineCount];
	/**
	 * True between fire and ceaseFire; while false, send methods only queue items.
	 */
	private AtomicBoolean mOnOff = new AtomicBoolean(false);

	private int mShellOrder = 1; //1: from top to bottom, else: from bottom to top
	/**
	 * Replaces the row arrays and calls init, which also replaces mShells and mShellBuilder, so
	 * queued items are dropped before fire runs with the new count.
	 */
	public void setLines(int num){
		kShellLineCount = num;
		mAnimationListenerImpl = new AnimationListenerImpl[kShellLineCount];
		mLockers = new AtomicBoolean[kShellLineCount];
		init(mContext);
	}
	
	public void setPowerTextSize(int powerTextSize){
		mPowerTextSize = powerTextSize;
	}
	
	public void setShellGap(int shellGap){
		// Converted from dp to px, as in setTopMargin; mPowerTextSize is stored as given.
		mShellGap = DimenConverter.dip2px(getContext(),shellGap);
	}
	
	public void setShellOrder(int order){
		// Only 1 (top row first) and 2 (bottom row first) are accepted; other values keep the
		// current order.
		if(order==1||order==2)
			mShellOrder = order;
	}
	
	public void setTopMargin(int topMargin){
		kTopMargin = DimenConverter.dip2px(getContext(),topMargin);
	}
	public void setAvatarMode(boolean avatarMode){
		mAvatarMode = avatarMode;
	}
	public void setGiftMode(boolean giftMode){
		mGiftMode = giftMode;
	}
	public void clear() {
		if (null != mShells) {
			mShells.clear();
		}
	}
	
	public void setCurruntDanmuType(ShellBuilder.DanmuType curruntDanmuType) {
		if (this.mShellBuilder != null) {
			this.mShellBuilder.setCurruntDanmuType(curruntDanmuType);
		}
	}

	/**
	 * Stops everything first so all rows start unlocked, then enables sending and fills each free
	 * row from the queue.
	 */
	public void fire() {
		ceaseFire();
		mOnOff.set(true);
		fireReal();
	}

	/**
	 * Ends running animations and unlocks every row; items still in mShells stay queued for the
	 * next fire.
	 */
	public void ceaseFire() {
		mOnOff.set(false);
		endAllAnimation();
		resetLockers();
	}

	@Override
	public IconAnimation createAnimation(Bitmap target) {
		return new ShellAnimation(target);
	}

	@Override
	protected void frameDrew(IconAnimation animation, IconFrameHolds currentFrame) {
		if (!(animation instanceof ShellAnimation)) {
			return;
		}
		ShellAnimation an = (ShellAnimation) animation;
		// Continues only when the shell's right edge is more than KShellSpace left of the right
		// edge: with range 1080, width 200 and a 30 px spacing, x must be below 850.
		if ((null == an) || (null == an.target)
				|| !((mShellBuilder.getRange() - an.target.getWidth()) > (currentFrame.x + KShellSpace))) {
			return;
		}
		// Set once this shell has handed its row to a follow-up, so it triggers at most one
		// follow-up.
		if (an.mWholeDraw) {
			return;
		}

		if (null == mShellCache) {
			// 可以确保mShellCache的顺序
			GunPowder ammo = mShells.poll();
			if (null != ammo) {
				ShellBuilder.Shell shell = mShellBuilder.gunPowderToShell(ammo);
				mShellCache = createShellAnimation(shell, -1);
			}
		}

		if (null == mShellCache) {
			return;
		}

		// find an empty good line index
		for (int i = 0; i < mLockers.length; i++){
			int n = 0;
			if(mShellOrder==1){
				n = i;
			}else{
				n = mLockers.length-i-1;
			}
			if (!mLockers[n].get()) {
				mShellCache.y(((mShellCache.target.getHeight() + mShellGap) * n) + kTopMargin)
						.setListener(mAnimationListenerImpl[n]).start();
				mShellCache = null;
				return;
			}
		}

		// 判断如果时间来的及，利用当前的弹幕线路
		if (((1.0F * an.duration * (an.frameCount - an.frameIndex) / an.frameCount) < ((1.0F * mShellCache.duration
				* (mShellBuilder.getRange() - KShellSpace)) / (mShellBuilder.getRange() + mShellCache.target
				.getWidth())))) {
			// The follow-up takes the row of the shell it follows, from that shell's row listener.
			int line = Arrays.asList(mAnimationListenerImpl).indexOf(an.listener);
			mShellCache.y(currentFrame.y).setListener(mAnimationListenerImpl[line]).start();
			mShellCache = null;
			an.mWholeDraw = true;
			return;
		}
	}

	private void init(Context context) {
		setUpdateModel(1);

		for (int i = 0; i < kShellLineCount; i++) {
			mLockers[i] = new AtomicBoolean(false);
			mAnimationListenerImpl[i] = new AnimationListenerImpl();
		}

		mShells = new ShellQueue();
		// The range starts as the screen width in pixels and is refreshed in
		// onConfigurationChanged.
		mShellBuilder = new ShellBuilder(getResources().getDisplayMetrics().widthPixels);
		initBarrage();
	}
	
	private Context mContext;

	public BarrageTextureView(Context context) {
		super(context);
		mContext = context;
		init(context);
	}

	public BarrageTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init(context);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (null == mShellBuilder)
			return;
		// Later shells start at, and are timed against, the new width.
		mShellBuilder.setRange(getResources().getDisplayMetrics().widthPixels);
	}

	/**
	 * 创建弹幕和礼物公用的布局。
     */
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		if(params == null) throw new NullPointerException("Layout parameters cannot be null");
		if(null == mShellBuilder){
			
		}else {
			// Builds a sample shell from "A" in the current mode to measure one row, then sets
			// height = (row height + gap) * rows + kTopMargin; row 45, gap 6, 8 rows and margin 12
			// give 420. Without a bitmap, 45 is used per row. If mShellBuilder is null, the params
			// pass through unchanged.
			GunPowder gunPowder = null;
			if(mAvatarMode){
				 gunPowder = new GunPowder(GunPowder.EXPLOSIVE_LOW, "A", 4000, mPowerTextSize, -1, mAvatarMode, null);
			}else if(mGiftMode){
				gunPowder = new GunPowder(GunPowder.EXPLOSIVE_LOW, "A", 4000, mPowerTextSize, -1, mGiftMode, null, null);
			}else {
				gunPowder = new GunPowder(GunPowder.EXPLOSIVE_LOW, "A", 4000, mPowerTextSize, -1, (Vector<Bitmap>)null);
			}
			ShellBuilder.Shell shell = mShellBuilder.gunPowderToShell(gunPowder);
			if(null == shell || null == shell.mBitmap){
				params.height = (45 + mShellGap) * kShellLineCount + kTopMargin;
			}else {
				params.height = (shell.mBitmap.getHeight() + mShellGap) * kShellLineCount + kTopMargin;
			}
		}
		super.setLayoutParams(params);
	}

	/**
	 * 直接设置布局参数，不按弹幕行数计算高度
     */
	public void setBarrageViewLayoutParams(ViewGroup.LayoutParams params) {
		if(params == null) throw new NullPointerException("Layout parameters cannot be null");
		super.setLayoutParams(params);
	}

	/**
	 * Inverse of the row placement: with margin 12, height 45 and gap 6, y = 165 gives (165 - 12)
	 * / 51 = 3; integer division rounds down.
	 */
	public int shellLineIndex(int yPos, int shellHeight) {
		return (yPos - kTopMargin) / (shellHeight + mShellGap);
	}

	/**
	 * Polls at most one item per free row; rows are visited in mShellOrder.
	 */
	private void fireReal() {
		for (int i = 0; i < mLockers.length; i++) {
			int n =0;
			if(mShellOrder==1){
				n = i;
			}else{
				n = mLockers.length-i-1;
			}
			
			if (!mLockers[n].get()) {
				GunPowder ammo = mShells.poll();
				if (null != ammo) {
					ShellBuilder.Shell shell = mShellBuilder.gunPowderToShell(ammo);
					if (null != shell.mBitmap) {
						int position = (shell.mBitmap.getHeight() + mShellGap) * n + kTopMargin;
						ShellAnimation an = createShellAnimation(shell, position);
						if (null != an) {
							an.setListener(mAnimationListenerImpl[n]).start();
						}
					}
				}
			}
		}
	}

	/**
	 * Moves the bitmap from x = range, just off the right edge, to x = -width, fully off the left,
	 * over the shell's duration. A y of -1 leaves y for the caller to set.
	 */
	public ShellAnimation createShellAnimation(ShellBuilder.Shell shell, float y) {
		if (shell.mBitmap == null)
			return null;

		ShellAnimation an = (ShellAnimation) createAnimation(shell.mBitmap);
		if (an == null)
			return null;
		an.mIsSelf = shell.mIsMySelf;
		an.x(mShellBuilder.getRange(), -shell.mBitmap.getWidth()).duration(shell.mDuration);
		if (-1 != y) {
			an.y(y);
		}

		return an;
	}

	private void resetLockers() {
		for (AtomicBoolean lock : mLockers) {
			lock.set(false);
		}
	}

	private void initBarrage() {
		fire();
	}

	/**
	 * Every send method follows this pattern: queue the item, then, if switched on, end all
	 * animations and unlock the rows when isThreadStopped reports true, then fill the free rows.
	 */
	public void onPubText(String pubText, int time) {
		mShells.offer(new GunPowder(GunPowder.EXPLOSIVE_NORMAL, pubText, time));
		if (mOnOff.get()) {
			if (isThreadStopped()) {
				endAllAnimation();
				resetLockers();
			}
			fireReal();
		}
	}

	public void onPubText(String pubText, int time, int backgroundColor, Bitmap avatar) {
		mShells.offer(new GunPowder(GunPowder.EXPLOSIVE_NORMAL, pubText, time, mPowerTextSize, backgroundColor, avatar));
		if (mOnOff.get()) {
			if (isThreadStopped()) {
				endAllAnimation();
				resetLockers();
			}
			fireReal();
		}
	}

	public void onPubText(String pubText, int time, int backgroundColor, Bitmap avatar, int type) {
		GunPowder ammo = new GunPowder(GunPowder.EXPLOSIVE_NORMAL, pubText, time,
				mPowerTextSize, backgroundColor, avatar);
		ammo.mType = type;
		mShells.offer(ammo);
		if (mOnOff.get()) {
			if (isThreadStopped()) {
				endAllAnimation();
				resetLockers();
			}
			fireReal();
		}
	}

	public void onPubText(String pubText, int time, int backgroundColor, Bitmap avatar, int type, boolean isMySelf) {
		if (null == pubText) {
			return;
		}
		
		// A non-positive time falls back to 4000 ms, the duration the layout sample uses.
		if(time<=0){
			time = 4000;
		}

		String text = "";
		// Text with emoticons goes through the filter's limited replacement; other text longer
		// than shenqu_maxtextlength is cut to that length and gets "..." appended.
		if (EmoticonFilter.getInstance().isContainSmile(pubText, YYMobileApp.gContext)) {
			text = EmoticonFilter.getInstance().replaceEmoticonWithLimited2(pubText, 20, 1);
		} else {
			text = (pubText.length() <= getResources().getInteger(R.integer.shenqu_maxtextlength)) ? pubText
					: pubText.substring(0, getResources().getInteger(R.integer.shenqu_maxtextlength)) + "...";
		}

		GunPowder ammo = new GunPowder(GunPowder.EXPLOSIVE_NORMAL, text, time,
				mPowerTextSize, backgroundColor, avatar);
		ammo.mTextSize = 10.0f; //文字大小
		ammo.mType = type;
		// Own messages get EXPLOSIVE_HIGH, the mIsMyself flag and a fixed color.
		if (isMySelf){
			ammo.mExplosive = GunPowder.EXPLOSIVE_HIGH;//内部用
			ammo.mIsMyself = isMySelf;
			ammo.mColor = 0xffff8900; //自己字体颜色
		}
		mShells.offer(ammo);
		if (mOnOff.get()) {
			if (isThreadStopped()) {
				endAllAnimation();
				resetLockers();
			}
			fireReal();
		}
	}

	public void onPubText(String pubText, int time, int backgroundColor, Bitmap avatar, Bitmap giftIcon) {
		mShells.offer(new GunPowder(GunPowder.EXPLOSIVE_NORMAL, pubText, time, mPowerTextSize, backgroundColor, avatar,
				giftIcon));
		if (mOnOff.get()) {
			if (isThreadStopped()) {
				endAllAnimation();
				resetLockers();
			}
			fireReal();
		}
	}


	public void onPubText(String pubText, int time, int color, Vector<Bitmap> iconList) {
		mShells.offer(new GunPowder(GunPowder.EXPLOSIVE_HIGH, pubText, time, mPowerTextSize, color, iconList));
		if (mOnOff.get()) {
			if (isThreadStopped()) {
				endAllAnimation();
				resetLockers();
			}
			fireReal();
		}
	}

	/**
	 * 刚刚发送成功的弹幕信息的显示
     */
	public void onTextCommentToSend(String content, int time, boolean isTrueLove, boolean isGod,
			String count) {
		if (null == content) {
			return;
		}

		// Integer arithmetic: 45 becomes 4 * 1000 = 4000, and any value below 10 becomes 0 and
		// then the 4000 default.
		time = time / 10 * 1000;

		if(time<=0){
			time = 4000;
		}
		String text = "";
		if (EmoticonFilter.getInstance().isContainSmile(content, YYMobileApp.gContext)) {
			text = EmoticonFilter.getInstance().replaceEmoticonWithLimited2(content, 20, 2);
		} else {
			text = (content.length() <= getResources().getInteger(R.integer.shenqu_maxtextlength)) ? content
					: content.substring(0, getResources().getInteger(R.integer.shenqu_maxtextlength)) + "...";
		}
		GunPowder ammo = new GunPowder(GunPowder.EXPLOSIVE_NORMAL, text, time);

		if (isGod) {
			ammo.mColor = Color.YELLOW;
		}
		// Applied after isGod, so this color wins when both flags are set.
		if (isTrueLove) {
			ammo.mColor = 0xffff8900;
		}
		if (null != count && count.length() > 0) {
			ammo.setCount(count);
		}

		mShells.offer(ammo);
		if (mOnOff.get()) {
			if (isThreadStopped()) {
				endAllAnimation();
				resetLockers();
			}
			fireReal();
		}

	}

	/**
	 * 正在发送的弹幕信息的显示
     */
	public void onTextAboutToSend(String content, int time, boolean isTrueLoveUser) {

		if (null == content) {
			return;
		}

		String text = "";
		if (EmoticonFilter.getInstance().isContainSmile(content, getContext())) {
			text = EmoticonFilter.getInstance().replaceEmoticonWithLimited2(content, 20, 2);
		} else {
			text = (content.length() <= getResources().getInteger(R.integer.shenqu_maxtextlength)) ? content
					: content.substring(0, getResources().getInteger(R.integer.shenqu_maxtextlength)) + "...";
		}

		// Always EXPLOSIVE_HIGH and flagged as own; the color is red unless isTrueLoveUser is set.
		GunPowder ammo = new GunPowder(GunPowder.EXPLOSIVE_HIGH, text, time);
		ammo.mColor = Color.RED;
		ammo.mIsMyself = true;
		if (isTrueLoveUser) {
			ammo.mColor = 0xffff8900;
		}
		mShells.offer(ammo);
		if (mOnOff.get()) {
			if (isThreadStopped()) {
				endAllAnimation();
				resetLockers();
			}
			fireReal();
		}

	}

	public void onBarrageSwitch(Boolean on) {
		// Switching on goes through fire, which clears every row first, so a repeated on restarts
		// all rows.
		if (on) {
			fire();
		} else {
			ceaseFire();
		}
	}

	/**
	 * One scrolling item; mWholeDraw marks that it has passed its row to a follow-up, and mIsSelf
	 * copies the shell's own-message flag.
	 */
	public class ShellAnimation extends IconAnimation {
		public boolean mWholeDraw = false;
		public Boolean mIsSelf = false;

		@Override
		public IconAnimation setListener(OnAnimationListener listener) {
			IconAnimation an = super.setListener(listener);
			// Binds a row listener to this animation, so that listener's end handling follows the
			// newest animation on the row.
			if (listener instanceof AnimationListenerImpl) {
				AnimationListenerImpl impl = (AnimationListenerImpl) listener;
				impl.setTarget(an);
			}
			return an;
		}

		@Override
		public void start() {
			super.start();

			// Requires a row listener from mAnimationListenerImpl to be set first; the row stays
			// locked until its listener frees it or resetLockers runs.
			int line = Arrays.asList(mAnimationListenerImpl).indexOf(listener);
			mLockers[line].set(true);
		}

		private ShellAnimation(Bitmap target) {
			super(target);
		}
	}

	public class AnimationListenerImpl implements OnAnimationListener {
		private WeakReference<IconAnimation> mTarget = null;

		/**
		 * Clears the listener on the animation this one served before, so after a follow-up only
		 * the newest shell on the row keeps it.
		 */
		public void setTarget(IconAnimation target) {
			if (mTarget != null) {
				IconAnimation iconAnimation = mTarget.get();
				if (iconAnimation != null) {
					iconAnimation.setListener(null);
				}
			}
			mTarget = new WeakReference<IconAnimation>(target);
		}

		@Override
		public void onAnimationEnd(IconAnimation animation) {
			if (null != animation && null != animation.target && !animation.target.isRecycled()) {
				animation.target.recycle();
			}
			IconAnimation tg = mTarget.get();
			if (null == tg) {
				return;
			}

			int line = Arrays.asList(mAnimationListenerImpl).indexOf(this);
			GunPowder ammo = mShells.poll();
			if (null != ammo) {
				ShellBuilder.Shell shell = mShellBuilder.gunPowderToShell(ammo);
				ShellAnimation an = createShellAnimation(shell, tg.getY()[0]);
				if (null != an) {
					an.setListener(mAnimationListenerImpl[line]).start();
				}
			} else {
				mLockers[line].set(false);
			}
		}
	}

}
