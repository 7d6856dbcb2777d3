package com.yy.mobile.base.profile

/**
 * Turns the third party's profile into ours.
 */
interface ProfileTransformer<From, To> {
    /**
     * The result type is To & Any, so it is never null, even when To is a nullable type.
     */
    fun transform(from: From): To & Any
}
