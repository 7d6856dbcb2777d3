/*
 * Builds a single UriMatcher table from every API list at first use. Each match code is the API's
 * index in a parallel list. A lookup parses the URI, finds the index, gives that API a fresh
 * parameter object holding the activity, URI and caller data, then runs it. An unmatched URI
 * throws instead of being ignored.
 */
package com.yy.mobile.ui.utils.rest;

import android.app.Activity;
import android.content.UriMatcher;
import android.net.Uri;

import com.yy.mobile.ui.utils.js.exception.RestAPINotSupportException;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a navigation URI (yymobile://Authority/path...) to the REST handler whose pattern matches
 * it; the scheme is not matched.
 */
public class NavRestHandler {

    private static final String TAG = "NavRestHandler";
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static NavRestHandler sInstance;

    /**
     * The root code is NO_MATCH, so a URI whose authority and path fit no registered pattern
     * matches as -1.
     */
    private final UriMatcher mMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Parallel to mMatcher: the code registered for each pattern is this list's index of its API.
     */
    private final List<IRestApiEx> mApis = new ArrayList<>();

    private NavRestHandler() {
        // The lists are registered in this order, and each API's position decides its match code.
        IRestApiList[] lists = {new LiveCenterApiList(), new DiscoveryApiList(), new WebCtrlApiList(),
                new UserInfoApiList(), new AggregationPageApiList(), new CommonApiList(), new VoiceRoomApiList(),
                new MomentApiList(), new ToastApiList(), new UserInfoPhotoCenterList(), new OnepieceApiList(),
                new PhotoCenterAPIList(), new PersonalCenterApiList(), new PopwebApiList(), new LoginApiList(),
                new DiamondApiList()};
        for (IRestApiList list : lists) {
            for (IRestApiEx api : list.getList()) {
                // The code is taken as mApis.size() before the add, so it equals the API's index.
                // For example, the third API registered gets code 2 and is mApis.get(2).
                mMatcher.addURI(api.getAuthority(), api.getPath(), mApis.size());
                mApis.add(api);
            }
        }
    }

    /**
     * synchronized keeps concurrent first calls from building two tables.
     */
    public static synchronized NavRestHandler getInstance() {
        if (sInstance == null) {
            sInstance = new NavRestHandler();
        }
        return sInstance;
    }

    /** custom is handed to the handler as its param's custom value. */
    public void handleNavgationString(Activity activity, String uriString, Object custom) throws RestAPINotSupportException {
        Uri uri = Uri.parse(uriString);
        // Matching uses the authority and path segments only.
        int match = mMatcher.match(uri);
        // NO_MATCH is -1, so any negative code means no registered pattern fits.
        if (match < 0) {
            throw new RestAPINotSupportException(uriString);
        }
        IRestApiEx api = mApis.get(match);
        INavParam param = new INavParam();
        param.context = activity;
        param.uri = uri;
        param.custom = custom;
        // The API object is shared across calls, so setParam replaces its previous parameter
        // before each run.
        api.setParam(param);
        MLog.info(TAG, "%s handled by %s/%s", uriString, api.getAuthority(), api.getPath());
        api.run();
    }
}
