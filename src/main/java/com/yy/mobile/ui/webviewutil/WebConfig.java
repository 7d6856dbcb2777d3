/*
 * Holds process-wide web settings: a blacklist of URL schemes, filled by index from remote config,
 * and a go-back-and-close flag. getInstance builds the single instance lazily, using
 * double-checked locking on a volatile field.
 */
package com.yy.mobile.ui.webviewutil;

import android.util.SparseArray;

import com.example.configcenter.Publess;
import com.yy.mobile.util.FP;

public class WebConfig {
	private static volatile WebConfig instance = null;
	private SparseArray<String> mBlackNameList = new SparseArray<>();
	private boolean enableGoBackAndCloseModal = false;

	private WebConfig() {

	}

	public static WebConfig getInstance() {
		if (instance == null) {
			synchronized (WebConfig.class) {
				if (instance == null) {
					instance = new WebConfig();
				}
			}
		}
		return instance;
	}

	public void getWebRedirectInfoList() {
		Publess.of(WebRedirectData.class).update();
	}

	public void setBlackNameListItem(int idx, String info) {
		// Null or empty entries are skipped; a new entry at an existing index replaces the old
		// one.
		if (!FP.empty(info)) {
			mBlackNameList.put(idx, info);
		}
	}

	public boolean urlHostInBlackNameList(String hostUrl) {
		int size = mBlackNameList.size();
		boolean isRet = false;
		for (int idx = 0; idx < size; idx++) {
			StringBuilder sb = new StringBuilder();
			sb.append(mBlackNameList.valueAt(idx)).append("://");
			if (hostUrl.contains(sb.toString())) {
				isRet = true;
				break;
			}
		}
		return isRet;
	}

	public boolean isEnableGoBackAndCloseModal() {
		return enableGoBackAndCloseModal;
	}

	public void setEnableGoBackAndCloseModal(boolean enableGoBackAndCloseModal) {
		this.enableGoBackAndCloseModal = enableGoBackAndCloseModal;
	}
}
