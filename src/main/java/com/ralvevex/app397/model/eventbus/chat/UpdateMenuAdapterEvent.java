/*
 * An empty class: instances carry no data, only their type.
 */
package com.ralvevex.app397.model.eventbus.chat;

@SuppressWarnings("unused")
public class UpdateMenuAdapterEvent {
}
