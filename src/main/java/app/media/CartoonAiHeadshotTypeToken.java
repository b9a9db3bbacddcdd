package app.media;

import java.util.ArrayList;

import mobi.miveza.dalnotro.model.CartoonAI;

import reflect.GenericType;

/**
 * Keeps ArrayList<CartoonAI> as a Type for headshot style parsing.
 */
class CartoonAiHeadshotTypeToken extends GenericType<ArrayList<CartoonAI>> {
}
