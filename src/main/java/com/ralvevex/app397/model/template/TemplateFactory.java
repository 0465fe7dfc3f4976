/*
 * Maps a template type id to a new template instance for that look.
 */
package com.ralvevex.app397.model.template;

import com.ralvevex.app397.model.settings.AppBrand;

public class TemplateFactory {

    public static AbstractTemplate create(int typeId) {
        switch (typeId) {
            case AppBrand.Template.FASHION:
                return new FashionTemplate();
            case AppBrand.Template.RESTAURANT:
                return new RestaurantTemplate();
            case AppBrand.Template.FLOWERS:
                return new FlowersTemplate();
            // Any id other than the three listed, unknown ones included, falls back to
            // DefaultTemplate.
            default:
                return new DefaultTemplate();
        }
    }
}
