/*
 * Registers four handlers under authority "OnePiece". Three of them split the URI path into
 * positional string segments and post an event on the default RxBus carrying the Activity and
 * those strings. The screen is then opened only by whatever subscribes to each event type. The
 * fourth handler opens the user's message page directly through NavigationUtils. Every handler
 * captures the Activity and URI in final locals and does its work inside runOnUiThread, so segment
 * reading, logging and the RxBus post happen on the main thread.
 */
package com.yy.mobile.ui.utils.rest;

import android.app.Activity;
import android.net.Uri;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IOrderClient_openProductDetailActivity_EventArgs;
import com.yy.mobile.plugin.main.events.IOrderClient_openPromotionDetailActivity_EventArgs;
import com.yy.mobile.plugin.main.events.IOrderClient_openShopPagerActivity_EventArgs;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

public class OnepieceApiList implements IRestApiList {
    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> list = new ArrayList<IRestApiEx>();
        list.add(gotoOnepieceProductDetail());
        list.add(gotoOnepieceShopPager());
        list.add(gotoOnepieceTuiGuangProductDetail());
        list.add(gotoMyChatMessage());
        return list;
    }

    private IRestApiEx gotoOnepieceProductDetail() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "OnePiece";
            }

            @Override
            public String getPath() {
                // Three wildcards after "ProductDetail", read back below as segments 1, 2 and 3.
                return "ProductDetail/*/*/*";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                final Activity act = param.context;
                final Uri uri = param.uri;
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> pathSegments = uri.getPathSegments();
                        MLog.info("gotoOnepieceProductDetail", "[gotoOnepieceProductDetail] uri = " + uri + " getQuery = " + uri.getQuery());
                        // For .../ProductDetail/11/22/x the segments are [ProductDetail, 11, 22,
                        // x], giving productSeq "11", skuSeq "22" and extra "x". Values are passed
                        // on as strings without parsing. Fewer than four segments makes get throw
                        // IndexOutOfBoundsException inside the Runnable.
                        String productSeq = pathSegments.get(1);
                        String skuSeq = pathSegments.get(2);
                        String extra = pathSegments.get(3);
                        // Nothing here opens a screen itself. The product detail page appears only
                        // if a subscriber to IOrderClient_openProductDetailActivity_EventArgs
                        // reacts to this post.
                        RxBus.getDefault().post(
                                new IOrderClient_openProductDetailActivity_EventArgs(act, productSeq, skuSeq, extra)
                        );
                    }
                });
            }
        };
    }


    private IRestApiEx gotoOnepieceShopPager() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "OnePiece";
            }

            @Override
            public String getPath() {
                return "Shop/*";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                final Activity act = param.context;
                final Uri uri = param.uri;
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> pathSegments = uri.getPathSegments();
                        MLog.info("gotoOnepieceShopPager", "[gotoOnepieceShopPager] uri = " + uri + " getQuery = " + uri.getQuery());
                        // For .../Shop/42 the segments are [Shop, 42], so uid is the string "42",
                        // sent unparsed in IOrderClient_openShopPagerActivity_EventArgs.
                        String uid = pathSegments.get(1);
                        RxBus.getDefault().post(
                                new IOrderClient_openShopPagerActivity_EventArgs(act, uid)
                        );
                    }
                });

            }
        };
    }

    private IRestApiEx gotoOnepieceTuiGuangProductDetail() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "OnePiece";
            }

            @Override
            public String getPath() {
                // Four wildcards after "PromotionDetail", read back as segments 1 to 4.
                return "PromotionDetail/*/*/*/*";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                final Activity act = param.context;
                final Uri uri = param.uri;
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> pathSegments = uri.getPathSegments();
                        // The log uses the gotoOnepieceProductDetail tag, the same one as the
                        // plain product detail handler, so both appear under one tag.
                        MLog.info("gotoOnepieceProductDetail", "[gotoOnepieceProductDetail] uri = " + uri + " getQuery = " + uri.getQuery());
                        // For .../PromotionDetail/1/2/3/e this gives productSeq "1", sellPlanSeq
                        // "2", skuSeq "3" and extra "e". Note that the SKU sits at segment 3 here,
                        // but at segment 2 in ProductDetail.
                        String productSeq = pathSegments.get(1);
                        String sellPlanSeq = pathSegments.get(2);
                        String skuSeq = pathSegments.get(3);
                        String extra = pathSegments.get(4);
                        RxBus.getDefault().post(
                                new IOrderClient_openPromotionDetailActivity_EventArgs(act, productSeq, sellPlanSeq, skuSeq, extra)
                        );
                    }
                });
            }
        };
    }

    private IRestApiEx gotoMyChatMessage() {
        return new NavRestApi() {
            @Override
            public String getAuthority() {
                return "OnePiece";
            }

            @Override
            public String getPath() {
                return "GotoMyChat";
            }

            @Override
            public void run() {
                final INavParam param = getParam();
                final Activity act = param.context;
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses only the Activity; the URI is not consulted.
                        NavigationUtils.toMyMessage(act);
                    }
                });
            }
        };
    }
}
