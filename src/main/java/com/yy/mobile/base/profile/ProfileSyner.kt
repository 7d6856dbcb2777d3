/*
 * Pulls a third-party user profile, converts it to the app's own type, then republishes and pushes
 * it, but only while the user is logged in. init() registers a login listener and syncs at once,
 * and each named login triggers another sync. unInit() removes the listener and cancels the pull
 * in flight. Subclasses supply the puller, transformer and pusher.
 */
package com.yy.mobile.base.profile

import com.teldafen.mobile.magnet.core.login.AuthStateListener
import com.teldafen.mobile.magnet.core.repo.LoginSuccessEvent
import com.teldafen.mobile.magnet.southpole.Magnet
import com.yy.mobile.util.log.MLog

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * 同步User用户信息
 */
abstract class ProfileSyner<ThirdPartyUserInfo, OurUserInfo> {

    companion object {
        @JvmStatic
        protected val TAG = "ProfileSyner"
    }

    abstract val puller: ProfilePuller<ThirdPartyUserInfo>
    abstract val pusher: ProfilePusher<OurUserInfo>
    abstract val transformer: ProfileTransformer<ThirdPartyUserInfo, OurUserInfo>

    /**
     * A BehaviorSubject, so a new subscriber first receives the latest synced profile. Sync errors
     * are only logged and never terminate it.
     */
    @JvmField
    val publishUserInfo = BehaviorSubject.create<OurUserInfo>()

    private val listener = object : AuthStateListener {
        override fun onNamedLogin(info: LoginSuccessEvent) {
            sync()
        }

    }

    fun init() {
        Magnet.addStateListener(listener)
        sync()
    }

    open fun unInit() {
        Magnet.removeStateListener(listener)
        disposable?.dispose()
    }

    fun subscribeUserInfo(): Observable<OurUserInfo> {
        return publishUserInfo.hide()
    }


    private var disposable: Disposable? = null
    fun sync() {
        if (!Magnet.isLogin()) return
        // Disposing the earlier subscription before starting a new one means only the latest pull
        // can publish or push.
        disposable?.dispose()
        disposable = puller.pullUserInfo()
            .subscribeOn(Schedulers.io())
            .map {
                MLog.info(TAG, "sync map is $it")
                transformer.transform(it)
            }
            .subscribe(
                {
                    MLog.info(TAG, "sync subscribe is $it")
                    publishUserInfo.onNext(it)
                    pusher.pushUserInfo(it)
                },
                {
                    MLog.warn(TAG, "sync error is $it")
                }
            )
    }

}
