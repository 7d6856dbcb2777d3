/*
 * Shows a full-screen pager of sample photos. setupViews builds a JSON array of 100 objects, each
 * holding a "pUrl". PhotoPagerAdapter uses that array to fill the ViewPager. The info label, the
 * page listener and the download and share buttons are wired in the same method. The two buttons
 * only show toasts.
 */
package com.yy.mobile.ui.profile.photo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoPagerActivity extends Activity{
    private PhotoPagerAdapter mViewPagerAdapter;
    private ViewPager mViewPager;
    private JSONArray mJsonArray;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_photo_viewpager);

        setupViews();
    }

    private void setupViews(){
        mJsonArray = new JSONArray();
        // The loop makes 100 entries from five URLs. Entry i gets URL i % 5, so entry 7 uses the
        // third URL.
        for(int i = 0; i < 100; i++){
            JSONObject object = new JSONObject();
            try{
                object.put("pUrl", getPhotoUrl(i));
                mJsonArray.put(object);
            }catch(Throwable throwable){
                MLog.error("PhotoPagerActivity", throwable);
            }
        }

        TextView photoInfo = (TextView)findViewById(R.id.photo_Info);
        photoInfo.setText("照片 1");
        photoInfo.setTextColor(Color.WHITE);

        mViewPager = (ViewPager) findViewById(R.id.photo_viewpager);
        // The adapter gets the same array instance this activity holds in mJsonArray.
        mViewPagerAdapter = new PhotoPagerAdapter(this, mJsonArray);

        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // The download and share handlers only show a short toast each.
        Button downloadBtn = (Button)findViewById(R.id.photo_download_btn);
        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PhotoPagerActivity.this, "DowanloadButton clicked!", Toast.LENGTH_SHORT).show();
            }
        });

        Button shareBtn = (Button)findViewById(R.id.photo_share_btn);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PhotoPagerActivity.this, "ShareButton clicked!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Cycles through a fixed set of sample photo URLs.
    private String getPhotoUrl(int i){
        String[] array = {
            "http://photos.example/group10/M00/04/61/3oZCbE_j5V8AAAAAAAA2YXSJ2_U084_min.jpg",
            "http://photos.example/group16/M00/14/AA/d7wtWVGtocYAAAAAAAApmTIQ8gI236.jpg",
            "http://photos.example/group16/M00/69/B8/d7wtWVH6nAwAAAAAAAA4ZiPtY-s448.jpg",
            "http://photos.example/group16/M00/69/B8/d7wtWVH6m-4AAAAAAAA6wUZCo_4708.jpg",
            "http://photos.example/group16/M00/5F/46/d7wtWVHxgWsAAAAAAABKWz7b03g530.jpg"
        };

        // For example, i = 12 gives 12 % 5 = 2, which picks the third URL. Any non-negative i
        // stays in range.
        return array[i % array.length];
    }

}
