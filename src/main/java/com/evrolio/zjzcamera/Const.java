/*
 * Holds the one fixed table of photo sizes: the size lists filter allPicList by group, and
 * picSizeList takes the head of that table.
 */
package com.evrolio.zjzcamera;

import com.evrolio.zjzcamera.model.PicSize;

import java.util.Arrays;
import java.util.List;

public class Const {

    /**
     * Every size, ID photos first; the first four are the common ones of the photo tab.
     */
    public static final List<PicSize> allPicList = Arrays.asList(
            new PicSize("一寸", 25, 35, 295, 413, PicSize.ID),
            new PicSize("二寸", 35, 49, 413, 579, PicSize.ID),
            new PicSize("小一寸", 22, 32, 260, 378, PicSize.ID),
            new PicSize("身份证", 26, 32, 358, 441, PicSize.ID),
            new PicSize("小二寸", 35, 45, 413, 531, PicSize.ID),
            new PicSize("大一寸", 33, 48, 390, 567, PicSize.ID),
            new PicSize("驾驶证", 22, 32, 260, 378, PicSize.ID),
            new PicSize("社保卡", 26, 32, 358, 441, PicSize.ID),
            new PicSize("护照", 33, 48, 390, 567, PicSize.ID),
            new PicSize("港澳通行证", 33, 48, 390, 567, PicSize.ID),
            new PicSize("美国签证", 51, 51, 600, 600, PicSize.VISA),
            new PicSize("日本签证", 45, 45, 531, 531, PicSize.VISA),
            new PicSize("申根签证", 35, 45, 413, 531, PicSize.VISA),
            new PicSize("英国签证", 35, 45, 413, 531, PicSize.VISA),
            new PicSize("韩国签证", 35, 45, 413, 531, PicSize.VISA),
            new PicSize("泰国签证", 35, 45, 413, 531, PicSize.VISA));

    /**
     * A view over indexes 0 to 3 of allPicList (一寸 to 身份证), not a copy. Like the list under it, it
     * cannot grow or shrink, and reordering allPicList changes what it holds.
     */
    public static final List<PicSize> picSizeList = allPicList.subList(0, 4);
}
