/*
 * Keeps one process-wide object that answers whether images should load, combining the stored
 * "show_images" preference with the current network type. Reads go through a PrefsHelper built on
 * the application instance, writes go through PrefsHelper's static editor, and every public method
 * is synchronized on the single instance.
 */
package unnamed;

import android.content.SharedPreferences;

import com.galdedor.android.TgApplication;
import com.xalab.app.util.NetworkUtils;

/**
 * 图片加载行为的配置项管理器（单例）
 */
public final class ImageLoadSettings {
    private static ImageLoadSettings instance;
    private PrefsHelper prefs = new PrefsHelper(TgApplication.getInstance());

    /**
     * 获取单例的静态方法。
     */
    public static synchronized ImageLoadSettings getInstance() {
        if (instance == null) {
            instance = new ImageLoadSettings();
        }
        return instance;
    }

    private ImageLoadSettings() {
    }

    /**
     * 根据本地配置项和网络状态，返回当前是否应该加载图片。
     *
     * @return 为true表示应该加载图片
     */
    public synchronized boolean shouldLoadImages() {
        // Images load whenever the preference is on, or on any network that isMobileNetwork does
        // not report as mobile; only a mobile network with the preference off, which is the
        // default, blocks them.
        return prefs.getBoolean("show_images", false) || !NetworkUtils.isMobileNetwork();
    }

    /**
     * 设置本地配置项：是否显示图片。
     *
     * @param isShow 是否显示图片
     */
    public synchronized void setShowImages(boolean isShow) {
        // 仅在值发生变化时才写入
        if (isShow != isShowImagesEnabled()) {
            SharedPreferences.Editor editor = PrefsHelper.getEditor();
            editor.putBoolean("show_images", isShow);
            // commit() writes synchronously, so the next read sees the new value.
            editor.commit();
        }
    }

    /**
     * 返回本地配置项：是否显示图片。与{@link #setShowImages(boolean)}对应，不考虑网络状态。
     *
     * @return 本地配置项的值
     */
    public synchronized boolean isShowImagesEnabled() {
        return prefs.getBoolean("show_images", false);
    }
}
