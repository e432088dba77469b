package com.syvazo.common.component;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvazo.common.util.AppContextHolder;
import com.syvazo.common.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Path to provider registry. The providers are the classes in PROVIDERS under the paths of their
 * ARouter @Route (which is not kept at run time, so the table names the path); one instance per
 * path is made on first lookup and given init(context). Others may register an instance under a
 * path with register.
 */
public class ComponentRouter {
    private static final String[][] PROVIDERS = {
            {"/login/provider", "com.syvazo.carego.module_login.component.LoginProviderImpl"},
            {"/device/provider", "com.syvazo.carego.module_device.component.DeviceProviderImpl"},
    };
    private static final ComponentRouter INSTANCE = new ComponentRouter();
    private final Map<String, Object> providers = new HashMap<>();
    private Map<String, Class<?>> routes;

    public static ComponentRouter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String path, Object provider) {
        providers.put(path, provider);
    }

    /**
     * Null when no provider class carries the path.
     */
    public synchronized Object getProvider(String path) {
        Object provider = providers.get(path);
        if (provider == null) {
            Class<?> clazz = routes().get(path);
            if (clazz == null) {
                return null;
            }
            try {
                provider = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't create provider for " + path, e);
            }
            if (provider instanceof IProvider) {
                ((IProvider) provider).init(AppContextHolder.getContext());
            }
            providers.put(path, provider);
        }
        return provider;
    }

    public Object getService(String path) { return getProvider(path); }

    public Object getComponent(String path) { return getProvider(path); }

    public Object findService(String path) { return getProvider(path); }

    private Map<String, Class<?>> routes() {
        if (routes == null) {
            routes = new HashMap<>();
            for (String[] route : PROVIDERS) {
                try {
                    routes.put(route[0], Class.forName(route[1]));
                } catch (ClassNotFoundException e) {
                    Logger.warn("ComponentRouter", "Provider not built: " + route[1]);
                }
            }
        }
        return routes;
    }
}
