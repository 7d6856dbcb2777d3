package com.yy.mobile.ui.home.command

import android.content.Context
import com.yy.mobile.RxBus
import com.yy.mobile.event.ui.YYCommandCloseEvent
import com.yy.mobile.event.ui.YYCommandLoadJsEvent
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog

/**
 * The "ui" calls of the YY-command page: it reports its script loaded (the popup then opens the page)
 * and asks to close the popup; each posts its event for YYCommandPopupComponent.
 */
object YYCommandManager {
    /**
     * The name is what the page calls; renaming it breaks the page's call.
     */
    val loadYYCommand: IApiModule.IApiMethod = BusMethod("yyCommandLoadJs") { YYCommandLoadJsEvent() }
    val closeYYCommand: IApiModule.IApiMethod = BusMethod("yyCommandClose") { YYCommandCloseEvent() }

    private class BusMethod(private val name: String, private val event: () -> Any) : IApiModule.IApiMethod {
        override fun methodName(): String = name

        override fun invoke(param: String?, callback: IApiModule.IJSCallback?, context: Context?): String {
            MLog.info("YYCommandManager", "%s(%s)", name, param)
            // A fresh event per call. param is only logged and never carried in the event.
            RxBus.getDefault().post(event())
            // The page gets an empty string back; callback is never used.
            return ""
        }
    }
}
