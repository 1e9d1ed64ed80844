/*
 * Holds one shared SimpleDateFormat with pattern "s", the unpadded second within the minute, so 7
 * seconds formats as "7".
 */
package com.chat.base.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DfTextUtils {
    public static SimpleDateFormat secondFormat = new SimpleDateFormat("s", Locale.getDefault());

}
