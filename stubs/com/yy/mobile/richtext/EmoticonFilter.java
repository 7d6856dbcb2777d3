// Replacement for the maker's rich-text library: smiley codes ("/{" and two letters) in a text, a limit on their number, and text measured and drawn with each smiley as a round icon.
package com.yy.mobile.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonFilter {

    private static final Pattern SMILE = Pattern.compile("/\\{[a-z]{2}");
    private static final EmoticonFilter INSTANCE = new EmoticonFilter();
    private final Paint mSmilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public static EmoticonFilter getInstance() {
        return INSTANCE;
    }

    private EmoticonFilter() {
        mSmilePaint.setColor(0xFFFFC107);
    }

    public boolean isContainSmile(String text, Context context) {
        return text != null && SMILE.matcher(text).find();
    }

    /** Keeps the first {@code limit} smileys and drops the later ones; {@code type} is the icon size used when drawing. */
    public String replaceEmoticonWithLimited2(String text, int limit, int type) {
        Matcher m = SMILE.matcher(text);
        StringBuffer out = new StringBuffer();
        int count = 0;
        while (m.find()) {
            m.appendReplacement(out, ++count <= limit ? Matcher.quoteReplacement(m.group()) : "");
        }
        return m.appendTail(out).toString();
    }

    /** Width of the text from x, each smiley taking its icon size: type 1 (rows with an avatar) 3/4 of the height, otherwise the height. */
    public float measureWidth(Context context, String text, float x, float baseline, int width, int height,
                              Paint paint, int type) {
        return walk(null, text, x, baseline, height, paint, type) - x;
    }

    /** Draws the text from x at the baseline, each smiley as a round icon centred on the row. */
    public void parseToBitmap(Context context, Canvas canvas, String text, float x, float baseline, int width,
                              int height, Paint paint, int type) {
        walk(canvas, text, x, baseline, height, paint, type);
    }

    private float walk(Canvas canvas, String text, float x, float baseline, int height, Paint paint, int type) {
        float size = type == 1 ? height * 3 / 4f : height;
        Matcher m = SMILE.matcher(text);
        int from = 0;
        while (true) {
            boolean found = m.find();
            String plain = text.substring(from, found ? m.start() : text.length());
            if (canvas != null) canvas.drawText(plain, x, baseline, paint);
            x += paint.measureText(plain);
            if (!found) return x;
            if (canvas != null) canvas.drawCircle(x + size / 2, height / 2f, size / 2, mSmilePaint);
            x += size;
            from = m.end();
        }
    }
}
