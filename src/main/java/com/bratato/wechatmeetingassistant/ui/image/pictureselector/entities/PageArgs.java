/*
 * Pairs a target page (picker, crop or review) with a Bundle of arguments for it.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities;

import android.os.Bundle;

/**
 * Page参数
 */
public class PageArgs {

    //region 类型
    public enum Page {
        /**资源选择器*/
        PictureSelector,
        /**裁剪*/
        Crop,
        /**确认选择*/
        Review
    }

    //endregion

    private Page page;
    /**
     * The Bundle may be null; neither field can be changed after construction.
     */
    private Bundle data;

    public PageArgs(Page page, Bundle data) {
        this.page = page;
        this.data = data;
    }

    public Page getPage() {
        return page;
    }

    public Bundle getData() {
        return data;
    }
}
