// Stand-in for MoEngage's registry of SDK instances, keyed by app id.
package registry;

import java.util.HashMap;
import java.util.Map;

import sdk.SdkInstance;

public class InstanceRegistry {

    private static final Map<String, SdkInstance> INSTANCES = new HashMap<>();

    public static synchronized void addInstance(SdkInstance instance) {
        INSTANCES.put(instance.appId, instance);
    }

    public static synchronized SdkInstance getInstanceForAppId(String appId) {
        return INSTANCES.get(appId);
    }
}
