package com.ralvevex.app397.model.eventbus.shop;

// eventbus model class
public class GoToShopCategoriesEvent {
}
