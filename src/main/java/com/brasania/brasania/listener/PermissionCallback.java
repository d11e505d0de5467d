/*
 * Reports one outcome: onSuccess, or onFailure with a settings flag and a message.
 */
package com.brasania.brasania.listener;

public interface PermissionCallback {

    void onSuccess();

    void onFailure(boolean goToSettingCheck, String message);
}
