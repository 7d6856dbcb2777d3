// Replacement for the share SDK wrapper: a last look at the content before a target shares it.
package com.yy.mobile.share;

public interface BaseShareContentCustomizeCallback {
    boolean onShare(BasePlatform platform, BasePlatform.ShareParams paramsToShare);
}
