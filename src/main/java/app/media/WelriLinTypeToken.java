package app.media;

import java.util.ArrayList;

import mobi.miveza.dalnotro.model.WelriLinCartoon;

import reflect.GenericType;

/**
 * Keeps ArrayList<WelriLinCartoon> as a Type for Gson's fromJson.
 */
class WelriLinTypeToken extends GenericType<ArrayList<WelriLinCartoon>> {
}
