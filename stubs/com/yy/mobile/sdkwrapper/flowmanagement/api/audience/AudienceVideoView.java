// Stand-in for the live/video SDK's audience video view: records the video id it plays and draws a placeholder.
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoid.WhateverVideoId;
import com.yy.mobile.util.log.MLog;

/**
 * A video area. No stream is decoded: {@link #start} records the id it plays and {@link #stop} clears it;
 * the view draws a dark background with its state ("playing ..." or "stopped").
 */
public class AudienceVideoView extends FrameLayout {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WhateverVideoId videoId;

    public AudienceVideoView(Context context) {
        this(context, null);
    }

    public AudienceVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudienceVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0x22, 0x22, 0x22));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Plays the given video (for {@link WhateverVideoId}: whatever the joined channel has). */
    public void start(WhateverVideoId videoId) {
        this.videoId = videoId;
        MLog.info("AudienceVideoView", "start %s", videoId);
        invalidate();
    }

    public void stop() {
        MLog.info("AudienceVideoView", "stop %s", videoId);
        videoId = null;
        invalidate();
    }

    public WhateverVideoId getVideoId() {
        return videoId;
    }

    public boolean isPlaying() {
        return videoId != null;
    }

    /** The placeholder's text. */
    public String getStateText() {
        return videoId == null ? "stopped" : "playing " + videoId;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(getStateText(), getWidth() / 2f, y, textPaint);
    }
}
