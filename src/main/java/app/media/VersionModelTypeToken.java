/*
 * Gives Gson VersionModel as a Type for parsing notice_update.
 */
package app.media;

import mobi.miveza.dalnotro.model.VersionModel;

import com.google.gson.reflect.TypeToken;

class VersionModelTypeToken extends TypeToken<VersionModel> {}
