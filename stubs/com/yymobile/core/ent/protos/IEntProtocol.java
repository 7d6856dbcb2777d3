// Replacement for the host's entertainment-protocol library: a request or response by its max and min type.
package com.yymobile.core.ent.protos;

import com.yy.mobile.yyprotocol.core.Uint32;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface IEntProtocol {
    /** The response types that can be decoded, by "max/min" (each protocol registers its own). */
    Map<String, Class<? extends IEntProtocol>> TYPES = new ConcurrentHashMap<>();

    Uint32 getMaxType();

    Uint32 getMinType();
}
