/*
 * Gives Gson the generic type ArrayList of CartoonAI for parsing hair styles.
 */
package app.media;

import java.util.ArrayList;

import mobi.miveza.dalnotro.model.CartoonAI;

import com.google.gson.reflect.TypeToken;

class CartoonAiHairTypeToken extends TypeToken<ArrayList<CartoonAI>> {
}
