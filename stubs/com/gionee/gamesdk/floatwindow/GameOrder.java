// Stand-in for the Jinli (gionee) game SDK order.
package com.gionee.gamesdk.floatwindow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GameOrder {
    public String mOutOrderNo, mSubject, mTotalFee, mSubmitTime;

    public static String getSubmitTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
