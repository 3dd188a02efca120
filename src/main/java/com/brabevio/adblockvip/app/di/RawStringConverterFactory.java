package com.brabevio.adblockvip.app.di;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converts response body directly to String without touching it.
 * Request bodies are NOT converted here.
 */
public final class RawStringConverterFactory extends Converter.Factory {

    public static final RawStringConverterFactory INSTANCE = new RawStringConverterFactory();

    private RawStringConverterFactory() { }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type,
            Annotation[] annotations,
            Retrofit retrofit
    ) {
        // Only an exact String type matches. Returning null lets Retrofit fall through to the next
        // converter factory.
        if (type.equals(String.class)) {
            // Reads the whole body into memory at once.
            return ResponseBody::string;
        }
        return null;
    }
}
