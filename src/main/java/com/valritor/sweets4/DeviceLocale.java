package com.valritor.sweets4;

import java.util.Locale;

/**
 * The device's language, as a locale tag such as "en_US".
 */
abstract class DeviceLocale {
    public static String get() {
        // Locale.toString joins language and country with an underscore, and the country part can
        // be absent.
        return Locale.getDefault().toString();
    }
}
