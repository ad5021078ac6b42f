/*
 * Callback that receives the clicked VideoBean together with its integer position.
 */
package com.valbezo.haihe.yangyubao.Interface;

import com.valbezo.haihe.yangyubao.javaBean.VideoBean;

public interface IVideoListClickCallBack {
    void doClick(VideoBean bean, int position);
}
