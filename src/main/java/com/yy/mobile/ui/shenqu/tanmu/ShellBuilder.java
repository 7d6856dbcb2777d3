/*
 * Turns one GunPowder into a Shell whose bitmap holds the rendered danmaku, plus its duration and
 * self flag. The constructor configures the paints and one reusable Canvas. gunPowderToShell
 * measures the text, widens and heightens it for icons, avatar, short-video or gift layouts, and
 * allocates an ARGB_8888 bitmap. It then points the canvas at that bitmap and draws a rounded
 * background, a circular avatar through a BitmapShader scaled by updateShaderMatrix, and the text.
 * The paints, canvas, rects and shader matrix are shared mutable state reused on every call, so
 * rendering is synchronized and also gated by mLocker.
 */
package com.yy.mobile.ui.shenqu.tanmu;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.yy.mobile.YYMobileApp;
import com.yy.mobile.richtext.EmoticonFilter;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.log.MLog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 弹幕生成器
 */
public class ShellBuilder {

    /**
     * Stored and returned through getRange and setRange only; rendering does not read it.
     */
    private AtomicInteger mRange = null;

    private Paint mStoke2Painter = null;
    /**
     * Main text paint; gunPowderToShell overwrites its text size and color on every call, and
     * setCurruntDanmuType changes its shadow, so these settings carry over into later renders.
     */
    private Paint mPainter = null;
    private Paint mStokePainter = null;
    private Paint mCountPainter = null;
    private Paint mCountTextPainter = null;
    private Paint mAvatarPaint;
    private Paint mAvatarBorderPaint;
    private Paint mVideoBorderPaint;
    private Paint mBackgroundPaint;
    /**
     * One dp in pixels; the avatar border circle's radius is reduced by this width.
     */
    public int mAvatarBorderWidth;
    private final Matrix mShaderMatrix = new Matrix();
    /**
     * A single Canvas that setBitmap retargets to each new shell bitmap.
     */
    private Canvas mCanvas = null;
    /**
     * Starts true; gunPowderToShell clears it while drawing and sets it back afterwards; a call
     * that finds it false returns a Shell with a null bitmap and zero duration.
     */
    private AtomicBoolean mLocker = new AtomicBoolean(true);
    private Rect powerAvatarRect = new Rect();
    private RectF powerBackgroundRectF = new RectF();

    public enum DanmuType {
        common, avatar
    }

    /**
     * Recorded by setCurruntDanmuType; the layout branches in gunPowderToShell test GunPowder
     * fields, not this value.
     */
    DanmuType mCurrentDanmuType = DanmuType.common;

    /**
     * common gives a shadow offset by (3,3) with alpha 0x5A, and avatar gives one offset by (0,1)
     * with alpha 0x42; the shadow stays on mPainter for every later shell.
     */
    public void setCurruntDanmuType(DanmuType danmuType) {
        mCurrentDanmuType = danmuType;
        if ((mPainter != null)) {
            if (danmuType == DanmuType.common) {
                mPainter.setShadowLayer(2, 3, 3, 0x5A000000);
            } else if (danmuType == DanmuType.avatar) {
                mPainter.setShadowLayer(2, 0, 1, 0x42000000);
            }
        }

    }

    public ShellBuilder(int range) {
        mRange = new AtomicInteger(range);
        // initPainter runs first so mPainter exists before any setCurruntDanmuType call;
        // initCanvas only creates an unbound Canvas, and each render binds it to a bitmap.
        initPainter();
        initStoke2Painter();
        initCountTextPainter();
        initCountPainter();
        initStokePainter();
        initAvatarPaint();
        initVideoBorderPaint();
        initCanvas();
    }

    private void initPainter() {
        mPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 18sp is only a starting size; gunPowderToShell replaces it with ammo.mTextSize each
        // time.
        mPainter.setTextSize(DimenConverter.sp2px(YYMobileApp.gContext, 18));
        mPainter.setColor(0xffffffff);
        mPainter.setTextAlign(Paint.Align.LEFT);
        mPainter.setShadowLayer(2, 3, 3, 0x5A000000);
    }

