/*
 * Pairs an appointment with an int position, both fixed at construction. Neither value is checked,
 * so a null appointment or a negative position is stored unchanged.
 */
package com.ralvevex.app397.model.eventbus.booking;

import com.ralvevex.app397.model.history.AppointmentModel;

public class DeclineAppointmentEvent {

    private final AppointmentModel mAppointment;
    private final int mPosition;

    public DeclineAppointmentEvent(AppointmentModel item, int position) {
        mAppointment = item;
        mPosition = position;
    }

    public AppointmentModel appointment() {
        return mAppointment;
    }

    public int position() {
        return mPosition;
    }

}
