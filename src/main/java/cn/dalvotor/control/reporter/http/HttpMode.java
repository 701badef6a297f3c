/*
 * HTTP request method, with a numeric code and the method name as its text.
 */
package cn.dalvotor.control.reporter.http;

/**
 * http访问请求方式
 */
public enum HttpMode
{

	Get(1), Post(2);

	private HttpMode(int code)
	{
		Code = code;
	}

	private int Code;

	public int getCode()
	{
		return Code;
	}

	@Override
	public String toString()
	{
		// Any mode whose code is not Get's prints as "POST".
		return getCode() == Get.getCode() ? "GET" : "POST";
	}
}
