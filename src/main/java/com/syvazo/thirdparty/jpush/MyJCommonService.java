/*
 * Empty JCommonService subclass; @Keep keeps it from being stripped or renamed by shrinking.
 */
package com.syvazo.thirdparty.jpush;

import androidx.annotation.Keep;

import cn.jpush.android.service.JCommonService;

@Keep
public class MyJCommonService extends JCommonService {
}
