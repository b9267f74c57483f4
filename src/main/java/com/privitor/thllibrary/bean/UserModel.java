package com.privitor.thllibrary.bean;

import com.privitor.thllibrary.config.PreferenceConfig;

/**
 * The logged-in user, kept in preferences.
 */
public class UserModel {

    private String user_id;
    private String token;
    private String nickname;
    private String avatar;
    /**
     * Has a setter but no getter, yet Gson writes fields directly, so saveObject still stores it.
     */
    private String login_type;

    /**
     * Stored under the key "UserModel", so a later save overwrites the previous user.
     */
    public void saveObject() {
        PreferenceConfig.saveObject(this);
    }

    /**
     * 从存储中读取到本对象；没有存储时返回 null
     */
    public UserModel getObject() {
        // Fields missing from the stored JSON keep their current values here, because Gson fills
        // this instance in place.
        return PreferenceConfig.loadObject(this);
    }

    public void clearObject() {
        // Removes only the stored copy; the fields of this object are left as they are.
        PreferenceConfig.clearObject(UserModel.class);
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }
}
