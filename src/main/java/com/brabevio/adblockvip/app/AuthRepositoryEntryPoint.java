package com.brabevio.adblockvip.app;

import com.brabevio.adblockvip.app.data.repository.AuthRepository;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Lets code that Hilt does not inject fetch AuthRepository from the application-level graph.
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
public interface AuthRepositoryEntryPoint {
    AuthRepository authRepository();
}
