package cn.dalvotor.control.reporter.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * http 请求
 */
public class HttpRequest {

    private static final String FORM = "application/x-www-form-urlencoded; charset=UTF-8";

    /**
     * 表单 POST
     * 
     * @return 返回内容
     */
    public static String post(String url, Map<String, String> form) throws IOException {
        // The form is encoded before connecting, so a null form fails in encode before any request
        // is sent.
        return send(url, encode(form), FORM, null);
    }

    /**
     * 发送请求,body 为 null 时用 GET,sign 不为空时放在请求头 sign 中
     * 
     * @return 返回内容,状态码不是 2xx 时抛出 IOException
     */
    public static String send(String url, String body, String contentType, String sign) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Both timeouts are 10 seconds, so a stalled server ends in an exception instead of a
            // hung thread.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (sign != null) {
                // The sign travels as a request header, not in the body.
                conn.setRequestProperty("sign", sign);
            }
            if (body != null) {
                // Method, output flag and headers must be set before getOutputStream, which starts
                // the request.
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            // Any non-2xx status, 3xx included, becomes an IOException, so callers never see an
            // error body.
            if (status / 100 != 2) {
                throw new IOException("http " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) != -1;) {
                buf.write(b, 0, n);
            }
            in.close();
            // The reply is decoded as UTF-8 whatever charset the server declares.
            return buf.toString("UTF-8");
        } finally {
            // Runs on success and on failure, so the connection is always released.
            conn.disconnect();
        }
    }

    /**
     * 参数转为 key=value&... 的 UTF-8 url 编码
     */
    public static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value is sent as an empty value, for example "key=".
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8"));
        }
        return sb.toString();
    }
}
