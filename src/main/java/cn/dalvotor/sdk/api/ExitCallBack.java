package cn.dalvotor.sdk.api;

/**
 * Answer of the exit dialog: 0 exit the game, 2 keep playing.
 */
public interface ExitCallBack {

    /**
     * Only codes 0 and 2 are described; other values have no defined meaning here.
     */
    void onFinish(String msg, int code);
}
