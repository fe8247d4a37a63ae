package com.evteto.bean.home;

/**
 * 首页的轮播图：图片 turn_image 与跳转链接 turn_image_url
 */
public class Bannerpic {
}
