// Stand-in for the ZhangYue pay SDK listener.
package com.zhangyue.pay;

public interface PayListener {
    void onPayError(int code, String msg);
}
