/*
 * Shows a grid of color swatches, one per ColorModel in the list, and sends the picked color to
 * createOrEditNote through its static setTextColor. RecyclerView calls onCreateViewHolder to
 * inflate a color_gridrow cell, then onBindViewHolder to paint the cell and attach a click
 * handler. The ViewHolder turns both taps and long presses into one ItemClickListener call
 * carrying the adapter position, so either gesture picks the color.
 */
package com.evlalor.stickynotes.apps2019.AppContent.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evlalor.stickynotes.apps2019.AppContent.Activities.createOrEditNote;
import com.evlalor.stickynotes.apps2019.AppContent.Model.ColorModel;
import com.evlalor.stickynotes.apps2019.R;

import java.util.ArrayList;

public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ViewHolder> {

    protected Activity hostActivity;
    /**
     * Kept by reference, so the grid shows whatever the caller's list holds; a caller that changes
     * the list must notify the adapter itself.
     */
    ArrayList<ColorModel> colors;

    public ColorListAdapter(Activity hostActivity, ArrayList<ColorModel> colors) {
        this.hostActivity = hostActivity;
        this.colors = colors;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        view = inflater.inflate(R.layout.color_gridrow, viewGroup, false);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        // Each bind replaces the holder's listener, so a recycled cell stops reporting the color
        // it showed before.
        viewHolder.imageView.setBackgroundColor(colors.get(i).getColor());
        viewHolder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {
                // Looks the color up by the position reported at click time, not the one bound
                // here; isLongClick is ignored.
                createOrEditNote.setTextColor(colors.get(position).getColor());
            }
        });

    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public ImageView imageView;
        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view_image_select);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            clickListener.onClick(view, getPosition(), false);
        }

        public void setClickListener(ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long press, so Android does not also fire onClick for
            // the same gesture.
            clickListener.onClick(view, getPosition(), true);
            return true;
        }
    }
}
