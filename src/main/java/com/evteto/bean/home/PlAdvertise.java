/*
 * Any bean that implements both getters can feed the banner; both values come back as unchecked
 * text.
 */
package com.evteto.bean.home;

import java.io.Serializable;

/**
 * 轮播图广告：BannerFragment 显示 turn_image，点击时打开 turn_image_url。
 * Serializable, because the list travels in the fragment's arguments ("argument").
 */
public interface PlAdvertise extends Serializable {
	String getTurn_image();// 轮播图片

	String getTurn_image_url();// 跳转链接
}
