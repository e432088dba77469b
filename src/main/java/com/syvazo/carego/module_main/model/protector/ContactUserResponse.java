/*
 * Response model for a contact user search that extends BaseResponse with a user list; each entry
 * is a plain bean of id, name, e-mail, phone and avatar strings.
 */
package com.syvazo.carego.module_main.model.protector;

import androidx.annotation.Keep;

import com.syvazo.http_lib.model.BaseResponse;

import java.util.List;

/**
 * Users found for the searched contacts (e-mail addresses or phone numbers).
 */
public class ContactUserResponse extends BaseResponse<ContactUserResponse> {
    private List<UsersBean> users;

    public List<UsersBean> getUsers() {
        // Reads the list from the nested result when getResult() is non-null, otherwise from this
        // object's own field; the returned list may be null.
        return getResult() == null ? users : getResult().users;
    }

    @Keep
    public static class UsersBean {
        private String user_id;
        private String name;
        private String email;
        private String phone;
        private String avatar;

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
