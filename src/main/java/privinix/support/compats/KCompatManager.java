package privinix.support.compats;

import java.util.HashMap;
import java.util.Map;

import privinix.component.compat.ime.ImeServiceImpl;
import privinix.component.compat.login.LoginServiceImpl;
import privinix.component.compat.photo.PhotoServiceImpl;
import privinix.support.compats.ime.IImeService;
import privinix.support.compats.photo.IPhotoService;
import privinix.support.compats.service.CompatService;

/**
 * The registry of this device's services: input method, photo source and sign-in.
 */
public final class KCompatManager {
    public static final KCompatManager INSTANCE = new KCompatManager();

    private final Map<Class<?>, CompatModule> services = new HashMap<>();
    private boolean inited;

    public synchronized boolean isInited() {
        return inited;
    }

    public synchronized void init() {
        register(IImeService.class, new ImeServiceImpl());
        register(IPhotoService.class, new PhotoServiceImpl());
        inited = true;
    }

    /** The sign-in service of the watch's vendor. */
    public synchronized void initThirdPartyDevices() {
        register(CompatService.class, new LoginServiceImpl());
    }

    private void register(Class<?> type, CompatModule module) {
        services.put(type, module);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T service(Class<T> type) {
        return (T) services.get(type);
    }
}
