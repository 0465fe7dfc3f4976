/*
 * Gson-mapped request for calendar data. It is built only through create, because the constructor
 * is private.
 */
package com.ralvevex.app397.model.booking;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CalendarRequestModel {

    /**
     * The keys here are capitalized ("StaffId", "AppId" and so on), unlike the lowercase keys in
     * BookingReceiptModel.
     */
    @SerializedName("StaffId")
    private int mStaffId;
    @SerializedName("AppId")
    private int mAppId;
    @SerializedName("DateTime")
    private long mDateTime;
    @SerializedName("Type")
    private int mType;
    @SerializedName("Services")
    private List<ServiceId> mServiceIds;

    private CalendarRequestModel(int staffId, int appId, long dateTime, int type, List<ServiceId> serviceIds) {
        mStaffId = staffId;
        mAppId = appId;
        mDateTime = dateTime;
        mType = type;
        mServiceIds = serviceIds;
    }

    /**
     * Uses the same reduction as BookingReceiptModel.create: staff to its id, each service to a
     * ServiceId, and the type from the first service or -1 when the list is empty.
     */
    public static CalendarRequestModel create(BookingStaffModel staff,
                                              List<BookingServiceModel> services,
                                              int appId,
                                              long dateTime) {
        List<ServiceId> serviceIds = new ArrayList<>();
        for (BookingServiceModel serviceModel : services) {
            serviceIds.add(new ServiceId(serviceModel.id(), serviceModel.isSuggestion()));
        }
        int type = services.isEmpty() ? -1 : services.get(0).type();
        return new CalendarRequestModel(staff.id(), appId, dateTime, type, serviceIds);
    }

    /**
     * Logs only the staff id, the dateTime and the number of services, which is 0 when the list is
     * null or empty. The app id and type are left out.
     */
    @Override
    public String toString() {
        StringBuilder requestBuilder = new StringBuilder();
         requestBuilder.append(CalendarRequestModel.class.getSimpleName())
                 .append(", staffId<").append(mStaffId).append(">")
                 .append(", dateTime<").append(mDateTime).append(">")
                 .append(", services<");
        if (mServiceIds != null && !mServiceIds.isEmpty()) {
            requestBuilder.append(mServiceIds.size());
        } else {
            requestBuilder.append("0");
        }
        requestBuilder.append(">");
        return requestBuilder.toString();
    }
}
