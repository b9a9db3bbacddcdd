/*
 * Gives Gson the generic type ArrayList of CartoonCategory for headshot categories.
 */
package app.media;

import java.util.ArrayList;

import mobi.miveza.dalnotro.model.CartoonCategory;

import com.google.gson.reflect.TypeToken;

class CartoonCategoryTypeToken extends TypeToken<ArrayList<CartoonCategory>> {}
