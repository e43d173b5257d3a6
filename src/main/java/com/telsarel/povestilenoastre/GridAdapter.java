package com.telsarel.povestilenoastre;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Display the list of stories.
 */

public class GridAdapter extends ArrayAdapter<List> {

    /**
     * This is our own custom constructor (it doesn't mirror a superclass constructor).
     * The context is used to inflate the layout file, and the list is the data we want
     * to populate into the lists.
     *
     * @param context        The current context. Used to inflate the layout file.
     * @param list A List of story items to display in a list
     */
    public GridAdapter(Context context, ArrayList<List> list) {
        // Here, we initialize the ArrayAdapter's internal storage for the context and the list.
        // the second argument is used when the ArrayAdapter is populating a single TextView.
        // Because this is a custom adapter for a TextView and an ImageView, the adapter is not
        // going to use this second argument, so it can be any value. Here, we used 0.
        super(context, 0, list);
    }
    /**
     * convertView is reused when the grid recycles a cell. Every field, including visibility, must
     * therefore be set on each call, or a cell keeps values from an earlier item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Check if the existing view is being reused, otherwise inflate the view
        View listItemView = convertView;
        if (listItemView == null) {
            // attachToRoot is false because the GridView adds the returned view itself.
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.content_main, parent, false);
        }
        // Get the {@link List} item located at this position in the list
        List currentStory = getItem(position);

        // get the imageview, set it img and set it visibility
        ImageView storyImageView = listItemView.findViewById(R.id.story_left_img);

        // Visibility is set in both branches so a recycled cell left GONE by a text-only item
        // shows its image again.
        if(currentStory.hasImage()) {
            storyImageView.setImageResource(currentStory.getImageResourceId());
            // Make sure the view is visible
            storyImageView.setVisibility(View.VISIBLE);
        } else {
            // Otherwise hide the ImageView (set visibility to GONE)
            storyImageView.setVisibility(View.GONE);
        }
        // get the text view, set it text
        TextView textLeftView = listItemView.findViewById(R.id.text_left);
        textLeftView.setText(currentStory.getTitle());
        return listItemView;
    }
}
