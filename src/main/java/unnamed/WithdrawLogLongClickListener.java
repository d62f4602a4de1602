/*
 * On a long press, stores the pressed row's WithdrawLogItem on the fragment and opens a confirm
 * dialog whose two buttons both go to the fragment's confirmOnClickListener.
 */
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

    public WithdrawLogLongClickListener(WithdrawLogFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedWithdrawLogItem = (WithdrawLogItem) parent.getItemAtPosition(position);

        DialogFactory.createConfirmDialog(fragment.getActivity(), "删除提示", "确认要删除提现记录？", fragment.confirmOnClickListener, fragment.confirmOnClickListener).show();

        // Returning true consumes the long press, so no ordinary item click follows.
        return true;
    }
}
