/*
 * Builds a title bar with back and close buttons, a text or image title, a divider and a
 * right-hand container of buttons described by RightBtnInfo. A title set before the view exists is
 * kept in mTitleText or mImageTitleResId and applied in onCreateView. Most setters return early
 * while their views are still null. Right buttons are added to mRightContainer and recorded in
 * mInfos, and clearTitle empties both. Clicks go to listeners the caller supplies. The back and
 * close handlers read their listener fields at click time, so those listeners may be set before or
 * after the view is created.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.pluginunionmain.R;
import com.yy.mobile.ui.BaseFragment;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.SyntaxExtendKt;
import com.yy.mobile.util.YYImageUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.live.gson.RightBtnInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommonTitleFragment extends BaseFragment {
    protected TextView mTextTitle;
    private ImageView mImageTitle;
    private ViewGroup mRightContainer;
    /**
     * Holds each RightBtnInfo added through addRightBtn or addNewRightBtn. It is cleared together
     * with the container views in clearTitle.
     */
    private List<RightBtnInfo> mInfos = new ArrayList<>();
    public View.OnClickListener mBackListener;
    private RecycleImageView mBack;
    /**
     * -1 means no image title is pending. It is set together with mTitleText, so only one kind of
     * title is pending at a time. onCreateView prefers the image when this value is positive.
     */
    private int mImageTitleResId = -1;
    private String mTitleText;
    private ViewGroup root;
    private View divider;
    private boolean isShowBackBtn = true;
    /**
     * While true, setTitleText and setTitleTextColor record nothing on screen. hideTitleText sets
     * it and showTitleText clears it.
     */
    private boolean hideTitle = false;

    private RecycleImageView close;
    public View.OnClickListener mCloseListener;

    public CommonTitleFragment() {

    }

    public static CommonTitleFragment getInstance() {
        return new CommonTitleFragment();
    }

    /**
     * Stores the flag in the arguments Bundle under "isShowBackBtn", so it survives recreation of
     * the fragment. onCreateView reads it back to show or hide the back button.
     */
    public static CommonTitleFragment getInstance(boolean isShowBack) {
        CommonTitleFragment fragment = new CommonTitleFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowBackBtn", isShowBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_common_title, container, false);
        // Without arguments, as with the no-argument getInstance, the field keeps its default of
        // true and the back button is shown.
        if(getArguments() != null){
            isShowBackBtn = getArguments().getBoolean("isShowBackBtn");
        }
        mTextTitle = (TextView) view.findViewById(R.id.text_title);
        mImageTitle = (ImageView) view.findViewById(R.id.image_title);
        mBack = (RecycleImageView) view.findViewById(R.id.back);
        mRightContainer = (ViewGroup) view.findViewById(R.id.right_container);
        // The handler reads mBackListener when the click happens, so setBackListener works at any
        // time. With no listener set, a click does nothing.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mBackListener != null){
                    mBackListener.onClick(v);
                }
            }
        });

        mBack.setVisibility(isShowBackBtn ? View.VISIBLE : View.GONE);

        close = view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCloseListener != null) {
                    mCloseListener.onClick(view);
                }
            }
        });

        // Replays a title that was set before the view existed. A positive image id wins.
        // Otherwise non-empty text is applied. If neither is set, the layout's own title is left
        // as it is.
        if(mImageTitleResId > 0) {
            setTitleImage(mImageTitleResId);
        }else if(!FP.empty(mTitleText)){
            setTitleText(mTitleText);
        }

        divider = view.findViewById(R.id.divider);
        root = (ViewGroup) view.findViewById(R.id.root);
        return view;
    }

    /**
     * Does nothing before onCreateView, because that is where divider is assigned.
     */
    public void setDividerVisibility(boolean flag) {
        if (null == divider) {
            return;
        }
        divider.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * INVISIBLE keeps the title's space in the layout. The flag also stops a later setTitleText
     * from showing text until showTitleText is called.
     */
    public void hideTitleText() {
        if (mTextTitle == null) return;
        hideTitle = true;
        mTextTitle.setText("");
        mTextTitle.setVisibility(View.INVISIBLE);
    }

    /**
     * Makes the view visible again but restores no text. The text cleared by hideTitleText returns
     * only through a later setTitleText.
     */
    public void showTitleText() {
        if (mTextTitle == null) return;
        hideTitle = false;
        mTextTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Records the text and drops any pending image id even when the views are missing or hidden.
     * onCreateView can then replay it.
     */
    public void setTitleText(String title) {
        mTitleText = title;
        mImageTitleResId = -1;
        if (mTextTitle == null || mImageTitle == null || hideTitle) return;
        mTextTitle.setText(mTitleText);
        mImageTitle.setVisibility(View.INVISIBLE);
        mTextTitle.setVisibility(View.VISIBLE);
    }

    public void setTitleTextColor(int color) {
        if (mTextTitle == null || mImageTitle == null || hideTitle) return;
        mTextTitle.setTextColor(color);
    }

    /**
     * Clears any pending text. A resId of 0 or less hides both the image and the text, which
     * leaves the title area empty.
     */
    public void setTitleImage(int resId) {
        mTitleText = "";
        mImageTitleResId = resId;
        if (mTextTitle == null || mImageTitle == null) return;
        mImageTitle.setVisibility(View.VISIBLE);
        mTextTitle.setVisibility(View.INVISIBLE);
        if (resId > 0) {
            mImageTitle.setImageResource(mImageTitleResId);
        } else {
            mImageTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Removes every view in the right container, including one added by
     * addRightButtonWithImageUlr, and forgets the recorded infos.
     */
    public void clearTitle() {
        if (mRightContainer == null || mInfos == null) return;

        mRightContainer.removeAllViews();
        mInfos.clear();
    }

    /**
     * flag is a View visibility constant such as VISIBLE, INVISIBLE or GONE. mBack exists only
     * after onCreateView.
     */
    public void setBackBtnState(int flag) {
        mBack.setVisibility(flag);
    }

    public void setBackBtnEnableState(boolean enableState) {
        // Clearing the filter first means re-enabling removes the grey tint that an earlier
        // disable applied.
        mBack.clearColorFilter();
        if (enableState) {
            mBack.setEnabled(true);
        } else {
            mBack.setEnabled(false);
            mBack.setColorFilter(Color.parseColor("#cccccc"), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Changes nothing when btnShow is false: the visibility and the current listener are left as
     * they are. The listener is stored even when close is still null.
     */
    public void setCloseListener(boolean btnShow, View.OnClickListener listener){
        if (btnShow){
            if (close != null){
                close.setVisibility(View.VISIBLE);
            }
            mCloseListener = listener;
        }
    }

    public void setRightContainerWidth(int subSize) {
    }

    public void setBackListener(View.OnClickListener onClickListener) {
        mBackListener = onClickListener;
    }

    /**
     * Maps info.icon to a selector drawable and a width. Any other icon code makes a text button
     * from info.title, with width info.width, or the long width when that is 0. For example, icon
     * 1003 gives the only-owner selector at the long width, and icon 42 with width 0 gives a text
     * button at the long width.
     */
    public void addRightBtn(RightBtnInfo info, View.OnClickListener listener, float... textSize) {
        if (info == null) return;

        boolean useImage = true;
        int resId = -1;
        int width = 0;

        switch (info.icon) {
            case RightBtnIcon.BTN_ICON_POST: {
                resId = R.drawable.selector_sharp_girl_post;
                width = (int) getResources().getDimension(R.dimen.right_btn_short_width);
                useImage = true;
                break;
            }
            case RightBtnIcon.BTN_ICON_MSG: {
                resId = R.drawable.selector_sharp_girl_msg;
                width = (int) getResources().getDimension(R.dimen.right_btn_short_width);
                useImage = true;
                break;
            }
            case RightBtnIcon.BTN_ICON_SHARE: {
                resId = R.drawable.selector_sharp_girl_share;
                width = (int) getResources().getDimension(R.dimen.right_btn_short_width);
                useImage = true;
                break;
            }
            case RightBtnIcon.BTN_ICON_ONLY_OWNER: {
                resId = R.drawable.selector_sharp_girl_only_owner;
                width = (int) getResources().getDimension(R.dimen.right_btn_long_width);
                useImage = true;
                break;
            }
            case RightBtnIcon.BTN_ICON_CLEAR: {
                resId = R.drawable.selector_sharp_girl_clear;
                width = (int) getResources().getDimension(R.dimen.right_btn_short_width);
                useImage = true;
                break;
            }
            case RightBtnIcon.BTN_ICON_COLOSE: {
                resId = R.drawable.selector_sharp_girl_close;
                width = (int) getResources().getDimension(R.dimen.right_btn_short_width);
                useImage = true;
                break;
            }
            // The NORMAL icon reuses the share selector.
            case RightBtnIcon.BTN_ICON_NORMAL: {
                resId = R.drawable.selector_sharp_girl_share;
                width = (int) getResources().getDimension(R.dimen.right_btn_short_width);
                useImage = true;
                break;
            }
            default: {
                useImage = false;
                width = info.width == 0 ? (int) getResources().getDimension(R.dimen.right_btn_long_width) : info.width;
                break;

            }
        }

        if (resId < 0 && useImage) return;

        mInfos.add(info);
        // BtnCreator inflates with no parent, so the size comes only from the LayoutParams built
        // below.
        View view = BtnCreator.create(LayoutInflater.from(getActivity()), R.layout.layout_sharp_girl_right_btn);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_btn);
        TextView textBtn = (TextView) view.findViewById(R.id.text_btn);
        if (useImage) {
            imageView.setImageResource(resId);
            imageView.setVisibility(View.VISIBLE);
            textBtn.setVisibility(View.GONE);
        } else {
            textBtn.setText(info.title);
            // The varargs size is used only when exactly one value is passed. None or several fall
            // back to 20.
            if (textSize.length == 1) {
                textBtn.setTextSize(textSize[0]);
            } else {
                textBtn.setTextSize(20);
            }
            textBtn.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            if(info.changeColor)
                textBtn.setTextColor(Color.parseColor("#FF8900"));
        }

        TextView textView = (TextView) view.findViewById(R.id.news);
        // The badge TextView takes info.identifier as its id. updateMsgStatus can then find it
        // through the activity. With duplicate identifiers, findViewById returns the first match.
        textView.setId(info.identifier);
        if (FP.empty(info.badge)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(info.badge);
        }

        if (info.selectable) {
            // Sets the icon from the current info.selected without toggling it, because needUpdate
            // is false.
            updateBtnCheckedState(view, info, false);
        }

        // The listener is on the whole button view, and the view's tag carries info, so the
        // listener can tell which button was clicked.
        view.setOnClickListener(listener);

        // The height is fixed at top_header_height, while the width comes from the switch above.
        int btnHeight = (int) getResources().getDimension(R.dimen.top_header_height);
        view.setTag(info);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, btnHeight);
        mRightContainer.addView(view, lp);
    }


    public void addNewRightBtn(RightBtnInfo info, View.OnClickListener listener) {
        // The default icon size is 16dp, converted to pixels.
        addNewRightBtn(info, listener, DensityUtil.dip2px(getContext(), 16));
    }
    /**
     * Picks one of three paths. Image style 1 with an img URL gives a 22dp image loaded from the
     * URL. The task styles are built by CommTitleUICreator. Anything else becomes a text button
     * with an optional left icon from info.img. Every path records info in mInfos.
     */
    public void addNewRightBtn(RightBtnInfo info, View.OnClickListener listener, int imgSize) {
        if (info == null) return;

        if (info.rightBarItemImgStyle == 1 && !FP.empty(info.img)){

            RecycleImageView imageBtn = new RecycleImageView(getContext());
            int size = DimenConverter.dip2px(getContext(), 22f);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
            // A 22dp square with an 8dp right margin, added straight into the right container.
            lp.setMargins(0, 0, DimenConverter.dip2px(getContext(), 8f), 0);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

            mRightContainer.addView(imageBtn, lp);
            mInfos.add(info);
            imageBtn.setOnClickListener(listener);
            ImageLoader.loadImage(imageBtn, info.img);
            return;
        }

        if (info.style.equals(RightBtnInfo.STYLE_TASK) || info.style.equals(RightBtnInfo.STYLE_TASK_DEFAULT)) {
            mInfos.add(info);
            // CommTitleUICreator builds the task view and attaches the listener inside
            // mRightContainer.
            CommTitleUICreator.createTaskRightView(getContext(), info, mRightContainer, listener);
            return;
        }

        boolean useImage = true;
        int resId = -1;
        int width = 0;

        // always rendered as a text button
        useImage = false;
        width = (int) getResources().getDimension(R.dimen.right_btn_long_width);

        if (resId < 0 && useImage) return;

        mInfos.add(info);
        View view = BtnCreator.create(LayoutInflater.from(getActivity()), R.layout.layout_sharp_girl_right_btn);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_btn);
        TextView textBtn = (TextView) view.findViewById(R.id.text_btn);
        if (useImage) {
            imageView.setImageResource(resId);
            imageView.setVisibility(View.VISIBLE);
            textBtn.setVisibility(View.GONE);

            if (info.enable) {
                imageView.clearColorFilter();
            } else {
                imageView.setColorFilter(Color.parseColor("#cccccc"), PorterDuff.Mode.SRC_IN);
            }
        } else {
            // A cached bitmap is applied at once. Otherwise the image loads asynchronously and is
            // applied if the button still exists. The WeakReference stops the pending load from
            // holding on to the button.
            if (!StringUtils.isNullOrEmpty(info.img)) {
                final WeakReference<TextView> fTextBtn = new WeakReference<>(textBtn);
                final int fImgSize = imgSize;
                final ImageConfig imageConfig = ImageConfig.defaultImageConfig();
                BitmapDrawable cacheDraw =
                        ImageLoader.getBitmapFromCache(info.img, imageConfig);
                if (null != cacheDraw) {
                    final Bitmap resize =
                            YYImageUtils.resize(cacheDraw.getBitmap(), fImgSize, fImgSize);
                    if (null != resize) {
                        BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), resize);
                        // setCompoundDrawables draws using the drawable's bounds, so the bounds
                        // must be set to the imgSize square.
                        drawable.setBounds(0, 0, fImgSize, fImgSize);
                        textBtn.setCompoundDrawables(drawable, null, null, null);
                    }
                } else {
                    final String fUrl = info.img;
                    ImageLoader.loadBitmap(
                            BasicConfig.getInstance().getAppContext(), fUrl, new ImageLoader.BitmapLoadListener() {
                                @Override
                                public void onLoadFailed(Exception e) {
                                    MLog.error("webview rightitem", "load img error");
                                }

                                @Override
                                public void onResourceReady(Bitmap bitmap) {

                                    if (bitmap != null) {
                                        Context context = BasicConfig.getInstance().getAppContext();
                                        // The bitmap is cached before the button is touched. A
                                        // later call with the same URL then takes the cached path
                                        // even if this button is gone.
                                        ImageLoader.addBitmapToCache(
                                                fUrl, new BitmapDrawable(context.getResources(), bitmap),
                                                imageConfig);
                                        TextView btn = fTextBtn.get();
                                        if (btn != null) {
                                            final Bitmap resize =
                                                    YYImageUtils.resize(
                                                            bitmap, fImgSize, fImgSize);
                                            if (null != resize) {
                                                BitmapDrawable drawable = new BitmapDrawable(
                                                        context.getResources(), resize);
                                                drawable.setBounds(0, 0, fImgSize, fImgSize);
                                                btn.setCompoundDrawables(drawable, null, null, null);
                                            }
                                        }
                                    }

                                }
                            }
                    );
                }
            }

            textBtn.setText(info.title);
            // The size is fixed at 15 here, unlike addRightBtn, which takes a size argument.
            textBtn.setTextSize(15);
            textBtn.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

            // Only a disabled button has its color changed to grey. An enabled button keeps the
            // layout's default color.
            if(!info.enable){
                textBtn.setTextColor(Color.parseColor("#cccccc"));
            }
        }

        TextView textView = (TextView) view.findViewById(R.id.news);
        textView.setId(info.identifier);
        if (FP.empty(info.badge)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(info.badge);
        }

        if (info.selectable) {
            updateBtnCheckedState(view, info, false);
        }

        if(info.enable){
            view.setEnabled(true);
        }else {
            view.setEnabled(false);
        }

        // The listener goes on the right_btn_layout child rather than on the root view, unlike
        // addRightBtn.
        view.findViewById(R.id.right_btn_layout).setOnClickListener(listener);

        int btnHeight = (int) getResources().getDimension(R.dimen.top_header_height);
        view.setTag(info);
        // The width wraps the content, while addRightBtn uses a computed fixed width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, btnHeight);

        // Hidden buttons are still added to the container and recorded in mInfos, only with GONE
        // visibility.
        if(info.hidden){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
        }

        mRightContainer.addView(view, lp);
    }

    public void updateBtnCheckedState(View view, RightBtnInfo info) {
        // Toggles info.selected and then refreshes the icon.
        updateBtnCheckedState(view, info, true);
    }

    /**
     * Only icon codes 1000 to 1005 have pressed and unpressed drawables. Other icons leave resId
     * at -1 and return, though selected has still been flipped when needUpdate is true. For
     * example, MSG with selected false and needUpdate true becomes selected true and shows
     * tab_msg_icon_pressed.
     */
    public void updateBtnCheckedState(View view, RightBtnInfo info, boolean needUpdate) {
        if (view == null || info == null) return;

        if (needUpdate) {
            info.selected = !info.selected;
        }

        int resId = -1;
        switch (info.icon) {
            case RightBtnIcon.BTN_ICON_POST: {
                resId = info.selected ? R.drawable.tab_post_icon_pressed : R.drawable.tab_post_icon_unpressed;
                break;
            }
            case RightBtnIcon.BTN_ICON_MSG: {
                resId = info.selected ? R.drawable.tab_msg_icon_pressed : R.drawable.tab_msg_icon_unpressed;
                break;
            }
            case RightBtnIcon.BTN_ICON_SHARE: {
                resId = info.selected ? R.drawable.sharp_girl_share_pressed : R.drawable.sharp_girl_share_normal;
                break;
            }
            case RightBtnIcon.BTN_ICON_ONLY_OWNER: {
                resId = info.selected ? R.drawable.tab_only_owner_icon_pressed : R.drawable.tab_only_owner_icon_upressed;
                break;
            }
            case RightBtnIcon.BTN_ICON_CLEAR: {
                resId = info.selected ? R.drawable.tab_clear_icon_pressed : R.drawable.tab_clear_icon_unpressed;
                break;
            }
            case RightBtnIcon.BTN_ICON_COLOSE: {
                resId = info.selected ? R.drawable.tab_close_icon_pressed : R.drawable.tab_close_icon_unpressed;
                break;
            }
        }

        if (resId < 0) return;

        view.setTag(info);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_btn);
        imageView.setImageResource(resId);
    }

    public int createBtnId(RightBtnInfo info) {
        // Shifts the identifier left by two bits, so 3 gives 12. Large identifiers wrap as int.
        return info.identifier << 2;
    }

    /**
     * Finds the badge by id anywhere in the activity, matching the ids taken from info.identifier
     * when buttons were added. An empty msg hides the badge, and a missing view is ignored.
     * getActivity() must not be null.
     */
    public void updateMsgStatus(int id, String msg) {
        // Builds the log string only when verbose logging is not filtered out.
        if(!MLog.isLogLevelAboveVerbose()) {
            MLog.verbose("CommonTitleFragment", "xuwakao, id = " + id + ", badge = " + msg);
        }
        TextView view = getActivity().findViewById(id);
        if (view == null) return;
        if (FP.empty(msg)) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(msg);
        }
    }

    /**
     * Loads the back button image from a URL. mBack must already exist.
     */
    public void addLeftButtonWithImageUlr(String imageUrl){
        ImageLoader.loadImage(imageUrl, mBack, ImageConfig.defaultImageConfig(),0);
    }

    public void addLeftButtonWithImageRes(int imageRes){
        if (null != mBack){
            mBack.setImageResource(imageRes);
        }
    }


    /**
     * Replaces all right-side views with one image and makes the whole container the click target.
     * mInfos is left untouched.
     */
    public void addRightButtonWithImageUlr(String imageUlr, View.OnClickListener clickListener){
        mRightContainer.removeAllViews();
        RecycleImageView imageView = new RecycleImageView(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRightContainer.addView(imageView, lp);

        ImageLoader.loadImage(imageUlr, imageView, ImageConfig.defaultImageConfig(),0);
        mRightContainer.setOnClickListener(clickListener);
    }

    /**
     * Codes compared against RightBtnInfo.icon in addRightBtn and updateBtnCheckedState.
     */
    private static class RightBtnIcon {
        private static final int BTN_ICON_POST = 1000;
        private static final int BTN_ICON_MSG = 1001;
        private static final int BTN_ICON_SHARE = 1002;
        private static final int BTN_ICON_ONLY_OWNER = 1003;
        private static final int BTN_ICON_COLOSE = 1004;
        private static final int BTN_ICON_CLEAR = 1005;
        private static final int BTN_ICON_NORMAL = 1006;
    }

    public static class BtnCreator {
        public static View create(LayoutInflater inflater, int resId) {
            return inflater.inflate(resId, null);
        }
    }


    public void setMyBackground(int color) {
        // The title views are assigned in the same onCreateView as root, so this check stands for
        // the view having been created.
        if (mTextTitle == null || mImageTitle == null ) return;
        root.setBackgroundColor(color);
        if (divider != null) {
            divider.setBackgroundColor(color);
        }
    }


    /**
     * Only the exact lowercase string "#ffffff" is skipped. "#FFFFFF" is parsed and set. Dark
     * status-bar text is forced off when SyntaxExtendKt.isDark reports true for the context.
     */
    public void setTitleBarStyle(String titleBarBg, String statusBarBg, boolean darkFont) {
        if (!titleBarBg.equals("#ffffff")) {
            root.setBackgroundColor(parseColor(titleBarBg));
        }
        if (!"#ffffff".equals(statusBarBg)) {
            if (SyntaxExtendKt.isDark(getContext())) {
                darkFont = false;
            }
            ImmersionBar.with(this)
                    .statusBarColorInt(parseColor(statusBarBg))
                    .statusBarDarkFont(darkFont,0.5f)
                    .navigationBarColor(android.R.color.white)
                    .init();
        }
    }

    /**
     * Returns white for a null or unparsable string, for example "#12", and logs the error.
     */
    private int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException | NullPointerException e) {
            MLog.error("CommonTitleFragment", "parse color " + color + " error\n" + e.getMessage());
        }
        return Color.WHITE;
    }
}
