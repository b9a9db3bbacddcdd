package app.media;

import java.util.ArrayList;

import mobi.miveza.dalnotro.model.CartoonCategory;

import reflect.GenericType;

/**
 * Keeps ArrayList<CartoonCategory> as a Type for Gson's fromJson.
 */
class CartoonCategoryTypeToken extends GenericType<ArrayList<CartoonCategory>> {}