    private void initStoke2Painter() {
        mStoke2Painter = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStoke2Painter.setTextSize(DimenConverter.sp2px(YYMobileApp.gContext, 18));
        mStoke2Painter.setColor(0xff999999);
        mStoke2Painter.setStyle(Paint.Style.STROKE);
        mStoke2Painter.setTextAlign(Paint.Align.LEFT);
    }

    private void initCountTextPainter() {
        mCountTextPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCountTextPainter.setTextSize(DimenConverter.sp2px(YYMobileApp.gContext, 18));
        mCountTextPainter.setColor(0xffffffff);
        mCountTextPainter.setTextAlign(Paint.Align.LEFT);
        mCountTextPainter.setShadowLayer(2, 3, 3, 0x5A000000);
    }

    private void initCountPainter() {
        mCountPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCountPainter.setTextSize(DimenConverter.sp2px(YYMobileApp.gContext, 16));
        mCountPainter.setColor(0xffffffff);
        mCountPainter.setTextAlign(Paint.Align.LEFT);
        mCountPainter.setShadowLayer(2, 3, 3, 0x5A000000);
    }

    private void initStokePainter() {
        mStokePainter = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStokePainter.setTextSize(DimenConverter.sp2px(YYMobileApp.gContext, 16));
        mStokePainter.setColor(0xff00c7c7);
        mStokePainter.setStrokeWidth(2);
        mStokePainter.setStyle(Paint.Style.STROKE);
        mStokePainter.setTextAlign(Paint.Align.LEFT);
    }

    private void initAvatarPaint() {
        mAvatarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAvatarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAvatarBorderPaint.setStyle(Paint.Style.STROKE);
        mAvatarBorderPaint.setAntiAlias(true);
        mAvatarBorderPaint.setColor(0xffffffff);
        // Kept in a field because gunPowderToShell subtracts it from the border circle's diameter.
        mAvatarBorderWidth = DimenConverter.dip2px(YYMobileApp.gContext, 1);
        mAvatarBorderPaint.setStrokeWidth(mAvatarBorderWidth);
    }

    private void initVideoBorderPaint() {
        mVideoBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mVideoBorderPaint.setStyle(Paint.Style.STROKE);
        mVideoBorderPaint.setAntiAlias(true);
        mVideoBorderPaint.setColor(0xdee38b2f);
        mVideoBorderPaint.setStrokeWidth(DimenConverter.dip2px(YYMobileApp.gContext, 1));
    }

