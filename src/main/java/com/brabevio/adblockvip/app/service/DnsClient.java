/*
 * Marker annotation kept in class files but not visible through reflection at run time.
 */
package com.brabevio.adblockvip.app.service;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DnsClient {
}
