package app.advertising;

import java.util.HashMap;
import java.util.Map;

/**
 * The plug-in module whose data the hub hands out whole.
 */
class BdvModule extends ProfilingModule {
    BdvModule(Object moduleContext, String nativeLibName) {
        super(moduleContext, nativeLibName);
    }

    Map<String, String> getData() {
        return collect(new HashMap<>());
    }
}
