package com.evteto.bean.home;

/**
 * 首页的链接地址
 */
public class Gourl {
}
