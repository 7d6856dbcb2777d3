// Replacement for the maker's router: loads each plug-in module's route tables by name, finds a route by
// path (loading its group on first use), runs interceptors before activities, makes providers once, and
// hands lost routes to the DegradeService.
package com.yy.mobile.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.yy.mobile.android.arouter.facade.Postcard;
import com.yy.mobile.android.arouter.facade.annotation.Autowired;
import com.yy.mobile.android.arouter.facade.annotation.PluginInitalizer;
import com.yy.mobile.android.arouter.facade.annotation.model.RouteMeta;
import com.yy.mobile.android.arouter.facade.callback.InterceptorCallback;
import com.yy.mobile.android.arouter.facade.service.BusinessService;
import com.yy.mobile.android.arouter.facade.service.DegradeService;
import com.yy.mobile.android.arouter.facade.service.PathReplaceService;
import com.yy.mobile.android.arouter.facade.template.IInterceptor;
import com.yy.mobile.android.arouter.facade.template.IInterceptorGroup;
import com.yy.mobile.android.arouter.facade.template.IPluginInitalizer;
import com.yy.mobile.android.arouter.facade.template.IProvider;
import com.yy.mobile.android.arouter.facade.template.IProviderGroup;
import com.yy.mobile.android.arouter.facade.template.IRouteGroup;
import com.yy.mobile.android.arouter.facade.template.IRouteRoot;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ARouter {
    /** The extra that holds the raw URI of a navigation built from a URI. */
    public static final String RAW_URI = "NTeRQWvye18AkPd6G";
    private static final String TAG = "ARouter";
    private static final String TABLES = "com.yy.mobile.android.arouter.routes.ARouter$$";
    private static final ARouter INSTANCE = new ARouter();

    private Context context;
    private final Map<String, List<Class<? extends IRouteGroup>>> groupsIndex = new HashMap<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();
    private final Map<String, RouteMeta> providersIndex = new HashMap<>();
    /**
     * A later module's interceptor with a priority already in use quietly replaces the earlier one
     * in this stub, while ARouter's own interceptor index throws when two interceptors share a
     * priority.
     */
    private final TreeMap<Integer, Class<? extends IInterceptor>> interceptorsIndex = new TreeMap<>();
    private final Map<Class<?>, IProvider> providers = new HashMap<>();

    private ARouter() {
    }

    public static void init(Application application) {
        INSTANCE.context = application;
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** Loads the module's Root, Providers and Interceptors tables; a module without one of them skips it. */
    public synchronized void addPluginRouteMap(IPluginInitalizer initalizer) {
        if (initalizer == null) {
            return;
        }
        String module = initalizer.getModuleName();
        IRouteRoot root = table("Root$$" + module);
        if (root != null) {
            root.loadInto(groupsIndex);
        }
        IProviderGroup providerGroup = table("Providers$$" + module);
        if (providerGroup != null) {
            providerGroup.loadInto(providersIndex);
        }
        IInterceptorGroup interceptorGroup = table("Interceptors$$" + module);
        if (interceptorGroup != null) {
            interceptorGroup.loadInto(interceptorsIndex);
        }
        MLog.info(TAG, "module %s: %d groups, %d providers, %d interceptors", module,
                groupsIndex.size(), providersIndex.size(), interceptorsIndex.size());
    }

    @SuppressWarnings("unchecked")
    private static <T> T table(String name) {
        try {
            return (T) Class.forName(TABLES + name).newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }

    /** A plain path, or a whole URI (with a scheme or a query), which goes to build(Uri). */
    public Postcard build(String path) {
        int query = path.indexOf('?');
        if (path.startsWith("/") && query > 0) { // a path with a query: no scheme, whatever the query holds
            return build(new Uri.Builder().encodedPath(path.substring(0, query)).encodedQuery(path.substring(query + 1)).build());
        }
        if (path.contains("://") || query >= 0) {
            return build(Uri.parse(path));
        }
        PathReplaceService replace = service(PathReplaceService.class);
        return new Postcard(replace == null ? path : replace.forString(path), null);
    }

    public Postcard build(Uri uri) {
        PathReplaceService replace = service(PathReplaceService.class);
        if (replace != null) {
            uri = replace.forUri(uri);
        }
        // This stub puts the URI's authority in front of its path, while ARouter builds the
        // postcard from the URI's path alone.
        String path = uri.getAuthority() == null ? uri.getPath() : "/" + uri.getAuthority() + uri.getPath();
        Postcard postcard = new Postcard(path, uri);
        // Every query parameter is copied as a string in this stub, while ARouter copies only the
        // parameters that the route declares, each with its declared type.
        for (String key : uri.getQueryParameterNames()) {
            postcard.withString(key, uri.getQueryParameter(key));
        }
        postcard.withString(RAW_URI, uri.toString());
        return postcard;
    }

    /** Looks the route up, loading its group on first use; null when no table holds it. */
    public synchronized RouteMeta findRoute(String path, String group) {
        RouteMeta meta = routes.get(path);
        List<Class<? extends IRouteGroup>> groups = groupsIndex.remove(group);
        if (meta == null && groups != null) {
            for (Class<? extends IRouteGroup> cls : groups) {
                try {
                    cls.newInstance().loadInto(routes);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(cls.getName(), e);
                }
            }
            meta = routes.get(path);
        }
        return meta;
    }

    public Object navigation(Context ctx, final Postcard postcard) {
        return navigation(ctx, postcard, -1);
    }

    /** An activity route is started for a result with requestCode (0 or more) when ctx is an activity. */
    public Object navigation(Context ctx, final Postcard postcard, final int requestCode) {
        final Context from = ctx == null ? context : ctx;
        RouteMeta meta = findRoute(postcard.getPath(), postcard.getGroup());
        if (meta == null) {
            DegradeService degrade = service(DegradeService.class);
            MLog.warn(TAG, "lost %s", postcard);
            if (degrade != null && !degrade.onLost(from, postcard)) {
                MLog.warn(TAG, "degrade service could not handle %s", postcard);
            }
            return null;
        }
        typeParams(postcard, meta);
        switch (meta.getType()) {
            case PROVIDER:
                IProvider provider = provider(meta.getDestination());
                if (provider instanceof BusinessService) {
                    ((BusinessService) provider).run(postcard.getUri(), from, postcard.getExtras());
                }
                return provider;
            case FRAGMENT:
                return fragment(meta.getDestination(), postcard.getExtras());
            default:
                if (intercepted(postcard)) {
                    return null;
                }
                final Intent intent = new Intent(from, meta.getDestination()).putExtras(postcard.getExtras());
                if (!(from instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (requestCode >= 0 && from instanceof Activity) {
                            ((Activity) from).startActivityForResult(intent, requestCode);
                        } else {
                            from.startActivity(intent);
                        }
                    }
                });
                return null;
        }
    }

    /** URI parameters that the route declares a type for are put into the extras with that type. */
    private static void typeParams(Postcard postcard, RouteMeta meta) {
        if (meta.getParamsType() == null || postcard.getUri() == null) {
            return;
        }
        for (Map.Entry<String, Integer> param : meta.getParamsType().entrySet()) {
            String value = postcard.getUri().getQueryParameter(param.getKey());
            if (value == null) {
                continue;
            }
            // Only kinds 0, 3 and 4 are converted in this stub, and a malformed number throws out
            // of navigation; ARouter also converts the other primitive kinds and logs, rather than
            // throws, when a value cannot be parsed.
            switch (param.getValue()) {
                case 0:
                    postcard.getExtras().putBoolean(param.getKey(), Boolean.parseBoolean(value));
                    break;
                case 3:
                    postcard.getExtras().putInt(param.getKey(), Integer.parseInt(value));
                    break;
                case 4:
                    postcard.getExtras().putLong(param.getKey(), Long.parseLong(value));
                    break;
                default:
                    break;
            }
        }
    }

    private static Object fragment(Class<?> cls, Bundle args) {
        try {
            Object fragment = cls.newInstance();
            if (fragment instanceof android.support.v4.app.Fragment) {
                ((android.support.v4.app.Fragment) fragment).setArguments(args);
            } else if (fragment instanceof android.app.Fragment) {
                ((android.app.Fragment) fragment).setArguments(args);
            }
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(cls.getName(), e);
        }
    }

    /** Runs the interceptors by priority; true when one interrupted (or gave no answer). */
    private boolean intercepted(Postcard postcard) {
        List<Class<? extends IInterceptor>> chain;
        synchronized (this) {
            chain = new ArrayList<>(interceptorsIndex.values());
        }
        for (Class<? extends IInterceptor> cls : chain) {
            final Throwable[] answer = new Throwable[1];
            final boolean[] answered = new boolean[1];
            ((IInterceptor) provider(cls)).process(postcard, new InterceptorCallback() {
                @Override
                public void onContinue(Postcard p) {
                    answer(null);
                }

                @Override
                public void onInterrupt(Throwable exception) {
                    answer(exception == null ? new Exception("interrupted") : exception);
                }

                private void answer(Throwable result) {
                    synchronized (answered) {
                        if (!answered[0]) {
                            answered[0] = true;
                            answer[0] = result;
                        }
                    }
                }
            });
            // In this stub the interceptors run one after another on the calling thread, and one
            // that has not answered by the time process returns counts as an interrupt; ARouter
            // runs the chain on a thread pool and waits for an answer up to the postcard's
            // timeout.
            synchronized (answered) {
                if (!answered[0] || answer[0] != null) {
                    MLog.info(TAG, "%s interrupted %s: %s", cls.getSimpleName(), postcard,
                            answered[0] ? answer[0] : "no answer");
                    return true;
                }
            }
        }
        return false;
    }

    /** The one instance of a provider class, made and initialised on first use. */
    public synchronized IProvider provider(Class<?> cls) {
        IProvider provider = providers.get(cls);
        if (provider == null) {
            try {
                provider = (IProvider) cls.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(cls.getName(), e);
            }
            providers.put(cls, provider);
            provider.init(context);
        }
        return provider;
    }

    /** The provider registered for a service interface, or null. */
    public synchronized <T> T service(Class<T> service) {
        RouteMeta meta = providersIndex.get(service.getName());
        return meta == null ? null : service.cast(provider(meta.getDestination()));
    }

    /** Fills the target's @Autowired fields from its extras or arguments (or with providers) and its @PluginInitalizer fields. */
    public void inject(Object target) {
        // This stub finds and sets the fields by reflection, walking up the superclasses, while
        // ARouter injects through helper classes generated for each target class at build time.
        Bundle extras = null;
        if (target instanceof Activity) {
            extras = ((Activity) target).getIntent().getExtras();
        } else if (target instanceof android.support.v4.app.Fragment) {
            extras = ((android.support.v4.app.Fragment) target).getArguments();
        } else if (target instanceof android.app.Fragment) {
            extras = ((android.app.Fragment) target).getArguments();
        }
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                try {
                    if (field.isAnnotationPresent(PluginInitalizer.class)) {
                        field.setAccessible(true);
                        field.set(target, initalizer(target.getClass()));
                    }
                    Autowired autowired = field.getAnnotation(Autowired.class);
                    if (autowired == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    if (IProvider.class.isAssignableFrom(field.getType())) {
                        Object service = service(field.getType());
                        if (service != null) {
                            field.set(target, service);
                        }
                        continue;
                    }
                    String key = autowired.name().isEmpty() ? field.getName() : autowired.name();
                    if (extras != null && extras.containsKey(key)) {
                        field.set(target, convert(extras.get(key), field.getType()));
                    }
                } catch (IllegalAccessException | RuntimeException e) {
                    MLog.error(TAG, "inject " + field, e);
                }
            }
        }
    }

    private static IPluginInitalizer initalizer(Class<?> owner) {
        String pkg = owner.getPackage().getName();
        final String module = pkg.substring(pkg.lastIndexOf('.') + 1);
        return new IPluginInitalizer() {
            @Override
            public String getModuleName() {
                return module;
            }
        };
    }

    /** URI query values arrive as strings: they are parsed for number and boolean fields. */
    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof String) || type == String.class || type == Object.class) {
            return value;
        }
        String s = (String) value;
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(s);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(s);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(s);
        }
        return value;
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            YYTaskExecutor.postToMainThread(r);
        }
    }
}
