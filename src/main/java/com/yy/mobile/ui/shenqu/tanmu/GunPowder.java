package com.yy.mobile.ui.shenqu.tanmu;

import android.graphics.Bitmap;

import java.util.Vector;

/**
 * One comment waiting in the {@link ShellQueue}: its text, priority, flight time and how
 * {@link ShellBuilder} draws it.
 */
public class GunPowder {

    public static final int EXPLOSIVE_LOW = 0;
    public static final int EXPLOSIVE_NORMAL = 1;
    /** Goes to the head of the queue and survives trimming. */
    public static final int EXPLOSIVE_HIGH = 2;

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SHORT_VIDEO = 1;

    public int mExplosive;
    public String mPowder;
    /** Flight time across the range, ms. */
    public int mDuration;
    /** sp */
    public float mTextSize = 18;
    /**
     * Android ARGB colour. The default is opaque white.
     */
    public int mColor = 0xFFFFFFFF;
    /**
     * Stays 0 unless a constructor sets it, and 0 is fully transparent in ARGB.
     */
    public int mBackgroundColor;
    public Bitmap mAvatar;
    public Bitmap mGiftIcon;
    public Vector<Bitmap> mIconList;
    public boolean mAvatarMode;
    public boolean mGiftMode;
    public boolean mIsMyself;
    /**
     * No constructor sets the type, so callers assign this field directly.
     */
    public int mType = TYPE_DEFAULT;
    /** Combo count. */
    public String mCount;

    public GunPowder(int explosive, String powder, int duration) {
        mExplosive = explosive;
        mPowder = powder;
        mDuration = duration;
    }

    /** A comment with the sender's avatar on a coloured pill. */
    public GunPowder(int explosive, String powder, int duration, int textSize, int backgroundColor, Bitmap avatar) {
        // The avatar-only form always turns avatar mode on.
        this(explosive, powder, duration, textSize, backgroundColor, true, avatar);
    }

    /**
     * textSize arrives as an int in sp and is stored in the float mTextSize.
     */
    public GunPowder(int explosive, String powder, int duration, int textSize, int backgroundColor,
                     boolean avatarMode, Bitmap avatar) {
        // The basic constructor runs first, so the assignments below overwrite its defaults.
        this(explosive, powder, duration);
        mTextSize = textSize;
        mBackgroundColor = backgroundColor;
        mAvatarMode = avatarMode;
        mAvatar = avatar;
    }

    /** A gift comment: avatar, text "sender:rest" with the gift icon at the ":". */
    public GunPowder(int explosive, String powder, int duration, int textSize, int backgroundColor,
                     Bitmap avatar, Bitmap giftIcon) {
        // The gift form turns gift mode on but leaves mAvatarMode false, even though it stores an
        // avatar.
        this(explosive, powder, duration, textSize, backgroundColor, true, avatar, giftIcon);
    }

    public GunPowder(int explosive, String powder, int duration, int textSize, int backgroundColor,
                     boolean giftMode, Bitmap avatar, Bitmap giftIcon) {
        this(explosive, powder, duration);
        mTextSize = textSize;
        mBackgroundColor = backgroundColor;
        mGiftMode = giftMode;
        mAvatar = avatar;
        mGiftIcon = giftIcon;
    }

    /** A comment led by a row of icons. */
    public GunPowder(int explosive, String powder, int duration, int textSize, int backgroundColor,
                     Vector<Bitmap> iconList) {
        // The icon-row form sets neither mode flag, and no avatar or gift icon.
        this(explosive, powder, duration);
        mTextSize = textSize;
        mBackgroundColor = backgroundColor;
        mIconList = iconList;
    }

    /**
     * The combo count is kept as the text it is given, not as a number.
     */
    public void setCount(String count) {
        mCount = count;
    }
}
