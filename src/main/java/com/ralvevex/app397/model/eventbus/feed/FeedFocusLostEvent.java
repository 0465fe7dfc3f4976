package com.ralvevex.app397.model.eventbus.feed;

// eventbus model class
public class FeedFocusLostEvent {
}
