package com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper;

import com.bratato.wechatmeetingassistant.app.App;

/**
 * The selector's screen size, through the app's ScreenUtils with the application context.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return com.bratato.wechatmeetingassistant.utils.ScreenUtils.getScreenWidth(App.getAppContext());
    }
}
