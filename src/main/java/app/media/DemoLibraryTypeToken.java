/*
 * Gives Gson the generic type ArrayList of DemoLibraryModel for library demos.
 */
package app.media;

import java.util.ArrayList;

import mobi.miveza.dalnotro.model.DemoLibraryModel;

import com.google.gson.reflect.TypeToken;

class DemoLibraryTypeToken extends TypeToken<ArrayList<DemoLibraryModel>> {
}
