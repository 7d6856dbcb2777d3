/*
 * A frame that holds one image view and loads the photo named by the "pUrl" field of a JSON
 * object. setData stores the object and then loads it. reload loads again from the stored object,
 * so it depends on setData having been called first.
 */
package com.yy.mobile.ui.profile.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.util.log.MLog;

import org.json.JSONObject;

public class PhotoItemView extends FrameLayout {
    private JSONObject mPhotoObject;
    private RecycleImageView mImageView;

    public PhotoItemView(Context context){
        super(context);

        setupViews();
    }

    public PhotoItemView(Context context, AttributeSet attrs){
        super(context, attrs);

        setupViews();
    }

    private void setupViews(){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated with no root, so addView gives it the FrameLayout default params,
        // which are match_parent in both directions.
        View view = inflater.inflate(R.layout.layout_photo_itemview, null);
        setImageView(((RecycleImageView) view.findViewById(R.id.photo_view)));
        addView(view);
    }

    public void setData(JSONObject object){
        // The object is stored before the load is tried, so a later reload can retry even if this
        // load fails.
        setPhotoObject(object);

        // A missing "pUrl" throws a JSONException and a null object throws a NullPointerException.
        // Both are caught and logged, and no image is requested.
        try{
            String pUrl = object.getString("pUrl");
            ImageLoader.loadImage(pUrl, getImageView(), ImageConfig.bigImageConfig(), R.drawable.mn_yy_bear_logo);
        }catch(Exception e){
            MLog.error("PhotoItemView", e);
        }
    }

    public void reload(){
        try{
            // Before setData, the stored object is null; the resulting exception is caught and
            // logged.
            String pUrl = getPhotoObject().getString("pUrl");
            ImageLoader.loadImage(pUrl, getImageView(), ImageConfig.bigImageConfig(), R.drawable.mn_yy_bear_logo);
        }catch(Exception e) {
            MLog.error("PhotoItemView", e);
        }
    }

    public void recycle(){
    }

    private RecycleImageView getImageView() {
        return mImageView;
    }

    private void setImageView(RecycleImageView imageView) {
        mImageView = imageView;
    }

    private JSONObject getPhotoObject(){
        return mPhotoObject;
    }

    private void setPhotoObject(JSONObject photoObject){
        mPhotoObject = photoObject;
    }
}
