/*
 * Fragment pager adapter backed by a fragment list, with no titles; a null list means zero pages,
 * and getItem indexes the list directly.
 */
package com.syvazo.common.widget.vp;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CommonViewPagerAdapter extends FragmentPagerAdapter {


  private List<Fragment> fragments;

  @Override
  public int getCount() {
    if (fragments == null)
      return 0;
    return fragments.size();
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  protected CommonViewPagerAdapter() {
    super(null);
  }
}
