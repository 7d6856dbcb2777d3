// Replacement for the maker's JS bridge framework: remembers each plug-in entry point and registers the generated
// <module>$$Binder classes found in its package (the classes in that package of the entry point's class path).
package com.yy.mobile.js;

import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class JsBinders {
    public static final JsBinders INSTANCE = new JsBinders();

    /** What a finder answers for a method no binder of its module has: a failed {code, msg} answer. */
    private static final String NOT_FOUND_METHOD = "{\"code\":-1,\"msg\":\"method not found\"}";
    private static final String BINDER_SUFFIX = "$$Binder";

    private static final Set<String> pluginPackages = new LinkedHashSet<>();
    private static final Map<String, List<Class<? extends JsBinder>>> binders = new LinkedHashMap<>();

    private JsBinders() {
    }

    public String getNOT_FOUND_METHOD() {
        return NOT_FOUND_METHOD;
    }

    public static synchronized void initPlugin(Object entryPoint) {
        String pkg = entryPoint.getClass().getPackage().getName();
        if (!pluginPackages.add(pkg)) {
            return;
        }
        ClassLoader loader = entryPoint.getClass().getClassLoader();
        for (String name : classNames(loader, pkg)) {
            if (!name.endsWith(BINDER_SUFFIX) || name.length() == BINDER_SUFFIX.length()) {
                continue;
            }
            try {
                Class<?> cls = Class.forName(pkg + "." + name, false, loader);
                if (!JsBinder.class.isAssignableFrom(cls)) {
                    continue;
                }
                @SuppressWarnings("unchecked")
                Class<? extends JsBinder> binderClass = (Class<? extends JsBinder>) cls;
                String module = binderClass.newInstance().getModuleName();
                List<Class<? extends JsBinder>> list = binders.get(module);
                if (list == null) {
                    list = new ArrayList<>();
                    binders.put(module, list);
                }
                list.add(binderClass);
                MLog.info("JsBinders", "plug-in %s: module %s -> %s", pkg, module, name);
            } catch (ReflectiveOperationException | LinkageError e) {
                MLog.error("JsBinders", "cannot load " + name, e);
            }
        }
    }

    /** The binder classes registered for a module, in registration order. */
    static synchronized List<Class<? extends JsBinder>> binderClasses(String module) {
        List<Class<? extends JsBinder>> list = binders.get(module);
        return list == null ? new ArrayList<Class<? extends JsBinder>>() : new ArrayList<>(list);
    }

    /** Simple names of the top-level classes of a package, from every folder or jar of the class path that holds it. */
    private static Set<String> classNames(ClassLoader loader, String pkg) {
        Set<String> names = new TreeSet<>();
        String path = pkg.replace('.', '/');
        try {
            Enumeration<URL> roots = loader.getResources(path);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).list();
                    if (files != null) {
                        for (String f : files) {
                            addClassName(names, f);
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement().getName();
                        int slash = entry.lastIndexOf('/');
                        if (slash >= 0 && entry.substring(0, slash).equals(path)) {
                            addClassName(names, entry.substring(slash + 1));
                        }
                    }
                }
            }
        } catch (IOException e) {
            MLog.error("JsBinders", "cannot list " + pkg, e);
        }
        return names;
    }

    private static void addClassName(Set<String> names, String file) {
        if (file.endsWith(".class")) {
            names.add(file.substring(0, file.length() - ".class".length()));
        }
    }
}
