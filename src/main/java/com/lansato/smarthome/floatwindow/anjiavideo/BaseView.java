package com.lansato.smarthome.floatwindow.anjiavideo;

/**
 * Describe     ：View接口基类
 **/

public interface BaseView {

    /**
     * 展示加载对话框
     */
    void showProgress();

    /**
     * 展示消息
     *
     * @param pString 消息内容
     */
    void showMsg(String pString);

    /**
     * 隐藏加载进度对话框
     */
    void hideProgress();
}
