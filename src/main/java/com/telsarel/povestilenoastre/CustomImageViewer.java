/*
 * An activity that, on creation, inflates its layout and fills the myimage view with the
 * background_main drawable. It is registered as a click listener, but its onClick does nothing.
 */
package com.telsarel.povestilenoastre;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class CustomImageViewer extends Activity implements View.OnClickListener {

    private static final int MAX_IMAGE_COUNT = 1;

    int image_index=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_image_viewer);

        showImage();
    }

    // Show the image on screen
    private void showImage() {

        // The view is looked up after setContentView in onCreate; looked up earlier, findViewById
        // would find no layout to search.
        ImageView imageView=findViewById(R.id.myimage);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.background_main));
    }

    @Override
    public void onClick(View view) {}
}
