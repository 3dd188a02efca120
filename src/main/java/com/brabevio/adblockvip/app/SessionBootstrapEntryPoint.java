/*
 * Exposes the singleton-scoped AuthRepository through a Hilt entry point, so code outside
 * constructor injection can fetch it from the application component.
 */
package com.brabevio.adblockvip.app;

import com.brabevio.adblockvip.app.data.repository.AuthRepository;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@EntryPoint
@InstallIn(SingletonComponent.class)
public interface SessionBootstrapEntryPoint {
    AuthRepository authRepository();
}
