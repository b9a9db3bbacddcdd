package app.media;

import java.util.ArrayList;

import mobi.miveza.dalnotro.model.CartoonCategory;

import reflect.GenericType;

/**
 * Same element type as CartoonCategoryTypeToken, used for filter categories.
 */
class FilterCategoryTypeToken extends GenericType<ArrayList<CartoonCategory>> {}
