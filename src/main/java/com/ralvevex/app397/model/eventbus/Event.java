/*
 * Empty marker interface; among the shown classes only ChatMessageReceivedEvent implements it.
 */
package com.ralvevex.app397.model.eventbus;

public interface Event {
}
