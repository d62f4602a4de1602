/*
 * Base for JSON response callbacks. onSuccess parses the raw body into a GrassResponse and passes
 * it to the subclass's onParsed, after first decrypting the payload and mapping it to a class when
 * one was given at construction. Any exception thrown while parsing, or inside onParsed itself, is
 * caught and passed to onFailure.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

/**
 * 接收json响应的处理器继承此类后只需要实现onParsed方法而非直接实现onSuccess方法。
 */
public abstract class JsonResponseHandler extends BaseResponseHandler {
    /**
     * Null when the no-argument constructor is used; onParsed then receives the raw payload
     * untouched.
     */
    private Class<?> responseClass;

    public JsonResponseHandler() {
    }

    /**
     * 传入目标类型，此类会自动进行反序列化
     */
    public JsonResponseHandler(Class<?> targetClass) {
        responseClass = targetClass;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Only status 200 is handled; any other status that reaches onSuccess calls neither
        // onParsed nor onFailure.
        if (statusCode == HttpStatus.SC_OK) {
            try {
                GrassResponse response = GrassResponse.parse(responseBody);
                // Decryption and mapping happen only when a class was given and the payload is a
                // JSON object; otherwise the payload, possibly null, is passed on as is.
                if (responseClass != null && response != null && response.payload != null && response.payload instanceof JSONObject) { //指定了类名
                    /**
                     * 先解密payload中的字段，再按照传入的class进行反序列化
                     */
                    ParamEncryptor.decryptAll((JSONObject) response.payload);
                    Object result = JSON.parseObject(response.payload.toString(), responseClass);
                    onParsed(statusCode, headers, response, result);
                } else if (response != null) {
                    onParsed(statusCode, headers, response, response.payload);
                } else {
                    // A null parse result is turned into a NullPointerException for onFailure.
                    onFailure(statusCode, headers, responseBody, new NullPointerException("Response is null"));
                }
            } catch (Throwable error) {
                onFailure(statusCode, headers, responseBody, error);
            }
        }
    }

    /**
     * 当解析响应（可能为响应体中不包含payload），或指定class进行反序列化之后，会执行此方法。
     */
    public abstract void onParsed(int statusCode, Header[] headers, GrassResponse parsedResult, Object parsedPayload);
}
