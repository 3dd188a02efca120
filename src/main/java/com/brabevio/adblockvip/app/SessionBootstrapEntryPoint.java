package com.brabevio.adblockvip.app;

import com.brabevio.adblockvip.app.data.repository.AuthRepository;

/**
 * Accessor interface through which the shared AuthRepository instance is obtained.
 */
public interface SessionBootstrapEntryPoint {
    AuthRepository authRepository();
}
