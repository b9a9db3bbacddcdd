/*
 * Parses second-precision timestamps with a +HHMM offset; malformed input throws rather than
 * returning null.
 */
package model

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object IsoDateParser {

    fun parse(isoDate: String): ZonedDateTime? {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
        return ZonedDateTime.parse(isoDate, formatter)
    }

}
