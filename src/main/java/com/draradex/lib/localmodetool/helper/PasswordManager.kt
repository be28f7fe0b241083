/*
 * Keeps the already verified passwords in memory for as long as this object lives, shared by every
 * caller. Null or empty passwords are neither stored nor matched, and clearPassword forgets them
 * all.
 */
package com.draradex.lib.localmodetool.helper

/**
 * 已验证密码管理
 */
object PasswordManager {

    private val passwordSet = mutableSetOf<String>()

    fun insertPassword(password: String?){
        if(password.isNullOrEmpty()){
            return
        }
        passwordSet.add(password)
    }

    fun checkIsContainsPassword(password: String?): Boolean{
        if(password.isNullOrEmpty()){
            return false
        }
        if(passwordSet.isNotEmpty()){
            return passwordSet.find {
                it == password
            } != null
        }else{
            return false
        }
    }

    /**
     * True when any stored password appears in passwordList.
     */
    fun checkHasVerifiedPassword(passwordList: ArrayList<String>?): Boolean{
        if(passwordList.isNullOrEmpty() || passwordSet.isEmpty()){
            return false
        }
        return passwordSet.find {
            passwordList.contains(it)
        } != null
    }

    fun clearPassword(){
        passwordSet.clear()
    }

}
