package com.telsarel.povestilenoastre;

public class List {
    /**
     * Marks items built with the text-only constructor. hasImage compares against it, so a
     * resource id equal to -1 would count as no image.
     */
    private static final int NO_IMAGE_PROVIDED = -1;
    // Title of the item
    private String mTitle;
    // Image identifier of the image
    private int mImageResourceId = NO_IMAGE_PROVIDED;

    /**
     * Public Constructor for a single item
     *
     * @param imageResourceId  Drawable reference ID of the item's image
     * @param title Text string representing the current item
     */
    public List(int imageResourceId, String title) {
        mImageResourceId = imageResourceId;
        mTitle = title;
    }

    /**
     * The image id stays at NO_IMAGE_PROVIDED, so hasImage returns false for these items.
     */
    public List(String title) {
        mTitle = title;
    }

    // Get the item title
    public String getTitle() {

        return mTitle;
    }

    // Get the Image ID after the views are initialized
    public int getImageResourceId() {
        return mImageResourceId;
    }

    /**
     * Returns whether or not there is an image for this item.
     */
    public boolean hasImage() {
        return mImageResourceId != NO_IMAGE_PROVIDED;
    }
}
