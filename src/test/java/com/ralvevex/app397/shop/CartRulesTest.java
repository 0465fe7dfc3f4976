package com.ralvevex.app397.shop;

import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.ralvevex.app397.AppDriver;
import com.ralvevex.app397.AppTest;
import com.ralvevex.app397.activity.menu.MenuActivity;
import com.ralvevex.app397.db.repository.mycart.MyCartRealmRepository;
import com.ralvevex.app397.model.shop.CartStorageModel;
import com.ralvevex.app397.model.shop.ShopProductModel;
import com.ralvevex.app397.model.shop.ShopSubProductsCategory;
import com.ralvevex.app397.model.tool.MyCartManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The cart rules as the screens and the menu presenter use them: stock, entries, totals, the stored snapshot. */
public class CartRulesTest extends AppTest {

    private ShopProductModel product(int id) {
        return new Gson().fromJson(server().db.getAsJsonArray("products").get(id - 1), ShopProductModel.class);
    }

    @Test
    public void stockEntriesTotalsAndTheStoredSnapshot() throws Exception {
        MenuActivity menu = AppDriver.openMenu();
        MyCartManager cart = menu.getMyCartManager();

        // a size's own stock limits it (S: 3 in stock); another size is a separate entry; a size with none is refused
        ShopProductModel shirt = product(1);
        shirt.setPickedDimension(shirt.dimensions().get(0));
        for (int i = 0; i < 4; i++) {
            MyCartManager.onProductAddedToCart(menu, shirt);
        }
        assertEquals("This size is out of stock", AppDriver.lastToast());
        ShopProductModel large = product(1);
        large.setPickedDimension(large.dimensions().get(2));
        MyCartManager.onProductAddedToCart(menu, large);
        ShopProductModel medium = product(1);
        medium.setPickedDimension(medium.dimensions().get(1));
        MyCartManager.onProductAddedToCart(menu, medium);
        assertEquals(2, cart.cart().size());
        assertEquals(4, cart.totalQuantity());
        assertFalse(cart.canProductBeAdded(product(3)));

        // sub-products: +1 takes from the category's free pool first (2 free sauces), the third is paid
        ShopProductModel pizza = product(4);
        pizza.refreshSubCategoriesNumberOfFree();
        ShopSubProductsCategory sauces = pizza.subProductCategories().get(0);
        for (int i = 0; i < 3; i++) {
            if (sauces.numberOfFree() > 0) {
                sauces.decrementNumberOfFree();
                sauces.subProducts().get(i % 2).incrementNumberOfFree();
            } else {
                sauces.subProducts().get(i % 2).incrementNumberOfNonFree();
            }
        }
        pizza.fillPickedSubProducts();
        MyCartManager.onProductAddedToCart(menu, pizza);
        MyCartManager.onProductAddedToCart(menu, product(4));
        assertEquals(4, cart.cart().size());
        // USD: S 3 × 38, L 33.60 (20 % off 42), pizza 9 + one paid sauce 0.50, plain pizza 9
        double[] totals = {114, 33.6, 9.5, 9};
        for (int i = 0; i < totals.length; i++) {
            assertEquals(totals[i], cart.cart().get(i).totalPrice(1), 0.001);
        }

        // the presenter's snapshot: stored, read back whole, and replaced by the next one
        MyCartRealmRepository repository = new MyCartRealmRepository();
        CartStorageModel snapshot = new CartStorageModel();
        snapshot.setShopProductModels(new ArrayList<>(cart.cart()));
        repository.add(snapshot);
        MyCartManager.onProductRemovedFromCart(menu, cart.cart().get(0));
        CartStorageModel second = new CartStorageModel();
        second.setShopProductModels(cart.cart());
        repository.add(second);
        List<ShopProductModel> stored = repository.first().getShopProductModels();
        assertEquals(cart.cart(), stored);
        assertEquals(3, stored.size());
        assertEquals(2, stored.get(1).pickedSubProducts().size());
        assertEquals(9.5, stored.get(1).totalPrice(1), 0.001);
        assertEquals("L", stored.get(0).pickedDimension().name());
        repository.close();
    }
}
