/*
 * Holds one contact's name, phone and email as filled in by ContactsLoader; getFormattedPhone
 * returns the stored phone prefixed with "+86 ".
 */
package com.syvazo.carego.module_main.utils;

public class ContactInfo {
    private String name, phone, email;

    public String getPhone() {
        return phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFormattedPhone() {
        return "+86 " + phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
