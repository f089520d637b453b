/*
 * Serializable segment with a code, optional name and sort order, and nested child segments.
 */
package models

import java.io.Serializable

data class SegmentModel(
    val name: String?,
    val code: String,
    val sortOrder: Int? = 0,
    var subSegments: List<SegmentModel>?) : Serializable
