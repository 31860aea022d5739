/*
 * Holds an optional token and a user name, both set once.
 */
package com.seldezo.ui

class UserContact : EmptyBase {
   val token: String?
   val userName: String

   constructor(token: String?, userName: String): super()    {
      this.token = token
      this.userName = userName
   }
}
