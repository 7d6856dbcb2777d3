// Replacement for the maker's config centre: reads configs from a local JSON file (system property
// "publess.config.file": {"<config name>": {"<key>": "<value>", ...}, ...}) and hands each to its parser.
package com.example.configcenter;

import com.example.configcenterannotation.BssConfig;
import com.example.configcenterannotation.BssValue;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.mobile.util.log.MLog;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

public final class Publess<T> {
    private static final Gson GSON = new Gson();
    private static final Logger LOGGER = new Logger();

    private final Class<T> configClass;

    private Publess(Class<T> configClass) {
        this.configClass = configClass;
    }

    public static <T> Publess<T> of(Class<T> configClass) {
        return new Publess<>(configClass);
    }

    public static Gson gson() {
        return GSON;
    }

    public static Logger logger() {
        return LOGGER;
    }

    /** Reads the config anew and emits what its parser makes of it. */
    public Observable<T> pull() {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                BssConfig bss = configClass.getAnnotation(BssConfig.class);
                if (bss == null) {
                    throw new IllegalArgumentException(configClass + " has no @BssConfig");
                }
                String parserName = configClass.getPackage().getName() + "." + bss.name() + "$Parser";
                @SuppressWarnings("unchecked")
                DataParser<T> parser = (DataParser<T>) Class.forName(parserName).newInstance();
                T data = parser.parse(read(bss.name()));
                MLog.info("Publess", "pulled %s: %s", bss.name(), data);
                return data;
            }
        });
    }

    /** Reads the config anew and hands each @BssValue method of a new config object its property. */
    public void update() {
        try {
            BssConfig bss = configClass.getAnnotation(BssConfig.class);
            Map<String, String> config = read(bss.name());
            T data = configClass.newInstance();
            for (Method method : configClass.getMethods()) {
                BssValue value = method.getAnnotation(BssValue.class);
                if (value != null && config.containsKey(value.property())) {
                    method.invoke(data, config.get(value.property()));
                }
            }
            MLog.info("Publess", "updated %s", bss.name());
        } catch (Exception e) {
            LOGGER.e(e);
        }
    }

    private static Map<String, String> read(String name) throws Exception {
        Map<String, String> map = new HashMap<>();
        String path = System.getProperty("publess.config.file");
        if (path == null || path.isEmpty()) {
            return map;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            JsonElement config = JsonParser.parseReader(reader).getAsJsonObject().get(name);
            if (config != null && config.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : ((JsonObject) config).entrySet()) {
                    JsonElement v = e.getValue();
                    map.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        }
        return map;
    }

    public static final class Logger {
        public void e(Throwable t) {
            MLog.error("Publess", t);
        }
    }
}
