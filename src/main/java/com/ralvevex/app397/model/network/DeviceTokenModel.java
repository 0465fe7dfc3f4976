/*
 * Builds the body that registers a token for this device. create stores the given token, sets the
 * application type to Android (0), and reads the platform ANDROID_ID through the supplied
 * ContentResolver. Gson serializes the three fields under the capitalised keys in their
 * annotations.
 */
package com.ralvevex.app397.model.network;

import android.content.ContentResolver;
import android.provider.Settings;

import com.google.gson.annotations.SerializedName;

public class DeviceTokenModel {

    /**
     * Sent as ApplicationType; create always uses this value.
     */
    public static final int APP_TYPE_ANDROID = 0;

    @SerializedName("Token")
    private String mToken;

    @SerializedName("UniqueDeviceIdentifier")
    private String mDeviceId;

    @SerializedName("ApplicationType")
    private int mApplicationType;

    public static DeviceTokenModel create(ContentResolver contentResolver, String token) {
        DeviceTokenModel deviceTokenModel = new DeviceTokenModel();
        deviceTokenModel.setToken(token);
        deviceTokenModel.setApplicationType(APP_TYPE_ANDROID);
        // If getString returns null, the id stays null, and Gson by default omits null fields from
        // its output.
        String deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        deviceTokenModel.setDeviceId(deviceId);
        return deviceTokenModel;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setApplicationType(int appType) {
        mApplicationType = appType;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    @Override
    public String toString() {
        return DeviceTokenModel.class.getSimpleName() + ", token<" + mToken + ">, deviceId<" + mDeviceId + ">";
    }
}
