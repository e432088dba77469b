/*
 * Shows toasts through two reused Toast objects, one plain and one with an icon, each built on
 * first use from the static context. setContext must run before the first show. Both show methods
 * share lastMessage, currentTime and lastShowTime, so a message shown by one counts as the last
 * message for the other. Later calls change only the text, so the icon and styling stay those of
 * the first build.
 */
package com.syvazo.common.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.syvazo.common.R;


public class ToastUtil {
    private static Context context;

    public static void setContext(Context context){
        ToastUtil.context = context;
    }

    protected static Toast textToast;
    protected static Toast iconToast;

    public static void showToast(String msg) {
        // The first call leaves lastMessage null, so the next call with the same text takes the
        // new-text path and is shown.
        if (textToast == null) {
            textToast = buildTextToast(msg);
            textToast.show();
        } else {
            currentTime = System.currentTimeMillis();
            // A repeated non-empty message is shown again only if the clock has advanced. For
            // example, if last shown at 5000, a call at 5000 is skipped and a call at 5001 is
            // shown.
            if (!TextUtils.isEmpty(msg) && msg.equals(lastMessage)) {
                if (currentTime - lastShowTime > 0) {
                    textToast.show();
                }
            } else {
                lastMessage = msg;
                textToast.setText(msg);
                textToast.show();
            }
        }

        // Set on every call, including skipped ones and the first build.
        lastShowTime = currentTime;
    }

    public static void showIconToast(String msg, int iconId) {
        if (iconToast == null) {
            iconToast = buildIconToast(msg, iconId);
            iconToast.show();
        }else {
            currentTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(msg) && msg.equals(lastMessage)) {
                if (currentTime - lastShowTime > 0) {
                    iconToast.show();
                }
            } else {
                lastMessage = msg;
                // Only the text changes, and the icon from the first build stays whatever iconId
                // is passed.
                iconToast.setText(msg);
                iconToast.show();
            }
        }

        lastShowTime = currentTime;
    }


    private static String lastMessage;
    private static long currentTime;
    private static long lastShowTime;

    private static Toast buildTextToast(String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // 64 dp in pixels, for example 128 px at density 2, used as the offset from the bottom
        // edge.
        int margin =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics());
        toast.setGravity(Gravity.BOTTOM,0,margin);
        // The cast and lookup depend on the default toast view being a LinearLayout that holds
        // android.R.id.message.
        LinearLayout linearLayout = (LinearLayout) toast.getView();
        linearLayout.setBackgroundResource(R.drawable.shape_toast_bg);
        TextView messageTextView = (TextView) linearLayout.findViewById(android.R.id.message);
        messageTextView.setTextSize(18);
        messageTextView.setGravity(Gravity.CENTER);
        messageTextView.setTextColor(Color.WHITE);
        messageTextView.setBackgroundColor(context.getResources().getColor(R.color.lucency));
        int padding =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        int paddingTB =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        linearLayout.setPadding(padding, paddingTB, padding, paddingTB);
        linearLayout.setGravity(Gravity.CENTER);
        return toast;
    }

    private static Toast buildIconToast(String msg, int resId) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout linearLayout = (LinearLayout) toast.getView();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(lp);
        linearLayout.setBackgroundResource(R.drawable.shape_toast_bg);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resId);
        // Index 0 puts the icon before the message text.
        linearLayout.addView(imageView,0);
        TextView messageTextView = (TextView) linearLayout.findViewById(android.R.id.message);
        messageTextView.setTextColor(Color.WHITE);
        messageTextView.setBackgroundColor(context.getResources().getColor(R.color.lucency));
        messageTextView.setTextSize(18);
        // The 20 dp top padding separates the text from the icon above it.
        messageTextView.setPadding(0, DensityUtil.dp2px(context, 20), 0, 0);
        messageTextView.setGravity(Gravity.CENTER);
        int paddingLR =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        int paddingTB =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        linearLayout.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
        linearLayout.setGravity(Gravity.CENTER);
        return toast;
    }


}
