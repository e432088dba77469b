/*
 * A FileProvider with nothing added; all behaviour comes from androidx FileProvider.
 */
package com.syvazo.carego.module_base.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
