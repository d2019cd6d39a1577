// Stand-in for the maker's base SDK network state: the network type when it was taken.
package com.tencent.base.os.info;

public class f {
    public final NetworkType type;

    f(NetworkType type) {
        this.type = type;
    }

    public NetworkType c() {
        return type;
    }

    public String getName() {
        return type.name();
    }

    public ServiceProvider getProvider() {
        return ServiceProvider.current();
    }

    static f current() {
        return new f(NetworkType.current());
    }
}
