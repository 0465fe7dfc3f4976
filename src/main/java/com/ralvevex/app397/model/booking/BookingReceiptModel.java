/*
 * Gson-mapped payload that describes a booking to create. It is built either directly or from
 * domain objects through create.
 */
package com.ralvevex.app397.model.booking;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookingReceiptModel {

    @SerializedName("staffId")
    private int mStaffId;
    @SerializedName("startTime")
    private long mStartTime;
    @SerializedName("type")
    private int mType;
    @SerializedName("services")
    private List<ServiceId> mServices;
    @SerializedName("comment")
    private String mComment;

    public BookingReceiptModel(int staffId, long startTime, int type, List<ServiceId> serviceIds, String comment) {
        mStaffId = staffId;
        mStartTime = startTime;
        mType = type;
        mServices = serviceIds;
        mComment = comment;
    }

    /**
     * Reduces the staff member to its id and each service to a ServiceId. The staff and services
     * arguments are dereferenced, so neither may be null.
     */
    public static BookingReceiptModel create(BookingStaffModel staff,
                                             List<BookingServiceModel> services,
                                             long startTime,
                                             String comment) {
        List<ServiceId> serviceIds = new ArrayList<>();
        for (BookingServiceModel serviceModel : services) {
            // Each entry keeps the service id and whether it was added as a suggestion.
            serviceIds.add(new ServiceId(serviceModel.id(), serviceModel.isSuggestion()));
        }
        // The booking type comes from the first service alone. For example, [group, simple] gives
        // TYPE_GROUP (1), and an empty list gives -1.
        int type = services.isEmpty() ? -1 : services.get(0).type();
        return new BookingReceiptModel(staff.id(), startTime, type, serviceIds, comment);
    }
}
