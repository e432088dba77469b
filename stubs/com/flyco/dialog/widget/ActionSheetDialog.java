// Stand-in for FlycoDialog's ActionSheetDialog (com.flyco.dialog.widget), not served on Maven
// Central: a bottom sheet of items and a cancel row, with the setters the app calls.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickListener;

public class ActionSheetDialog extends Dialog {
    private final String[] items;
    private boolean titleShow = true;
    private String title = "";
    private String cancelText = "Cancel";
    private float cancelTextSize = 18;
    private float itemTextSize = 18;
    private int cancelTextColor = Color.BLACK;
    private int itemTextColor = Color.BLACK;
    private LayoutAnimationController layoutAnimation;
    private OnOperItemClickListener listener;

    /**
     * animateView is the view the sheet animates from; it is not used here.
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items;
    }

    public ActionSheetDialog title(String title) { this.title = title; return this; }

    public ActionSheetDialog isTitleShow(boolean show) { titleShow = show; return this; }

    public ActionSheetDialog cancelText(String text) { cancelText = text; return this; }

    public ActionSheetDialog cancelTextSize(float sp) { cancelTextSize = sp; return this; }

    public ActionSheetDialog itemTextSize(float sp) { itemTextSize = sp; return this; }

    public ActionSheetDialog cancelTextColor(int color) { cancelTextColor = color; return this; }

    public ActionSheetDialog itemTextColor(int color) { itemTextColor = color; return this; }

    public ActionSheetDialog layoutAnimation(LayoutAnimationController animation) { layoutAnimation = animation; return this; }

    public void setOnOperItemClickL(OnOperItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        Context c = getContext();
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (titleShow) {
            root.addView(row(title, itemTextSize, Color.GRAY));
        }
        ListView list = new ListView(c);
        list.setAdapter(new ArrayAdapter<String>(c, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
                tv.setTextColor(itemTextColor);
                return tv;
            }
        });
        // layoutAnimation stays null unless the caller sets one, so the item list appears without
        // animation; FlycoDialog's sheet sets a default layout animation.
        list.setLayoutAnimation(layoutAnimation);
        list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            if (listener != null) {
                listener.onOperItemClick(parent, view, position, id);
            }
        });
        root.addView(list);
        TextView cancel = row(cancelText, cancelTextSize, cancelTextColor);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel);
        setContentView(root);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        super.show();
    }

    private TextView row(String text, float sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getContext().getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
