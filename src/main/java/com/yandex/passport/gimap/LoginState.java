/*
 * Where the mail sign-in's first step is: LOGIN once the address's service is none of the known
 * ones (the address and password are then tried themselves), ERROR once that login failed.
 */
package com.yandex.passport.gimap;

public class LoginState {
    public enum Step {
        LOGIN,
        ERROR
    }
}
