/*
 * Models a protocol group that holds child groups and password strings, with child groups
 * serialized under "subGroups". It builds a lazily cached code-to-param lookup and reports whether
 * password entry is still required.
 */
package com.draradex.lib.localmodetool.bean.protocol

import com.draradex.lib.localmodetool.helper.PasswordManager
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ParentGroup(

    @SerialName("subGroups")
    val childGroupList: ArrayList<ChildGroup> = arrayListOf(),
    val passwordList: ArrayList<String> = arrayListOf()

) : ProtocolGroup(), java.io.Serializable {

    val allParams: HashMap<String, ProtocolParam> by lazy {
        val result = HashMap<String, ProtocolParam>()
        childGroupList.forEach { group ->
            group.paramList.forEach { param ->
                result[param.code] = param
            }
        }
        // The group's own paramList goes in after the child groups, so on a duplicate code its
        // param replaces the child's.
        paramList.forEach {
            result[it.code] = it
        }
        result
    }

    //需要输入密码
    val needPassword: Boolean
        get() = passwordList.isNotEmpty()
                && !PasswordManager.checkHasVerifiedPassword(passwordList)

}
