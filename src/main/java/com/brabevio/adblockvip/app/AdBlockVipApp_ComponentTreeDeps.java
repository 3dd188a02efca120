package com.brabevio.adblockvip.app;

/**
 * Empty marker class with no members or behavior of its own.
 */
public final class AdBlockVipApp_ComponentTreeDeps {
}
