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

    public UserPointHandler(Context P_context) {
        super(UserPoint.class);
        context = P_context;
    }

    @Override
    public void onParsed(int P_statusCode, Header[] P_headers, GrassResponse P_response, Object P_parsedResult) {
        if (P_parsedResult == null && P_response != null) {
            Toast.makeText(context, P_response.message, Toast.LENGTH_LONG).show();
        } else {
            onUserPoint((UserPoint) P_parsedResult);
        }
    }

    @Override
    public void onFailure(int P_statusCode, Header[] P_headers, byte[] P_body, Throwable P_error) {
        if (P_error != null && P_error instanceof GrassResponse.GrassHttpResponseException) {
            Toast.makeText(context, P_error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "刷新失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 回调函数，当成功获得积分时，将执行此方法。
     * @param P_userPoint 响应数据
     */
    protected abstract void onUserPoint(UserPoint P_userPoint);
}
