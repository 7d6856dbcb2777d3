/*
 * Drives the photo pager screen under Robolectric. It checks that the adapter holds 100 pages and
 * that paging to item 7 leaves a PhotoItemView as the pager's last child. It then checks that the
 * download and share buttons each raise their own toast.
 */
package com.yy.mobile.ui.profile.photo;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.yy.mobile.plugin.pluginunionmain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerActivityTest {

    @Test
    public void pagesThroughTheSamplesAndButtonsToast() {
        PhotoPagerActivity act = Robolectric.buildActivity(PhotoPagerActivity.class).setup().get();
        ViewPager pager = (ViewPager) act.findViewById(R.id.photo_viewpager);
        assertEquals(100, pager.getAdapter().getCount());
        pager.setCurrentItem(7);
        assertEquals(PhotoItemView.class, pager.getChildAt(pager.getChildCount() - 1).getClass());
        act.findViewById(R.id.photo_download_btn).performClick();
        assertEquals("DowanloadButton clicked!", ShadowToast.getTextOfLatestToast());
        // Each click replaces the latest toast, so this assertion sees only the share button's
        // text.
        act.findViewById(R.id.photo_share_btn).performClick();
        assertEquals("ShareButton clicked!", ShadowToast.getTextOfLatestToast());
    }
}
