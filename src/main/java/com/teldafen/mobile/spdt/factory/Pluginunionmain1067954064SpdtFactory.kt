/*
 * Supplies the feedback app-id object for the build: create() checks the runtime class of
 * Spdt.currentFlavor() and returns a new instance matched to one of five flavor classes. Any other
 * class gets DefaultFeedbackAppId. The @SpdtIndex annotation names, as a string, the interface
 * this factory serves.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO
import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.teldafen.mobile.spdt.annotation.VIVO
import com.yy.mobile.ui.feedback.AnchorOPFeedbackAppid
import com.yy.mobile.ui.feedback.AnchorVivoFeedbackAppId
import com.yy.mobile.ui.feedback.DefaultFeedbackAppId
import com.yy.mobile.ui.feedback.MeipaiFeedbackAppId
import com.yy.mobile.ui.feedback.OPFeedbackAppid
import com.yy.mobile.ui.feedback.SpdtFeedbackAppId
import com.yy.mobile.ui.feedback.VivoFeedbackAppId

@SpdtIndex(clsName = "com.yy.mobile.ui.feedback.SpdtFeedbackAppId")
class Pluginunionmain1067954064SpdtFactory :SpdtExpectToActualFactory<SpdtFeedbackAppId>{
    override fun create(): SpdtFeedbackAppId? {
        // Matching is on the exact class, so a subclass of a listed flavor gets the default. A
        // fresh object is built on each call, and null is never returned.
        return when (Spdt.currentFlavor()::class) {
        ANCHORHEYTAP::class -> AnchorOPFeedbackAppid()
        VIVO::class -> VivoFeedbackAppId()
        HEYTAP::class -> OPFeedbackAppid()
        ANCHORVIVO::class -> AnchorVivoFeedbackAppId()
        MEIPAI::class -> MeipaiFeedbackAppId()
        else -> DefaultFeedbackAppId()
    }
}
}
