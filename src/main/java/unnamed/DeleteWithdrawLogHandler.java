/*
 * Handles the reply to a request to delete one withdraw record, sent from WithdrawLogFragment.
 * Both callbacks first hide the host activity's progress dialog and then report the result with a
 * toast, so the host activity must be a BaseActivity.
 */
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

    public DeleteWithdrawLogHandler(WithdrawLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onParsed(int statusCode, Header[] headers, GrassResponse response, Object parsedResult) {
        ((BaseActivity) fragment.getActivity()).hideProgressDialog();
        // A code of 1 marks success; any other code shows the server's message and leaves the list
        // as it is.
        if (response.code == 1) {
            Toast.makeText(fragment.getActivity(), "删除成功", Toast.LENGTH_SHORT).show();

            // On success the list gets a new adapter built with a null item list, the pending-item
            // layout and the fragment's "status" argument.
            fragment.withdraw_log_list.setAdapter(new WithdrawLogAdapter(fragment.getActivity(), null, R.layout.item_of_paged_list_pending, fragment.getArguments().getInt("status")));
        } else {
            Toast.makeText(fragment.getActivity(), response.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        ((BaseActivity) fragment.getActivity()).hideProgressDialog();
        // Only a GrassResponse.GrassHttpResponseException has its own message shown; any other
        // error, or a null one, gets the fixed text.
        if (error != null && error instanceof GrassResponse.GrassHttpResponseException) {
            Toast.makeText(fragment.getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(fragment.getActivity(), "删除记录失败，请稍后重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
