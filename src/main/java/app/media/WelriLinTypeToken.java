package app.media;

import java.util.ArrayList;

import mobi.miveza.dalnotro.model.WelriLinCartoon;

import com.google.gson.reflect.TypeToken;

/**
 * Keeps ArrayList<WelriLinCartoon> as a Type for Gson's fromJson.
 */
class WelriLinTypeToken extends TypeToken<ArrayList<WelriLinCartoon>> {
}
