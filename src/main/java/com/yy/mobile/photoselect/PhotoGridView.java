/*
 * Builds a square picker cell in code: a center-cropped image that fills the frame, with a check
 * box pinned top-end and drawn over the image because it is added second. preBindData resets a
 * reused cell, and bindData then loads the new photo. Both click handlers read the cell's info and
 * holder at tap time, so they always report what was bound last.
 */
package com.yy.mobile.photoselect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.util.FP;

/**
 * A square cell of the photo picker: the photo (or the camera entry for an empty item) with a check box in its
 * corner; taps go to the listener.
 */
public class PhotoGridView extends FrameLayout {

    /**
     * The holder is passed so the listener can find the tapped cell's adapter position. It is
     * whatever preBindData stored last, and null before the first call.
     */
    public interface OnPhotoGridViewListener {
        void onImageClicked(ImageView imageView, PhotoInfo info, RecyclerView.ViewHolder holder);

        void onCheckViewClicked(CheckView checkView, PhotoInfo info);
    }

    private final ImageView mImageView;
    private final CheckView mCheckView;
    private PhotoInfo mInfo;
    private RecyclerView.ViewHolder mHolder;
    private OnPhotoGridViewListener mListener;

    public PhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCheckView = new CheckView(context);
        addView(mCheckView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing here; the check box still toggles its
                // own state, but nothing is told about it.
                if (mListener != null) {
                    mListener.onImageClicked(mImageView, mInfo, mHolder);
                }
            }
        });
        mCheckView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCheckViewClicked(mCheckView, mInfo);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed as the height spec too, so a cell measured 120 px wide is also
        // 120 px high, whatever height the parent offers.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /** Ties the cell to its holder and clears what a recycled cell showed. */
    public void preBindData(RecyclerView.ViewHolder holder) {
        mHolder = holder;
        mImageView.setTag(null);
        mImageView.setImageDrawable(null);
        mCheckView.setChecked(false);
    }

    public void bindData(PhotoInfo info, int position) {
        mInfo = info;
        // A null info, or one with both paths empty, shows the camera drawable. Otherwise the
        // thumb is loaded when it is set, else the full image: an empty thumb with a set image
        // loads the image.
        if (info == null || (FP.empty(info.image) && FP.empty(info.thumb))) {
            mImageView.setImageResource(R.drawable.photo_select_camera);
        } else {
            ImageLoader.loadImage(mImageView, FP.empty(info.thumb) ? info.image : info.thumb);
        }
    }

    public void setCheckViewVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden check box takes no layout space and gets no
        // taps.
        mCheckView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnPhotoGridViewListener(OnPhotoGridViewListener listener) {
        mListener = listener;
    }
}
