/*
 * Holds just the address of one presentation page's image, set at construction and only read
 * afterwards.
 */
package com.tortevo.leo.leodiary.Model;

/**
 * One presentation page, shown by PresentationAdapter from its image address.
 */
public class PresentationData {
    String imgUrl;

    public PresentationData(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
