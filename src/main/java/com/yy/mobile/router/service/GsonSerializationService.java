/*
 * Turns JSON strings into objects for the router, using one Gson instance kept for the life of the
 * service; parseObject hands both arguments straight to Gson, and init needs no setup.
 */
package com.yy.mobile.router.service;

import android.content.Context;

import com.google.gson.Gson;
import com.yy.mobile.android.arouter.facade.annotation.Route;
import com.yy.mobile.android.arouter.facade.service.SerializationService;

/**
 * The router's JSON service: objects from JSON extras, with Gson.
 */
@Route(path = "/arouter/service/serialization")
public class GsonSerializationService implements SerializationService {

    private final Gson mGson = new Gson();

    @Override
    public <T> T parseObject(String input, Class<T> clazz) {
        // Gson returns null for null or empty input and throws JsonSyntaxException on malformed
        // JSON, which reaches the caller.
        return mGson.fromJson(input, clazz);
    }

    @Override
    public void init(Context context) {
    }
}
