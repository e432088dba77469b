package com.syvazo.common.component;

/**
 * Second entry to the same registry as ComponentRouter.
 */
public class ComponentManager {
    private static final ComponentManager INSTANCE = new ComponentManager();

    public static ComponentManager getInstance() {
        return INSTANCE;
    }

    public Object getProvider(String path) {
        return ComponentRouter.getInstance().getProvider(path);
    }
}
