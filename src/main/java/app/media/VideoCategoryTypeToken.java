/*
 * Gives Gson the generic type ArrayList of CartoonCategory for video categories.
 */
package app.media;

import java.util.ArrayList;

import mobi.miveza.dalnotro.model.CartoonCategory;

import com.google.gson.reflect.TypeToken;

class VideoCategoryTypeToken extends TypeToken<ArrayList<CartoonCategory>> {}
