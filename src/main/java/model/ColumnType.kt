/*
 * Two column kinds, NUMERIC and TIME, with no attached data.
 */
package model

enum class ColumnType {
    NUMERIC,
    TIME
}
