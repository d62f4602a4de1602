/*
 * Click listener that tells the NoticeItemView given at construction to show its content, no
 * matter which view was actually clicked.
 */
package unnamed;

import android.view.View;

import com.galdedor.android.view.NoticeItemView;

/**
 * 展开通知详情的监听器
 * 
 */
public final class NoticeExpandListener implements View.OnClickListener {
    private NoticeItemView view;

    public NoticeExpandListener(NoticeItemView view) {
        this.view = view;
    }
    
    @Override
    public final void onClick(View v) {
        view.showContent();

    }
}
