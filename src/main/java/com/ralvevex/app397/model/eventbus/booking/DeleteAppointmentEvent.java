/*
 * Wraps one appointment reference that is set once in the constructor; a null argument is stored
 * as is.
 */
package com.ralvevex.app397.model.eventbus.booking;

import com.ralvevex.app397.model.history.AppointmentModel;

public class DeleteAppointmentEvent {

    private final AppointmentModel mAppointment;

    public DeleteAppointmentEvent(AppointmentModel item) {
        mAppointment = item;
    }

    public AppointmentModel appointment() {
        return mAppointment;
    }

}
