package com.telsarel.povestilenoastre;

public class List {
    /**
     * Marks items built with the text-only constructor. hasImage compares against it, so a
     * resource id equal to -1 would count as no image.
     */
    private static final int NO_IMAGE_PROVIDED = -1;
    // Title of the item
    private String mString1;
    // Image identifier of the image
    private int mImageResourceId2 = NO_IMAGE_PROVIDED;

    /**
     * Public Constructor for a single item
     *
     * @param imageResourceId  Drawable reference ID of the item's image
     * @param string1 Text string representing the current item
     */
    public List(int imageResourceId, String string1) {
        mImageResourceId2 = imageResourceId;
        mString1 = string1;
    }

    /**
     * The image id stays at NO_IMAGE_PROVIDED, so hasImage returns false for these items.
     */
    public List(String string1) {
        mString1 = string1;
    }

    // Get the item title
    public String getString1() {

        return mString1;
    }

    // Get the Image ID after the views are initialized
    public int getmImageResourceId2() {
        return mImageResourceId2;
    }

    /**
     * Returns whether or not there is an image for this item.
     */
    public boolean hasImage() {
        return mImageResourceId2 != NO_IMAGE_PROVIDED;
    }
}
