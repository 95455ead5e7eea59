package com.evrolio.zjzcamera.model;

import java.io.Serializable;

/**
 * A photo size: its name, width and height in millimetres and in pixels, and its group.
 */
public class PicSize implements Serializable {
    public static final int VISA = 0;
    public static final int ID = 1;

    public final String name;
    public final int widthMm;
    public final int heightMm;
    public final int widthPx;
    public final int heightPx;
    public final int group;

    public PicSize(String name, int widthMm, int heightMm, int widthPx, int heightPx, int group) {
        this.name = name;
        this.widthMm = widthMm;
        this.heightMm = heightMm;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.group = group;
    }
}
