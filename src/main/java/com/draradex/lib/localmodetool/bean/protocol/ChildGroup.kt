/*
 * Protocol group subtype that adds no members of its own and can be serialized through both
 * kotlinx and Java serialization.
 */
package com.draradex.lib.localmodetool.bean.protocol

import kotlinx.serialization.Serializable

@Serializable
class ChildGroup : ProtocolGroup(), java.io.Serializable {
}