    /**
     * Scales each axis independently to exactly dstWidth by dstHeight, ignoring aspect ratio: a
     * 72x48 icon zoomed to 108x108 gets scales 1.5 and 2.25. Each call creates a new bitmap.
     */
    private Bitmap zoom(Bitmap oriBmp, int dstWidth, int dstHeight) {
        // 获得图片的宽高
        int width = oriBmp.getWidth();
        int height = oriBmp.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) dstWidth) / width;
        float scaleHeight = ((float) dstHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(oriBmp, 0, 0, width, height, matrix, true);
    }

    private void initCanvas() {
        mCanvas = new Canvas();
    }

    /**
     * Measures, allocates and draws in one pass under the object lock; any failure inside the try
     * is logged rather than thrown, so the caller must be prepared for a Shell with a null or
     * partly drawn bitmap.
     */
    public synchronized Shell gunPowderToShell(GunPowder ammo) {
        Shell shell = new Shell();
        if (mLocker.get()) {
            mLocker.set(false);
            mPainter.setTextSize(DimenConverter.sp2px(YYMobileApp.gContext, ammo.mTextSize));
            int width = 0, height = 0, countWidth = 0, length = 0, bitmapMin = 0, calculateWidth = 0;
            int textPosition = 0;
            // Width and baseline are rounded to whole pixels; height is the baseline (minus
            // ascent) plus descent. Zero results, such as empty text with width 0, fall back to
            // 120 and 45.
            width = (int) (mPainter.measureText(ammo.mPowder) + 0.5f);
            float baseline = (float) (int) (-mPainter.ascent() + 0.5f);
            height = (int) (baseline + mPainter.descent() + 0.5f);
            if (width <= 0) {
                width = 120;
            }
            if (height <= 0) {
                height = 45;
            }

            // Text-only height, saved before icons or the avatar row overwrite height;
            // EmoticonFilter is given this value.
            final int powderHeight = height;
            try {
                int giftWidth = 0;
                if ((ammo.mIconList != null) && (ammo.mIconList.size() > 0)) {
                    for (int i = 0; i < ammo.mIconList.size(); i++) {
                        Bitmap bitmap = ammo.mIconList.get(i);
                        // Each icon adds its width plus a 5px gap, and the row grows to the
                        // tallest icon: two 40px-wide icons give giftWidth 90.
                        giftWidth += bitmap.getWidth() + 5;
                        height = Math.max(height, bitmap.getHeight());
                    }
                }
                // Avatar and short-video rows are a fixed 24dp tall (16dp for short video).
                // countWidth reserves the avatar slot, length is the gap after it, and
                // calculateWidth is trailing padding. For short video, length is used as the
                // trailing padding as well.
                if (ammo.mAvatarMode || ammo.mType == GunPowder.TYPE_SHORT_VIDEO) {

                    bitmapMin = DimenConverter.dip2px(YYMobileApp.gContext, 24);
                    countWidth = DimenConverter.dip2px(YYMobileApp.gContext, 24);
                    length = DimenConverter.dip2px(YYMobileApp.gContext, 8);
                    calculateWidth = DimenConverter.dip2px(YYMobileApp.gContext, 12);
                    if (ammo.mType == GunPowder.TYPE_SHORT_VIDEO) {
                        bitmapMin = DimenConverter.dip2px(YYMobileApp.gContext, 16);
                        calculateWidth = length;
                    }

                    // This vertically centers the text inside the avatar row. The value is negative
                    // when the text is taller than the row.
                    textPosition = (bitmapMin - height) / 2;
                    height = bitmapMin;
                }
                int giftMagnifyHeight = 0;
                int giftMagnifyWidth = 0;
                // Gift mode overrides any avatar settings and replaces the icon-list width with
                // the 36dp magnified gift width; the bitmap becomes 36dp tall while the pill
                // background stays 24dp.
                if (ammo.mGiftMode) {
                    bitmapMin = DimenConverter.dip2px(YYMobileApp.gContext, 24);
                    countWidth = DimenConverter.dip2px(YYMobileApp.gContext, 24);
                    giftMagnifyHeight = DimenConverter.dip2px(YYMobileApp.gContext, 36);
                    giftMagnifyWidth = DimenConverter.dip2px(YYMobileApp.gContext, 36);
                    length = DimenConverter.dip2px(YYMobileApp.gContext, 8);
                    calculateWidth = DimenConverter.dip2px(YYMobileApp.gContext, 12);
                    textPosition = (bitmapMin - height) / 2;
                    height = bitmapMin;
                    giftWidth = giftMagnifyWidth;
                }

                // Width of the text as EmoticonFilter lays it out, which can differ from the plain
                // measureText width stored in width.
                float len = EmoticonFilter.getInstance().measureWidth(YYMobileApp.gContext, ammo.mPowder,
                        0.0f, baseline, width, powderHeight, mPainter,
                        (ammo.mAvatar != null ? 1 : 2));
                // At density 2 in avatar mode, with len 200: 200 + 0 + 48 + 16 + 24 = 288px. Short
                // video: 200 + 0 + 48 + 16 + 16 = 280, then the 48px avatar slot is removed,
                // giving 232.
                float totalWidth = len + giftWidth + countWidth + length + calculateWidth;
                int bitmapWidth = (int) totalWidth;
                if (ammo.mType == GunPowder.TYPE_SHORT_VIDEO) {
                    bitmapWidth -= countWidth;
                }
                if (ammo.mGiftMode) {
                    shell.mBitmap = Bitmap.createBitmap(bitmapWidth, giftMagnifyHeight, Bitmap.Config.ARGB_8888);
                } else {
                    shell.mBitmap = Bitmap.createBitmap(bitmapWidth, height, Bitmap.Config.ARGB_8888);
                }

                // Everything below draws into the new shell bitmap through this shared canvas.
                mCanvas.setBitmap(shell.mBitmap);
                // Pill-shaped background with corner radius of half the row height. A circular
                // avatar is drawn only for TYPE_DEFAULT, so short video gets the background
                // without a picture.
                if ((ammo.mAvatarMode && ammo.mAvatar != null) || ammo.mType == GunPowder.TYPE_SHORT_VIDEO) {
                    mBackgroundPaint.setColor(ammo.mBackgroundColor);
                    float backgroundRadius = height / 2.0f;
                    powerBackgroundRectF.set(0, 0, bitmapWidth, height);
                    mCanvas.drawRoundRect(powerBackgroundRectF, backgroundRadius, backgroundRadius, mBackgroundPaint);

                    if (ammo.mType == GunPowder.TYPE_DEFAULT) {
                        powerAvatarRect.set(0, 0, countWidth, bitmapMin);
                        BitmapShader shader = new BitmapShader(ammo.mAvatar, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        updateShaderMatrix(shader, ammo.mAvatar.getWidth(), ammo.mAvatar.getHeight(), powerAvatarRect);
                        mAvatarPaint.setShader(shader);
                        // The circle fills the 24dp-square slot; the border's radius is reduced by
                        // half the stroke width so the stroke stays inside the avatar edge.
                        mCanvas.drawCircle(countWidth / 2, bitmapMin / 2, bitmapMin / 2, mAvatarPaint);
                        mCanvas.drawCircle(countWidth / 2, bitmapMin / 2, (bitmapMin - mAvatarBorderWidth) / 2, mAvatarBorderPaint);
                    }
                }

                //draw text
                mPainter.setColor(ammo.mColor);

                if (ammo.mGiftMode && ammo.mGiftIcon != null && ammo.mAvatar != null) { // 如果是送礼弹幕
                    mBackgroundPaint.setColor(ammo.mBackgroundColor);
                    float backgroundRadius = height / 2.0f;
                    // Offset that centers the 24dp background band inside the 36dp bitmap: at
                    // density 2, (72 - 48) / 2 = 12px.
                    int bgTranslateTop = (giftMagnifyHeight - height) / 2;
                    // The text is expected to be split into two parts around the gift by the first
                    // ":"; later colons stay in the second part. If there is no ":", outPutStr[1]
                    // throws, the exception is only logged, and the bitmap is left partially drawn.
                    String[] outPutStr = ammo.mPowder.split(":", 2);
                    powerBackgroundRectF.set(0, bgTranslateTop, bitmapWidth, height + bgTranslateTop);
                    // 1.画背景
                    mCanvas.drawRoundRect(powerBackgroundRectF, backgroundRadius, backgroundRadius, mBackgroundPaint);
                    // The translate is saved and restored so the avatar lands in the centered band
                    // while the gift icon that follows is drawn from the top of the bitmap.
                    mCanvas.save();

                    mCanvas.translate(0, bgTranslateTop);

                    // 2.画头像
                    powerAvatarRect.set(0, 0, countWidth, bitmapMin);
                    BitmapShader shader = new BitmapShader(ammo.mAvatar, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                    updateShaderMatrix(shader, ammo.mAvatar.getWidth(), ammo.mAvatar.getHeight(), powerAvatarRect);
                    mAvatarPaint.setShader(shader);
                    mCanvas.drawCircle(countWidth / 2, bitmapMin / 2, bitmapMin / 2, mAvatarPaint);
                    mCanvas.drawCircle(countWidth / 2, bitmapMin / 2, (bitmapMin - mAvatarBorderWidth) / 2, mAvatarBorderPaint);
                    mCanvas.restore();

                    Bitmap bitmap = zoom(ammo.mGiftIcon, giftMagnifyWidth, giftMagnifyHeight);

                    // 3.画文字和礼物
                    int save = mCanvas.save();
                    mCanvas.translate(length + countWidth, 0);
                    int xPosition = 0;
                    int rightPadding = 5; // 文字与礼物之间的间距

                    mPainter.setColor(0xDEE38B2F);

                    // textPosition centers the text in the 24dp row, and bgTranslateTop moves that
                    // row down into the band.
                    mCanvas.drawText(outPutStr[0], xPosition, textPosition + baseline + bgTranslateTop, mPainter);

                    xPosition += mPainter.measureText(outPutStr[0]) + rightPadding;

                    // The magnified icon spans the full 36dp height, from the top of the bitmap.
                    mCanvas.drawBitmap(bitmap, xPosition, 0, mPainter);

                    // giftWidth equals giftMagnifyWidth here, so the second text part starts after
                    // the icon plus the padding.
                    xPosition += giftWidth + rightPadding;

                    mCanvas.drawText(outPutStr[1], xPosition, textPosition + baseline + bgTranslateTop, mPainter);

                    mCanvas.restoreToCount(save);
                } else if ((ammo.mIconList != null) && (ammo.mIconList.size() > 0)) {
                    int swidth = 0;
                    for (int j = 0; j < ammo.mIconList.size(); j++) {
                        mCanvas.drawBitmap(ammo.mIconList.get(j), swidth, 0, mPainter);
                        swidth += ammo.mIconList.get(j).getWidth() + 5;
                    }

                    mCanvas.drawText(ammo.mPowder, swidth, baseline, mPainter);
                } else {
                    int save = mCanvas.save();
                    int translateWidth = countWidth + length;
                    if (ammo.mType == GunPowder.TYPE_SHORT_VIDEO) {
                        translateWidth = length;
                    }
                    // translateWidth must equal the left offset counted in bitmapWidth (countWidth
                    // + length, or length alone for short video), or the text gets clipped on the
                    // right.
                    mCanvas.translate(translateWidth, textPosition);
                    EmoticonFilter.getInstance().parseToBitmap(YYMobileApp.gContext, mCanvas, ammo.mPowder,
                            0.0f, baseline, (int) len, powderHeight, mPainter,
                            (ammo.mAvatar != null ? 1 : 2));
                    mCanvas.restoreToCount(save);
                }
            } catch (Throwable throwable) {
                MLog.error("ShellBuilder", throwable.toString(), throwable);
            }
            // Copied even when drawing failed, so a failed render still has its timing set.
            shell.mDuration = ammo.mDuration;
            shell.mIsMySelf = ammo.mIsMyself;
            // Reopens the builder for the next call; a Throwable thrown inside the try is caught,
            // so it does not skip this reset.
            mLocker.set(true);
        }
        return shell;
    }

    /**
     * Center-crop scale: comparing cross-products tests which aspect ratio is wider without
     * dividing. A 100x50 avatar in a 48x48 rect gives 4800 > 2400, so scale is 48/50 = 0.96, and
     * the image, now 96x48, covers the rect's height.
     */
    private void updateShaderMatrix(BitmapShader bitmapShader, int bitmapWidth, int bitmapHeight, Rect drawableRect) {
        float scale;
        float dx = 0;
        float dy = 0;
        mShaderMatrix.set(null);
        if (bitmapWidth * drawableRect.height() > drawableRect.width() * bitmapHeight) {
            scale = (float) drawableRect.height() / (float) bitmapHeight;
            dx = (drawableRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = (float) drawableRect.width() / (float) bitmapWidth;
            dy = (drawableRect.height() - bitmapHeight * scale) * 0.5f;
        }
        mShaderMatrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(mShaderMatrix);
    }

    private void drawRichText(Canvas canvas, GunPowder gunPowder) {
        String powder = gunPowder.mPowder;


    }

    /**
     * Atomic access lets range be read and changed without the builder's lock.
     */
    public int getRange() {
        return mRange.get();
    }

    public void setRange(int range) {
        mRange.set(range);
    }

    /**
     * Result of one render; mBitmap is null when the builder was busy or allocation failed.
     */
    public static class Shell {
        public Bitmap mBitmap;
        public int mDuration;
        public boolean mIsMySelf;
    }
}
