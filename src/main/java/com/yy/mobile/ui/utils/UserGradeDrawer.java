/*
 * Turns an experience value into a level and draws that level as a row of icons, much like a
 * place-value number whose ranges start at powers of four. The ranges form a static doubly linked
 * chain built by the first constructor call and shared by all instances. getGradeBitmap collects
 * the icons, sizes the bitmap with getBitmapSize and paints it with drawGrade, which uses the icon
 * width getBitmapSize leaves in mPreferWidth, so the two must run in that order.
 */
package com.yy.mobile.ui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.yy.mobile.YYMobileApp;
import com.yy.mobile.plugin.pluginunionmain.R;

import java.util.ArrayList;
import java.util.List;

public class UserGradeDrawer {

    private static RangeNode sIconNode = null;
    private int mPreferWidth = 0;
    private int mLevel = 0;
    private Bitmap mGradeBitmap = null;
    private Bitmap mShortGradeBitmap = null;

    /**
     * Level is (sqrt(16*exp+1)+1)/2 truncated.
     */
    public static int convertExpToLevel(int exp){
        // Example: exp 0 gives sqrt(1) = 1 and (1+1)/2 = 1, level 1; exp 3 gives sqrt(49) = 7,
        // level 4; exp 1 gives sqrt(17) ≈ 4.12, then 2.56, truncated to level 2.
        return (int) ((((float) Math.sqrt(16*exp+1)+1)/2));
    }

    public UserGradeDrawer() {
        // Each range's max is one below the next base, so the ranges cover 1 to Integer.MAX_VALUE
        // with no gaps; the icons are decoded from app resources once, here.
        if (sIconNode == null) {
            RangeNode leaf = new RangeNode(1, 3, null, R.drawable.icon_leaf);
            RangeNode diamond = new RangeNode(4, 15, leaf, R.drawable.mn_icon_diamond);
            RangeNode shield = new RangeNode(16, 63, diamond, R.drawable.icon_shield);
            RangeNode crown = new RangeNode(64, 255, shield, R.drawable.mn_icon_crown);
            RangeNode bigCrown = new RangeNode(256, 1023, crown, R.drawable.icon_big_crown);
            // links itself as the right neighbour of bigCrown
            new RangeNode(1024, Integer.MAX_VALUE, bigCrown, R.drawable.icon_lantern);
            sIconNode = leaf;
        }
    }

    private List<Bitmap> getIconListByLevel(int level,boolean isLongGrad) {
        List<Bitmap> iconList = new ArrayList<Bitmap>();

        // With the long form each pass emits up to three icons of the range holding the level,
        // then continues with the remainder. The short form stops after the first range.
        while (level > 0) {
            // Example, long form, level 21: shield (16-63) gives 21/16 = 1 icon and leaves 21 % 16
            // = 5; diamond gives 1 and leaves 1; leaf gives 1 and leaves 0, so the row is shield,
            // diamond, leaf; the short form yields only the shield.
            RangeNode node = sIconNode.getNode(level);
            int iconCount = node.getIconCount(level);
            for (int i = 0; i < iconCount; ++i) {
                iconList.add(node.mIcon);
            }
            level = isLongGrad ? node.getLeftValue(level) : 0;
        }

        return iconList;
    }

    public Bitmap getFirstGradeIcon(int exp) {
        int level = convertExpToLevel(exp);
        List<Bitmap> iconList = getIconListByLevel(level,false);
        // For exp 0 and up the level is at least 1, so the short list holds at least one icon.
        return iconList.get(0);
    }

    public Bitmap getGradeBitmap(int exp,boolean isLongGrad) {
        int level = convertExpToLevel(exp);
        Bitmap gradeBmp = isLongGrad ? mGradeBitmap :mShortGradeBitmap;
        // Both cached bitmaps share one mLevel, so a change of level drops both caches, and a
        // same-level request reuses its own cache.
        if (mLevel != level || gradeBmp == null) {
            List<Bitmap> iconList = getIconListByLevel(level, isLongGrad);
            if (iconList.size() > 0) {
                int[] bmpSize = getBitmapSize(iconList);
                gradeBmp = Bitmap.createBitmap(bmpSize[0], bmpSize[1], Bitmap.Config.ARGB_4444);
                drawGrade(gradeBmp, iconList, bmpSize);
            }
            if (mLevel != level) {
                mGradeBitmap = mShortGradeBitmap = null;
            }
            mLevel = level;
            if (isLongGrad) {
                mGradeBitmap = gradeBmp;
            } else {
                mShortGradeBitmap = gradeBmp;
            }
        }

        return gradeBmp;
    }

    private int[] getBitmapSize(List<Bitmap> iconList) {
        int[] size = {0, 18};

        for (Bitmap bmp : iconList) {
            size[1] = Math.max(size[1], bmp.getHeight());
            // Each icon is scaled to the tallest height seen so far, starting from 18;
            // mPreferWidth ends as the last icon's scaled width. Example: three 20x20 icons give
            // height 20 and width 3*20 + 20 = 80.
            mPreferWidth = (int) ((float) bmp.getWidth() / (float) bmp.getHeight() * size[1]);
            size[0] += mPreferWidth;
        }
        size[0] += mPreferWidth;  //strip a icon

        return size;
    }

    private void drawGrade(Bitmap gradeBmp, List<Bitmap> iconList, int[] size) {
        Canvas bmpCanvas = new Canvas(gradeBmp);
        Rect dstRect = new Rect(0, 0, 0, size[1]);

        for (Bitmap bmp : iconList) {
            Rect srcRect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
            // Every icon is stretched into a slot mPreferWidth wide and the full bitmap height,
            // placed left to right.
            dstRect.right += mPreferWidth;
            bmpCanvas.drawBitmap(bmp, srcRect, dstRect, null);
            dstRect.left += mPreferWidth;
        }
    }

    private static class RangeNode {
        public int mBase;
        public int mMax;
        public RangeNode mLeft = null;
        public RangeNode mRight = null;
        public Bitmap mIcon;

        RangeNode(int base, int max, RangeNode left, int resourceID) {
            mBase = base;
            mMax = max;
            mLeft = left;
            if (left != null) left.mRight = this;
            mIcon = BitmapFactory.decodeResource(YYMobileApp.gContext.getResources(), resourceID);
        }

        /**
         * Called on the leaf, it walks right until a range holds the level; a level below 1 stays
         * at the leaf.
         */
        public RangeNode getNode(int level) {
            return (level < mBase && mLeft != null) ? mLeft.getNode(level)
                    : (level > mMax && mRight != null) ? mRight.getNode(level) : this;
        }

        public int getIconCount(int level) {
            int maxIconCount = 3;
            // At most three icons per range, except the last range, where the count is level /
            // 1024 with no cap.
            return mMax == Integer.MAX_VALUE ? Math.min(level / mBase, Integer.MAX_VALUE) : Math.min(level / mBase, maxIconCount);
        }

        public int getLeftValue(int level) {
            // The remainder left after this range's icons is what the lower ranges still have to
            // show.
            return level % mBase;
        }
    }
}
