/*
 * Holds English and Chinese labels for member-type codes 0 to 2, filled once when the object
 * initializes.
 */
package com.belvator.techexcel.syncroom

import java.util.HashMap

object MemberType {
    val enMap = HashMap<Int, String>()
    val cnMap = HashMap<Int, String>()

    init {
        enMap[0] = "member"
        enMap[1] = "non_member"
        enMap[2] = "anonymous"

        cnMap[0] = "成员"
        cnMap[1] = "非成员"
        cnMap[2] = "匿名"
    }

}
