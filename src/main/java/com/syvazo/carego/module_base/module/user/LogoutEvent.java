/*
 * An empty class: instances carry no fields, only their type.
 */
package com.syvazo.carego.module_base.module.user;

public class LogoutEvent {
}
