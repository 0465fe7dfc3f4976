package com.ralvevex.app397.model.eventbus;

// eventbus model class
public class ShowBlockScreenEvent {
}
