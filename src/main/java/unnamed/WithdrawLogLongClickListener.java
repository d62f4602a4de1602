package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.galdedor.android.fragment.WithdrawLogFragment;
import com.galdedor.android.model.WithdrawLogItem;

/**
 * 绑定长按item的控件事件
 */
public final class WithdrawLogLongClickListener implements AdapterView.OnItemLongClickListener {
    private WithdrawLogFragment fragment;

    public WithdrawLogLongClickListener(WithdrawLogFragment P_fragment) {

        fragment = P_fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> P_parent, View P_view, int P_position, long P_id) {
        fragment.selectedWithdrawLogItem = (WithdrawLogItem) P_parent.getItemAtPosition(P_position);

        DialogFactory.createConfirmDialog(fragment.getActivity(), "删除提示", "确认要删除提现记录？", fragment.confirmOnClickListener, fragment.confirmOnClickListener).show();

        return true;
    }
}
