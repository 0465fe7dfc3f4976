/*
 * Read-only Gson model for the application details: name, image name, hour offset, daily
 * schedules, contact data, locations, an int template type, terms of use and website URL. It has
 * no setters, so values come only from deserialization. Any key missing from the JSON leaves its
 * reference field null and its int field zero, which is why most getters are marked nullable.
 */
package com.ralvevex.app397.model.about;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppDetailsModel {

    @SerializedName("name")
    private String mName;
    @SerializedName("imageName")
    private String mImageName;
    /**
     * A whole-hour offset; the timeOffsetInHours and dailySchedules keys are the same ones
     * ShopSchedule uses.
     */
    @SerializedName("timeOffsetInHours")
    private int mTimeOffsetInHours;
    @SerializedName("dailySchedules")
    private List<DailySchedule> mDailySchedules;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("phoneNumbers")
    private List<PhoneNumber> mPhoneNumbers;
    @SerializedName("locations")
    private List<Location> mLocations;
    /**
     * Stored as the raw int from the JSON; no values are interpreted here.
     */
    @SerializedName("templateType")
    private int mTemplateType;
    @SerializedName("termsOfUse")
    private TermsOfUse mTermsOfUse;
    @SerializedName("websiteUrl")
    private String mWebSiteUrl;

    @Nullable
    public String name() {
        return mName;
    }

    @Nullable
    public String imageName() {
        return mImageName;
    }

    public int timeOffsetInHours() {
        return mTimeOffsetInHours;
    }

    @Nullable
    public List<DailySchedule> dailySchedules() {
        return mDailySchedules;
    }

    @Nullable
    public String email() {
        return mEmail;
    }

    @Nullable
    public String description() {
        return mDescription;
    }

    @Nullable
    public List<PhoneNumber> phoneNumbers() {
        return mPhoneNumbers;
    }

    @Nullable
    public List<Location> locations() {
        return mLocations;
    }

    public int templateType() {
        return mTemplateType;
    }

    @Nullable
    public String webSiteUrl() {
        return mWebSiteUrl;
    }

    /**
     * Unwraps the nested terms object, so callers get null both when the terms object is missing
     * and when its text is missing.
     */
    @Nullable
    public String termsOfUseText() {
        return mTermsOfUse == null ? null : mTermsOfUse.text();
    }
}
