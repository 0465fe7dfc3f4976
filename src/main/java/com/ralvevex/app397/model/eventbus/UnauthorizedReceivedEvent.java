/*
 * An empty class whose instances carry no data; only the type matters.
 */
package com.ralvevex.app397.model.eventbus;

public class UnauthorizedReceivedEvent {
}
