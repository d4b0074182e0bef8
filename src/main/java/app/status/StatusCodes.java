package app.status;

import app.registry.StatusRegistry;

public abstract class StatusCodes {

    public static final int DEFAULT_CODE = 0;

    static {
        // Reading DEFAULT_CODE alone does not run this block, because it is an inlined constant.
        StatusRegistry.register(0);
        StatusRegistry.register(1);
        StatusRegistry.register(2);
        StatusRegistry.register(3);
    }
}
