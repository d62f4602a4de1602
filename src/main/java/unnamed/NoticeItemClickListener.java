/*
 * Opens a notice's link in HtmlViewActivity on click, reading the url from the held
 * NoticeItemView's item rather than from the clicked view.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.galdedor.android.activity.HtmlViewActivity;
import com.galdedor.android.view.NoticeItemView;

/**
 * 通知中的链接点击事件的监听器
 * 
 */
public final class NoticeItemClickListener implements View.OnClickListener {
    private NoticeItemView view;

    public NoticeItemClickListener(NoticeItemView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens when the view has no item or the url is null or empty.
        if (view.mItem != null && !TextUtils.isEmpty(view.mItem.url)) {
            Intent intent = new Intent(view.getContext(), HtmlViewActivity.class);
            intent.setData(Uri.parse(view.mItem.url));
            view.getContext().startActivity(intent);
        }

    }
}
