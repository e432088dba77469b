/*
 * Holds seventeen views of one layout as public final fields: a button, a card, a frame, two
 * images, three linear layouts, three recycler views and six text views. Each is assigned once in
 * the constructor after the superclass receives the root view and the observed-field count. The
 * root itself is not among these fields.
 */
package com.syvazo.carego.module_main.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvazo.carego.module_base.widget.LocalCustomButton;
import com.syvazo.carego.module_base.widget.LocalTextView;

public abstract class MainFragmentAddProtectorBinding extends ViewDataBinding {
    @NonNull
    public final LocalCustomButton confirmButton;

    @NonNull
    public final CardView noContactTipCard;

    @NonNull
    public final FrameLayout manualAddLayout;

    @NonNull
    public final ImageView helpImage;

    @NonNull
    public final ImageView recommendLoadingImage;

    @NonNull
    public final LinearLayout myLayout;

    @NonNull
    public final LinearLayout recommendLayout;

    @NonNull
    public final LinearLayout recommendLoadingLayout;

    @NonNull
    public final RecyclerView myRecycler;

    @NonNull
    public final RecyclerView otherRecycler;

    @NonNull
    public final RecyclerView recommendRecycler;

    @NonNull
    public final LocalTextView addText;

    @NonNull
    public final LocalTextView noContactTipText;

    @NonNull
    public final LocalTextView otherText;

    @NonNull
    public final LocalTextView recommendEmptyText;

    @NonNull
    public final LocalTextView recommendProgressText;

    @NonNull
    public final LocalTextView tipMoreThan20Text;

    /**
     * Parameters are grouped by view type, not by position in the layout. Several arguments share
     * a type, so one in the wrong place would still compile. For example, myRecycler,
     * otherRecycler and recommendRecycler are three RecyclerViews in a row, which the
     * implementation fills from slots 6, 4 and 13.
     */
    protected MainFragmentAddProtectorBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LocalCustomButton confirmButton, CardView noContactTipCard, FrameLayout manualAddLayout
            , ImageView helpImage, ImageView recommendLoadingImage, LinearLayout myLayout
            , LinearLayout recommendLayout, LinearLayout recommendLoadingLayout
            , RecyclerView myRecycler, RecyclerView otherRecycler, RecyclerView recommendRecycler
            , LocalTextView addText, LocalTextView noContactTipText, LocalTextView otherText
            , LocalTextView recommendEmptyText, LocalTextView recommendProgressText
            , LocalTextView tipMoreThan20Text) {
        // Java requires the superclass call to come first, so the fields below are still
        // unassigned while the superclass constructor runs.
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.noContactTipCard = noContactTipCard;
        this.manualAddLayout = manualAddLayout;
        this.helpImage = helpImage;
        this.recommendLoadingImage = recommendLoadingImage;
        this.myLayout = myLayout;
        this.recommendLayout = recommendLayout;
        this.recommendLoadingLayout = recommendLoadingLayout;
        this.myRecycler = myRecycler;
        this.otherRecycler = otherRecycler;
        this.recommendRecycler = recommendRecycler;
        this.addText = addText;
        this.noContactTipText = noContactTipText;
        this.otherText = otherText;
        this.recommendEmptyText = recommendEmptyText;
        this.recommendProgressText = recommendProgressText;
        this.tipMoreThan20Text = tipMoreThan20Text;
    }
}
