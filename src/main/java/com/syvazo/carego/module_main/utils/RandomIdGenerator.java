/*
 * Builds an id from "and_", ten characters drawn from the 62 digits and letters, and the current
 * time in milliseconds; with a 13-digit clock that is 4 + 10 + 13 = 27 characters.
 */
package com.syvazo.carego.module_main.utils;

import java.util.Random;

public class RandomIdGenerator
{
  public static String generate()
  {
    StringBuffer sb = new StringBuffer();
    Random ran = new Random();
    sb.append("and_");
    for (int k = 0; k < 10; k++) {
      String range = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
      int round = ran.nextInt(range.length());
      sb.append(range.charAt(round));
    }
    sb.append("" + System.currentTimeMillis());
    return sb.toString();
  }
}
