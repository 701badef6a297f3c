// Stand-in for the EWan super SDK pay listener.
package cn.ewan.supersdk.open;

public interface SuperPayListener {
    void onComplete();
    void onCancel();
    void onFail(String msg);
}
