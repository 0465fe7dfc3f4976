package com.ralvevex.app397.model.eventbus;

// eventbus model class
@SuppressWarnings("unused")
public class DrawerOpenedEvent {
}
