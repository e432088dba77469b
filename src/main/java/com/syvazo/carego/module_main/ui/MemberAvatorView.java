/*
 * Circular member avatar built on ConcentricRingLayout: a bold white text view with the member's
 * initials sits under an image view that Glide fills with a circle-cropped bitmap. setUserInfo
 * stores the uid, name and avatar URL and calls refreshAvator. That shows the text right away and
 * swaps in the image only when a URL is set and its bitmap arrives. setMe turns on an extra ring
 * and a small badge drawn in onDraw from the parent layout's ring geometry fields.
 */
package com.syvazo.carego.module_main.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvazo.carego.module_base.local.Translator;
import com.syvazo.carego.module_main.R;
import com.syvazo.common.util.DensityUtil;
import com.syvazo.common.util.Logger;
import com.syvazo.common.util.StringUtil;

public class MemberAvatorView extends ConcentricRingLayout {

    private Context context;
    private ImageView avatarImage;
    private TextView avatorText ;
    private String userName="";
    private String memberAvator="";
    private String uid="";
    /**
     * Default text size for the initials; TextView.setTextSize treats the value as sp.
     */
    private int defaultTextSize=24;
    private int textSize;
    private boolean isMe=false;
    /**
     * Last Glide target started by refreshAvator, kept so the next refresh can cancel it.
     */
    private CustomTarget<Bitmap> avatarTarget;
    /**
     * Badge text, translated once when the view is constructed and reused on every draw.
     */
    private String meText = Translator.translate(getResources().getString(R.string.main_me));
    public ImageView getImageView() {
        return avatarImage;
    }

    public String getMemberAvator() {
        return memberAvator;
    }

