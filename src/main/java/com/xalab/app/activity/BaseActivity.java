/*
 * Gives every screen a titled action bar, one reused progress dialog, an error page that swaps out
 * the whole content, and a text setter. It also makes the Up arrow close the screen and passes key
 * presses through an overridable hook. The progress dialog is built lazily on the first show and
 * kept for the activity's life. Because showErrorPage replaces the content view, onRefreshClick
 * rebuilds the screen by recreating the activity.
 */
package com.xalab.app.activity;

import android.app.ProgressDialog;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdedor.android.R;

/**
 * Base of every screen: action bar title, a progress dialog, the error page and text helpers.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;

    /**
     * Shows the action bar with the given title and returns it (null when the theme has none).
     */
    public ActionBar showActionBar(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.show();
        }
        return actionBar;
    }

    public void showProgressDialog(String message) {
        // Built once; later calls only change the message, so a call while it is showing just
        // updates the text.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            // Back and outside taps cannot dismiss it; it stays up until hideProgressDialog.
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The screen's content view, which screens hide while they load.
     */
    public View getTopView() {
        // android.R.id.content is the frame that holds the view from setContentView, and child 0
        // is that view. Before setContentView it has no child, and this returns null.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Replaces the content with the error page: the message and a refresh button that calls
     * {@link #onRefreshClick(View)}.
     */
    public void showErrorPage(String message) {
        // Views looked up earlier are no longer on screen after this. tg_error must contain
        // error_message, or setViewText fails.
        setContentView(R.layout.tg_error);
        setViewText(R.id.error_message, message);
    }

    /**
     * Called by the error page's refresh button; screens override it to reload themselves.
     */
    public void onRefreshClick(View v) {
        // recreate runs the lifecycle again, so onCreate rebuilds the original content.
        recreate();
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not in the current layout.
     */
    public void setViewText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    /**
     * The action bar's Up arrow closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes key presses through onPanelKeyDown so subclasses can override that hook; by
        // default it falls back to the normal handling.
        return onPanelKeyDown(keyCode, event);
    }

    protected boolean onPanelKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
