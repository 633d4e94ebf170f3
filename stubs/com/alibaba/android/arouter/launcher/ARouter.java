/*
 * Stand-in for ARouter's runtime (com.alibaba:arouter-api). The served arouter-api finds its route
 * tables by scanning the APK's dex files or through its Gradle plugin; neither exists under Maven and
 * Robolectric, so this small replacement finds the generated ARouter$$Root$$* and
 * ARouter$$Providers$$* classes on the class path instead. Route metadata and annotations come from
 * the served arouter-annotation jar.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The router: paths to activities, fragments and providers, and injection of @Autowired fields.
 * Route tables are the ARouter$$Root$$* and ARouter$$Providers$$* classes of package
 * {@value #ROUTES} found in the class path's directories; a group's routes load on first use.
 */
public final class ARouter {
    private static final String TAG = "ARouter::";
    private static final String ROUTES = "com.alibaba.android.arouter.routes";
    private static final ARouter INSTANCE = new ARouter();

    private Context context;
    private boolean scanned;
    private final Map<String, Class<? extends IRouteGroup>> groupIndex = new HashMap<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();
    private final Map<String, RouteMeta> providersIndex = new HashMap<>();
    private final Map<Class<?>, IProvider> providers = new HashMap<>();
    private final Map<String, ISyringe> syringes = new HashMap<>();
    private final Set<String> noSyringe = new HashSet<>();

    private ARouter() {
    }

    /** Sets the application the router starts from and reads the route tables (once). */
    public static synchronized void init(Application application) {
        INSTANCE.context = application;
        // Every init call drops the providers made so far and rebinds the context, whereas
        // ARouter's own init does nothing once it has succeeded.
        INSTANCE.providers.clear();
        if (!INSTANCE.scanned) {
            INSTANCE.loadTables();
            INSTANCE.scanned = true;
        }
    }

    public static ARouter getInstance() {
        if (INSTANCE.context == null) {
            // Throws IllegalStateException here, where ARouter throws its own InitException with
            // the same message.
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return INSTANCE;
    }

    public Postcard build(String path) {
        if (path == null || !path.startsWith("/") || path.indexOf('/', 1) < 0) {
            throw new IllegalArgumentException("ARouter::Extract the default group failed, the path must start with '/' and contain more than 2 '/'! [" + path + "]");
        }
        return new Postcard(path, path.substring(1, path.indexOf('/', 1)));
    }

    /** Runs the generated syringe of the target's class and of each of its own superclasses. */
    public synchronized void inject(Object target) {
        for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android")
                && !c.getName().startsWith("java"); c = c.getSuperclass()) {
            ISyringe syringe = syringe(c.getName() + "$$ARouter$$Autowired");
            if (syringe != null) {
                syringe.inject(target);
            }
        }
    }

    /** The provider registered for the given service interface, or null. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T navigation(Class<? extends T> service) {
        RouteMeta meta = providersIndex.get(service.getName());
        return meta == null ? null : (T) provider(meta.getDestination());
    }

    /** Carries out a postcard; requestCode >= 0 starts the activity for a result. */
    public synchronized Object navigation(Context from, Postcard postcard, int requestCode) {
        RouteMeta meta = route(postcard.getPath(), postcard.getGroup());
        if (meta == null) {
            // A path with no route only logs and returns null. The stub runs no interceptors and
            // has no degrade service or lost callback, all of which ARouter has.
            Log.w(TAG, "There's no route matched! Path = [" + postcard.getPath() + "], Group = [" + postcard.getGroup() + "]");
            return null;
        }
        Context current = from == null ? context : from;
        switch (meta.getType()) {
            case ACTIVITY:
                Intent intent = new Intent(current, meta.getDestination());
                intent.putExtras(postcard.getExtras());
                if (!(current instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (requestCode >= 0 && current instanceof Activity) {
                    ((Activity) current).startActivityForResult(intent, requestCode);
                } else {
                    // Starts the activity on the calling thread, whereas ARouter posts the start
                    // to the main thread when it is called from another thread.
                    current.startActivity(intent);
                }
                if (postcard.getEnterAnim() != -1 && postcard.getExitAnim() != -1 && current instanceof Activity) {
                    ((Activity) current).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
                }
                return null;
            case FRAGMENT:
                // Only support-library fragments get their arguments here. ARouter also sets
                // arguments on platform android.app.Fragment instances, which this cast rejects.
                Object fragment = newInstance(meta.getDestination());
                ((Fragment) fragment).setArguments(postcard.getExtras());
                return fragment;
            case PROVIDER:
                return provider(meta.getDestination());
            default:
                return null;
        }
    }

    private RouteMeta route(String path, String group) {
        RouteMeta meta = routes.get(path);
        if (meta == null) {
            Class<? extends IRouteGroup> groupClass = groupIndex.remove(group);
            if (groupClass != null) {
                ((IRouteGroup) newInstance(groupClass)).loadInto(routes);
                meta = routes.get(path);
            }
        }
        return meta;
    }

    private IProvider provider(Class<?> destination) {
        IProvider provider = providers.get(destination);
        if (provider == null) {
            provider = (IProvider) newInstance(destination);
            provider.init(context);
            providers.put(destination, provider);
        }
        return provider;
    }

    private ISyringe syringe(String name) {
        ISyringe syringe = syringes.get(name);
        if (syringe == null && !noSyringe.contains(name)) {
            try {
                syringe = (ISyringe) newInstance(Class.forName(name, true, ARouter.class.getClassLoader()));
                syringes.put(name, syringe);
            } catch (ClassNotFoundException e) {
                noSyringe.add(name);
            }
        }
        return syringe;
    }

    private static Object newInstance(Class<?> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter:: can't create " + type.getName(), e);
        }
    }

    private void loadTables() {
        ClassLoader loader = ARouter.class.getClassLoader();
        for (String name : tableNames(loader)) {
            try {
                Object table = newInstance(Class.forName(name, true, loader));
                if (table instanceof IRouteRoot) {
                    ((IRouteRoot) table).loadInto(groupIndex);
                } else if (table instanceof IProviderGroup) {
                    ((IProviderGroup) table).loadInto(providersIndex);
                }
            } catch (ClassNotFoundException e) {
                Log.w(TAG, "Route table not loadable: " + name);
            }
        }
    }

    /** Names of the root and provider tables in the routes package, from class directories. */
    private static Set<String> tableNames(ClassLoader loader) {
        String dir = ROUTES.replace('.', '/');
        Set<String> names = new TreeSet<>();
        Set<File> roots = new HashSet<>();
        try {
            for (URL url : Collections.list(loader.getResources(dir))) {
                if ("file".equals(url.getProtocol())) {
                    File found = new File(url.toURI());
                    for (String part : dir.split("/")) {
                        found = found.getParentFile();
                    }
                    roots.add(found);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Class path scan: " + e);
        }
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) {
                roots.add(new File(entry));
            }
        }
        for (File root : roots) {
            String[] files = new File(root, dir).list();
            for (String file : files == null ? new String[0] : files) {
                addTable(names, dir + "/" + file);
            }
        }
        return names;
    }

    private static void addTable(Set<String> names, String file) {
        String simple = file.substring(file.lastIndexOf('/') + 1);
        if (file.endsWith(".class") && (simple.startsWith("ARouter$$Root$$") || simple.startsWith("ARouter$$Providers$$"))) {
            names.add(file.substring(0, file.length() - ".class".length()).replace('/', '.'));
        }
    }
}
