/*
 * Empty open class that only code inside this module can subclass.
 */
package numeric

internal open class ConverterStub
