/*
 * Request outcome states, each with an integer code that getCode returns.
 */
package cn.dalvotor.control.reporter.http;

/**
 * 访问状态
 */
public enum HttpAccessStatus
{
	Timeout(-2), Error(-1), NotDone(0), Done(1);

	private HttpAccessStatus(int code)
	{
		Code = code;
	}

	private int Code;

	public int getCode()
	{
		return Code;
	}

	public static HttpAccessStatus valueOf(int code)
	{
		// Only -1, 0 and 1 are mapped back; any other code gives null.
		switch (code)
		{
		case -1:
			return HttpAccessStatus.Error;
		case 0:
			return HttpAccessStatus.NotDone;
		case 1:
			return HttpAccessStatus.Done;
		default:
			return null;
		}
	}
}
