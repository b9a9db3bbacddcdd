/*
 * Empty open class that only code in this module can extend.
 */
package files

internal open class HiddenConstructorHolder
