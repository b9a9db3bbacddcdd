package app.media;

import java.util.ArrayList;

import mobi.miveza.dalnotro.model.DemoLibraryModel;

import reflect.GenericType;

/**
 * Keeps ArrayList<DemoLibraryModel> as a Type for Gson's fromJson.
 */
class DemoLibraryTypeToken extends GenericType<ArrayList<DemoLibraryModel>> {
}
