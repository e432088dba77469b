/*
 * Click callback for native markers, given the clicked marker's id and returning a boolean result.
 */
package com.syvazo.carego.module_main.map.bean;

public interface IMarkClickListener {
    boolean onMarkClick(String markerId);

}
