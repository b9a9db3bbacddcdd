package app.media;

import mobi.miveza.dalnotro.model.VersionModel;

import reflect.GenericType;

/**
 * Keeps VersionModel as a Type for Gson's fromJson.
 */
class VersionModelTypeToken extends GenericType<VersionModel> {}
