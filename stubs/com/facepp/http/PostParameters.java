// Stand-in for the Face++ SDK's PostParameters (the Face++ SDK can't be had): the image sent for
// detection.
package com.facepp.http;

public class PostParameters {
    private byte[] img;

    public PostParameters setImg(byte[] img) {
        this.img = img;
        return this;
    }

    byte[] getImg() {
        return img;
    }
}
