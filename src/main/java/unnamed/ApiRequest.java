/*
 * Builds a request URL from a base address and a method name. create() derives a token as the
 * lowercase hex MD5 of the method joined with a fixed suffix, then seeds a RequestParams with
 * method, token and the static appVersion and osName in the body group. Callers chain addParam()
 * for query parameters and finish with build(), which hands the URL, the parameters and a new
 * ParamEncryptor to GrassApi.appendParams. appVersion and osName are shared static state and must
 * be set before create() is called, or nulls are stored.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 非常简单的构建请求链接的工具类。
 */
public final class ApiRequest {
    public static String appVersion;
    public static String osName;
    private String url;
    private String method;
    private String token;
    private RequestParams params;

    private ApiRequest() {
    }

    public static ApiRequest create(String url, String method) {
        ApiRequest instance = new ApiRequest();

        instance.url = url;

        instance.method = method;
        //token根据method进行MD5摘要运算
        if (!TextUtils.isEmpty(instance.method)) {
            String toBeEncrypted = instance.method + "." + "TOKEN_SALT";

            try {
                MessageDigest md5Digest = MessageDigest.getInstance("MD5");

                byte[] bsDigest = md5Digest.digest(toBeEncrypted.getBytes("UTF-8"));

                StringBuilder sbToken = new StringBuilder();
                for (int i = 0; i < bsDigest.length; i++) {
                    // %02x pads each byte to two hex digits, and a negative byte such as -1 prints
                    // as ff, so the 16-byte digest always gives a 32-character token.
                    sbToken.append(String.format("%02x", bsDigest[i]));
                }
                instance.token = sbToken.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        instance.params = new RequestParams();
        instance.params.addParam("method", method, false);
        instance.params.addParam("token", instance.token, false);
        instance.params.addParam("version", appVersion, false);
        instance.params.addParam("os", osName, false);

        return instance;
    }

    /**
     * 支持链式调用来设置参数，例如addParam(...).addParam(...).build();
     */
    public final ApiRequest addParam(String name, String value) {
        // Always goes to the query group, unlike the four fixed parameters set in create(), which
        // go to the body group.
        params.addParam(name, value, true);
        return this;
    }

    public final String build() {
        return GrassApi.appendParams(url, params, new ParamEncryptor());
    }
}
