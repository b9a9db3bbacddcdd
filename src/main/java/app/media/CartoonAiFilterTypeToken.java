package app.media;

import java.util.ArrayList;

import mobi.miveza.dalnotro.model.CartoonAI;

import reflect.GenericType;

/**
 * Keeps ArrayList<CartoonAI> as a Type for filter style parsing.
 */
class CartoonAiFilterTypeToken extends GenericType<ArrayList<CartoonAI>> {}
