package com.ralvevex.app397.model.template;

public class TemplateFactory {

    /**
     * Any unknown id, including 0 and negatives, falls back to DefaultTemplate. Each call returns
     * a new instance.
     */
    public static AbstractTemplate create(int typeId) {
        switch (typeId) {
            case 1:
                return new FashionTemplate();
            case 2:
                return new RestaurantTemplate();
            case 3:
                return new FlowersTemplate();
            default:
                return new DefaultTemplate();
        }
    }
}
