package app.media;

import java.util.ArrayList;

import mobi.miveza.dalnotro.model.CartoonCategory;

import reflect.GenericType;

/**
 * Same element type as CartoonCategoryTypeToken, used for video categories.
 */
class VideoCategoryTypeToken extends GenericType<ArrayList<CartoonCategory>> {}
