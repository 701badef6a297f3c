package cn.dalvotor.control.image;

import cn.dalvotor.commonsdk.entry.ResultInfo;
import cn.dalvotor.control.reporter.http.HttpRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * sdk 服务端接口请求
 * 返回 {"code":int,"msg":String,"data":...}
 */
public class ApiClient {

	/**
	 * 表单 POST 公共参数与业务参数(同名时业务参数优先)
	 * 
	 * @return 结果,失败时 code 为 -1,不会为 null
	 */
	public static ResultInfo post(String url, HashMap<String, String> baseParams,
			HashMap<String, String> params) {
		ResultInfo result = new ResultInfo();
		try {
			// A non-JSON body, an http error or a missing "code" all land in the catch with code
			// -1.
			JSONObject json = new JSONObject(postForBody(url, baseParams, params));
			result.code = json.getInt("code");
			result.msg = json.optString("msg");
			Object data = json.opt("data");
			// An absent key and a JSON null both become null. Objects and arrays are kept as their
			// JSON text.
			result.data = data == null || data == JSONObject.NULL ? null : data.toString();
		} catch (Exception e) {
			result.code = -1;
			result.msg = "网络请求失败:" + e.getMessage();
		}
		return result;
	}

	/**
	 * 与 post 相同的请求,返回原始内容,失败时为空串
	 */
	public static String postForString(String url, HashMap<String, String> baseParams,
			HashMap<String, String> params) {
		try {
			return postForBody(url, baseParams, params);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * GET 请求,params 不为空时拼在地址后
	 * 
	 * @return 返回内容,失败时为 null
	 */
	public static String requestString(String url, HashMap<String, String> params) {
		try {
			if (params != null) {
				// Uses & when the url already carries a query string, so existing parameters are
				// kept.
				url = url + (url.contains("?") ? "&" : "?") + HttpRequest.encode(params);
			}
			return HttpRequest.send(url, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * POST json 内容,签名放在请求头 sign 中
	 */
	public static String postJson(String url, String json, String sign) {
		try {
			return HttpRequest.send(url, json, "application/json; charset=UTF-8", sign);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String postForBody(String url, HashMap<String, String> baseParams,
			HashMap<String, String> params) throws Exception {
		// A new map is built, so the callers' maps are never modified.
		HashMap<String, String> all = new HashMap<String, String>();
		if (baseParams != null) {
			all.putAll(baseParams);
		}
		if (params != null) {
			// params go in after baseParams, so they overwrite any base value with the same key.
			all.putAll(params);
		}
		return HttpRequest.post(url, all);
	}
}