    public TextView getTextView() {
        return avatorText;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    private void setMemberAvator(String memberAvator) {
        this.memberAvator = memberAvator;
    }

    private void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public MemberAvatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);

    }

    private void initialize(Context context) {
        this.context = context;
        int padding= DensityUtil.dp2px(this.context,9);
        setPadding(padding,padding, padding, padding);
        this.textSize=defaultTextSize;
        // The text view is created first and the image view second, both sized to fill this layout
        // and centred.
        createTextView("");
        createImageView();

    }

    private TextView createTextView(String firstLetter) {
        avatorText = new TextView(context);
        avatorText.setTextSize(textSize);
        avatorText.setBackgroundResource(R.drawable.shape_member_avator_text_bg);
        avatorText.setTextColor(ContextCompat.getColor(context, R.color.white));
        avatorText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        addContent(avatorText);
        // The layout params are read back after addContent and cast to
        // RelativeLayout.LayoutParams, so they are only available once addContent has attached the
        // view.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatorText.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        avatorText.setGravity(Gravity.CENTER);
        avatorText.setLayoutParams(layoutParams);
        avatorText.setText(firstLetter);
        return avatorText;
    }


    private ImageView createImageView() {
        avatarImage = new ImageView(context);
        addContent(avatarImage);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatarImage.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        avatarImage.setLayoutParams(layoutParams);
        return avatarImage;
    }

    public void setUserInfo(String uid,String userName, String avatorUrl) {
        invalidate();
        Logger.debug(logTag,"setUserNameAndAvator: ");
        setUid(uid);
        setUserName(userName);
        setMemberAvator(avatorUrl);
        refreshAvator();
    }

    private void refreshAvator() {
        if (avatarTarget != null) {
            // Cancels the earlier load so a bitmap for the previous URL cannot land after the user
            // data changed, then blanks the image.
            Glide.with(MemberAvatorView.this).clear(avatarTarget);
        }
        avatarImage.setImageDrawable(null);
        // With no URL the text is the only content: the name passed through StringUtil.truncate
        // with limit 2, or, with no name, the first character of the uid (uid "42" gives "4", an
        // empty uid gives empty text).
        if (TextUtils.isEmpty(getMemberAvator())) {
            if (!TextUtils.isEmpty(getUserName())) {
                avatorText.setVisibility(View.VISIBLE);
                avatarImage.setVisibility(View.VISIBLE);
                avatorText.setText(TextUtils.isEmpty(getUserName())?"":String.valueOf(StringUtil.truncate(getUserName(), 2)));
            } else {
                avatorText.setVisibility(View.VISIBLE);
                avatarImage.setVisibility(View.VISIBLE);
                avatorText.setText(TextUtils.isEmpty(getUid())?"":String.valueOf(getUid().charAt(0)));
            }
        } else {
            // With a URL the initials act as a placeholder until onResourceReady hides them and
            // shows the bitmap; if the load fails, the initials stay visible.
            avatorText.setVisibility(View.VISIBLE);
            avatorText.setText(TextUtils.isEmpty(getUserName())?"":String.valueOf(StringUtil.truncate(getUserName(), 2)));
            Glide.with(MemberAvatorView.this).asBitmap().load(getMemberAvator()).circleCrop().into(avatarTarget = new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    avatorText.setVisibility(View.GONE);
                    avatarImage.setVisibility(View.VISIBLE);
                    avatarImage.setImageBitmap(resource);
                }


                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }
    }


    /**
     * Applies the new size and then refreshes the avatar content.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        avatorText.setTextSize(this.textSize);
        refreshAvator();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(isMe){
            // Half the outer stroke is taken off the radius so the stroke stays within the
            // diameter; e.g. diameter 100 and stroke 4 give radius 48, so the stroke covers 46 to
            // 50.
            canvas.translate(centerX, centerY);
            radius = (diameter / 2) - outerStrokeWidth / 2;
            ringPaint.setColor(getResources().getColor(R.color.white));
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(outerStrokeWidth);
            canvas.drawArc(new RectF(-radius, -radius, radius, radius), 0, 360, false, ringPaint);

            radius = (diameter / 2) - outerStrokeWidth / 2;
            ringPaint.setColor(getResources().getColor(R.color.main_member_item_border_3));
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(outerStrokeWidth);
            // The coloured arc starts at 54 degrees and sweeps 331, ending at 385 (that is, 25
            // degrees), so the white circle drawn first shows only between 25 and 54 degrees,
            // measured clockwise from three o'clock.
            canvas.drawArc(new RectF(-radius, -radius, radius, radius), 54, 331, false, ringPaint);
            canvas.translate(-centerX, -centerY);

            // "me" badge placed at the lower right of the inner circle
            int inCircleWidth = (int) ((layoutWidth - 2 * (sizeInset + innerStrokeWidth + middleStrokeWidth + outerStrokeWidth + innerStrokeWidth)) / 2);
            // inCircleWidth is half of what remains after taking the inset and stroke widths off
            // both sides, and a is that length times sqrt(2)/2, the x and y offset of its
            // 45-degree point; e.g. inCircleWidth 40 gives a = 28.
            int a = (int) (Math.sqrt(2) * 0.5 * inCircleWidth);
            // Shifts 8 px right and 6 px up from that point; the same shift is undone at the end
            // so later drawing uses the untranslated canvas.
            canvas.translate(layoutWidth / 2f + a + 8, layoutHeight / 2f + a - 6);
            Logger.debug(logTag, "onDraw: a:" + a + "/" + (layoutWidth / 2f + a) + "/w:" + layoutWidth + "/h:" + layoutHeight);
            // The badge is a 15 by 10 dp rounded rectangle with 3 dp corners, filled with
            // colorAccent.
            RectF rf = new RectF(0, 0, DensityUtil.dp2px(getContext(), 15), DensityUtil.dp2px(getContext(), 10));
            ringPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
            ringPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(rf, DensityUtil.dp2px(getContext(), 3), DensityUtil.dp2px(getContext(), 3), ringPaint);
            ringPaint.setColor(Color.WHITE);
            ringPaint.setStrokeWidth(3);
            ringPaint.setTextSize(DensityUtil.sp2px(getContext(), 7));
            Rect bounds = new Rect();

            ringPaint.getTextBounds(meText, 0, meText.length(), bounds);
            // Centres the text horizontally in the 15 dp badge, e.g. text 21 px wide in a 45 px
            // badge starts at 12 px, with the baseline 7 dp below the badge top.
            float x = (DensityUtil.dp2px(getContext(), 15) - ringPaint.measureText(meText)) * 0.5f;
            canvas.drawText(meText, x, DensityUtil.dp2px(getContext(), 7), ringPaint);
            canvas.translate(-(layoutWidth / 2f + a + 8), -(layoutHeight / 2f + a - 6));
        }
        // Each draw pass ends by rerunning refreshAvator, so the content is rebuilt from the
        // stored uid, name and URL on every redraw.
        refreshAvator();
    }

    public void setMe(boolean me) {
        // invalidate triggers onDraw, which then adds or leaves out the ring and badge.
        isMe = me;
        invalidate();
    }
}
