package com.example.useflashlight.wallpaper;

/**
 * One wallpaper of the API's list; fastjson fills {@code data} with the image URL.
 */
public class WallPaperBean {
    /**
     * The name has to match the JSON key that fastjson maps through setData.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
