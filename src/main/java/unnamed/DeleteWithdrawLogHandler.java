package unnamed;

import android.widget.Toast;

import com.galdedor.android.R;
import com.galdedor.android.adapter.WithdrawLogAdapter;
import com.galdedor.android.fragment.WithdrawLogFragment;
import com.galdedor.android.network.GrassResponse;
import com.xalab.app.activity.BaseActivity;

import org.apache.http.Header;

/**
 * 删除提现记录的回调
 */
public final class DeleteWithdrawLogHandler extends JsonResponseHandler {
    private WithdrawLogFragment fragment;

    public DeleteWithdrawLogHandler(WithdrawLogFragment P_fragment) {
        fragment = P_fragment;
    }

    @Override
    public final void onParsed(int P_statusCode, Header[] P_headers, GrassResponse P_response, Object P_parsedResult) {
        ((BaseActivity) fragment.getActivity()).hideProgressDialog();
        if (P_response.code == 1) {
            Toast.makeText(fragment.getActivity(), "删除成功", Toast.LENGTH_SHORT).show();

            fragment.withdraw_log_list.setAdapter(new WithdrawLogAdapter(fragment.getActivity(), null, R.layout.item_of_paged_list_pending, fragment.getArguments().getInt("status")));
        } else {
            Toast.makeText(fragment.getActivity(), P_response.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(int P_statusCode, Header[] P_headers, byte[] P_body, Throwable P_error) {
        ((BaseActivity) fragment.getActivity()).hideProgressDialog();
        if (P_error != null && P_error instanceof GrassResponse.GrassHttpResponseException) {
            Toast.makeText(fragment.getActivity(), P_error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), "删除记录失败，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
