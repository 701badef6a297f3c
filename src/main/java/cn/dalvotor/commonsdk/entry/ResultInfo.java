package cn.dalvotor.commonsdk.entry;

/**
 * 服务端返回结果
 */
public class ResultInfo {
	public int code;// 0 为成功
	public String msg;
	/**
	 * data stays raw JSON text for the caller to parse. It is null if never set.
	 */
	public String data;// data 的 json 文本

	@Override
	public String toString() {
		return "ResultInfo [code=" + code + ", msg=" + msg + ", data=" + data + "]";
	}
}
