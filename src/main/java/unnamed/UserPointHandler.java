/*
 * Base for callbacks that receive a user's points. The parent class maps the payload to UserPoint,
 * and this class hands it to the subclass through onUserPoint, while server errors and failures
 * become toasts on the given Context.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.galdedor.android.model.UserPoint;
import com.galdedor.android.network.GrassResponse;

import org.apache.http.Header;

/**
 * 获取用户积分的回调
 *
 * 当响应成功时，将自动实例化{@link com.galdedor.android.model.UserPoint}， 客户端可以在实现的方法中直接使用。
 *
 */
public abstract class UserPointHandler extends JsonResponseHandler {
    private Context context;

    public UserPointHandler(Context context) {
        super(UserPoint.class);
        this.context = context;
    }

    @Override
    public void onParsed(int statusCode, Header[] headers, GrassResponse response, Object parsedResult) {
        // A null result with a response means no payload came back, so the server's message is
        // shown. A non-object payload arrives unmapped, and the cast below then throws, which
        // JsonResponseHandler sends to onFailure.
        if (parsedResult == null && response != null) {
            Toast.makeText(context, response.message, Toast.LENGTH_LONG).show();
        } else {
            onUserPoint((UserPoint) parsedResult);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        // Only a GrassHttpResponseException has its own message shown; other errors get the fixed
        // text.
        if (error != null && error instanceof GrassResponse.GrassHttpResponseException) {
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "刷新失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 回调函数，当成功获得积分时，将执行此方法。
     * @param userPoint 响应数据
     */
    protected abstract void onUserPoint(UserPoint userPoint);
}
