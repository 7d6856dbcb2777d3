// Replacement for the maker's core library: app-wide constants (cache folders, relative to the app's root folder).
package com.yymobile.core;

public class AppConstants {

    public static final String IM_IMG_CACHE_DIR = "imcache/image";
    public static final String IM_VOICE_CACHE_DIR = "imcache/voice";
}
