// Stand-in for the Jinli (gionee) game SDK string helper.
package com.jinli.util;

import java.util.UUID;

public class StringUtil {
    public static String randomStr() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
