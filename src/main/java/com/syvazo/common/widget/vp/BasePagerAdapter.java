package com.syvazo.common.widget.vp;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Mirrors the androidx PagerAdapter contract without extending it.
 */
public abstract class BasePagerAdapter {


   private DataSetObserver observer;

  /**
   * Return the number of views available.
   */
  public abstract int getCount();

  /**
   *  Return the width of the given page as a fraction of the container's width. Defaults to 1.
   *  @param position Position of the page to query
   *  @return Returns the width of the given page as a fraction of the container's width.
   */
  public float getPageWidth(int position){
    // Width as a fraction of the container. A value of 0.5 would fit two pages side by side.
    return (float)1.0;
  }

  public int getItemPosition(@NonNull Object object) {
    // -1 is the value of PagerAdapter.POSITION_UNCHANGED.
    return -1;
  }

  @Deprecated
  @NonNull
  public Object instantiateItem(@NonNull View container, int position) {
    throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
  }

  /**
   * Create the child item for the given position.
   */
  @NonNull
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    // The ViewGroup overloads forward to the deprecated View overloads. A subclass must override
    // instantiateItem and destroyItem in either form, or the call throws
    // UnsupportedOperationException.
    return instantiateItem((View)container, position);
  }

  void setDataSetObserver(DataSetObserver observer){
    // Writes to observer lock on the adapter instance.
    synchronized (this){
       this.observer = observer;
    }
  }

  public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
  }

  @Deprecated
  public void startUpdate(@NonNull View container) {
  }
  public void startUpdate(@NonNull ViewGroup container) {
    startUpdate((View)container);
  }

  @Deprecated
  public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
    throw new UnsupportedOperationException("Required method destroyItem was not overridden");
  }

  /**
   * Remove a page for the given position.
   */

  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    destroyItem((View)container, position, object);
  }

  public abstract boolean isViewFromObject(@NonNull View view, @NonNull Object o);
  @Nullable
  public Parcelable saveState() {
    // Null means there is no state to save. restoreState ignores its input.
    return null;
  }

  @Deprecated
  public void finishUpdate(@NonNull View container) {
  }

  /**
   * Called to inform the adapter of the ViewGroup at which the adapter is working.
   */
  public void finishUpdate(@NonNull ViewGroup container) {
    finishUpdate((View)container);
  }

  @Deprecated
  public void setPrimaryItem(@NonNull View container, int position, @NonNull Object object) {
  }


  public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    setPrimaryItem((View)container, position, object);
  }
}
