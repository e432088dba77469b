/*
 * Holds every backend endpoint as a string constant, each built at class initialization by
 * appending a fixed path to BASE_URL. The base is read once from the backend.url system property,
 * so setting that property after ApiUrls is first used changes nothing. UPLOAD_HOST derives a bare
 * host and port from the same base.
 */
package com.syvazo.carego.module_base.network;

/**
 * Backend endpoints, full URLs under the base URL taken from the system property "backend.url"
 * (default http://127.0.0.1:8090/, the local backend stand-in).
 */
public final class ApiUrls {

    /**
     * Declared before every other constant because static fields initialize in textual order and
     * each path concatenation reads this value.
     */
    public static final String BASE_URL = baseUrl();

    // account
    public static final String LOGIN = BASE_URL + "user/login";
    /**
     * Each path is relative with no leading slash and relies on baseUrl() ending the base in a
     * slash.
     */
    public static final String SEND_CODE = BASE_URL + "user/send-code";
    public static final String VERIFY_CODE = BASE_URL + "user/verify-code";
    /**
     * UserApi.bindAccount posts the sign-up fields here.
     */
    public static final String BIND_ACCOUNT = BASE_URL + "user/sign-up";
    public static final String SEND_FORGET_CODE = BASE_URL + "user/forget/send-code";
    /**
     * UserApi.verifyForgetCode sends the code and the new password together to this reset path in
     * one body.
     */
    public static final String VERIFY_FORGET_CODE = BASE_URL + "user/forget/reset";
    public static final String SET_PASSWORD = BASE_URL + "user/password/set";
    public static final String MODIFY_PASSWORD = BASE_URL + "user/password/change";
    public static final String MODIFY_USER = BASE_URL + "user/modify";
    public static final String GET_USER_STATE = BASE_URL + "user/state";
    public static final String SEND_MODIFY_CODE = BASE_URL + "user/account/send-code";
    public static final String VERIFY_MODIFY_CODE = BASE_URL + "user/account/verify";
    public static final String LOGOUT = BASE_URL + "user/logout";
    /**
     * UserApi.logOff posts here and logout posts to LOGOUT; these are separate endpoints.
     */
    public static final String LOG_OFF = BASE_URL + "user/log-off";
    public static final String SUBMIT_FEEDBACK = BASE_URL + "user/feedback";
    public static final String GET_APP_VERSION = BASE_URL + "app/version";
    /** Language packs: GET LANGUAGES lists the codes, GET LANGUAGES + code gives one pack. */
    public static final String LANGUAGES = BASE_URL + "languages/";

    // push
    public static final String APNS_SET_TAG = BASE_URL + "push/set-tag";
    public static final String APNS_LOGOUT = BASE_URL + "push/logout";
    public static final String PUSH_MESSAGE = BASE_URL + "push/message";
    /** GET with alias=user id or token=push token, and after=last id seen. */
    public static final String PUSH_POLL = BASE_URL + "push/poll";
    public static final String GET_ALARM_MESSAGES = BASE_URL + "message/list";
    public static final String MARK_MESSAGE_HANDLED = BASE_URL + "message/handled";
    public static final String REPORT_MESSAGE_READ = BASE_URL + "message/read";
    public static final String GET_EVENT_READ_LIST = BASE_URL + "message/read-list";

    // uploads (Qiniu form upload: the up host is UPLOAD_HOST, over plain http)
    public static final String GET_UPLOAD_TOKEN = BASE_URL + "upload/token";
    public static final String UPLOAD_HOST = BASE_URL.replaceFirst("^https?://", "").replaceFirst("/$", "");

    // devices
    public static final String GET_USER_DEVICE = BASE_URL + "device/list";
    public static final String CAREGO_CHECK_BIND = BASE_URL + "device/check-bind";
    public static final String CAREGO_CHECK_BIND_SMS = BASE_URL + "device/check-bind-sms";
    public static final String CAREGO_BIND = BASE_URL + "device/bind";
    public static final String CAREGO_UNBIND = BASE_URL + "device/unbind";
    public static final String MODIFY_DEVICE = BASE_URL + "device/modify";
    public static final String SET_DEVICE_VERSION = BASE_URL + "device/set-version";
    public static final String SET_MINOR = BASE_URL + "device/set-minor";
    public static final String SET_OUT_OF_DISTANCE = BASE_URL + "device/set-out-of-distance";
    public static final String GET_RELEASES = BASE_URL + "firmware/releases";
    public static final String GET_RELEASE = BASE_URL + "firmware/release";

    // positions and events
    public static final String GET_MINOR_POSITION = BASE_URL + "position/latest";
    public static final String SET_MINOR_POSITION = BASE_URL + "position/set-minor";
    public static final String SET_REAL_TIME_POSITION = BASE_URL + "position/set-real-time";
    public static final String GET_REAL_TIME_POSITION = BASE_URL + "position/real-time";
    public static final String GET_DEVICE_EVENT = BASE_URL + "event/list";
    public static final String GET_EVENT_DATA = BASE_URL + "event/data";

    // sounds
    public static final String GET_VOLUME = BASE_URL + "volume/get";
    public static final String SET_USER_VOLUME = BASE_URL + "volume/set-user";
    public static final String SET_AWAY_REMIND = BASE_URL + "volume/set-away-remind";

    // protectors
    public static final String ISSUE_PROTECTOR_INVITATION = BASE_URL + "protector/invite-email";
    public static final String ISSUE_INVITATION_PHONE = BASE_URL + "protector/invite-phone";
    public static final String PUSH_PROTECTOR_INVITATION = BASE_URL + "protector/push-invitation-email";
    public static final String PUSH_INVITATION_PHONE = BASE_URL + "protector/push-invitation-phone";
    public static final String VERIFY_PROTECTOR_CODE = BASE_URL + "protector/verify-code";
    public static final String GET_DEVICE_PROTECTORS = BASE_URL + "protector/device-protectors";
    public static final String GET_PROTECTORS = BASE_URL + "protector/list";
    public static final String SEND_PROTECTOR_PUSH = BASE_URL + "protector/remove";
    public static final String CHECK_CONTACT = BASE_URL + "protector/check-contact-email";
    public static final String CHECK_CONTACT_PHONE = BASE_URL + "protector/check-contact-phone";
    public static final String GET_CONTACT_USERS = BASE_URL + "protector/contact-users-email";
    public static final String GET_CONTACT_PHONE_USERS = BASE_URL + "protector/contact-users-phone";

    // surveys
    public static final String GET_SURVEY = BASE_URL + "survey/get";
    public static final String CLOSE_SURVEY = BASE_URL + "survey/close";
    public static final String SUBMIT_SURVEY = BASE_URL + "survey/submit";
    public static final String SUBMIT_SURVEY_COMMENT = BASE_URL + "survey/comment";

    /**
     * Private constructor: the class only holds constants and is never instantiated.
     */
    private ApiUrls() {
    }

    private static String baseUrl() {
        // The default is used only when the property is unset; an empty value set on purpose is
        // kept and then becomes a lone slash.
        String url = System.getProperty("backend.url", "http://127.0.0.1:8090/");
        return url.endsWith("/") ? url : url + "/";
    }
}
