/*
 * Lists the font files named in fontNames, showing each name without its extension and rendered in
 * its own typeface from the assets folder inputfont/. RecyclerView inflates a font_list_row per
 * cell and onBindViewHolder fills it and sets the click handler. Tapping or long-pressing a row
 * reloads that font and passes its asset path and Typeface to createOrEditAlert.changeTypeface.
 */
package com.evlalor.stickynotes.apps2019.AppContent.Adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalor.stickynotes.apps2019.AppContent.Activities.createOrEditAlert;
import com.evlalor.stickynotes.apps2019.R;

import java.util.ArrayList;

public class FontListAdapter2 extends RecyclerView.Adapter<FontListAdapter2.ViewHolder> {


    ArrayList<String> fontNames;
    ArrayList<Integer> fontIds;
    Activity hostActivity;
    private Activity activity;
    /**
     * One field for all rows, rewritten by every bind and click, so it only ever holds the last
     * typeface loaded.
     */
    private Typeface tf;

    public FontListAdapter2(Activity hostActivity, ArrayList<String> fontNames, ArrayList<Integer> fontIds) {
        this.hostActivity = hostActivity;
        this.fontNames = fontNames;
        this.fontIds = fontIds;
    }

    @Override
    public FontListAdapter2.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        FontListAdapter2.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        view = inflater.inflate(R.layout.font_list_row, viewGroup, false);
        viewHolder = new FontListAdapter2.ViewHolder(view);
        activity = new Activity();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final FontListAdapter2.ViewHolder holder, final int position) {
        // hide the extension from view
        String nameWithExt = fontNames.get(position);
        // Strips text after the last dot only when that dot is past index 0: sans.bold.ttf, last
        // dot at 9, shows as sans.bold, while a name without a dot is shown unchanged.
        String nameWithoutExt = nameWithExt;
        if (nameWithExt != null && nameWithExt.lastIndexOf(".") > 0) {
            nameWithoutExt = nameWithExt.substring(0, nameWithExt.lastIndexOf("."));
        }

        holder.txtFontName.setText(nameWithoutExt);

        // The asset is read on every bind; a name with no matching file under inputfont/ makes
        // createFromAsset throw.
        tf = Typeface.createFromAsset(hostActivity.getAssets(), "inputfont/" + fontNames.get(position));
        holder.txtFontName.setTypeface(tf);

        holder.setClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int clickedPosition, boolean isLongClick) {

                // Relies on the bind-time position rather than clickedPosition, and reloads
                // because the shared tf may now hold another row's font.
                tf = Typeface.createFromAsset(hostActivity.getAssets(), "inputfont/" + fontNames.get(position));
                createOrEditAlert.changeTypeface("inputfont/" + fontNames.get(position), tf);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontNames.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public TextView txtFontName;
        private ItemClickListener clickListener;

        public ViewHolder(View itemView) {
            super(itemView);
            txtFontName = (TextView) itemView.findViewById(R.id.fontname);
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
            // True consumes the long press so no second onClick follows; the handler ignores the
            // flag.
            clickListener.onClick(view, getPosition(), true);
            return true;
        }
    }
}
