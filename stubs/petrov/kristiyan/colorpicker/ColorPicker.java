package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the colour-picker library, which no registry here serves: the project's own small
 * replacement, written from its callers. It shows a dialog with a row of swatches; a tap on one
 * reports that swatch's position and colour and closes the dialog, and closing it without a pick
 * reports onCancel.
 */
public class ColorPicker {

    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);

        void onCancel();
    }

    private static final int[] COLORS = {0xFFFFFFFF, 0xFFFFF59D, 0xFFA5D6A7, 0xFF90CAF9, 0xFFF48FB1, 0xFFFFCC80};

    private final Activity activity;
    private OnChooseColorListener listener;
    private AlertDialog dialog;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public void setOnChooseColorListener(OnChooseColorListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout swatches = new LinearLayout(activity);
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < COLORS.length; i++) {
            final int position = i;
            View swatch = new View(activity);
            swatch.setBackgroundColor(COLORS[i]);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onChooseColor(position, COLORS[position]);
                    }
                }
            });
            swatches.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        dialog = new AlertDialog.Builder(activity)
                .setView(swatches)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }
}
