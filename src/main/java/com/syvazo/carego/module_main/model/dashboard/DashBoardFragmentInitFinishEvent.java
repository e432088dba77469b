package com.syvazo.carego.module_main.model.dashboard;

import androidx.annotation.Keep;

/**
 * 首页的fragment 初始化完成
 */
@Keep
public class DashBoardFragmentInitFinishEvent {
}
