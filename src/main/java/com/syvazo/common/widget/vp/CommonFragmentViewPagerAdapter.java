/*
 * Fragment pager adapter backed by a fragment list and a parallel title array; the same position
 * indexes both, so the title array must be at least as long as the list. A null list yields zero
 * pages, and null titles yield empty titles.
 */
package com.syvazo.common.widget.vp;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CommonFragmentViewPagerAdapter extends FragmentPagerAdapter {

  private List<Fragment> fragments;
  private String[] titles;


  @Override
  public int getCount() {
    if (fragments == null){
      return 0;
    }
    return fragments.size();
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    if (titles == null){
      return "";
    }
    return titles[position];
  }

  protected CommonFragmentViewPagerAdapter() {
    super(null);
  }
  
}
