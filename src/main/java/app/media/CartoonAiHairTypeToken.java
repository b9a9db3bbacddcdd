package app.media;

import java.util.ArrayList;

import mobi.miveza.dalnotro.model.CartoonAI;

import reflect.GenericType;

/**
 * Keeps ArrayList<CartoonAI> as a Type for hair style parsing.
 */
class CartoonAiHairTypeToken extends GenericType<ArrayList<CartoonAI>> {
}
