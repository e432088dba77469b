/*
 * Holds one int constant, DEFAULT_MODE, assigned 1 in a static initializer.
 */
package com.syvazo.carego.module_login;

public class LoginConstants {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 1;
    }

}
