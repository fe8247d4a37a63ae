/*
 * Wraps one brand image string for the slot machine reel; toString prints it in brackets for log
 * output.
 */
package com.evteto.bean.tiger;

/**
 * 老虎机转动的品牌图片
 */

public class BrandList {
    //  brand_img (string): 转动的图片
    private String brand_img;

    public String getBrand_img() {
        return brand_img;
    }

    public void setBrand_img(String brand_img) {
        this.brand_img = brand_img;
    }

    @Override
    public String toString() {
        return "BrandList [brand_img=" + brand_img + "]";
    }
}
